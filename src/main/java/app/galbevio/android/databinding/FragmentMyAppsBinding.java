/*
 * View binding of fragment_my_apps: the admin's list of apps.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.appmysite.baselibrary.mergeapp.AMSMergeAppView;

import app.galbevio.android.R;

/**
 * Binds one child view under a FrameLayout root. The view is found in inflate rather than in the
 * constructor.
 */
public final class FragmentMyAppsBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Looked up under ams_my_app. It is null if the layout lacks that id.
     */
    public final AMSMergeAppView amsMyApp;

    /**
     * Only stores the two views it is given and does no lookups.
     */
    private FragmentMyAppsBinding(FrameLayout rootView, AMSMergeAppView amsMyApp) {
        this.rootView = rootView;
        this.amsMyApp = amsMyApp;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * A non-null parent is needed when attachToParent is true.
     */
    public static FragmentMyAppsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookup runs after any addView, and it searches only within the inflated root.
        return new FragmentMyAppsBinding((FrameLayout) root, root.findViewById(R.id.ams_my_app));
    }
}
