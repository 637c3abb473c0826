/*
 * Shared connection and session checks, and the screen-wide flags that several screens read:
 * the fragment now resumed and whether the wishlist is on.
 */
package app.config

import android.content.Context
import android.net.ConnectivityManager
import app.galbevio.android.R
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.settings.SettingsData
import pricing.PriceDetails
import java.math.RoundingMode

object NetworkUtils {

    /** Class name of the resumed BaseFragment, or "" while none is resumed. */
    var currentFragmentName = ""

    var isWishlistEnabled = false

    /** Set when the wishlist changed while its screen was showing; the screen reloads on return. */
    var wishListRefresh = false

    /** The screen that shows now, by the name screens compare it with, and a refresh left pending for it. */
    var currentScreen = ""
    var shouldRefresh = false
    var refreshRequired = false

    /**
     * True when the active network is connected.
     */
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** True when any network connection is present. */
    fun hasNetworkConnection(context: Context): Boolean = isOnline(context)

    fun isNetworkAvailable(context: Context): Boolean = isOnline(context)

    /** True once a login has been stored (see LoginFragment). */
    fun isLoggedIn(context: Context?): Boolean =
        context?.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            ?.getBoolean("isLoggedIn", false) == true

    /**
     * A product's (regular, current) price texts: the regular price, or the price when none is
     * given; and the sale price while on sale, else the price shown for the product.
     */
    fun resolvePrices(product: Value, defaultData: DefaultData?): Pair<String, String> {
        val current = product.ams_price_to_display?.takeIf { it.isNotBlank() } ?: product.price.orEmpty()
        val regular = product.regular_price?.takeIf { it.isNotBlank() } ?: current
        val sale = if (product.on_sale && !product.sale_price.isNullOrBlank()) product.sale_price else current.ifBlank { regular }
        return Pair(regular, sale)
    }

    fun getPriceDetails(product: Value, defaultData: DefaultData?): PriceDetails =
        resolvePrices(product, defaultData).let { PriceDetails(it.first, it.second) }

    /**
     * Writes a price the way the store's settings say: number of decimals, decimal and thousand
     * separators and the currency position (left, right, left_space, right_space). Without
     * settings it uses 2 decimals, "." and "," with the symbol on the left; a price that is not a
     * number is returned as it is. For example "1234.5" with "$" gives "$1,234.50".
     */
    fun formatPrice(price: String?, settings: SettingsData?, currencySymbol: String?): String {
        val amount = price?.trim()?.toBigDecimalOrNull() ?: return price ?: ""
        fun setting(id: String) = settings?.firstOrNull { it.id == id }?.value
        val decimals = setting("woocommerce_price_num_decimals")?.toIntOrNull() ?: 2
        val decimalSep = setting("woocommerce_price_decimal_sep") ?: "."
        val thousandSep = setting("woocommerce_price_thousand_sep") ?: ","
        val plain = amount.setScale(decimals, RoundingMode.HALF_UP).abs().toPlainString()
        val whole = plain.substringBefore('.').reversed().chunked(3).joinToString(thousandSep).reversed()
        val fraction = plain.substringAfter('.', "")
        val number = (if (amount.signum() < 0) "-" else "") + whole + (if (fraction.isEmpty()) "" else decimalSep + fraction)
        val symbol = currencySymbol ?: ""
        return when (setting("woocommerce_currency_pos")) {
            "right" -> number + symbol
            "right_space" -> "$number $symbol"
            "left_space" -> "$symbol $number"
            else -> symbol + number
        }
    }

    /**
     * A product's stock text and its stock status. The text follows the store's stock format
     * (woocommerce_stock_format): "no_amount" never shows the quantity, any other format shows a
     * known positive quantity, as in "7 in stock". Out of stock and on backorder have their own
     * texts; a product with no status gets no text.
     */
    fun resolveStock(context: Context, product: Value, stockFormat: String): Pair<String?, String?> {
        val status = product.stock_status
        val text = when (status?.lowercase()) {
            null -> null
            "outofstock" -> context.getString(R.string.out_of_stock)
            "onbackorder" -> context.getString(R.string.available_on_backorder)
            else -> product.stock_quantity?.takeIf { it > 0 && stockFormat != "no_amount" }
                ?.let { context.getString(R.string.in_stock_count, it) } ?: context.getString(R.string.in_stock)
        }
        return Pair(text, status)
    }
}
