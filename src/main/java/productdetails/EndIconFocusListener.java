/*
 * Handles focus on a checkout field that has an end icon. When the field gains focus, it asks the
 * fragment to show a date picker and recolours the icon. The picker is given a FocusDelayRunnable
 * built from the edit text and the focus callback.
 */
package productdetails;

import android.graphics.drawable.Drawable;
import android.view.View;


import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function1;

public final class EndIconFocusListener implements View.OnFocusChangeListener {
    public final CheckoutFieldEditorFragment fragment;
    public final TextInputLayout $endIconLayout;
    public final TextInputEditText $inputEditText;
    public final Function1 $focusCallback;

    public EndIconFocusListener(CheckoutFieldEditorFragment checkoutFieldEditorFragment, TextInputLayout textInputLayout, TextInputEditText textInputEditText, Function1 function1) {
        this.fragment = checkoutFieldEditorFragment;
        this.$endIconLayout = textInputLayout;
        this.$inputEditText = textInputEditText;
        this.$focusCallback = function1;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus does anything. Losing focus leaves the picker and the icon tint as
        // they are.
        if (hasFocus) {
            FocusDelayRunnable focusDelayRunnable = new FocusDelayRunnable(this.$inputEditText, this.$focusCallback, 0);
            CheckoutFieldEditorFragment checkoutFieldEditorFragment = this.fragment;
            checkoutFieldEditorFragment.showDatePicker(focusDelayRunnable);
            Drawable endIconDrawable = this.$endIconLayout.getEndIconDrawable();
            // If the layout has no end icon, the tint step is skipped. The tint is the fragment's
            // secondaryColor converted to an ARGB int.
            if (endIconDrawable != null) {
                endIconDrawable.setTint(ColorKt.toArgb_8_81llA(checkoutFieldEditorFragment.getSecondaryColor()));
            }
        }
    }
}
