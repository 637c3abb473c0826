/*
 * Declares a nested listener interface that has no methods, so implementing it requires nothing.
 */
package app.galbevio.android.utililty

interface NetworkMonitor {
    interface OnNetworkStatusChangeListener
}
