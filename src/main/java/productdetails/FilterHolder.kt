/*
 * The orders screen, as far as ListPagingSource reaches it: every loaded page tells it whether the
 * list is empty (an empty page or a failed load), and the screen keeps that state for its empty
 * view.
 */
package productdetails

import androidx.fragment.app.Fragment

open class FilterHolder : Fragment() {
    /** True after the last load found no orders or failed. */
    var isEmptyState = false
        private set

    /** Opened as a bottom bar tab (the "fromBottom" argument HomeActivity gives its tabs). */
    val isFromBottomMenu: Boolean get() = arguments?.getBoolean("fromBottom") == true

    fun updateEmptyState(isEmpty: Boolean) {
        isEmptyState = isEmpty
    }
}
