/*
 * Packs many small deferred UI and callback actions into one Runnable: the integer type picks a
 * branch, and run casts target to the class that branch needs before acting. Callers must pair
 * each type with a matching target, because a mismatch throws ClassCastException only when run
 * executes. Branches that touch fragments check isAdded first, since requireActivity throws once a
 * fragment is no longer attached.
 */
package common

import android.content.Intent
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.ui.activities.MainActivity
import com.appmysite.baselibrary.composeview.AmsComposeView
import app.config.VoidAction
import io.sentry.android.core.SentryLogcatAdapter
import productdetails.AttributeFragment
import screens.AutoDismissDialogFragment
import productdetails.HomeRedirectFragment
import productdetails.LoginFragment
import productdetails.ProductListFragment

// Runs the action selected by [type] on [target].
class TaskRunnable(
    val target : Any,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type){
            0 -> (target as BaseFragment<*, *, *>).initialized = true
            1 -> (target as (Unit) -> Any?).also {
                // The consumer takes an argument but needs no data, so it receives Unit.
                it.invoke(Unit)
            }
            2 -> (target as Function0<*>).also {
                it.invoke()
            }
            3 -> {
                // Logs the disconnection under the PremiumAccessHelper tag, then hands the message
                // text to the target callback.
                SentryLogcatAdapter.e("PremiumAccessHelper", "Billing service disconnected")
                (target as (Any?) -> Any?).also {
                    it.invoke("Billing service unavailable")
                }
            }
            4 -> {
                // Acts on the activity's networkListener fragment rather than the activity. Inside
                // MainActivity it reloads. Inside HomeActivity it removes that fragment. Any other
                // host does nothing.
                with(
                    (target as MainActivity).networkListener
                ){
                    if (isAdded){
                        when(requireActivity()){
                            is MainActivity -> {
                                reloadData()
                            }
                            else -> {
                                if (isAdded){
                                    when (requireActivity()) {
                                        is HomeActivity -> {
                                            (requireActivity() as HomeActivity).removeFragment(
                                                this@with
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            5 -> {
                (target as AutoDismissDialogFragment).also {
                    // Allowing state loss lets the dismiss go through after the activity state is
                    // saved; the isAdded and isDetached checks skip a dialog that is already gone.
                    if (it.isAdded && !it.isDetached) it.dismissAllowingStateLoss()
                }
            }
            6 -> (target as HomeRedirectFragment).also {
                if (it.isAdded) {
                    val activity = it.requireActivity()
                    val intent = Intent(activity, HomeActivity::class.java)
                    // These flags start HomeActivity in a new task and clear the old one, and
                    // finish() then closes the current activity as well.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            // Same restart into HomeActivity as type 6, here for an AttributeFragment.
            7 -> (target as AttributeFragment).also {
                if (it.isAdded) {
                    val activity = it.requireActivity()
                    val intent = Intent(activity, HomeActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            8 -> {
                val view = target as AmsComposeView
                // Sets the minimum height to 40% of the current width, so a width of 1000 px gives
                // 400. A view that is not yet laid out has width 0, which gives a minimum height
                // of 0.
                view.minimumHeight = (view.width * 0.4).toInt()
            }
            9 -> {
                (target as LoginFragment).also {
                    // postValue works from any thread, and observers of refreshEvent later receive
                    // true on the main thread.
                    it.iapViewModel.refreshEvent.postValue(true)
                }
            }
            10 -> (target as VoidAction).also {
                it.invoke()
            }
            else -> {
                (target as ProductListFragment).also {
                    // This is the else branch, so every unlisted type ends here. The fragment's
                    // productCount is pushed into the compose view of the product list layout.
                    it.getBinding().amsProductListComposeView.count(it.productCount)
                }
            }
        }
    }
}
