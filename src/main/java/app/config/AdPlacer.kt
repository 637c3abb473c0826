/*
 * Fills two ad container layouts for one screen from the app's monetization settings. loadAds
 * records the screen's module name and both containers, then collects the active ads, other than
 * app_open ones, that have a location naming that module. It hands this list to showAdAt, which
 * handles one ad at a time. placeAd walks that ad's locations and calls back into showAdAt through
 * onClose once it runs out of locations. adsPage and the two views are shared state set only by
 * loadAds, so loadAds must run before the other two methods.
 */
package app.config

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.defaultData.AppMonetizationData
import app.galbevio.android.network.models.defaultData.AppMonetizationDataItem
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.defaultData.Location

/**
 * hostActivity supplies the base context for the fallback ad fetch and for the views built for
 * custom ads, while the activity passed to each call supplies the screen width used to size them.
 */
class AdPlacer(val hostActivity: FragmentActivity) {
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout
    /**
     * Null until loadAds runs; placeAd throws UninitializedPropertyAccessException while it is
     * still null.
     */
    var adsPage: String? = null

    fun loadAds(
        activity: FragmentActivity, defaultData: DefaultData, moduleName: String?,
        adTopView: LinearLayout, adBottomView: LinearLayout
    ) {
        adsPage = moduleName
        this.adTopView = adTopView
        this.adBottomView = adBottomView

        val fullPageBannerAd = defaultData.theme?.app_monetization?.app_monetization_settings?.fit_banner_ad_in_full_screen?.toInt()

        var adList = ArrayList<AppMonetizationDataItem>()
        var adData: AppMonetizationData? = defaultData.theme?.app_monetization?.app_monetization_data
        // When the theme carries no monetization data or an empty list, the ad list is read from
        // ApiData instead.
        if (adData.isNullOrEmpty()) adData = ApiData.getInstance().getAdvertisementsData(hostActivity.baseContext)
        adData?.forEach { ad ->
            if (ad.ad_status == "active" && ad.type != "app_open") {
                // The break stops after the first matching location, so an ad with two locations
                // naming this module is added once; placeAd later visits every matching location
                // of that ad.
                for (location in ad.location) {
                    if (location.module_name.equals(moduleName, ignoreCase = true)) {
                        adList.add(ad)
                        break
                    }
                }
            }
        }
        if (adList.isNotEmpty()) showAdAt(activity, adList, 0)
    }

    fun showAdAt(activity: FragmentActivity, adList: ArrayList<AppMonetizationDataItem>, n: Int) {
        // Ends the chain once every ad is handled; loadAds never starts it with an empty list.
        if (n == adList.size) return

        val adItem = adList[n]
        // The next ad starts only from this onClose callback, so ads are handled strictly in list
        // order, each after the previous one has finished all of its locations.
        placeAd(activity, adItem, adItem.location, 0) {
            showAdAt(activity, adList, n + 1)
        }
    }

    fun placeAd(
        activity: FragmentActivity, adItem: AppMonetizationDataItem,
        locationList: List<Location>, n: Int, onClose: () -> Unit
    ) {
        // All locations of this ad have been visited, so control returns to showAdAt through
        // onClose.
        if (n == locationList.size) {
            onClose.invoke()
            return
        }

        val page = adsPage ?: throw UninitializedPropertyAccessException("adsPage")
        // Only a location for this module places anything; module names match regardless of case,
        // as in loadAds.
        if (page.equals(locationList[n].module_name, ignoreCase = true)) when (adItem.type) {
            "banner" -> {
                // Banner ads are not placed; both ad views still have to be set.
                adTopView
                adBottomView
            }
            "interstitial" -> {}
            "custom" -> {
                val innerContainer = LinearLayout(hostActivity.baseContext)
                val width = activity.resources.displayMetrics.widthPixels
                // Keeps the custom ad's aspect ratio at full screen width with integer division,
                // e.g. 1080 px wide and a 300 by 250 ad give 1080 * 250 / 300 = 900 px high; a
                // custom width of zero throws.
                val height = width * adItem.custom_ad_height.toInt() / adItem.custom_ad_width.toInt()
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
                innerContainer.layoutParams = params

                val webView = WebView(hostActivity.baseContext)
                innerContainer.addView(webView)
                // Any position other than "top" goes into the bottom container, which is made
                // visible before the view is added.
                if (locationList[n].ad_position == "top") {
                    adTopView.visibility = View.VISIBLE
                    adTopView.addView(innerContainer)
                } else {
                    adBottomView.visibility = View.VISIBLE
                    adBottomView.addView(innerContainer)
                }
            }
        }
        // Every location, placed or skipped and of any ad type, moves on to the next index, so one
        // custom ad can fill several locations on the same page, e.g. both a top and a bottom
        // slot, and the walk always reaches onClose.
        placeAd(activity, adItem, locationList, n + 1, onClose)
    }
}
