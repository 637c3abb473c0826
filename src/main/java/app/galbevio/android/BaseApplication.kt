/*
 * The application object. It holds the encrypted preference store that the screens read the
 * admin token from; the store is opened on first use.
 */
package app.galbevio.android

import android.app.Application
import app.config.SecurePreferenceStore

class BaseApplication : Application() {
    val encryptedSharedPrefs by lazy { SecurePreferenceStore(this) }
}
