/*
 * The application object. It holds the encrypted preference store that the screens read the
 * admin token from; the store is opened on first use. The Play Billing client that purchase
 * screens launch flows with is built on first use too. The system property app.demo=true makes this
 * run the demo build (API.IS_DEMO), as the build's flag would.
 */
package app.galbevio.android

import android.app.Application
import app.config.SecurePreferenceStore
import app.galbevio.android.network.API
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.onesignal.OneSignal

class BaseApplication : Application() {
    val encryptedSharedPrefs by lazy { SecurePreferenceStore(this) }
    private val billing by lazy {
        BillingClient.newBuilder(this).setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
    }

    fun billingClient(): BillingClient = billing

    /** The same client, under the property name PurchaseFlowTask reads. */
    val billingClient: BillingClient get() = billing

    override fun onCreate() {
        super.onCreate()
        API.IS_DEMO = System.getProperty("app.demo").toBoolean()
        // Push (OneSignal) starts with the app's OneSignal id; home then asks for the permissions.
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id))
    }
}
