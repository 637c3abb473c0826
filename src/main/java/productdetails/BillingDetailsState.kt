/*
 * The colours of the order review's Compose texts (BillingDetails*Text, BillingDetailsArrowIcon),
 * as the packed Color values those Java lambdas pass to Text and Icon, and the background of
 * DropdownMenuContent's rows; and LambdaSlot, which runs such a lambda as a composable.
 */
package productdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

class BillingDetailsState(
    @JvmField val color: Long = AMSThemeColorUtils.defaultPrimaryColor.value.toLong(),
    @JvmField val contentColor: Long = AMSThemeColorUtils.defaultPrimaryColor.value.toLong(),
    val backgroundColor: Color = AMSThemeColorUtils.defaultBackgroundColor
)

@Composable
fun LambdaSlot(content: Function2<Composer, Int, Any?>) {
    content.invoke(currentComposer, 0)
}
