/*
 * Stands in for the user accounts of the app's backend: the users stored in
 * stubs/server/data/users.json, kept in memory. It checks an email, logs in against the stored
 * password, registers a new user (refusing a known email), and answers the profile and the web
 * auth cookies for a bearer token it has handed out.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {

    private static final long SESSION_SECONDS = 14L * 24 * 60 * 60;

    private final JsonArray users;
    /** access token -> user id */
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();

    Accounts(JsonArray users) {
        this.users = users;
    }

    private JsonObject find(String login) {
        if (login == null || login.isBlank()) return null;
        for (JsonElement e : users) {
            JsonObject user = e.getAsJsonObject();
            if (login.trim().equalsIgnoreCase(user.get("email").getAsString())
                    || login.trim().equalsIgnoreCase(user.get("username").getAsString())) return user;
        }
        return null;
    }

    private JsonObject byToken(String authorization) {
        if (authorization == null) return null;
        Integer id = tokens.get(authorization.replaceFirst("(?i)^bearer\\s+", "").trim());
        if (id == null) return null;
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String email(Map<String, String> fields) {
        String email = fields.get("email");
        return email == null || email.isBlank() ? fields.getOrDefault("username", "") : email;
    }

    /** user_login of the account with this email or username, or "" when there is none. */
    synchronized StubServer.Reply verify(Map<String, String> fields) {
        JsonObject user = find(email(fields));
        return StubServer.Reply.ok(Map.of("user_login", user == null ? "" : user.get("username").getAsString()));
    }

    synchronized StubServer.Reply login(Map<String, String> fields) {
        if (!"0".equals(fields.getOrDefault("login_type", "0"))) {
            return StubServer.Reply.error(400, "social_login_unavailable", "Social login is not available.");
        }
        JsonObject user = find(fields.get("username"));
        if (user == null || !user.get("password").getAsString().equals(fields.getOrDefault("password", ""))) {
            return StubServer.Reply.error(403, "incorrect_password", "The email address or password you entered is incorrect.");
        }
        return StubServer.Reply.ok(session(user));
    }

    synchronized StubServer.Reply register(Map<String, String> fields) {
        String email = email(fields).trim();
        String password = fields.getOrDefault("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StubServer.Reply.error(400, "invalid_email", "Please provide a valid email address.");
        }
        if (password.isBlank()) {
            return StubServer.Reply.error(400, "empty_password", "Please enter an account password.");
        }
        if (find(email) != null) {
            return StubServer.Reply.error(400, "email_exists", "An account is already registered with your email address.");
        }
        int id = 0;
        for (JsonElement e : users) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        String base = email.substring(0, email.indexOf('@'));
        String username = base;
        for (int n = 2; find(username) != null; n++) username = base + n;
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("username", username);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("first_name", fields.getOrDefault("first_name", ""));
        user.addProperty("last_name", fields.getOrDefault("last_name", ""));
        JsonObject billing = new JsonObject();
        billing.addProperty("email", email);
        user.add("billing", billing);
        user.add("shipping", new JsonObject());
        user.add("ams_wishlist", new JsonArray());
        user.add("ams_bookmarks", new JsonArray());
        users.add(user);
        return StubServer.Reply.ok(session(user));
    }

    private Map<String, Object> session(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("token_type", "Bearer");
        login.put("access_token", token);
        login.put("expires_in", SESSION_SECONDS);
        login.put("user_id", user.get("id").getAsInt());
        return login;
    }

    /** The stored user without the password. */
    synchronized StubServer.Reply profile(String authorization) {
        JsonObject user = byToken(authorization);
        if (user == null) return unauthorized();
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        return StubServer.Reply.ok(profile);
    }

    /** Login cookies for the web view, named after the md5 hash of the site address. */
    synchronized StubServer.Reply authCookies(String authorization, String homeUrl) {
        JsonObject user = byToken(authorization);
        if (user == null) return unauthorized();
        long expiration = System.currentTimeMillis() / 1000 + SESSION_SECONDS;
        String token = authorization.replaceFirst("(?i)^bearer\\s+", "").trim();
        String value = user.get("username").getAsString() + "|" + expiration + "|" + hash("SHA-256", token + expiration);
        Map<String, Object> cookies = new LinkedHashMap<>();
        cookies.put("wordpress_logged_in_", value);
        cookies.put("wordpress_", value);
        cookies.put("cookie_hash", hash("MD5", homeUrl));
        cookies.put("expiration", expiration);
        return StubServer.Reply.ok(cookies);
    }

    private static StubServer.Reply unauthorized() {
        return StubServer.Reply.error(401, "invalid_token", "The session is missing or has expired. Please log in again.");
    }

    private static String hash(String algorithm, String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
