/*
 * Keeps pull-to-refresh enabled only while the list sits at its top: on every scroll,
 * canScrollVertically(-1) is false exactly when no content lies above.
 */
package productdetails

import androidx.recyclerview.widget.RecyclerView
import app.galbevio.android.databinding.FragmentMyOrdersBinding

class SwipeRefreshScrollListener(
    private val owner: FilterHolder
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)

        owner.binding<FragmentMyOrdersBinding>().swipeRefresh.isEnabled =
            !recyclerView.canScrollVertically(-1)
    }
}
