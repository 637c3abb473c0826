/*
 * View binding of fragment_login: the login view and the progress bar shown over it while a
 * request runs.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;
import com.appmysite.baselibrary.login.AMSLoginView;

/**
 * Keeps the login view and the progress bar in final fields, found once by inflate.
 */
public final class FragmentLoginBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Found in inflate under ams_login_view and passed to the constructor. It is null if that id
     * is absent.
     */
    public final AMSLoginView amsLoginView;
    public final ProgressBar progressBar;

    /**
     * Takes views that were already looked up, so the constructor itself does no searching.
     */
    private FragmentLoginBinding(FrameLayout rootView, AMSLoginView amsLoginView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.amsLoginView = amsLoginView;
        this.progressBar = progressBar;
    }

    /**
     * Returns the FrameLayout root, so callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Casts the root before the lookups. A root that is not a FrameLayout throws
        // ClassCastException before any view is found.
        return new FragmentLoginBinding((FrameLayout) root,
                root.findViewById(R.id.ams_login_view), root.findViewById(R.id.progress_bar));
    }
}
