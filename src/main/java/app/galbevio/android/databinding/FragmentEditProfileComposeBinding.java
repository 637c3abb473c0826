/*
 * View binding of fragment_edit_profile_compose: the Compose view that draws the edit-profile
 * form and the progress bar over it.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * Binds a ComposeView and a ProgressBar under a FrameLayout root. Both lookups happen once, when
 * the binding is built.
 */
public final class FragmentEditProfileComposeBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Looked up under the id edit_profile_compose_view, which differs from the field's name.
     */
    public final ComposeView composeView;
    public final ProgressBar progressBar;

    /**
     * The lookups search only the inflated subtree. A missing id gives a null field.
     */
    private FragmentEditProfileComposeBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.composeView = rootView.findViewById(R.id.edit_profile_compose_view);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
    }

    /**
     * Narrows the interface's View return type to FrameLayout.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A non-null parent is required when attachToParent is true.
     */
    public static FragmentEditProfileComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_profile_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires a FrameLayout root, and otherwise throws ClassCastException.
        return new FragmentEditProfileComposeBinding((FrameLayout) root);
    }
}
