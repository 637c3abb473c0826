/*
 * View binding of fragment_shipping_details: the shipping step's Compose content and its progress
 * bar.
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
 * Binds a ComposeView and a ProgressBar under a FrameLayout root, both found once in the
 * constructor.
 */
public final class FragmentShippingDetailsBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Holds a ComposeView, so nothing appears in it until content is set.
     */
    public final ComposeView shippingDetailsComposeView;
    /**
     * Found under progressBar. It is null if that id is missing from the layout.
     */
    public final ProgressBar progressBar;

    /**
     * Both lookups search only inside rootView.
     */
    private FragmentShippingDetailsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.shippingDetailsComposeView = rootView.findViewById(R.id.shippingDetailsComposeView);
        this.progressBar = rootView.findViewById(R.id.progressBar);
    }

    /**
     * Returns the FrameLayout root without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static FragmentShippingDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply the root's layout params,
        // and attaching is left to the check below.
        View root = inflater.inflate(R.layout.fragment_shipping_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new FragmentShippingDetailsBinding((FrameLayout) root);
    }
}
