/*
 * While suppressed is true, ConnectivityCallback records connection changes without telling the
 * activity.
 */
package app.config

object ConnectivityFlags {
    @Volatile
    var suppressed = false
}
