/*
 * Renders shimmer placeholder rows in a lazy list. Each row asks the renderer for its own item
 * index, however often it is composed.
 */
package productdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref.IntRef

class OrderShimmerItemContent(
    val renderer: FilterHolder,
    val counter: IntRef
) {
    // Each shimmer row renders the placeholder of its own item index
    @Composable
    fun LazyItemScope.Item(item: Int) {
        renderer.renderItem(item)
    }
}
