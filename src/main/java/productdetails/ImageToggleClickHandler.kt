/*
 * Reacts to an event by clicking the toggle image when it is visible, or else disabling the shop
 * now layout.
 */
package productdetails

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImageToggleClickHandler(
    private val toggleImage: ImageView,
    val rlShopNow: RelativeLayout,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                if (toggleImage.visibility == View.VISIBLE) {
                    toggleImage.performClick()
                } else {
                    rlShopNow.setEnabled(false)
                }
            }

            else -> {
                // Here value must be a Boolean, and only false triggers the work; it runs on the
                // main dispatcher and waits 50 ms before clicking, while the disable branch
                // happens at once.
                val enabled = value as Boolean
                if (!enabled) {
                    CoroutineScope(Dispatchers.Main).launch {
                        if (toggleImage.visibility == View.VISIBLE) {
                            delay(50)
                            toggleImage.performClick()
                        } else {
                            rlShopNow.setEnabled(false)
                        }
                    }
                }
            }
        }
    }
}
