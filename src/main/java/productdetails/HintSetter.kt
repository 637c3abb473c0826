/*
 * Sets a TextInputLayout's hint, then posts a HintPostRunnable to the layout so the follow-up runs
 * later on the UI thread, after the hint change. The index picks the runnable's mode through a
 * fixed mapping.
 */
package productdetails

import com.google.android.material.textfield.TextInputLayout

class HintSetter(
    private val index: Int,
    private val owner: TextInputLayout,
    private val fragment: CheckoutFieldEditorFragment
) : (String) -> Unit {
    override fun invoke(text: String) {
        // The mapping is 0 to 0, 1 to 3, 2 to 5, 3 to 1, 4 to 2, and any other index to 4.
        when (index) {
            0 -> {
                owner.hint = text
                owner.post(HintPostRunnable(0, owner, fragment))
            }
            1 -> {
                owner.hint = text
                owner.post(HintPostRunnable(3, owner, fragment))
            }
            2 -> {
                owner.hint = text
                owner.post(HintPostRunnable(5, owner, fragment))
            }
            3 -> {
                owner.hint = text
                owner.post(HintPostRunnable(1, owner, fragment))
            }
            4 -> {
                owner.hint = text
                owner.post(HintPostRunnable(2, owner, fragment))
            }
            else -> {
                owner.hint = text
                owner.post(HintPostRunnable(4, owner, fragment))
            }
        }
    }
}
