/*
 * Renders shimmer placeholder rows in a lazy list. Every row shares one mutable counter with the
 * other rows, so each composition of a row asks the renderer for the next index.
 */
package productdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref.IntRef

class OrderShimmerItemContent(
    val renderer: FilterHolder,
    val counter: IntRef
) {
    // Each shimmer row renders the next placeholder taken from the shared counter
    @Composable
    fun LazyItemScope.Item(item: Int) {
        // The counter is read before rendering and incremented afterwards, so a counter starting
        // at 0 yields rows 0, 1, 2 in composition order.
        val index = counter.element
        renderer.renderItem(index)
        counter.element += 1
    }
}
