/*
 * Translates a PurchaseResult from an entitlement lookup into the result given to a
 * ResultDispatcher, which then posts it to the main thread. The constructor chosen fixes the mode
 * for the instance's lifetime, and invoke only branches on it. In both modes, results that are
 * neither found nor not found pass through unchanged.
 */
package app.premium.access

import android.util.Log
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Maps an entitlement lookup onto the result handed to [callback].
 * Mode 0 reports a found entitlement as coming from Google Play. Mode 1 handles the
 * Google Play lookup made after the backend had no entitlement: a Google Play hit is
 * restricted, since the purchase belongs to a different account.
 */
class EntitlementResultHandler private constructor(
    val mode: Int,
    val productId: String,
    val callback: ResultDispatcher
) : (PurchaseResult) -> Unit {

    /**
     * Argument order picks the mode: productId first gives mode 1, the path taken after a backend
     * miss.
     */
    constructor(productId: String, callback: ResultDispatcher) : this(1, productId, callback)

    /**
     * Callback first gives mode 0.
     */
    constructor(callback: ResultDispatcher, productId: String) : this(0, productId, callback)

    override fun invoke(result: PurchaseResult) {
        when (mode) {
            0 -> {
                if (result is EntitlementFound) {
                    // Builds a fresh result from this handler's productId, so any product id or
                    // source carried by the incoming result is dropped.
                    callback(EntitlementFound(productId, "Google Play"))
                } else {
                    callback(result)
                }
            }

            else -> {
                if (result is EntitlementFound) {
                    SentryLogcatAdapter.w(
                        "PremiumAccessHelper",
                        "Google Play entitlement found but NOT in backend. " +
                            "Purchase is on different account. Restricting access: $productId"
                    )
                    callback(RestrictedEntitlement(productId))
                } else if (result is EntitlementNotFound) {
                    Log.d(
                        "PremiumAccessHelper",
                        "Entitlement not found in backend or Google Play: $productId"
                    )
                    // The reason text replaces whatever the lookup reported and marks that both
                    // sources came up empty.
                    callback(EntitlementNotFound(productId, "No purchase found in both"))
                } else {
                    callback(result)
                }
            }
        }
    }
}
