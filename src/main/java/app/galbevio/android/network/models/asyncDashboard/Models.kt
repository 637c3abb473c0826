/*
 * JSON models of the asyncDashboard responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.asyncDashboard

data class DashboardData(
    val data: ArrayList<Any>? = null,
)

data class Value(
    val id: Long? = null,
    val name: String? = null,
    val title: Title? = null,
    val images: ArrayList<Image>? = null,
    val backorders_allowed: Boolean? = null,
    val stock_status: String? = null,
    val stock_quantity: Int? = null,
    val featured: Boolean? = null,
    val type: String? = null,
    val variations: ArrayList<Long>? = null,
    val rating_count: Int? = null,
    val average_rating: String? = null,
    var on_sale: Boolean = false,
    var ams_product_discount_percentage: Double = 0.0,
    val purchasable: Boolean? = null,
    val price: String? = null,
    val regular_price: String? = null,
    val sale_price: String? = null,
    val attributes: ArrayList<Attribute>? = null,
    val default_attributes: ArrayList<DefaultAttribute>? = null,
    val categories: ArrayList<Category>? = null,
    val parent_id: Long? = null,
    val related_ids: ArrayList<Long>? = null,
    val ams_default_variation_id: Long? = null,
    val ams_price_to_display: String? = null,
    val count: Int? = null,
)

data class Title(
    val rendered: String? = null,
)

data class Image(
    val id: Long? = null,
    val src: String? = null,
    val medium: String? = null,
    val name: String? = null,
    val alt: String? = null,
    val image: String? = null,
)

data class Attribute(
    val id: Long? = null,
    val name: String? = null,
    val options: List<String>? = null,
    val options_slugs: List<String>? = null,
    val variation: Boolean? = null,
    val visible: Boolean? = null,
)

data class DefaultAttribute(
    val id: Long? = null,
    val name: String? = null,
    val option: String? = null,
)

data class Category(
    val id: Long? = null,
    val name: String? = null,
    val slug: String? = null,
)

class Style
