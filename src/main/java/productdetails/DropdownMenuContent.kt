/*
 * Draws one dropdown menu row per string, each with the theme's background color and content from
 * MenuItemContent. Each row's click runs a MenuItemClickAction holding the expanded, text and
 * position states along with the row's item.
 */
package productdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun ColumnScope.DropdownMenuContent(
    items: ArrayList<String>,
    theme: BillingDetailsState,
    expandedState: MutableState<Boolean>,
    textState: MutableState<String>,
    positionState: MutableState<Int>
) {
    for (item in items) {
        // The action is recomputed only when the item at this loop position changes, so
        // recompositions reuse the same action.
        val onClick = remember(item) {
            MenuItemClickAction(
                expandedState,
                item,
                textState,
                positionState,
                0
            )
        }

        DropdownMenuItem(
            onClick = onClick,
            modifier = Modifier.background(theme.backgroundColor)
        ) {
            MenuItemContent(item, theme)
        }
    }
}
