/*
 * Runs horizontal drag detection in a pointer input scope, passing each drag to a
 * HorizontalDragListener built from the threshold, callback and offset state.
 */
package app.config

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class HorizontalDragHandler(
    private val threshold: Float,
    private val action: (Float) -> Unit, private val offset: MutableState<Float>
) {
    /**
     * Suspends for as long as the pointer input scope keeps gesture detection running.
     */
    suspend fun detectDrags(scope: PointerInputScope) {
        scope.detectHorizontalDragGestures(
            onHorizontalDrag = HorizontalDragListener(threshold, action, offset)
        )
    }
}
