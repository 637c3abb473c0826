/*
 * The service of the admin session. Nothing in the app starts it yet; AuthActivity stops it, when
 * it is running, as the admin screens close. It binds to nothing.
 */
package app.galbevio.android.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

class LoginService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
