/*
 * Safe-area insets in pixels: each side, and the keyboard (ime) height apart from the bottom.
 */
package app.config

data class SafeAreaInsetValues(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val ime: Int = 0
)

/** A view's original padding, kept by EdgeToEdgeUtils. */
data class PaddingSnapshot(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** A view's original margins, kept by EdgeToEdgeUtils. */
data class MarginValues(val left: Int, val top: Int, val right: Int, val bottom: Int)
