/*
 * Returns the activity's ViewModel store for kind 0 and its default creation extras for any other
 * kind, reading the property on every call.
 */
package callbacks

import app.galbevio.android.ui.activities.AnimationActivity

class ViewModelStoreProvider(private val activity: AnimationActivity, private val kind: Int) :
    () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
