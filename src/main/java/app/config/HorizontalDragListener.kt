/*
 * Adds each horizontal drag to the offset state and, once the offset passes the threshold either
 * way, hands it to the action and starts again from zero.
 */
package app.config

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.abs

class HorizontalDragListener(
    private val threshold: Float,
    private val action: (Float) -> Unit,
    private val offset: MutableState<Float>
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        offset.value += dragAmount
        if (abs(offset.value) > threshold) {
            action(offset.value)
            offset.value = 0f
        }
    }
}
