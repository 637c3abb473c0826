/*
 * View binding of fragment_change_password: the current, new and repeated
 * password fields with their error layouts, the submit button and the progress bar.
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
 * The fields come in pairs: each TextInputLayout shows the hint and error text, and the
 * TextInputEditText inside it holds what the user typed.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * The current password, which the user enters to prove who they are.
     */
    public final TextInputLayout tilOldPassword;
    public final TextInputEditText etOldPassword;
    public final TextInputLayout tilNewPassword;
    public final TextInputEditText etNewPassword;
    /**
     * The repeated new password, which the screen can compare with etNewPassword.
     */
    public final TextInputLayout tilConfirmPassword;
    public final TextInputEditText etConfirmPassword;
    /**
     * The submit button and the progress bar, which can be shown while the change request runs.
     */
    public final Button btnSubmit;
    public final ProgressBar progressBar;

    /**
     * Every view is found by id in the root, once; an id missing from fragment_change_password
     * leaves that field null.
     */
    private FragmentChangePasswordBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.tilOldPassword = rootView.findViewById(R.id.til_old_password);
        this.etOldPassword = rootView.findViewById(R.id.et_old_password);
        this.tilNewPassword = rootView.findViewById(R.id.til_new_password);
        this.etNewPassword = rootView.findViewById(R.id.et_new_password);
        this.tilConfirmPassword = rootView.findViewById(R.id.til_confirm_password);
        this.etConfirmPassword = rootView.findViewById(R.id.et_confirm_password);
        this.btnSubmit = rootView.findViewById(R.id.btn_submit);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout parameters; when
        // attachToParent is true the root is added to parent, which must then not be null.
        View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the root of fragment_change_password to be a FrameLayout.
        return new FragmentChangePasswordBinding((FrameLayout) root);
    }
}
