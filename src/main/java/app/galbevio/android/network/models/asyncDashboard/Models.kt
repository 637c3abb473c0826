/*
 * JSON models of the asyncDashboard responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.asyncDashboard

/**
 * Gson fills each element of a list of Any with its own generic types (maps for objects, Double
 * for numbers, String, Boolean, lists), so an element has to be converted to Value or another
 * model before its fields can be read.
 */
data class DashboardData(
    val data: ArrayList<Any>? = null,
)

/**
 * A product as the response gives it, the type CartProductItem keeps as both value and
 * originalProduct. Prices stay strings and ids default to 0L, so a caller parses amounts itself
 * and must treat 0 as no id. Only rating_count, on_sale and ams_product_discount_percentage are
 * var, so they alone can be changed after parsing.
 */
data class Value(
    val id: Long = 0L,
    val name: String? = null,
    val title: Title = Title(),
    val images: ArrayList<Image>? = null,
    val backorders_allowed: Boolean = false,
    val stock_status: String? = null,
    val stock_quantity: Int? = null,
    val featured: Boolean? = null,
    val type: String? = null,
    val variations: ArrayList<Long> = ArrayList(),
    var rating_count: Int = 0,
    val average_rating: String = "",
    val status: String? = null,
    var on_sale: Boolean = false,
    var ams_product_discount_percentage: Double = 0.0,
    val purchasable: Any? = null,
    val price: String? = null,
    val regular_price: String? = null,
    val sale_price: String? = null,
    val attributes: ArrayList<Attribute>? = null,
    val default_attributes: ArrayList<DefaultAttribute>? = null,
    val categories: ArrayList<Category>? = null,
    val parent_id: Long? = null,
    val related_ids: ArrayList<Long>? = null,
    val ams_default_variation_id: Long = 0L,
    val ams_price_to_display: String? = null,
    val count: Int? = null,
    val description: String? = null,
    val link: String? = null,
)

data class Title(
    val rendered: String? = null,
)

data class Image(
    val id: Long? = null,
    val src: String = "",
    val medium: String = "",
    val name: String? = null,
    val alt: String? = null,
    val image: String? = null,
)

/**
 * optionDisplay and defaultSelectedValue are camelCase, so Gson fills them only from JSON keys
 * spelled exactly that way.
 */
data class Attribute(
    val id: Long = 0L,
    val name: String? = null,
    val option: String = "",
    val options: List<String>? = null,
    val options_slugs: List<String>? = null,
    val position: Int = 0,
    val slug: String = "",
    val terms: List<Any>? = null,
    val variation: Boolean = false,
    val visible: Boolean = false,
    val optionDisplay: String = "",
    val defaultSelectedValue: String = "",
)

data class DefaultAttribute(
    val id: Int = 0,
    val name: String = "",
    val option: String = "",
)

data class Category(
    val id: Long? = null,
    val name: String? = null,
    val slug: String? = null,
)

class Style
