/*
 * Stands in for the store's checkout on the app's backend: countries with their states, coupons,
 * shipping zones and payment methods (store.json), customers' rewards points, the cart check, and
 * orders (both take redeemed points off the total; an order spends them), which are priced
 * from the catalogue, take stock from it and are kept in memory per customer. Line items are
 * {product_id, variation_id, quantity}; coupons {code}; a shipping line {method_id, instance_id}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Requests are answered from two shared JSON trees, the store data and the catalogue, and
 * createOrder changes both in place: it lowers stock and the customer's rewards balance, then
 * keeps the order in an in-memory list numbered upward from 1001. verifyCart and createOrder price
 * lines through line() and subtotal(). Each then applies coupons to that subtotal and points to
 * what the coupons leave. The methods that read or change orders or balances are synchronized on
 * the store, while verifyCart, shippingMethods and the plain data readers are not.
 */
final class Store {

    private final JsonObject data;
    private final Catalog catalog;
    private final List<JsonObject> orders = new ArrayList<>();
    private int nextOrderId = 1001;

    Store(JsonObject data, Catalog catalog) {
        this.data = data;
        this.catalog = catalog;
    }

    JsonArray countries() {
        return data.getAsJsonArray("countries").deepCopy();
    }

    /** Payment methods that are switched on. */
    JsonArray paymentMethods() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("payment_methods")) {
            if (e.getAsJsonObject().get("enabled").getAsBoolean()) out.add(e.deepCopy());
        }
        return out;
    }

    /** The checkout form's billing and shipping fields, in their order. */
    JsonObject checkoutFields() {
        return data.getAsJsonObject("checkout_fields").deepCopy();
    }

    /**
     * The payment page of an order (its order-pay or order-received address, with its key): a plain
     * page naming the order, its status and its total; null when no order has that id and key.
     */
    synchronized String paymentPage(String path, Map<String, String> q) {
        String[] parts = path.split("/");
        long id = parts.length > 3 ? Catalog.number(parts[3], -1) : -1;
        for (JsonObject order : orders) {
            if (order.get("id").getAsLong() == id && order.get("order_key").getAsString().equals(q.get("key"))) {
                return "<html><body><h1>Order #" + id + "</h1><p>Status: " + text(order, "status") + "</p><p>Total: "
                        + text(order, "total") + " " + text(order, "currency") + "</p></body></html>";
            }
        }
        return null;
    }

    // Reading request fields (nested JSON arrives as its JSON text)

    private static JsonArray array(String json) {
        if (json == null || json.isBlank()) return new JsonArray();
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject object(String json) {
        if (json == null || json.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString().trim() : "";
    }

    private static double amount(String text) {
        try {
            return text == null || text.isBlank() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Cart lines

    /** One priced cart line, or a line with a message saying why it cannot be bought. */
    private JsonObject line(JsonObject item) {
        long productId = Catalog.number(text(item, "product_id"), Catalog.number(text(item, "id"), -1));
        long variationId = Catalog.number(text(item, "variation_id"), 0);
        int quantity = (int) Catalog.number(text(item, "quantity"), 1);
        JsonObject product = catalog.product(productId);
        JsonObject variation = null;
        JsonObject[] found = catalog.variation(variationId > 0 ? variationId : productId);
        if (found != null) {
            product = found[0];
            variation = found[1];
        }
        JsonObject out = new JsonObject();
        out.addProperty("product_id", product == null ? productId : product.get("id").getAsLong());
        out.addProperty("variation_id", variation == null ? 0 : variation.get("id").getAsLong());
        out.addProperty("quantity", quantity);
        String problem = null;
        if (product == null) {
            problem = "This product is no longer available.";
        } else if (variation == null && product.has("variation_items")) {
            problem = "Please choose the product options.";
        }
        if (problem == null) {
            JsonObject entry = variation == null ? product : variation;
            double price = Catalog.activePrice(entry);
            String stock = entry.has("stock_status") ? entry.get("stock_status").getAsString() : "instock";
            int available = entry.get("stock_quantity").getAsInt();
            boolean backorders = entry.has("backorders_allowed") && entry.get("backorders_allowed").getAsBoolean();
            out.addProperty("name", product.get("name").getAsString());
            out.addProperty("price", Catalog.money(price));
            out.addProperty("regular_price", entry.get("regular_price").getAsString());
            out.addProperty("subtotal", Catalog.money(price * Math.max(0, quantity)));
            out.addProperty("stock_status", stock);
            out.addProperty("stock_quantity", available);
            if (quantity < 1) problem = "The quantity must be at least 1.";
            else if ("outofstock".equals(stock)) problem = product.get("name").getAsString() + " is out of stock.";
            else if (!backorders && quantity > available) problem = "Only " + available + " of " + product.get("name").getAsString() + " are in stock.";
        }
        out.addProperty("valid", problem == null);
        out.addProperty("message", problem == null ? "" : problem);
        return out;
    }

    private static double subtotal(JsonArray lines) {
        double sum = 0;
        for (JsonElement l : lines) {
            if (l.getAsJsonObject().get("valid").getAsBoolean()) sum += amount(l.getAsJsonObject().get("subtotal").getAsString());
        }
        return sum;
    }

    private JsonArray lines(String lineItems) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(lineItems)) if (e.isJsonObject()) out.add(line(e.getAsJsonObject()));
        return out;
    }

    // Coupons

    private JsonObject coupon(String code) {
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The coupons with this code, as a list (empty when there is none), like a coupon search. */
    JsonArray findCoupon(String code) {
        JsonArray out = new JsonArray();
        JsonObject coupon = code == null ? null : coupon(code);
        if (coupon != null) out.add(coupon.deepCopy());
        return out;
    }

    /** A coupon applied to a subtotal: its discount, or why it does not apply. */
    private JsonObject applyCoupon(String code, double subtotal) {
        JsonObject coupon = coupon(code);
        JsonObject out = new JsonObject();
        out.addProperty("code", code.trim().toLowerCase(Locale.ROOT));
        String problem = null;
        double discount = 0;
        if (coupon == null) {
            problem = "Coupon \"" + code.trim() + "\" does not exist!";
        } else {
            String expires = text(coupon, "date_expires");
            double minimum = amount(text(coupon, "minimum_amount"));
            double value = amount(text(coupon, "amount"));
            out.addProperty("discount_type", text(coupon, "discount_type"));
            out.addProperty("amount", text(coupon, "amount"));
            if (!expires.isEmpty() && LocalDateTime.parse(expires).isBefore(LocalDateTime.now())) {
                problem = "This coupon has expired.";
            } else if (subtotal < minimum) {
                problem = "The minimum spend for this coupon is " + Catalog.money(minimum) + ".";
            } else {
                discount = "percent".equals(text(coupon, "discount_type")) ? subtotal * value / 100 : Math.min(value, subtotal);
            }
        }
        out.addProperty("discount", Catalog.money(discount));
        out.addProperty("valid", problem == null);
        out.addProperty("message", problem == null ? "" : problem);
        return out;
    }

    private JsonArray coupons(String couponLines, double subtotal) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(couponLines)) {
            String code = e.isJsonObject() ? text(e.getAsJsonObject(), "code") : e.getAsString();
            if (!code.isEmpty()) out.add(applyCoupon(code, subtotal));
        }
        return out;
    }

    private static double discount(JsonArray coupons) {
        double sum = 0;
        for (JsonElement c : coupons) sum += amount(c.getAsJsonObject().get("discount").getAsString());
        return sum;
    }

    // Rewards points (data: rewards.points_per_unit and each customer's balance)

    private double pointsPerUnit() {
        return data.getAsJsonObject("rewards").get("points_per_unit").getAsDouble();
    }

    private int balance(int customerId) {
        JsonObject balances = data.getAsJsonObject("rewards").getAsJsonObject("balances");
        String key = String.valueOf(customerId);
        return balances.has(key) ? balances.get(key).getAsInt() : 0;
    }

    /** The discount that [points] give on what is left of a subtotal after its coupons. */
    private double pointsDiscount(String points, double left) {
        return Math.min(left, Math.max(0, Catalog.number(points, 0)) / pointsPerUnit());
    }

    /** A customer's points and what they are worth. */
    synchronized JsonObject rewards(int customerId) {
        JsonObject out = new JsonObject();
        out.addProperty("points", balance(customerId));
        out.addProperty("points_value", Catalog.money(balance(customerId) / pointsPerUnit()));
        return out;
    }

    /** How many of the points asked for a customer can redeem on a subtotal, and their discount. */
    synchronized JsonObject rewardsDiscount(int customerId, Map<String, String> fields) {
        long asked = Catalog.number(fields.get("points"), 0);
        long points = Math.max(0, Math.min(Math.min(asked, balance(customerId)), (long) Math.floor(amount(fields.get("subtotal")) * pointsPerUnit())));
        JsonObject out = new JsonObject();
        out.addProperty("points", points);
        out.addProperty("discount", Catalog.money(points / pointsPerUnit()));
        return out;
    }

    /** The cart as the store sees it now: current prices, stock and coupons, and its totals. */
    Map<String, Object> verifyCart(Map<String, String> fields) {
        JsonArray lines = lines(fields.get("line_items"));
        double subtotal = subtotal(lines);
        JsonArray coupons = coupons(fields.get("coupon_lines"), subtotal);
        double discount = Math.min(subtotal, discount(coupons));
        double points = pointsDiscount(fields.get("points"), subtotal - discount);
        discount += points;
        boolean valid = !lines.isEmpty();
        for (JsonElement l : lines) valid &= l.getAsJsonObject().get("valid").getAsBoolean();
        for (JsonElement c : coupons) valid &= c.getAsJsonObject().get("valid").getAsBoolean();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("line_items", lines);
        out.put("coupon_lines", coupons);
        out.put("subtotal", Catalog.money(subtotal));
        out.put("points_discount", Catalog.money(points));
        out.put("discount_total", Catalog.money(discount));
        out.put("total", Catalog.money(subtotal - discount));
        out.put("valid", valid);
        return out;
    }

    // Shipping

    /** The shipping methods for an address (country, state) and the cart's subtotal. */
    JsonArray shippingMethods(Map<String, String> fields) {
        JsonObject address = object(fields.get("shipping"));
        String country = fields.getOrDefault("country", text(address, "country")).trim().toUpperCase(Locale.ROOT);
        String state = fields.getOrDefault("state", text(address, "state")).trim().toUpperCase(Locale.ROOT);
        double subtotal = fields.containsKey("line_items") ? subtotal(lines(fields.get("line_items"))) : amount(fields.get("subtotal"));
        return methods(country, state, subtotal);
    }

    private JsonArray methods(String country, String state, double subtotal) {
        JsonObject zone = null;
        for (JsonElement e : data.getAsJsonArray("shipping_zones")) {
            JsonArray countries = e.getAsJsonObject().getAsJsonArray("countries");
            if (zone == null && (countries.isEmpty() || countries.asList().stream().anyMatch(c -> c.getAsString().equals(country)))) {
                zone = e.getAsJsonObject();
            }
        }
        JsonArray out = new JsonArray();
        if (zone == null || country.isEmpty()) return out;
        for (JsonElement e : zone.getAsJsonArray("methods")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("states") && m.getAsJsonArray("states").asList().stream().noneMatch(s -> s.getAsString().equals(state))) continue;
            if (m.has("min_amount") && subtotal < amount(m.get("min_amount").getAsString())) continue;
            JsonObject method = new JsonObject();
            method.addProperty("id", m.get("method_id").getAsString() + ":" + m.get("instance_id").getAsInt());
            method.addProperty("instance_id", m.get("instance_id").getAsInt());
            method.addProperty("method_id", m.get("method_id").getAsString());
            method.addProperty("title", m.get("title").getAsString());
            method.addProperty("cost", m.get("cost").getAsString());
            method.addProperty("tax", "0.00");
            out.add(method);
        }
        return out;
    }

    // Orders

    /**
     * Places an order for the customer (0 for a guest): every line must be in stock and every
     * coupon valid, the payment method switched on and, when a shipping line is given, its method
     * offered for the shipping address. Prices come from the catalogue; stock is taken.
     */
    synchronized StubServer.Reply createOrder(Map<String, String> fields, int customerId, String homeUrl) {
        JsonObject billing = object(fields.get("billing"));
        JsonObject shipping = object(fields.get("shipping"));
        if (shipping.entrySet().isEmpty()) shipping = billing.deepCopy();
        JsonArray lines = lines(fields.get("line_items"));
        if (lines.isEmpty()) return StubServer.Reply.error(400, "empty_cart", "The order has no items.");
        for (JsonElement l : lines) {
            if (!l.getAsJsonObject().get("valid").getAsBoolean()) {
                return StubServer.Reply.error(400, "invalid_line_item", l.getAsJsonObject().get("message").getAsString());
            }
        }
        if (text(billing, "email").isEmpty() && customerId == 0) {
            return StubServer.Reply.error(400, "missing_email", "A billing email address is required.");
        }
        String paymentId = fields.getOrDefault("payment_method", "");
        JsonObject payment = null;
        for (JsonElement e : paymentMethods()) if (text(e.getAsJsonObject(), "id").equals(paymentId)) payment = e.getAsJsonObject();
        if (payment == null) return StubServer.Reply.error(400, "invalid_payment_method", "Please choose a payment method.");
        double subtotal = subtotal(lines);
        JsonArray coupons = coupons(fields.get("coupon_lines"), subtotal);
        for (JsonElement c : coupons) {
            if (!c.getAsJsonObject().get("valid").getAsBoolean()) {
                return StubServer.Reply.error(400, "invalid_coupon", c.getAsJsonObject().get("message").getAsString());
            }
        }
        double discount = Math.min(subtotal, discount(coupons));
        int points = (int) Math.max(0, Catalog.number(fields.get("points"), 0));
        if (points > balance(customerId)) return StubServer.Reply.error(400, "invalid_points", "You do not have enough points.");
        discount += pointsDiscount(fields.get("points"), subtotal - discount);
        JsonArray shippingLines = new JsonArray();
        double shippingTotal = 0;
        for (JsonElement e : array(fields.get("shipping_lines"))) {
            JsonObject wanted = e.getAsJsonObject();
            JsonObject chosen = null;
            for (JsonElement m : methods(text(shipping, "country").toUpperCase(Locale.ROOT), text(shipping, "state").toUpperCase(Locale.ROOT), subtotal)) {
                JsonObject method = m.getAsJsonObject();
                boolean sameInstance = text(wanted, "instance_id").isEmpty() || text(wanted, "instance_id").equals(text(method, "instance_id"));
                if (text(method, "method_id").equals(text(wanted, "method_id")) && sameInstance) chosen = method;
            }
            if (chosen == null) return StubServer.Reply.error(400, "invalid_shipping_method", "This shipping method is not available for the address.");
            JsonObject line = new JsonObject();
            line.addProperty("method_id", text(chosen, "method_id"));
            line.addProperty("instance_id", text(chosen, "instance_id"));
            line.addProperty("method_title", text(chosen, "title"));
            line.addProperty("total", text(chosen, "cost"));
            shippingLines.add(line);
            shippingTotal += amount(text(chosen, "cost"));
        }
        for (JsonElement l : lines) takeStock(l.getAsJsonObject());
        if (points > 0) data.getAsJsonObject("rewards").getAsJsonObject("balances").addProperty(String.valueOf(customerId), balance(customerId) - points);

        int id = nextOrderId++;
        String key = "wc_order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 13);
        boolean payPage = payment.get("needs_payment_page").getAsBoolean();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("number", String.valueOf(id));
        order.addProperty("order_key", key);
        order.addProperty("status", payPage ? "pending" : "cod".equals(paymentId) ? "processing" : "on-hold");
        order.addProperty("currency", "USD");
        order.addProperty("date_created", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME).substring(0, 19));
        order.addProperty("customer_id", customerId);
        order.addProperty("customer_note", fields.getOrDefault("customer_note", ""));
        order.add("billing", billing);
        order.add("shipping", shipping);
        order.addProperty("payment_method", paymentId);
        order.addProperty("payment_method_title", text(payment, "title"));
        order.add("line_items", lines);
        order.add("coupon_lines", coupons);
        order.add("shipping_lines", shippingLines);
        order.addProperty("subtotal", Catalog.money(subtotal));
        order.addProperty("discount_total", Catalog.money(discount));
        order.addProperty("shipping_total", Catalog.money(shippingTotal));
        order.addProperty("total_tax", "0.00");
        order.addProperty("total", Catalog.money(subtotal - discount + shippingTotal));
        String pay = homeUrl + "/checkout/order-pay/" + id + "/?pay_for_order=true&key=" + key;
        order.addProperty("payment_url", payPage ? pay : homeUrl + "/checkout/order-received/" + id + "/?key=" + key);
        order.addProperty("order_checkout_payment_url", payPage ? pay : "");
        orders.add(order);
        return StubServer.Reply.ok(order);
    }

    private void takeStock(JsonObject line) {
        long variationId = line.get("variation_id").getAsLong();
        JsonObject entry = variationId > 0 ? catalog.variation(variationId)[1] : catalog.product(line.get("product_id").getAsLong());
        int left = entry.get("stock_quantity").getAsInt() - line.get("quantity").getAsInt();
        entry.addProperty("stock_quantity", Math.max(0, left));
        boolean backorders = entry.has("backorders_allowed") && entry.get("backorders_allowed").getAsBoolean();
        if (left <= 0) entry.addProperty("stock_status", backorders ? "onbackorder" : "outofstock");
    }

    /** The customer's orders, newest first, paged by page/per_page. */
    synchronized List<JsonObject> orders(int customerId, Map<String, String> q) {
        List<JsonObject> own = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).get("customer_id").getAsInt() == customerId) own.add(orders.get(i));
        }
        return new ArrayList<>(Catalog.page(own, q));
    }

    /**
     * One order by order_id (or id): the customer who placed it may read it, and so may anyone
     * sending its order_key.
     */
    synchronized StubServer.Reply order(Map<String, String> fields, Integer customerId) {
        long id = Catalog.number(fields.getOrDefault("order_id", fields.get("id")), -1);
        for (JsonObject order : orders) {
            if (order.get("id").getAsLong() != id) continue;
            boolean owner = customerId != null && customerId != 0 && order.get("customer_id").getAsInt() == customerId;
            if (owner || order.get("order_key").getAsString().equals(fields.get("order_key"))) return StubServer.Reply.ok(order);
            return StubServer.Reply.error(403, "forbidden", "You may not view this order.");
        }
        return StubServer.Reply.error(404, "invalid_order", "No order has this id.");
    }
}
