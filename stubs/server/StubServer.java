/*
 * Stands in for the app's backend: a small HTTP server on the loopback address that answers the
 * app's API calls from the JSON files in stubs/server/data (init.json, default.json,
 * settings.json, users.json, admin.json, catalog.json, content.json, store.json). Endpoints named in
 * default.json's api_version_info are found by the path of their apiUrl; init and default data and
 * the admin endpoints (/api/admin/...) by their fixed paths; a home section's items under the sections path (/<section id>/items), a
 * product's variations under the products path (/<product id>/variations), one post, page or
 * coupon under the posts, pages or coupons path (/<id or code>). Tests start it in their own
 * JVM with start(0) and can switch default-data values, make an endpoint fail, or read the
 * one-time login code sent to an email.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {

    /** An answer: HTTP status and a body that Gson writes as JSON. */
    record Reply(int status, Object body) {
        static Reply ok(Object body) {
            return new Reply(200, body);
        }

        /** The error shape the app reads: message, plus data.status. */
        static Reply error(int status, String code, String message) {
            Map<String, Object> data = Map.of("status", status);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", code);
            body.put("message", message);
            body.put("data", data);
            return new Reply(status, body);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static Path dataDir;
    private static JsonObject defaultData;
    private static JsonObject initData;
    private static JsonElement settings;
    private static Accounts accounts;
    private static AdminApps admin;
    private static Catalog catalog;
    private static Store store;
    private static final Map<String, Object> overrides = new ConcurrentHashMap<>();
    private static final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private StubServer() {
    }

    /**
     * Loads the data files and starts serving on 127.0.0.1:port (0 picks a free port). Returns the
     * port in use. A running server is stopped first.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        dataDir = Paths.get(System.getProperty("stub.data.dir", "stubs/server/data"));
        defaultData = read("default.json").getAsJsonObject();
        initData = read("init.json").getAsJsonObject();
        settings = read("settings.json");
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base address of the running server, e.g. http://127.0.0.1:8089, for api.host. */
    public static synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Values put over default.json in every answer, keyed by dotted path, e.g.
     * "theme.app_settings.general_settings.is_login_first_screen" -> 1. Replaces earlier overrides.
     */
    public static void setDefaultDataOverrides(Map<String, ?> values) {
        overrides.clear();
        overrides.putAll(values);
    }

    /** Shortcut for the login-first switch of the default data. */
    public static void setLoginFirst(boolean loginFirst) {
        overrides.put("theme.app_settings.general_settings.is_login_first_screen", loginFirst ? 1 : 0);
    }

    /**
     * Makes one endpoint answer with this HTTP status (e.g. 500); status 0 clears it. Endpoint
     * names are "init", "default" or an api_version_info key such as api_ams_wc_get_all_settings.
     */
    public static void setFailure(String endpoint, int status) {
        if (status == 0) failures.remove(endpoint);
        else failures.put(endpoint, status);
    }

    /** Clears overrides, failures and the request log, and reloads the stored data. */
    public static synchronized void reset() throws IOException {
        overrides.clear();
        failures.clear();
        requests.clear();
        if (dataDir != null) load();
    }

    /** The data kept in memory, as the files hold it: users (with no codes sent), admin apps, catalogue, content. */
    private static void load() throws IOException {
        accounts = new Accounts(read("users.json").getAsJsonArray());
        admin = new AdminApps(read("admin.json").getAsJsonObject());
        catalog = new Catalog(read("catalog.json").getAsJsonObject(), read("content.json").getAsJsonObject());
        store = new Store(read("store.json").getAsJsonObject(), catalog);
    }

    /** The one-time login code last sent to this email (the mail the user would read), or null. */
    public static String otpFor(String email) {
        return accounts.otpFor(email);
    }

    /** Method and path of each request received, in order ("GET /api/default"). */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The default data as served now: default.json with the overrides put over it. */
    static JsonObject currentDefaultData() {
        JsonObject copy = defaultData.deepCopy();
        overrides.forEach((path, value) -> {
            String[] keys = path.split("\\.");
            JsonObject node = copy;
            for (int i = 0; i < keys.length - 1; i++) {
                if (!node.has(keys[i]) || !node.get(keys[i]).isJsonObject()) node.add(keys[i], new JsonObject());
                node = node.getAsJsonObject(keys[i]);
            }
            node.add(keys[keys.length - 1], GSON.toJsonTree(value));
        });
        return copy;
    }

    private static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8));
    }

    /** The apiUrl of an api_version_info endpoint, or null. */
    static String apiUrl(JsonObject data, String endpoint) {
        JsonObject info = data.getAsJsonObject("api_version_info");
        JsonElement entry = info == null ? null : info.get(endpoint);
        JsonElement apiUrl = entry != null && entry.isJsonObject() ? entry.getAsJsonObject().get("apiUrl") : null;
        return apiUrl != null && apiUrl.isJsonPrimitive() ? apiUrl.getAsString() : null;
    }

    /** The path of an api_version_info endpoint's apiUrl, or null. */
    static String apiPath(JsonObject data, String endpoint) {
        String url = apiUrl(data, endpoint);
        return url == null ? null : URI.create(url).getPath();
    }

    /** The endpoint name for a path, or null when nothing is served there. */
    static String endpointFor(String path, JsonObject data) {
        if (path.endsWith("/init")) return "init";
        if (path.endsWith("/default")) return "default";
        if (path.startsWith("/api/admin/")) return "admin_" + path.substring("/api/admin/".length());
        JsonObject info = data.getAsJsonObject("api_version_info");
        if (info == null) return null;
        for (String name : info.keySet()) {
            if (path.equals(apiPath(data, name))) return name;
        }
        if (pathId(path, apiPath(data, "api_ams_get_home_screen_sections"), "/items") != null) return "home_section_items";
        if (path.equals(apiPath(data, "api_ams_wc_get_products") + "/reviews")) return "product_reviews";
        if (pathId(path, apiPath(data, "api_ams_wc_get_products"), "/variations") != null) return "product_variations";
        if (pathId(path, apiPath(data, "api_ams_wc_get_blogs"), "") != null) return "post_details";
        if (pathId(path, apiPath(data, "api_ams_wc_get_pages"), "") != null) return "page_details";
        if (pathId(path, apiPath(data, "api_ams_wc_get_coupons"), "") != null) return "api_ams_wc_get_coupons";
        return null;
    }

    /** The id in "<base>/<id><suffix>", or null when the path has another form. */
    static String pathId(String path, String base, String suffix) {
        if (base == null || !path.startsWith(base + "/") || !path.endsWith(suffix)) return null;
        String id = path.substring(base.length() + 1, path.length() - suffix.length());
        return id.isEmpty() || id.contains("/") ? null : id;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/fonts/")) {
            sendFont(exchange);
            return;
        }
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            if (path.startsWith("/checkout/order-")) {
                String page = store.paymentPage(path, parseForm(exchange.getRequestURI().getRawQuery()));
                byte[] html = (page == null ? "<html><body>No such order.</body></html>" : page).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                exchange.sendResponseHeaders(page == null ? 404 : 200, html.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(html);
                }
                return;
            }
            JsonObject data = currentDefaultData();
            String endpoint = endpointFor(path, data);
            // A POST to the profile address saves the profile.
            if ("POST".equals(exchange.getRequestMethod()) && "api_ams_wc_get_user_profile".equals(endpoint)) endpoint = "profile_update";
            Integer failure = endpoint == null ? null : failures.get(endpoint);
            if (endpoint == null) {
                reply = Reply.error(404, "rest_no_route", "No route was found matching the URL and request method.");
            } else if (failure != null) {
                reply = Reply.error(failure, "server_error", "The server could not answer.");
            } else {
                reply = answer(endpoint, path, fields(exchange), exchange.getRequestHeaders().getFirst("Authorization"), data);
            }
        } catch (RuntimeException e) {
            reply = Reply.error(500, "server_error", String.valueOf(e.getMessage()));
        }
        byte[] body = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(reply.status(), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The font file of that name in data/fonts (a theme's heading or paragraph font), else 404. */
    private static void sendFont(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        Path file = dataDir.resolve("fonts").resolve(Paths.get(path).getFileName().toString());
        byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "font/ttf");
        exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Reply answer(String endpoint, String path, Map<String, String> fields, String authorization, JsonObject data) {
        Catalog.Site site = new Catalog.Site(text(data, "home_url"), text(data, "aws_url"),
                String.valueOf(apiUrl(data, "api_ams_get_home_screen_sections")));
        switch (endpoint) {
            case "init": {
                JsonObject init = initData.deepCopy();
                init.addProperty("server_time", System.currentTimeMillis() / 1000);
                return Reply.ok(init);
            }
            case "default":
                return Reply.ok(data);
            case "admin_login":
                return admin.login(fields);
            case "admin_apps":
                return admin.apps(fields);
            case "admin_logout":
                return admin.logout(authorization);
            case "api_ams_wc_get_all_settings":
                return Reply.ok(settings);
            case "api_ams_wc_verify_user":
                // A store with code login (service 6) mails a code on every email check.
                if (data.has("service") && data.get("service").getAsInt() == 6) {
                    accounts.issueOtp(fields.getOrDefault("email", fields.getOrDefault("username", "")));
                }
                return accounts.verify(fields);
            case "api_ams_verify_otp":
                return accounts.verifyOtp(fields);
            case "api_ams_wc_login":
                return accounts.login(fields);
            case "api_ams_wc_register":
                return accounts.register(fields);
            case "api_ams_wc_get_user_profile":
                return accounts.profile(authorization);
            case "profile_update":
                return accounts.updateProfile(authorization, fields);
            case "api_ams_wc_post_user_profile_change_password":
                return accounts.changePassword(authorization, fields);
            case "api_ams_wc_get_user_auth_cookies":
                return accounts.authCookies(authorization, data.has("home_url") ? data.get("home_url").getAsString() : "");
            case "api_ams_get_home_screen_sections":
                return Reply.ok(catalog.homeSections(fields.get("cursor"), site));
            case "home_section_items": {
                String id = pathId(path, apiPath(data, "api_ams_get_home_screen_sections"), "/items");
                Map<String, Object> items = catalog.sectionItems(id, fields.get("cursor"), site);
                return items == null ? Reply.error(404, "invalid_section", "No home section has this id.") : Reply.ok(items);
            }
            case "api_ams_get_menu":
                return Reply.ok(catalog.menu(fields.get("menu_type")));
            case "api_ams_wc_get_products":
            case "api_ams_wc_get_search_products":
                return Reply.ok(catalog.products(fields, site));
            case "api_ams_wc_get_product_attributes_and_terms":
                return Reply.ok(catalog.filters(fields));
            case "product_reviews":
                return fields.containsKey("review") ? catalog.addReview(fields) : Reply.ok(catalog.reviews(fields));
            case "product_variations": {
                long id = Catalog.number(pathId(path, apiPath(data, "api_ams_wc_get_products"), "/variations"), -1);
                Object variations = catalog.variations(id, fields, site);
                return variations == null ? Reply.error(404, "invalid_product", "No product has this id.") : Reply.ok(variations);
            }
            case "api_ams_wc_post_wishlist_add":
            case "api_ams_wc_post_wishlist_remove":
                return accounts.wishlist(authorization, fields.get("product_id"), endpoint.endsWith("_add"), catalog::hasProduct);
            case "api_ams_post_bookmark_add":
            case "api_ams_post_bookmark_remove":
                return accounts.bookmarks(authorization, ids(fields.get("post_ids")), endpoint.endsWith("_add"), catalog::hasPost);
            case "api_ams_wc_get_product_categories":
                return Reply.ok(catalog.categories(fields, site));
            case "api_ams_wc_get_blog_categories":
                return Reply.ok(catalog.blogCategories());
            case "api_ams_wc_get_blogs":
                return Reply.ok(Catalog.page(catalog.posts(fields, site), fields));
            case "post_details":
                return one(catalog.posts(Map.of("include", pathId(path, apiPath(data, "api_ams_wc_get_blogs"), "")), site), "post");
            case "api_ams_wc_get_pages":
                return Reply.ok(Catalog.page(catalog.pages(fields, site), fields));
            case "page_details":
                return one(catalog.pages(Map.of("include", pathId(path, apiPath(data, "api_ams_wc_get_pages"), "")), site), "page");
            case "api_ams_wc_get_countries":
                return Reply.ok(store.countries());
            case "api_ams_wc_get_coupons": {
                String code = pathId(path, apiPath(data, "api_ams_wc_get_coupons"), "");
                return Reply.ok(store.findCoupon(code != null ? code : fields.get("code")));
            }
            case "api_ams_wc_post_verify_cart":
                return Reply.ok(store.verifyCart(fields));
            case "api_ams_wc_get_rewards_points":
                return Reply.ok(store.rewards((int) Catalog.number(fields.get("user_id"), 0)));
            case "api_ams_wc_post_rewards_discount":
                return Reply.ok(store.rewardsDiscount((int) Catalog.number(fields.get("user_id"), 0), fields));
            case "api_ams_wc_post_shipping_methods":
                return Reply.ok(store.shippingMethods(fields));
            case "api_ams_wc_get_payment_methods":
                return Reply.ok(store.paymentMethods());
            case "api_ams_wc_post_create_order": {
                Integer customer = accounts.userId(authorization);
                if (authorization != null && !authorization.isBlank() && customer == null) return accounts.profile(authorization);
                return store.createOrder(fields, customer == null ? 0 : customer, text(data, "home_url"));
            }
            case "api_ams_wc_get_orders": {
                Integer customer = accounts.userId(authorization);
                return customer == null ? accounts.profile(authorization) : Reply.ok(store.orders(customer, fields));
            }
            case "api_ams_wc_get_checkout_fields":
                return Reply.ok(store.checkoutFields());
            case "api_ams_wc_post_order_details":
                return store.order(fields, accounts.userId(authorization));
            default:
                return Reply.error(501, "not_served", "The replacement server does not serve " + endpoint + " yet.");
        }
    }

    /** The only item of [items], or a 404 naming the kind of item. */
    private static Reply one(List<?> items, String kind) {
        return items.isEmpty() ? Reply.error(404, "invalid_" + kind, "No " + kind + " has this id.") : Reply.ok(items.get(0));
    }

    private static String text(JsonObject data, String key) {
        return data.has(key) && data.get(key).isJsonPrimitive() ? data.get(key).getAsString() : "";
    }

    /** The numbers of a field sent as a JSON array ("[101,102]") or as a comma list. */
    static List<Long> ids(String field) {
        List<Long> ids = new ArrayList<>();
        if (field == null) return ids;
        for (String part : field.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            long id = Catalog.number(part.replaceFirst("\\.0+$", ""), -1);
            if (id >= 0) ids.add(id);
        }
        return ids;
    }

    /** Query parameters, then form or JSON body fields, all as strings. */
    static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>(parseForm(exchange.getRequestURI().getRawQuery()));
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                fields.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
            }
        } else if (!body.isEmpty()) {
            fields.putAll(parseForm(body));
        }
        return fields;
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Starts the server alone: java server.StubServer [port] (default 8089). */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server on http://127.0.0.1:" + port + " (data: " + dataDir.toAbsolutePath() + ")");
    }
}
