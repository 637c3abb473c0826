/*
 * Stand-in for the app's ad manager, whose ad network SDK no registry here serves. An ad never
 * loads: every load reports a failure, so the callers move on as they do when no ad is available.
 */
package productdetails

import android.app.Activity
import android.content.Context
import app.galbevio.android.network.models.defaultData.AppMonetizationDataItem

interface AMSAppOpenAdLoadCallback {
    fun onAMSAppOpenAdLoaded(appOpenAd: Any)
    fun onAMSAppOpenAdFailedToLoad(adError: String)
}

interface AMSAppOpenAdCallback {
    fun onAdCompleted()
    fun onAMSAppOpenAdFailedToShow(adError: String)
}

class AdMobAdsManager {

    fun loadAppOpenAd(ads: AppMonetizationDataItem, callback: AMSAppOpenAdLoadCallback) {
        callback.onAMSAppOpenAdFailedToLoad("No ad network here")
    }

    fun showAppOpenAd(ads: AppMonetizationDataItem, appOpenAd: Any, activity: Activity, callback: AMSAppOpenAdCallback) {
        callback.onAMSAppOpenAdFailedToShow("No ad network here")
    }

    companion object {
        /** The ad unit to load for [item]. */
        fun createAds(context: Context, item: AppMonetizationDataItem): AppMonetizationDataItem = item
    }
}
