/*
 * View binding of fragment_splash: the splash screen's root.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * No child view of this layout is bound, so the binding carries only the root.
 */
public final class FragmentSplashBinding implements ViewBinding {
    private final FrameLayout rootView;

    private FragmentSplashBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false borrows its layout params without attaching; addView follows
        // only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a FrameLayout.
        return new FragmentSplashBinding((FrameLayout) root);
    }
}
