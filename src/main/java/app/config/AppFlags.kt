/*
 * Process-wide theme state: the default data the theme was last applied from, the colour model
 * the screens draw with, and the measured status-bar height.
 */
package app.config

import android.content.Context
import android.graphics.Color
import android.content.res.Configuration
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.defaultData.ColorList
import app.galbevio.android.network.models.defaultData.DefaultData
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel
import com.google.gson.Gson

object AppFlags {

    var colorModel = AMSColorModel()

    var defaultData: DefaultData? = null

    /** Offline mode of the default data: menus, pages, blog categories and posts are cached. */
    var offlineCacheEnabled = false

    /** Set while the user switches the app's language; the next translation pass skips once. */
    var isLanguageChanging = false

    /** Set while the language screen waits for its network check (AnimationLambda 1 clears it). */
    var awaitingResult = false

    /** Whether the app's texts are translated (the language setting of the start). */
    fun isTranslationEnabled(context: Context): Boolean = ApiData.getInstance().isLanguageEnabled()

    var statusBarHeight = 0
        private set

    fun setStatusBarHeight(height: Int) {
        statusBarHeight = height
    }

    /**
     * The colour [hex] with [alpha] ("0" to "1") as its opacity.
     */
    fun colorWithAlpha(hex: String, alpha: String): Int {
        val color = Color.parseColor(hex)
        return Color.argb((alpha.toFloat() * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Keeps [data] as the theme's source for the screens built after it.
     */
    fun applyTheme(data: DefaultData?, context: Context) {
        defaultData = data
        offlineCacheEnabled = data?.theme?.app_settings?.general_settings?.enable_offline_mode == 1
        val products = data?.theme?.app_settings?.product_settings
        NetworkUtils.isWishlistEnabled = products?.enable_wishlist_on_detail_page == 1 || products?.enable_wishlist_on_listing_page == 1
    }

    /**
     * Reads a theme colour object, the JSON text of a colour setting's app_data such as
     * {"colors":[{"hex":"#FF0000","alpha":1,"location":""}]}, into a colour model; a setting
     * without colours gives a model with no list.
     */
    fun toColorModel(data: String): AMSColorModel =
        AMSColorModel().apply { colorList = Gson().fromJson(data, ColorObjectData::class.java)?.colors }

    /** A theme colour setting already read from JSON: its colours, each fully opaque. */
    fun toColorModel(data: ColorList): AMSColorModel = AMSColorModel().apply {
        colorList = data.colors?.map { c -> AMSColorItem().apply { hex = c.hex.orEmpty(); alpha = 1.0f; location = "" } }
    }

    /** Dark when the device's night mode is on. */
    fun getColorMode(context: Context): AMSColorUtils.ColorMode =
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
            AMSColorUtils.ColorMode.DARK else AMSColorUtils.ColorMode.LIGHT

    /** The first colour of a theme colour setting, fully opaque; an empty item when it has none. */
    fun parseColor(data: ColorList): AMSColorItem = toColorModel(data).colorList?.firstOrNull() ?: AMSColorItem()

    private class ColorObjectData(val colors: List<AMSColorItem>? = null)
}
