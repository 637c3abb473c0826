/*
 * View binding of fragment_default_error: the offline screen's pull-to-refresh layout.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * Binds a layout whose root is itself the only bound view. No lookups are needed.
 */
public final class FragmentDefaultErrorBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    /**
     * Holds the same object as rootView, so refreshing through swipeRefresh and through getRoot()
     * acts on one layout.
     */
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Assigns the root to both fields instead of searching for a child.
     */
    private FragmentDefaultErrorBinding(SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        this.swipeRefresh = rootView;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must be non-null for the addView call.
     */
    public static FragmentDefaultErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_default_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a SwipeRefreshLayout, or this cast throws ClassCastException.
        return new FragmentDefaultErrorBinding((SwipeRefreshLayout) root);
    }
}
