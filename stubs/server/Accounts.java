/*
 * Stands in for the user accounts of the app's backend: the users stored in
 * stubs/server/data/users.json, kept in memory. It checks an email, logs in against the stored
 * password, registers a new user (refusing a known email), and answers the profile and the web
 * auth cookies for a bearer token it has handed out. It also issues one-time codes for email
 * login (kept per email until used), and keeps each user's wishlist and post bookmarks.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {

    private static final long SESSION_SECONDS = 14L * 24 * 60 * 60;

    private final JsonArray users;
    /** access token -> user id */
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** lower-case email -> the one-time code last sent to it */
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Random random = new Random();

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

    /** The id of the user holding this token, or null. */
    synchronized Integer userId(String authorization) {
        JsonObject user = byToken(authorization);
        return user == null ? null : user.get("id").getAsInt();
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
        JsonObject user = addUser(email, password, fields);
        return StubServer.Reply.ok(session(user));
    }

    private JsonObject addUser(String email, String password, Map<String, String> fields) {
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
        return user;
    }

    /** Sends (here: keeps) a new six-digit code for this email, replacing any earlier one. */
    synchronized String issueOtp(String email) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(email.trim().toLowerCase(), code);
        return code;
    }

    synchronized String otpFor(String email) {
        return otps.get(email.trim().toLowerCase());
    }

    /**
     * Logs in with the code sent to the email; a code is used once. An email with no account gets
     * one (code login needs no password), as an email login does.
     */
    synchronized StubServer.Reply verifyOtp(Map<String, String> fields) {
        String email = fields.getOrDefault("email", "").trim();
        String code = otps.get(email.toLowerCase());
        if (code == null || !code.equals(fields.getOrDefault("otp", "").trim())) {
            return StubServer.Reply.error(403, "invalid_otp", "OTP is invalid or has expired");
        }
        otps.remove(email.toLowerCase());
        JsonObject user = find(email);
        if (user == null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StubServer.Reply.error(400, "invalid_email", "Please provide a valid email address.");
        }
        if (user == null) user = addUser(email, UUID.randomUUID().toString(), fields);
        return StubServer.Reply.ok(session(user));
    }

    /**
     * Adds or removes one wishlist entry (a product or variation id) of the user holding the
     * token, and answers the whole list. Adding an entry already there, or removing one that is
     * not, is a conflict (409).
     */
    synchronized StubServer.Reply wishlist(String authorization, String productId, boolean add, Predicate<String> exists) {
        JsonObject user = byToken(authorization);
        if (user == null) return unauthorized();
        String id = productId == null ? "" : productId.trim();
        if (!exists.test(id)) return StubServer.Reply.error(404, "invalid_product", "No product has this id.");
        JsonArray list = user.getAsJsonArray("ams_wishlist");
        JsonPrimitive entry = new JsonPrimitive(id);
        if (add == list.contains(entry)) {
            return StubServer.Reply.error(409, add ? "already_in_wishlist" : "not_in_wishlist",
                    add ? "The product is already in the wishlist." : "The product is not in the wishlist.");
        }
        if (add) list.add(entry);
        else list.remove(entry);
        return StubServer.Reply.ok(list);
    }

    /** Adds or removes bookmarks of the listed posts for the token's user; answers all bookmarks. */
    synchronized StubServer.Reply bookmarks(String authorization, List<Long> postIds, boolean add, Predicate<Long> exists) {
        JsonObject user = byToken(authorization);
        if (user == null) return unauthorized();
        if (postIds.isEmpty()) return StubServer.Reply.error(400, "missing_post_ids", "post_ids must list at least one post.");
        for (Long id : postIds) {
            if (!exists.test(id)) return StubServer.Reply.error(404, "invalid_post", "No post has the id " + id + ".");
        }
        JsonArray list = user.getAsJsonArray("ams_bookmarks");
        for (Long id : postIds) {
            JsonPrimitive entry = new JsonPrimitive(id);
            if (add && !list.contains(entry)) list.add(entry);
            if (!add) list.remove(entry);
        }
        return StubServer.Reply.ok(list);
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

    /** Saves the given names (first_name, last_name) of the token's user; answers the profile. */
    synchronized StubServer.Reply updateProfile(String authorization, Map<String, String> fields) {
        JsonObject user = byToken(authorization);
        if (user == null) return unauthorized();
        for (String key : List.of("first_name", "last_name")) {
            String value = fields.get(key);
            if (value != null && value.isBlank()) return StubServer.Reply.error(400, "empty_" + key, "Please enter your " + key.replace('_', ' ') + ".");
            if (value != null) user.addProperty(key, value.trim());
        }
        return profile(authorization);
    }

    /** Changes the token's user's password after checking the current one and the repeat. */
    synchronized StubServer.Reply changePassword(String authorization, Map<String, String> fields) {
        JsonObject user = byToken(authorization);
        if (user == null) return unauthorized();
        String next = fields.getOrDefault("new_password", "");
        if (!user.get("password").getAsString().equals(fields.getOrDefault("old_password", ""))) {
            return StubServer.Reply.error(400, "incorrect_password", "The current password is incorrect.");
        }
        if (next.isBlank()) return StubServer.Reply.error(400, "empty_password", "Please enter a new password.");
        if (!next.equals(fields.getOrDefault("confirm_password", ""))) {
            return StubServer.Reply.error(400, "password_mismatch", "The new passwords do not match.");
        }
        user.addProperty("password", next);
        return StubServer.Reply.ok(Map.of("message", "Password changed successfully."));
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
