/*
 * A screen that can be scrolled back to its top, for example when its tab is tapped again.
 */
package app.galbevio.android.interfaces

interface Scrollable {
    fun scrollToTop()
}
