/*
 * A deferred step that advances a sequence by one index when invoked. Which of the two
 * constructors built the object sets kind, and invoke casts the untyped fields back to match. Kind
 * 0 asks the ad placer to show the next position; kind 1 walks the attribute list and finishes
 * selection at its last entry.
 */
package app.config

import androidx.fragment.app.FragmentActivity

import app.galbevio.android.network.models.defaultData.DefaultData

import java.util.ArrayList

import productdetails.AttributeFragment

class VariationAction : Function0<Unit> {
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

    /** kind 1: AttributeFragment -- finishVariationSelection() at the last index, else loadVariationAttribute(index+1) */
    constructor(fragment: AttributeFragment, position: Int, parent: ArrayList<*>, child: DefaultData) {
        this.kind = 1
        this.target = fragment
        this.index = position
        this.items = parent
        this.argument = child
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = argument as FragmentActivity
                val filteredItems = items
                (target as AdPlacer).showAdAt(activity, filteredItems, index + 1)
            }
            1 -> {
                val fragment = target as AttributeFragment
                // Requires the fragment to be attached
                fragment.requireActivity()
                // Unchecked cast; the list passed to the kind-1 constructor must hold only
                // DefaultData.
                val parent = items as ArrayList<DefaultData>
                val lastIndex = parent.size - 1
                val child = argument as DefaultData
                // Example: with three attributes, index 2 finishes selection, while index 0 loads
                // attribute 1.
                if (index == lastIndex) {
                    fragment.finishVariationSelection(child)
                } else {
                    fragment.loadVariationAttribute(index + 1, parent, child)
                }
            }
        }
    }
}
