/*
 * Shared connection and session checks, and the screen-wide flags that several screens read:
 * the fragment now resumed and whether the wishlist is on.
 */
package app.config

import android.content.Context
import android.net.ConnectivityManager
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.settings.SettingsData
import pricing.PriceDetails
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object NetworkUtils {

    /** Class name of the resumed BaseFragment, or "" while none is resumed. */
    var currentFragmentName = ""

    var isWishlistEnabled = false

    /**
     * True when the active network is connected.
     */
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** True when any network connection is present. */
    fun hasNetworkConnection(context: Context): Boolean = isOnline(context)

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
     * [price] as the store's settings show prices: decimals, separators and the currency symbol on
     * the side woocommerce_currency_pos names ("left", "right", "left_space", "right_space").
     * Text that is not a number is returned as it is.
     */
    fun formatPrice(price: String, settings: SettingsData?, currencySymbol: String): String {
        val amount = price.replace(",", "").trim().toBigDecimalOrNull() ?: return price
        fun setting(id: String) = settings?.firstOrNull { it.id == id }?.value
        val decimals = setting("woocommerce_price_num_decimals")?.toIntOrNull() ?: 2
        val symbols = DecimalFormatSymbols().apply {
            decimalSeparator = setting("woocommerce_price_decimal_sep")?.firstOrNull() ?: '.'
            groupingSeparator = setting("woocommerce_price_thousand_sep")?.firstOrNull() ?: ','
        }
        val pattern = "#,##0" + (if (decimals > 0) "." + "0".repeat(decimals) else "")
        val text = DecimalFormat(pattern, symbols).apply { roundingMode = RoundingMode.HALF_UP }.format(amount)
        return when (setting("woocommerce_currency_pos")) {
            "right" -> text + currencySymbol
            "left_space" -> "$currencySymbol $text"
            "right_space" -> "$text $currencySymbol"
            else -> currencySymbol + text
        }
    }
}
