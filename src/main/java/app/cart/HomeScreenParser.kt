/*
 * Reads the loosely typed maps of the home screen answers: the sections of a home page, the
 * product, post and page lists of one section, and turns them into the values the home screen and
 * the section lists show. Products are rebuilt as Value through Gson, so a map holds the same keys
 * as the product JSON.
 */
package app.cart

import android.content.Context
import android.text.Html
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.defaultData.DefaultData
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenContentData
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenItem
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenNavigationTarget
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenSection
import com.appmysite.baselibrary.homeScreen.AMSHomeScreenSectionValue
import com.google.gson.Gson

object HomeScreenParser {
    private val gson = Gson()

    @Suppress("UNCHECKED_CAST")
    fun asMapList(value: Any?): List<Map<String, Any?>>? =
        (value as? List<*>)?.mapNotNull { it as? Map<String, Any?> }

    /** Drops entries whose status is set and is not "publish". */
    fun filterActive(items: List<Map<String, Any?>>): List<Map<String, Any?>> =
        items.filter { (it["status"] as? String).let { s -> s == null || s == "publish" } }

    fun buildProductValue(map: Map<String, Any?>): Value? =
        try { gson.fromJson(gson.toJsonTree(map), Value::class.java) } catch (e: Exception) { null }

    /** The raw sections of one home page answer (its value map's "sections" list). */
    fun parseSections(valueMap: Map<String, Any?>?): List<INetworkItemModel> =
        asMapList(valueMap?.get("sections")).orEmpty().map { INetworkItemModel(it) }

    /** The product map whose id is [ref], searched in every section's product list. */
    fun findProductByRef(ref: String?, sections: List<INetworkItemModel>): Map<String, Any?>? {
        val id = ref?.trim()?.toLongOrNull() ?: return null
        return sections.firstNotNullOfOrNull { section ->
            asMapList(section.value?.get("products"))?.firstOrNull { idOf(it["id"]) == id }
        }
    }

    private fun idOf(raw: Any?): Long? = when (raw) {
        is Number -> raw.toLong()
        is String -> raw.toLongOrNull()
        else -> null
    }

    fun parseProductListValues(map: Map<String, Any?>?, defaultData: DefaultData, context: Context, isWooCommerce: Boolean, showPrice: Boolean): List<Value> =
        filterActive(asMapList(map?.get("products")).orEmpty()).mapNotNull { buildProductValue(it) }

    /** Posts as home items; bookmarked ones (by id) are flagged. */
    fun parsePostListValues(map: Map<String, Any?>?, defaultData: DefaultData, favorites: Set<String>, context: Context): List<Any> =
        asMapList(map?.get("posts")).orEmpty().map { post ->
            val id = idOf(post["id"])?.toString()
            AMSHomeScreenItem(id = id, identifier = id, title = titleOf(post), link = post["link"] as? String, imageUrl = imageOf(post), isFavourite = favorites.contains(id))
        }

    fun parsePages(map: Map<String, Any?>?): List<Any> =
        asMapList(map?.get("pages")).orEmpty().map { page ->
            AMSPageListValue().apply {
                itemTitle = titleOf(page)
                itemId = idOf(page["id"])?.toString()
                parentId = idOf(page["parent"])?.toString() ?: "0"
            }
        }

    /** The entries under [key] of a section's value (its categories or tags) as page list entries. */
    fun parseCategories(key: String, map: Map<String, Any?>?): MutableList<AMSPageListValue> =
        asMapList(map?.get(key)).orEmpty().mapTo(ArrayList()) { AMSPageListValue().apply { itemTitle = titleOf(it); itemId = idOf(it["id"])?.toString() } }

    private fun titleOf(map: Map<String, Any?>): String? {
        val title = map["title"]
        val text = (title as? Map<*, *>)?.get("rendered") as? String ?: title as? String ?: map["name"] as? String
        return text?.let { Html.fromHtml(it, 0).toString() }
    }

    private fun imageOf(map: Map<String, Any?>): String? =
        map["image"] as? String ?: asMapList(map["images"])?.firstOrNull()?.let { it["medium"] as? String ?: it["src"] as? String }

    /**
     * One home section as the compose view shows it: products carry their cart quantity and
     * wishlist state, the other kinds their title, link and image. Unknown kinds give null.
     */
    fun buildSection(section: INetworkItemModel, defaultData: DefaultData, context: Context): AMSHomeScreenSection? {
        val loggedIn = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)
        val value = section.value
        val data: AMSHomeScreenContentData = when (section.type) {
            "products" -> {
                val cart = ApiData.getInstance().getCartProducts(context)
                val wishlist = ApiData.getInstance().getWishListData(context)
                val symbol = Html.fromHtml(defaultData.currency_symbol ?: "", 0).toString()
                val products = filterActive(asMapList(value?.get("products")).orEmpty()).mapNotNull { map ->
                    val product = buildProductValue(map) ?: return@mapNotNull null
                    val id = product.id?.toString()
                    AMSHomeScreenItem(
                        id = id, identifier = id, productId = id,
                        title = product.name ?: product.title?.rendered,
                        imageUrl = product.images?.firstOrNull()?.medium,
                        price = (product.price ?: product.regular_price)?.let { symbol + it },
                        productQTY = cart.filter { it.id == product.id }.sumOf { it.quantity?.toIntOrNull() ?: 0 },
                        isFavourite = loggedIn && wishlist.contains(id),
                    )
                }
                AMSHomeScreenContentData.Products(AMSHomeScreenSectionValue(products))
            }
            "posts" -> AMSHomeScreenContentData.Posts(AMSHomeScreenSectionValue(parsePostListValues(value, defaultData,
                ApiData.getInstance().getBookmarkData(context).map { it.toString() }.toSet(), context).filterIsInstance<AMSHomeScreenItem>()))
            "pages", "categories", "post_categories", "tags", "banners", "links", "button", "image", "gallery" -> {
                val key = section.type
                val items = asMapList(value?.get(key)).orEmpty().map {
                    val id = idOf(it["id"])?.toString()
                    val title = titleOf(it)
                    val link = it["link"] as? String
                    // A banner, link or button opens its "navigation" (item_type, item_id, link,
                    // content_data, post_type, action), or else its link as a web page.
                    val target = it["navigation"] as? Map<*, *>
                    val targetId = target?.get("item_id")?.toString()
                    val navigation = when {
                        key != "banners" && key != "links" && key != "button" -> null
                        target != null -> AMSHomeScreenNavigationTarget(1, title, target["item_type"] as? String, title, targetId, targetId,
                            target["link"] as? String, target["content_data"] as? String, target["post_type"] as? String, target["action"] as? String)
                        link != null -> AMSHomeScreenNavigationTarget(1, title, "url", title, id, id, link, action = "web")
                        else -> null
                    }
                    AMSHomeScreenItem(id = id, identifier = id, title = title, link = link, imageUrl = imageOf(it), navigation = navigation)
                }
                val header = section.map["header_text"] as? String
                when (key) {
                    "pages" -> AMSHomeScreenContentData.Pages(AMSHomeScreenSectionValue(items, header))
                    "categories", "post_categories" -> AMSHomeScreenContentData.Categories(AMSHomeScreenSectionValue(items, header), key == "post_categories")
                    "tags" -> AMSHomeScreenContentData.Tags(AMSHomeScreenSectionValue(items, header))
                    "links" -> AMSHomeScreenContentData.Links(AMSHomeScreenSectionValue(items, header))
                    // A button is its first item: the title it shows and where it leads.
                    "button" -> AMSHomeScreenContentData.Button(AMSHomeScreenSectionValue(null, items.firstOrNull()?.title, items.firstOrNull()?.navigation))
                    "image" -> AMSHomeScreenContentData.Image(AMSHomeScreenSectionValue(items, header))
                    "gallery" -> AMSHomeScreenContentData.Gallery(AMSHomeScreenSectionValue(items, header))
                    else -> AMSHomeScreenContentData.MediaCarousel(AMSHomeScreenSectionValue(items, header))
                }
            }
            else -> return null
        }
        return AMSHomeScreenSection(section.id, section.map["header_text"] as? String, data)
    }
}
