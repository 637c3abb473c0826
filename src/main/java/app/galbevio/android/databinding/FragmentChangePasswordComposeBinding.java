/*
 * View binding of fragment_change_password_compose: the change-password form and the progress
 * bar shown over it while a request runs.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;
import com.appmysite.baselibrary.changePassword.AMSChangePasswordView;

/**
 * Keeps the views of one inflated layout in final fields, so a binding keeps pointing at the views
 * it found when it was built.
 */
public final class FragmentChangePasswordComposeBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Found by inflate with root.findViewById and passed in, so the search covers only the
     * inflated subtree. The field is null if the layout has no view with that id.
     */
    public final AMSChangePasswordView changePasswordView;
    public final ProgressBar progressBar;

    private FragmentChangePasswordComposeBinding(FrameLayout rootView, AMSChangePasswordView changePasswordView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.changePasswordView = changePasswordView;
        this.progressBar = progressBar;
    }

    /**
     * Narrows the View return type that ViewBinding declares to FrameLayout, so callers can use
     * the root without casting it.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, because parent.addView is called on
     * it.
     */
    public static FragmentChangePasswordComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply the root's layout params,
        // while adding the root is left to the check below.
        View root = inflater.inflate(R.layout.fragment_change_password_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new FragmentChangePasswordComposeBinding((FrameLayout) root,
                root.findViewById(R.id.change_password_view), root.findViewById(R.id.progress_bar));
    }
}
