/*
 * Forwards each PurchaseResult, such as those from EntitlementResultHandler, to the main thread by
 * wrapping it, together with all the held state, in a ResultDispatchTask. The fields are only
 * stored and passed on unchanged, and ResultDispatchTask decides how they are used.
 */
package app.premium.access

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.galbevio.android.network.models.defaultData.DefaultData
import kotlin.jvm.internal.Ref

/**
 * Posts each [PurchaseResult] to the main thread, where [ResultDispatchTask] handles it.
 */
class ResultDispatcher(
    val firstAction: () -> Unit,
    val productId: String,
    val defaultData: DefaultData?,
    val payload: Any?,
    val flag: Boolean,
    val firstRef: Ref.ObjectRef<*>,
    val secondAction: () -> Unit,
    val fragment: Fragment?,
    val callbacks: PurchaseCallbacks,
    val secondRef: Ref.ObjectRef<*>,
    val activity: FragmentActivity
) : (PurchaseResult) -> Unit {

    override fun invoke(result: PurchaseResult) {
        // A handler on the main looper means the task runs on the UI thread whichever thread
        // invokes this, and posts run in the order they were made.
        val handler = Handler(Looper.getMainLooper())
        handler.post(
            ResultDispatchTask(
                result,
                firstAction,
                productId,
                defaultData,
                payload,
                flag,
                firstRef,
                secondAction,
                fragment,
                callbacks,
                secondRef,
                activity
            )
        )
    }
}
