/*
 * When invoked, reads menuRef.element, casts it to a nullable CustomProMenus and opens it through
 * HomeActivity.openCustomProMenu with true as the second argument.
 */
package callbacks

import app.galbevio.android.network.models.defaultData.CustomProMenus
import app.galbevio.android.ui.activities.HomeActivity

class HomeMenuCallback(
    private val activity: HomeActivity,
    private val menuRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Every kind makes the same call, so kind only tells instances apart. The value is read
        // when the callback is invoked, not when it is constructed.
        return when (kind) {
            0 -> {
                activity.openCustomProMenu(menuRef.element as CustomProMenus?, true)
                Unit
            }
            1 -> {
                activity.openCustomProMenu(menuRef.element as CustomProMenus?, true)
                Unit
            }
            2 -> {
                activity.openCustomProMenu(menuRef.element as CustomProMenus?, true)
                Unit
            }
            3 -> {
                activity.openCustomProMenu(menuRef.element as CustomProMenus?, true)
                Unit
            }
            else -> {
                activity.openCustomProMenu(menuRef.element as CustomProMenus?, true)
                Unit
            }
        }
    }
}
