/*
 * View binding of fragment_product_details: the product details screen: the customer reviews label
 * above the screen's content.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

public final class FragmentProductDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvCustomerReviews;

    private FragmentProductDetailsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvCustomerReviews = rootView.findViewById(R.id.tvCustomerReviews);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentProductDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_product_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentProductDetailsBinding((LinearLayout) root);
    }
}
