/*
 * Stands in for the admin side of the app's backend: the admins and apps stored in
 * stubs/server/data/admin.json, kept in memory. An admin logs in with email and password and gets a
 * bearer token; the apps list is served in pages (page, per_page, and an optional search on the
 * app name); logout ends the session of the token it is sent.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AdminApps {

    private final JsonArray admins;
    private final JsonArray apps;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    AdminApps(JsonObject data) {
        admins = data.getAsJsonArray("admins");
        apps = data.getAsJsonArray("apps");
    }

    StubServer.Reply login(Map<String, String> fields) {
        String email = fields.getOrDefault("email", "").trim();
        for (JsonElement e : admins) {
            JsonObject admin = e.getAsJsonObject();
            if (admin.get("email").getAsString().equalsIgnoreCase(email)
                    && admin.get("password").getAsString().equals(fields.getOrDefault("password", ""))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return StubServer.Reply.ok(Map.of("token", token, "email", admin.get("email").getAsString()));
            }
        }
        return StubServer.Reply.error(401, "invalid_admin", "The email or password is not right.");
    }

    /** One page of the apps whose name holds the search text (all when there is none). */
    StubServer.Reply apps(Map<String, String> fields) {
        String search = fields.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : apps) {
            if (e.getAsJsonObject().get("app_name").getAsString().toLowerCase(Locale.ROOT).contains(search)) found.add(e);
        }
        int perPage = Math.max(1, Integer.parseInt(fields.getOrDefault("per_page", "20")));
        int from = (Math.max(1, Integer.parseInt(fields.getOrDefault("page", "1"))) - 1) * perPage;
        return StubServer.Reply.ok(found.subList(Math.min(from, found.size()), Math.min(from + perPage, found.size())));
    }

    StubServer.Reply logout(String authorization) {
        String token = authorization == null ? "" : authorization.replaceFirst("(?i)^bearer\\s+", "").trim();
        if (!tokens.remove(token)) {
            return StubServer.Reply.error(401, "invalid_token", "The admin session has ended.");
        }
        return StubServer.Reply.ok(Map.of("status", "success"));
    }
}
