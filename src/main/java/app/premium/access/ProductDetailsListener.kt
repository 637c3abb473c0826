/*
 * Serves two unrelated callbacks through five untyped slots: billing product details responses and
 * a Play services Task completion. For product details, both modes post a ProductQueryRunnable to
 * the main looper with the same arguments. They differ only in the mode passed on, so the INAPP or
 * SUBS handling happens there, on the UI thread. For task completion, the same slots are read as
 * map state holders instead. Each instance serves one of these uses, and its slot types must fit
 * that use or the casts throw.
 */
package app.premium.access

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.appmysite.baselibrary.mergeapp.AMSMergeComposeView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.maps.android.compose.CameraPositionState
import kotlin.jvm.internal.Ref
import java.io.Serializable

/**
 * Hands product details query results to [ProductQueryRunnable] on the main thread
 * (mode 0 for the INAPP query, any other mode for the SUBS query), and forwards
 * task completion to [AMSMergeComposeView].
 */
class ProductDetailsListener(
    val first: Serializable,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val fifth: Any,
    val mode: Int
) : ProductDetailsResponseListener, OnCompleteListener<Any> {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsResult: QueryProductDetailsResult
    ) {
        // The billing library may deliver this response off the main thread. Posting moves the
        // result handling and the shared purchase flag checks onto the main thread.
        when (mode) {
            0 -> {
                // Run on UI thread
                Handler(Looper.getMainLooper()).post(
                    ProductQueryRunnable(
                        productDetailsResult,
                        billingResult,
                        first as String,
                        second as Activity,
                        third as BillingClient,
                        fourth as androidx.room.h_2,
                        fifth as androidx.room.d,
                        0
                    )
                )
            }

            else -> {
                // Run on UI thread
                Handler(Looper.getMainLooper()).post(
                    ProductQueryRunnable(
                        productDetailsResult,
                        billingResult,
                        first as String,
                        second as Activity,
                        third as BillingClient,
                        fourth as androidx.room.h_2,
                        fifth as androidx.room.d,
                        1
                    )
                )
            }
        }
    }

    /**
     * Ignores mode. The slots are cast to a ref, a camera state and three mutable states, then
     * forwarded along with the task.
     */
    override fun onComplete(task: Task<Any>) {
        AMSMergeComposeView.onLocationTaskComplete(
            first as Ref.ObjectRef<*>,
            second as CameraPositionState,
            third as MutableState<*>,
            fourth as MutableState<*>,
            fifth as MutableState<*>,
            task
        )
    }
}
