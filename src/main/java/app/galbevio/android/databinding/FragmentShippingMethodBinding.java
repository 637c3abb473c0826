/*
 * View binding of fragment_shipping_method: the shipping method screen: the shimmer shown while
 * methods load and the list of methods.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.appmysite.baselibrary.shipping.AMSShippingComposeView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * Keeps the inflated root and its two children, found once at construction, so the screen reads
 * fields instead of searching the view tree again.
 */
public final class FragmentShippingMethodBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ShimmerFrameLayout shimmerView;
    public final AMSShippingComposeView shippingMethodsComposeView;

    /**
     * findViewById searches the whole inflated tree; an id absent from the layout leaves that
     * field null.
     */
    private FragmentShippingMethodBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.shimmerView = rootView.findViewById(R.id.shimmerView);
        this.shippingMethodsComposeView = rootView.findViewById(R.id.shippingMethodsComposeView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentShippingMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params without adding the
        // view; it is added below only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_shipping_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a FrameLayout, otherwise ClassCastException is
        // thrown here.
        return new FragmentShippingMethodBinding((FrameLayout) root);
    }
}
