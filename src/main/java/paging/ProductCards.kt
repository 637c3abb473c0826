/*
 * Turns one product of a product page into the card a product list shows: title, images, prices
 * (written with the store's currency symbol), sale and stock state, and rating when enabled. Shared
 * by the product paging sources of the search, details and compose lists.
 */
package paging

import android.text.Html
import app.config.NetworkUtils
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.defaultData.DefaultData
import com.appmysite.baselibrary.custompost.AMSPostListValue

internal fun productCard(product: Value, defaultData: DefaultData?, enableRating: Boolean, enableReviews: Boolean) =
    AMSPostListValue().apply {
        itemId = product.id.toString()
        itemTitle = product.name ?: product.title?.rendered
        product.images.orEmpty().forEach { img -> (img.medium ?: img.src)?.let { images.add(it) } }
        itemImageUrl = images.firstOrNull()
        type = product.type
        variations = product.variations
        featured = product.featured
        onSale = product.on_sale
        currencySymbol = Html.fromHtml(defaultData?.currency_symbol ?: "", 0).toString()
        val prices = NetworkUtils.resolvePrices(product, defaultData)
        priceNum = prices.first
        salePriceNum = prices.second
        price = NetworkUtils.formatPrice(prices.first, null, currencySymbol)
        salePrice = NetworkUtils.formatPrice(prices.second, null, currencySymbol)
        // Out of stock gives 0; a product taking backorders, or with no stock count, gives -1.
        stockQuantity = when {
            product.stock_status.equals("outofstock", true) -> 0
            product.backorders_allowed -> -1
            else -> product.stock_quantity ?: -1
        }
        stockValue = stockQuantity
        stockStatus = product.stock_status
        ratingCount = product.rating_count
        reviews = product.average_rating
        this.enableRating = enableRating
        this.enableReviews = enableReviews
    }
