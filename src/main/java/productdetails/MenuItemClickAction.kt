/*
 * A dropdown row's click (DropdownMenuContent) and its content: kind 0 closes the dropdown and
 * shows the row's item as the chosen text. MenuItemContent draws the item in the theme's
 * content colour.
 */
package productdetails

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class MenuItemClickAction(
    private val expanded: MutableState<Boolean>,
    private val item: String,
    private val text: MutableState<String>,
    private val position: MutableState<Int>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        text.value = item
    }
}

@Composable
fun MenuItemContent(item: String, theme: BillingDetailsState) {
    Text(item, color = Color(theme.contentColor.toULong()))
}
