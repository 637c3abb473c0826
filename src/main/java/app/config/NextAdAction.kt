/*
 * A deferred step that advances a sequence by one index when invoked. Which of the two
 * constructors built the object sets kind, and invoke casts the untyped fields back to match. Kind
 * 0 asks the ad placer to show the next position; kind 1 walks the splash's app-open ad list and
 * goes on to the next screen at its last entry.
 */
package app.config

import androidx.fragment.app.FragmentActivity

import app.galbevio.android.network.models.defaultData.DefaultData

import java.util.ArrayList

import app.galbevio.android.network.models.defaultData.AppMonetizationDataItem
import productdetails.SplashFragment

class NextAdAction : Function0<Unit> {
    /**
     * Only 0 and 1 are handled; any other value makes invoke do nothing.
     */
    val kind: Int
    val target: Any
    val index: Int
    val items: ArrayList<*>
    val argument: Any

    /** kind 0: AdPlacer.showAdAt() -- next index via showAdAt(activity, filteredItems, index+1) */
    constructor(adPlacer: AdPlacer, activity: FragmentActivity, filteredItems: ArrayList<*>, position: Int) {
        this.kind = 0
        this.target = adPlacer
        this.index = position
        this.argument = activity
        this.items = filteredItems
    }

    /** kind 1: SplashFragment -- proceedToNextScreen() at the last index, else showAppOpenAds(index+1) */
    constructor(fragment: SplashFragment, position: Int, ads: ArrayList<*>, defaultData: DefaultData) {
        this.kind = 1
        this.target = fragment
        this.index = position
        this.items = ads
        this.argument = defaultData
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = argument as FragmentActivity
                (target as AdPlacer).showAdAt(activity, items as ArrayList<AppMonetizationDataItem>, index + 1)
            }
            1 -> {
                val fragment = target as SplashFragment
                // Requires the fragment to be attached
                fragment.requireActivity()
                // Unchecked cast; the list passed to the kind-1 constructor must hold only
                // AppMonetizationDataItem.
                val ads = items as ArrayList<AppMonetizationDataItem>
                val lastIndex = ads.size - 1
                val defaultData = argument as DefaultData
                // Example: with three ads, index 2 goes on to the next screen, while index 0 shows
                // ad 1.
                if (index == lastIndex) {
                    fragment.proceedToNextScreen(defaultData)
                } else {
                    fragment.showAppOpenAds(index + 1, ads, defaultData)
                }
            }
        }
    }
}
