/*
 * Turns a product into a cart entry, or returns null when no safe choice can be made. Simple
 * products pass through as their own variation. Variable products qualify only if their default
 * variation id is listed, published, purchasable, in stock and positively priced, and every
 * variation attribute has a matching default. The resolved attributes are merged into a JSON copy
 * of the parent to build the variation's Value.
 */
package app.config

import app.galbevio.android.network.models.asyncDashboard.Attribute
import app.galbevio.android.network.models.asyncDashboard.DefaultAttribute
import app.galbevio.android.network.models.asyncDashboard.Value

import com.google.gson.Gson

import java.util.Locale

/** Resolves a product to its cart entry: validated defaults only; no fabricated variation ids. */
object VariationResolver {
    val gson = Gson()

    /**
     * Example: " attribute_pa_Color" trims and lowercases to "attribute_pa_color", loses both
     * prefixes to "color", then drops non-alphanumerics; "Dark-Blue" becomes "darkblue".
     */
    fun normalizeSlug(s: String): String =
        s.trim().lowercase(Locale.ROOT).removePrefix("attribute_").removePrefix("pa_").replace(Regex("[^a-z0-9]"), "")

    fun resolveVariation(product: Value): CartResolution? {
        if (product.type.equals("simple", true)) {
            return CartResolution(
                parentProductId = product.id,
                parentProduct = product,
                cartProduct = product,
                variationId = null,
                selectedAttributes = ArrayList(),
            )
        }
        if (!product.type.equals("variable", true)) return null

        // A missing or non-positive default id means no variation is chosen, so the product is
        // rejected rather than given a guessed id.
        val vid = product.ams_default_variation_id.takeIf { it > 0L } ?: return null
        if (!product.variations.contains(vid)) return null
        if (!product.status.equals("publish", true)) return null
        // purchasable may arrive as a Boolean, Number or String; true, 1, "1" and any-case "true"
        // pass, and anything else, including null, rejects.
        val variationPurchasable = when (product.purchasable) {
            is Boolean -> product.purchasable as Boolean
            is Number -> (product.purchasable as Number).toInt() == 1
            is String -> (product.purchasable as String).equals("true", true) || product.purchasable == "1"
            else -> false
        }
        if (!variationPurchasable) return null
        if (product.stock_status.equals("outofstock", true)) return null
        // Zero stock still passes when backorders are allowed; other quantities are not checked
        // here.
        if (product.stock_quantity == 0 && !product.backorders_allowed) return null

        // Takes the first non-blank price in this order; "1,299.00" loses its comma and parses to
        // 1299.0, while an unparsable or non-positive price rejects the product.
        val effectivePrice = listOf(
            product.ams_price_to_display,
            product.price,
            product.sale_price,
            product.regular_price,
        ).firstOrNull { !it.isNullOrBlank() }
        val priceVal = effectivePrice?.replace(",", "")?.trim()?.toDoubleOrNull()
            ?: return null
        if (priceVal <= 0.0) return null

        val defaultAttrs = product.default_attributes ?: return null
        val parentAttrs = product.attributes ?: emptyList()
        val variationAttrs = parentAttrs.filter { it.variation }
        if (defaultAttrs.isEmpty() || variationAttrs.isEmpty()) return null

        // Because map is inline, each return null inside it exits resolveVariation, so one
        // unmatched attribute rejects the whole product.
        val resolved = variationAttrs.map { attr ->
            val def = defaultAttrs.find { matchesDefault(attr, it) } ?: return null
            val optionValue = def.option.trim().takeIf { it.isNotEmpty() } ?: return null
            val optionsSlugs = attr.options_slugs ?: emptyList()
            val options = attr.options ?: emptyList()
            val idx = optionsSlugs.indexOfFirst { normalizeSlug(it) == normalizeSlug(optionValue) }
            // Display text comes from options at the matched slug's index, else from a direct
            // option match, else the raw default when the attribute lists no options at all; any
            // other case rejects.
            val displayOption = when {
                idx >= 0 -> options.getOrNull(idx).orEmpty().ifEmpty { optionValue }
                options.any { normalizeSlug(it) == normalizeSlug(optionValue) } ->
                    options.find { normalizeSlug(it) == normalizeSlug(optionValue) } ?: optionValue
                options.isEmpty() && optionsSlugs.isEmpty() -> optionValue
                else -> return null
            }
            Attribute(
                id = attr.id,
                name = attr.name,
                option = def.option,
                options = attr.options ?: emptyList(),
                options_slugs = attr.options_slugs ?: emptyList(),
                position = attr.position,
                slug = attr.slug,
                terms = attr.terms ?: emptyList(),
                variation = attr.variation,
                visible = attr.visible,
                optionDisplay = displayOption,
            )
        }

        // Overrides id with the variation id, sets parent_id and replaces attributes on a copy of
        // the parent; any conversion exception yields null.
        val variationValue = try {
            val json = gson.toJsonTree(product).asJsonObject
            json.addProperty("id", vid)
            json.addProperty("parent_id", product.id)
            json.add("attributes", gson.toJsonTree(resolved))
            gson.fromJson(json, Value::class.java)
        } catch (e: Exception) {
            null
        } ?: return null

        return CartResolution(
            parentProductId = product.id,
            parentProduct = product,
            cartProduct = variationValue,
            variationId = vid,
            selectedAttributes = ArrayList(resolved),
        )
    }

    private fun matchesDefault(parent: Attribute, def: DefaultAttribute): Boolean {
        // When both ids are positive only the ids decide; otherwise the normalized slug, then the
        // normalized name, is compared with the default's name.
        if (parent.id > 0 && def.id > 0) return parent.id == def.id.toLong()
        val p = normalizeSlug(parent.slug)
        val d = normalizeSlug(def.name)
        if (p.isNotEmpty() && d.isNotEmpty() && p == d) return true
        return normalizeSlug(parent.name.toString()) == d
    }

    /**
     * Only 5 and 6 give true; null gives false.
     */
    fun isRejectedStatus(status: Int?): Boolean = status == 5 || status == 6
}
