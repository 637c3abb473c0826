/*
 * View binding of fragment_edit_profile: the first and last name fields
 * with their error layouts, the save button and the progress bar.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.galbevio.android.R;

/**
 * Holds three pairs of views: each name field comes as a TextInputLayout with the
 * TextInputEditText it wraps, next to the submit button and the progress bar.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * The outer layout of the first-name field. This is where a field's error is shown, while the
     * text itself is read from etFirstName.
     */
    public final TextInputLayout tilFirstName;
    public final TextInputEditText etFirstName;
    public final TextInputLayout tilLastName;
    public final TextInputEditText etLastName;
    /**
     * Declared as android.widget.Button, so the view under btn_submit must be a Button or a
     * subclass of it.
     */
    public final Button btnSubmit;
    public final ProgressBar progressBar;

    /**
     * Each lookup searches only inside rootView. An id absent from the layout leaves its field
     * null.
     */
    private FragmentEditProfileBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.tilFirstName = rootView.findViewById(R.id.til_first_name);
        this.etFirstName = rootView.findViewById(R.id.et_first_name);
        this.tilLastName = rootView.findViewById(R.id.til_last_name);
        this.etLastName = rootView.findViewById(R.id.et_last_name);
        this.btnSubmit = rootView.findViewById(R.id.btn_submit);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
    }

    /**
     * Returns the FrameLayout root without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, because parent.addView is called on
     * it.
     */
    public static FragmentEditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a FrameLayout.
        return new FragmentEditProfileBinding((FrameLayout) root);
    }
}
