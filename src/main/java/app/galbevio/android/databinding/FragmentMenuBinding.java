/*
 * View binding of fragment_menu: the side menu screen: the container the menu is drawn in and the
 * progress bar shown while the menu loads.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

public final class FragmentMenuBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout menuContainer;
    public final ProgressBar progressBar;

    private FragmentMenuBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.menuContainer = rootView.findViewById(R.id.menuContainer);
        this.progressBar = rootView.findViewById(R.id.progressBar);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentMenuBinding((FrameLayout) root);
    }
}
