/*
 * Returns the activity's default ViewModel provider factory, read again on every call.
 */
package callbacks

import app.galbevio.android.ui.activities.AnimationActivity

class ViewModelFactoryProvider(private val activity: AnimationActivity) : () -> Any? {
    override fun invoke(): Any? = activity.defaultViewModelProviderFactory
}
