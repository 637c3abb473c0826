/*
 * View binding of layout_custom_field_textarea: one multi-line custom checkout field: its label
 * and its text box.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * Binds the label and the multi-line text box of one field, found at construction, so a form can
 * inflate one binding per field and read or fill etValue directly.
 */
public final class LayoutCustomFieldTextareaBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvLabel;
    public final EditText etValue;

    /**
     * Both lookups search the whole inflated tree; an id missing from the layout leaves its field
     * null.
     */
    private LayoutCustomFieldTextareaBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvLabel = rootView.findViewById(R.id.tvLabel);
        this.etValue = rootView.findViewById(R.id.etValue);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutCustomFieldTextareaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so parent still supplies layout params; with attachToParent
        // true, the view is added afterwards and parent must be non-null.
        View root = inflater.inflate(R.layout.layout_custom_field_textarea, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException unless the layout's root is a LinearLayout.
        return new LayoutCustomFieldTextareaBinding((LinearLayout) root);
    }
}
