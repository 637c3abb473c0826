/*
 * Stands in for the store's catalogue and content on the app's backend: products with their
 * variations, categories and filter attributes (catalog.json), posts, blog categories, tags, pages, menus and the home
 * screen sections (content.json). It filters, sorts and pages product lists, pages the home
 * sections and each section's items by cursor, and writes every item in the JSON shape the app
 * reads, with prices, sale flags, discounts and image addresses worked out from the data.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Catalog {

    private final JsonObject catalog;
    private final JsonObject content;

    Catalog(JsonObject catalog, JsonObject content) {
        this.catalog = catalog;
        this.content = content;
    }

    // Lookups

    private List<JsonObject> list(JsonObject from, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : from.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject product(long id) {
        return list(catalog, "products").stream().filter(p -> p.get("id").getAsLong() == id).findFirst().orElse(null);
    }

    /** The variation with this id and its parent product, or null. */
    JsonObject[] variation(long id) {
        for (JsonObject p : list(catalog, "products")) {
            for (JsonObject v : variationItems(p)) if (v.get("id").getAsLong() == id) return new JsonObject[]{p, v};
        }
        return null;
    }

    /** Whether a product or a variation has this id (wishlist entries may name either). */
    boolean hasProduct(String id) {
        long n = number(id, -1);
        return product(n) != null || variation(n) != null;
    }

    boolean hasPost(long id) {
        return list(content, "posts").stream().anyMatch(p -> p.get("id").getAsLong() == id);
    }

    private List<JsonObject> variationItems(JsonObject product) {
        return product.has("variation_items") ? list(product, "variation_items") : List.of();
    }

    private JsonObject category(long id) {
        return list(catalog, "categories").stream().filter(c -> c.get("id").getAsLong() == id).findFirst().orElse(null);
    }

    /** The category ids of [ids] (ids or slugs) and of all their subcategories. */
    private Set<Long> categoryTree(String ids) {
        Set<Long> out = new java.util.HashSet<>();
        for (String ref : ids.split(",")) {
            for (JsonObject c : list(catalog, "categories")) {
                if (ref.trim().equals(c.get("id").getAsString()) || ref.trim().equalsIgnoreCase(c.get("slug").getAsString())) {
                    out.add(c.get("id").getAsLong());
                }
            }
        }
        boolean grown = true;
        while (grown) {
            grown = false;
            for (JsonObject c : list(catalog, "categories")) {
                if (out.contains(c.get("parent").getAsLong()) && out.add(c.get("id").getAsLong())) grown = true;
            }
        }
        return out;
    }

    static long number(String text, long fallback) {
        try {
            return text == null ? fallback : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double price(String text) {
        try {
            return text == null || text.isBlank() ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    private static JsonObject rendered(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", text);
        o.addProperty("protected", false);
        return o;
    }

    private static String slug(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("&amp;", "and").replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    // Products

    /** The price a buyer pays now for a product or variation entry of the data. */
    static double activePrice(JsonObject item) {
        String sale = str(item, "sale_price", "");
        return sale.isBlank() ? price(str(item, "regular_price", "0")) : price(sale);
    }

    /** The entry that prices a product: itself, or for a variable product its cheapest variation. */
    private JsonObject priced(JsonObject p) {
        return variationItems(p).stream().min(Comparator.comparingDouble(Catalog::activePrice)).orElse(p);
    }

    private void putPrices(JsonObject out, JsonObject priced) {
        double regular = price(str(priced, "regular_price", "0"));
        String sale = str(priced, "sale_price", "");
        boolean onSale = !sale.isBlank() && price(sale) < regular;
        out.addProperty("price", money(activePrice(priced)));
        out.addProperty("regular_price", money(regular));
        out.addProperty("sale_price", onSale ? money(price(sale)) : "");
        out.addProperty("on_sale", onSale);
        out.addProperty("ams_product_discount_percentage", onSale && regular > 0 ? Math.round((regular - price(sale)) * 100 / regular) : 0);
        out.addProperty("ams_price_to_display", money(activePrice(priced)));
    }

    private JsonArray images(JsonObject p, String mediaUrl) {
        JsonArray out = new JsonArray();
        JsonArray names = p.has("images") ? p.getAsJsonArray("images") : new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i).getAsString();
            JsonObject image = new JsonObject();
            image.addProperty("id", p.get("id").getAsLong() * 100 + i + 1);
            image.addProperty("src", mediaUrl + "/" + name);
            image.addProperty("medium", mediaUrl + "/" + name.replaceFirst("(\\.\\w+)$", "-300x300$1"));
            image.addProperty("name", name.substring(name.lastIndexOf('/') + 1));
            image.addProperty("alt", p.get("name").getAsString());
            out.add(image);
        }
        return out;
    }

    private String stockStatus(JsonObject p) {
        List<JsonObject> variations = variationItems(p);
        if (variations.isEmpty()) return str(p, "stock_status", "instock");
        return variations.stream().anyMatch(v -> "instock".equals(str(v, "stock_status", "instock"))) ? "instock" : "outofstock";
    }

    /** A product as the app reads it (the Value model). */
    JsonObject productJson(JsonObject p, Site site) {
        JsonObject out = new JsonObject();
        long id = p.get("id").getAsLong();
        String name = p.get("name").getAsString();
        out.addProperty("id", id);
        out.addProperty("name", name);
        out.addProperty("slug", slug(name));
        out.addProperty("permalink", site.homeUrl + "/product/" + slug(name));
        out.addProperty("type", p.get("type").getAsString());
        out.addProperty("status", "publish");
        out.addProperty("parent_id", 0);
        out.addProperty("featured", p.has("featured") && p.get("featured").getAsBoolean());
        out.addProperty("date_created", str(p, "date_created", ""));
        out.addProperty("short_description", str(p, "short_description", ""));
        // The description here is the short description wrapped in a paragraph tag, unlike
        // WooCommerce, which keeps a product's full description as a field of its own, separate
        // from short_description.
        out.addProperty("description", "<p>" + str(p, "short_description", "") + "</p>");
        putPrices(out, priced(p));
        String stock = stockStatus(p);
        out.addProperty("stock_status", stock);
        out.addProperty("stock_quantity", variationItems(p).isEmpty() ? p.get("stock_quantity").getAsInt()
                : variationItems(p).stream().mapToInt(v -> v.get("stock_quantity").getAsInt()).sum());
        out.addProperty("backorders_allowed", p.has("backorders_allowed") && p.get("backorders_allowed").getAsBoolean());
        out.addProperty("purchasable", activePrice(priced(p)) > 0);
        out.addProperty("average_rating", str(p, "average_rating", "0"));
        out.addProperty("rating_count", p.has("rating_count") ? p.get("rating_count").getAsInt() : 0);
        out.addProperty("total_sales", p.has("total_sales") ? p.get("total_sales").getAsInt() : 0);
        JsonArray categories = new JsonArray();
        for (JsonElement c : p.getAsJsonArray("categories")) {
            JsonObject cat = category(c.getAsLong());
            JsonObject ref = new JsonObject();
            ref.addProperty("id", c.getAsLong());
            ref.addProperty("name", cat == null ? "" : cat.get("name").getAsString());
            ref.addProperty("slug", cat == null ? "" : cat.get("slug").getAsString());
            categories.add(ref);
        }
        out.add("categories", categories);
        out.add("images", images(p, site.mediaUrl));
        out.add("attributes", p.has("attributes") ? p.get("attributes").deepCopy() : new JsonArray());
        out.add("default_attributes", p.has("default_attributes") ? p.get("default_attributes").deepCopy() : new JsonArray());
        JsonArray variationIds = new JsonArray();
        variationItems(p).forEach(v -> variationIds.add(v.get("id").getAsLong()));
        out.add("variations", variationIds);
        if (!variationItems(p).isEmpty()) out.addProperty("ams_default_variation_id", defaultVariation(p));
        JsonArray related = new JsonArray();
        Set<Long> own = categoryIds(p);
        list(catalog, "products").stream()
                .filter(o -> o.get("id").getAsLong() != id && categoryIds(o).stream().anyMatch(own::contains))
                .limit(4).forEach(o -> related.add(o.get("id").getAsLong()));
        out.add("related_ids", related);
        return out;
    }

    private static Set<Long> categoryIds(JsonObject p) {
        Set<Long> ids = new java.util.HashSet<>();
        p.getAsJsonArray("categories").forEach(c -> ids.add(c.getAsLong()));
        return ids;
    }

    /** The variation whose options are the product's default attributes, else 0. */
    private long defaultVariation(JsonObject p) {
        Map<Long, String> defaults = new LinkedHashMap<>();
        for (JsonElement d : p.getAsJsonArray("default_attributes")) {
            defaults.put(d.getAsJsonObject().get("id").getAsLong(), d.getAsJsonObject().get("option").getAsString());
        }
        for (JsonObject v : variationItems(p)) {
            boolean all = true;
            for (JsonElement a : v.getAsJsonArray("attributes")) {
                JsonObject attr = a.getAsJsonObject();
                all &= attr.get("option").getAsString().equalsIgnoreCase(defaults.get(attr.get("id").getAsLong()));
            }
            if (all) return v.get("id").getAsLong();
        }
        return 0;
    }

    /** A variation as the product details read it. */
    JsonObject variationJson(JsonObject parent, JsonObject v, Site site) {
        JsonObject out = new JsonObject();
        String options = v.getAsJsonArray("attributes").asList().stream()
                .map(a -> a.getAsJsonObject().get("option").getAsString()).collect(Collectors.joining(", "));
        out.addProperty("id", v.get("id").getAsLong());
        out.addProperty("parent_id", parent.get("id").getAsLong());
        out.addProperty("name", parent.get("name").getAsString() + " - " + options);
        out.addProperty("type", "variation");
        out.addProperty("status", "publish");
        putPrices(out, v);
        out.addProperty("stock_status", str(v, "stock_status", "instock"));
        out.addProperty("stock_quantity", v.get("stock_quantity").getAsInt());
        // A variation always reports backorders_allowed as false in this stub, unlike WooCommerce,
        // where the value follows the variation's own backorder setting.
        out.addProperty("backorders_allowed", false);
        out.addProperty("purchasable", activePrice(v) > 0);
        out.add("attributes", v.get("attributes").deepCopy());
        JsonArray images = images(parent, site.mediaUrl);
        out.add("image", images.isEmpty() ? null : images.get(0));
        out.add("images", images);
        return out;
    }

    /**
     * The products list: include, search, category (ids or slugs, subcategories included),
     * filter[product_cat], filter[pa_*] (term ids or option slugs), featured, on_sale, stock_status,
     * min_price, max_price; sorted by orderby/order; paged by page/per_page.
     */
    List<JsonObject> products(Map<String, String> q, Site site) {
        Predicate<JsonObject> keep = p -> true;
        if (q.containsKey("include") || q.containsKey("include[]")) {
            Set<String> ids = Set.of(q.getOrDefault("include", q.get("include[]")).replaceAll("[\\[\\]\\s]", "").split(","));
            keep = keep.and(p -> ids.contains(p.get("id").getAsString()));
        }
        String search = q.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        if (!search.isEmpty()) {
            keep = keep.and(p -> (p.get("name").getAsString() + " " + str(p, "short_description", "")).toLowerCase(Locale.ROOT).contains(search));
        }
        for (String key : new String[]{"category", "filter[product_cat]"}) {
            if (q.getOrDefault(key, "").isBlank()) continue;
            Set<Long> tree = categoryTree(q.get(key));
            keep = keep.and(p -> categoryIds(p).stream().anyMatch(tree::contains));
        }
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!e.getKey().startsWith("filter[pa_") || e.getValue().isBlank()) continue;
            String attribute = e.getKey().substring(7, e.getKey().length() - 1);
            Set<String> wanted = termSlugs(attribute, e.getValue());
            keep = keep.and(p -> p.has("attributes") && p.getAsJsonArray("attributes").asList().stream()
                    .map(JsonElement::getAsJsonObject)
                    .anyMatch(a -> a.get("slug").getAsString().equals(attribute)
                            && a.getAsJsonArray("options_slugs").asList().stream().anyMatch(s -> wanted.contains(s.getAsString()))));
        }
        if (isTrue(q.get("featured"))) keep = keep.and(p -> p.has("featured") && p.get("featured").getAsBoolean());
        if (isTrue(q.get("on_sale"))) keep = keep.and(p -> productJson(p, site).get("on_sale").getAsBoolean());
        if (q.containsKey("stock_status")) keep = keep.and(p -> stockStatus(p).equals(q.get("stock_status")));
        if (q.containsKey("min_price")) keep = keep.and(p -> activePrice(priced(p)) >= price(q.get("min_price")));
        if (q.containsKey("max_price")) keep = keep.and(p -> activePrice(priced(p)) <= price(q.get("max_price")));

        Comparator<JsonObject> order = switch (q.getOrDefault("orderby", "date")) {
            case "price" -> Comparator.comparingDouble(p -> activePrice(priced(p)));
            case "popularity" -> Comparator.comparingInt(p -> p.get("total_sales").getAsInt());
            case "rating" -> Comparator.comparingDouble(p -> price(str(p, "average_rating", "0")));
            case "title" -> Comparator.comparing(p -> p.get("name").getAsString().toLowerCase(Locale.ROOT));
            case "id", "menu_order" -> Comparator.comparingLong(p -> p.get("id").getAsLong());
            default -> Comparator.comparing(p -> str(p, "date_created", ""));
        };
        if (!"asc".equalsIgnoreCase(q.getOrDefault("order", "desc"))) order = order.reversed();
        List<JsonObject> found = list(catalog, "products").stream().filter(keep).sorted(order).collect(Collectors.toList());
        return page(found, q).stream().map(p -> productJson(p, site)).collect(Collectors.toList());
    }

    /** The option slugs that a filter's values name: a term id of the attribute stands for its slug. */
    private Set<String> termSlugs(String attribute, String values) {
        Map<String, String> slugs = new java.util.HashMap<>();
        for (JsonObject a : list(catalog, "attributes")) {
            if (!a.get("slug").getAsString().equals(attribute)) continue;
            for (JsonObject t : list(a, "terms")) slugs.put(t.get("id").getAsString(), t.get("slug").getAsString());
        }
        return Arrays.stream(values.toLowerCase(Locale.ROOT).split(",")).map(v -> slugs.getOrDefault(v, v)).collect(Collectors.toSet());
    }

    /**
     * The filter lists: each attribute (taxonomy) with those of its terms that the products of
     * the category (any product without one) carry; attributes with none are left out.
     */
    List<JsonObject> filters(Map<String, String> q) {
        Set<Long> tree = q.getOrDefault("category", "").isBlank() ? null : categoryTree(q.get("category"));
        Set<String> used = new java.util.HashSet<>();
        for (JsonObject p : list(catalog, "products")) {
            if (!p.has("attributes") || (tree != null && categoryIds(p).stream().noneMatch(tree::contains))) continue;
            for (JsonObject a : list(p, "attributes")) {
                for (JsonElement slug : a.getAsJsonArray("options_slugs")) used.add(a.get("slug").getAsString() + "/" + slug.getAsString());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list(catalog, "attributes")) {
            JsonArray values = new JsonArray();
            for (JsonObject t : list(a, "terms")) {
                if (!used.contains(a.get("slug").getAsString() + "/" + t.get("slug").getAsString())) continue;
                JsonObject value = new JsonObject();
                value.add("term_id", t.get("id"));
                value.add("label", t.get("name"));
                values.add(value);
            }
            if (values.isEmpty()) continue;
            JsonObject taxonomy = new JsonObject();
            taxonomy.add("id", a.get("slug"));
            taxonomy.add("label", a.get("name"));
            taxonomy.add("values", values);
            out.add(taxonomy);
        }
        return out;
    }

    private static boolean isTrue(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** One page of [items]: page is 1-based, per_page 10 by default and at most 100. */
    static <T> List<T> page(List<T> items, Map<String, String> q) {
        // This stub clamps per_page into 1 to 100, so 0 gives 1 and 500 gives 100. The WordPress
        // REST API does not clamp: it rejects a per_page outside that range with a 400
        // invalid-parameter error.
        int perPage = (int) Math.min(100, Math.max(1, number(q.get("per_page"), 10)));
        int page = (int) Math.max(1, number(q.get("page"), 1));
        int from = Math.min(items.size(), (page - 1) * perPage);
        return items.subList(from, Math.min(items.size(), from + perPage));
    }

    /** The variations of a product (per_page/page), or null when there is no such product. */
    List<JsonObject> variations(long productId, Map<String, String> q, Site site) {
        JsonObject p = product(productId);
        if (p == null) return null;
        return page(variationItems(p), q).stream().map(v -> variationJson(p, v, site)).collect(Collectors.toList());
    }

    // Posts, pages, categories and menus

    JsonObject postJson(JsonObject p, Site site) {
        JsonObject out = new JsonObject();
        out.addProperty("id", p.get("id").getAsLong());
        out.addProperty("date", p.get("date").getAsString());
        // The modified date always repeats the publish date here, unlike WordPress, which reports
        // the post's last edit time in its own field.
        out.addProperty("modified", p.get("date").getAsString());
        out.addProperty("slug", p.get("slug").getAsString());
        out.addProperty("status", "publish");
        out.addProperty("type", "post");
        out.addProperty("link", site.homeUrl + "/" + p.get("slug").getAsString());
        out.add("title", rendered(p.get("title").getAsString()));
        String text = p.get("content").getAsString();
        out.add("content", rendered(text));
        out.add("excerpt", rendered(text.replaceAll("<[^>]+>", "").trim()));
        // Every post names author 1 in this stub, unlike WordPress, where author is the id of the
        // user who wrote the post.
        out.addProperty("author", 1);
        out.addProperty("featuredImage", site.mediaUrl + "/" + p.get("image").getAsString());
        out.addProperty("image", site.mediaUrl + "/" + p.get("image").getAsString());
        out.add("categories", p.get("categories").deepCopy());
        out.add("tags", p.has("tags") ? p.get("tags").deepCopy() : new JsonArray());
        out.addProperty("sticky", p.has("sticky") && p.get("sticky").getAsBoolean());
        out.addProperty("format", "standard");
        return out;
    }

    /** Posts, newest first; category (ids, subcategories included), tags (ids), search, include. */
    List<JsonObject> posts(Map<String, String> q, Site site) {
        Predicate<JsonObject> keep = p -> true;
        String categories = q.getOrDefault("categories", q.getOrDefault("category", ""));
        if (!categories.isBlank()) {
            Set<Long> tree = blogCategoryTree(categories);
            keep = keep.and(p -> p.getAsJsonArray("categories").asList().stream().anyMatch(c -> tree.contains(c.getAsLong())));
        }
        String tags = q.getOrDefault("tags", "").trim();
        if (!tags.isEmpty()) {
            Set<String> ids = Set.of(tags.split(","));
            keep = keep.and(p -> p.has("tags") && p.getAsJsonArray("tags").asList().stream().anyMatch(t -> ids.contains(t.getAsString())));
        }
        String search = q.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        if (!search.isEmpty()) keep = keep.and(p -> (p.get("title").getAsString() + p.get("content").getAsString()).toLowerCase(Locale.ROOT).contains(search));
        String include = q.getOrDefault("include", q.getOrDefault("include[]", "")).replaceAll("[\\[\\]\\s]", "");
        if (!include.isEmpty()) {
            Set<String> ids = Set.of(include.split(","));
            keep = keep.and(p -> ids.contains(p.get("id").getAsString()));
        }
        // The posts list here returns every match at once and ignores page and per_page, unlike
        // the WordPress REST API, which serves posts in pages of 10 by default.
        return list(content, "posts").stream().filter(keep)
                .sorted(Comparator.comparing((JsonObject p) -> p.get("date").getAsString()).reversed())
                .map(p -> postJson(p, site)).collect(Collectors.toList());
    }

    private Set<Long> blogCategoryTree(String ids) {
        Set<Long> out = new java.util.HashSet<>();
        Arrays.stream(ids.split(",")).forEach(id -> out.add(number(id, -1)));
        boolean grown = true;
        while (grown) {
            grown = false;
            for (JsonObject c : list(content, "blog_categories")) {
                if (out.contains(c.get("parent").getAsLong()) && out.add(c.get("term_id").getAsLong())) grown = true;
            }
        }
        return out;
    }

    /** Blog categories as a tree: top-level ones with their children, each with its post count. */
    JsonArray blogCategories() {
        return blogCategoryChildren(0);
    }

    private JsonArray blogCategoryChildren(long parent) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list(content, "blog_categories")) {
            if (c.get("parent").getAsLong() != parent) continue;
            long id = c.get("term_id").getAsLong();
            JsonObject item = c.deepCopy();
            item.addProperty("taxonomy", "category");
            item.addProperty("count", list(content, "posts").stream()
                    .filter(p -> p.getAsJsonArray("categories").contains(new JsonPrimitive(id))).count());
            item.add("children", blogCategoryChildren(id));
            out.add(item);
        }
        return out;
    }

    JsonObject pageJson(JsonObject p, Site site) {
        JsonObject out = new JsonObject();
        out.addProperty("id", p.get("id").getAsLong());
        out.addProperty("slug", p.get("slug").getAsString());
        out.addProperty("status", "publish");
        out.addProperty("type", "page");
        out.addProperty("link", site.homeUrl + "/" + p.get("slug").getAsString());
        out.add("title", rendered(p.get("title").getAsString()));
        out.add("content", rendered(p.get("content").getAsString()));
        out.addProperty("parent", p.get("parent").getAsLong());
        out.addProperty("menu_order", p.get("menu_order").getAsInt());
        return out;
    }

    /** Pages in menu order; include / include[] / page_id, parent and search narrow them. */
    List<JsonObject> pages(Map<String, String> q, Site site) {
        Predicate<JsonObject> keep = p -> true;
        String include = q.getOrDefault("include[]", q.getOrDefault("include", q.getOrDefault("page_id", ""))).replaceAll("[\\[\\]\\s]", "");
        if (!include.isEmpty()) {
            Set<String> ids = Set.of(include.split(","));
            keep = keep.and(p -> ids.contains(p.get("id").getAsString()));
        }
        if (q.containsKey("parent")) keep = keep.and(p -> p.get("parent").getAsString().equals(q.get("parent")));
        String search = q.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        if (!search.isEmpty()) keep = keep.and(p -> p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(search));
        // Pages come back all at once here, with page and per_page ignored, unlike the WordPress
        // REST API, which pages them as it does posts.
        return list(content, "pages").stream().filter(keep)
                .sorted(Comparator.comparingInt(p -> p.get("menu_order").getAsInt()))
                .map(p -> pageJson(p, site)).collect(Collectors.toList());
    }

    /** Product categories with their product counts and image addresses; parent narrows them. */
    List<JsonObject> categories(Map<String, String> q, Site site) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(catalog, "categories")) {
            if (q.containsKey("parent") && !c.get("parent").getAsString().equals(q.get("parent"))) continue;
            long id = c.get("id").getAsLong();
            Set<Long> tree = categoryTree(String.valueOf(id));
            JsonObject item = c.deepCopy();
            item.addProperty("term_id", id);
            item.addProperty("image", site.mediaUrl + "/" + c.get("image").getAsString());
            item.addProperty("count", list(catalog, "products").stream().filter(p -> categoryIds(p).stream().anyMatch(tree::contains)).count());
            JsonArray children = new JsonArray();
            for (JsonObject child : categories(Map.of("parent", String.valueOf(id)), site)) {
                JsonObject entry = new JsonObject();
                entry.add("term_id", child.get("term_id"));
                entry.add("name", child.get("name"));
                entry.add("count", child.get("count"));
                children.add(entry);
            }
            item.add("children", children);
            out.add(item);
        }
        return out;
    }

    /** The menu of this type (primary or secondary); an unknown type has no items. */
    JsonArray menu(String type) {
        JsonObject menus = content.getAsJsonObject("menus");
        return type != null && menus.has(type) ? menus.getAsJsonArray(type).deepCopy() : new JsonArray();
    }

    // Home screen

    private List<JsonObject> sections() {
        return list(content.getAsJsonObject("home"), "sections");
    }

    /** All items of a home section, in the order they are shown. */
    private List<JsonObject> sectionItems(JsonObject section, Site site) {
        Map<String, String> query = new LinkedHashMap<>();
        if (section.has("query")) section.getAsJsonObject("query").entrySet().forEach(e -> query.put(e.getKey(), e.getValue().getAsString()));
        query.put("per_page", "100");
        switch (section.get("type").getAsString()) {
            case "products":
                return products(query, site);
            case "posts":
                return posts(query, site);
            case "pages":
                return pages(query, site);
            case "categories":
                return categories(query, site);
            case "post_categories": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : list(content, "blog_categories")) {
                    JsonObject item = c.deepCopy();
                    item.add("id", c.get("term_id"));
                    out.add(item);
                }
                return out;
            }
            case "tags":
                return list(content, "tags");
            default: {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject item : list(section, "items")) {
                    JsonObject copy = item.deepCopy();
                    if (item.has("image")) copy.addProperty("image", site.mediaUrl + "/" + item.get("image").getAsString());
                    out.add(copy);
                }
                return out;
            }
        }
    }

    private static int limit(JsonObject section) {
        return section.has("limit") ? section.get("limit").getAsInt() : 10;
    }

    /** The items after the one with id [cursor] (from the start when blank), at most [limit]. */
    private static List<JsonObject> after(List<JsonObject> items, String cursor, int limit) {
        int from = 0;
        if (cursor != null && !cursor.isBlank()) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) if (items.get(i).get("id").getAsString().equals(cursor.trim())) from = i + 1;
        }
        return items.subList(from, Math.min(items.size(), from + limit));
    }

    private static Map<String, Object> envelope(String sectionId, String itemType, int limit, int total, boolean hasMore,
                                                String cursorKey, String cursor, Object section) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sectionId", sectionId);
        out.put("itemType", itemType);
        out.put("limit", limit);
        out.put("totalItemsCount", total);
        out.put("hasMore", hasMore);
        out.put("cursor", Map.of(cursorKey, cursor));
        out.put("section", section);
        return out;
    }

    private JsonObject sectionJson(JsonObject section, List<JsonObject> items, Site site) {
        String type = section.get("type").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("id", section.get("id").getAsString());
        out.addProperty("type", type);
        out.addProperty("header_text", str(section, "header_text", ""));
        out.addProperty("items_api_url", site.sectionsUrl + "/" + section.get("id").getAsString() + "/items");
        JsonObject value = new JsonObject();
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        value.add(type, array);
        out.add("value", value);
        return out;
    }

    /** One page of home sections after the section with id [cursor], each with its first items. */
    Map<String, Object> homeSections(String cursor, Site site) {
        int perPage = content.getAsJsonObject("home").get("sections_per_page").getAsInt();
        List<JsonObject> all = sections();
        List<JsonObject> page = after(all, cursor, perPage);
        JsonArray sections = new JsonArray();
        for (JsonObject s : page) sections.add(sectionJson(s, after(sectionItems(s, site), null, limit(s)), site));
        String last = page.isEmpty() ? "" : page.get(page.size() - 1).get("id").getAsString();
        boolean hasMore = !page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1;
        JsonObject value = new JsonObject();
        value.add("sections", sections);
        JsonObject section = new JsonObject();
        section.add("value", value);
        return envelope(null, "sections", perPage, all.size(), hasMore, "last_section_id", last, section);
    }

    /** One chunk of a section's items after the item with id [cursor], or null for no section. */
    Map<String, Object> sectionItems(String sectionId, String cursor, Site site) {
        JsonObject section = sections().stream().filter(s -> s.get("id").getAsString().equals(sectionId)).findFirst().orElse(null);
        if (section == null) return null;
        List<JsonObject> all = sectionItems(section, site);
        List<JsonObject> chunk = after(all, cursor, limit(section));
        String last = chunk.isEmpty() ? "" : chunk.get(chunk.size() - 1).get("id").getAsString();
        boolean hasMore = !chunk.isEmpty() && all.indexOf(chunk.get(chunk.size() - 1)) < all.size() - 1;
        return envelope(sectionId, section.get("type").getAsString(), limit(section), all.size(), hasMore,
                "last_item_id", last, sectionJson(section, chunk, site));
    }

    private final List<JsonObject> addedReviews = new ArrayList<>();

    /** A product's reviews (product=id), newest first, paged. */
    synchronized List<JsonObject> reviews(Map<String, String> q) {
        long product = number(q.get("product"), -1);
        List<JsonObject> all = new ArrayList<>(list(catalog, "reviews"));
        all.addAll(addedReviews);
        all.removeIf(r -> r.get("product_id").getAsLong() != product);
        all.sort(Comparator.comparing((JsonObject r) -> r.get("date_created").getAsString()).reversed());
        return page(all, q);
    }

    /** Keeps a new review of product_id (review text and a rating of 1 to 5 are needed). */
    synchronized StubServer.Reply addReview(Map<String, String> f) {
        long product = number(f.get("product_id"), -1);
        long rating = number(f.get("rating"), 0);
        if (product(product) == null) return StubServer.Reply.error(404, "invalid_product", "No product has this id.");
        if (f.getOrDefault("review", "").isBlank() || rating < 1 || rating > 5) {
            return StubServer.Reply.error(400, "invalid_review", "A review needs its text and a rating of 1 to 5.");
        }
        JsonObject review = new JsonObject();
        // A new review's id is 600 plus the count of reviews added so far in this run, so the
        // first is 600 and the second 601. It is not an id assigned by a database as in
        // WooCommerce, and it is not checked against the ids of the reviews in the data.
        review.addProperty("id", 600 + addedReviews.size());
        review.addProperty("product_id", product);
        review.addProperty("reviewer", f.getOrDefault("reviewer", ""));
        review.addProperty("review", f.get("review").trim());
        review.addProperty("rating", rating);
        review.addProperty("date_created", java.time.LocalDateTime.now().withNano(0).toString());
        addedReviews.add(review);
        return StubServer.Reply.ok(review);
    }

    /** Addresses the answers are built with, taken from the default data being served. */
    record Site(String homeUrl, String mediaUrl, String sectionsUrl) {
    }
}
