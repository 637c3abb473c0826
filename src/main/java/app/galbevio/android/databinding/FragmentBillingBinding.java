/*
 * View binding of fragment_billing: the order review (billing, shipping and items), the shipping
 * and payment method choices, the totals and Place order.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.galbevio.android.R;

public final class FragmentBillingBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView tvBillingReview;
    public final TextView tvShippingReview;
    public final TextView tvItemsReview;
    public final RadioGroup rgShippingMethods;
    public final RadioGroup rgPaymentMethods;
    public final TextView tvTotals;
    public final Button btnPlaceOrder;

    private FragmentBillingBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.tvBillingReview = rootView.findViewById(R.id.tvBillingReview);
        this.tvShippingReview = rootView.findViewById(R.id.tvShippingReview);
        this.tvItemsReview = rootView.findViewById(R.id.tvItemsReview);
        this.rgShippingMethods = rootView.findViewById(R.id.rgShippingMethods);
        this.rgPaymentMethods = rootView.findViewById(R.id.rgPaymentMethods);
        this.tvTotals = rootView.findViewById(R.id.tvTotals);
        this.btnPlaceOrder = rootView.findViewById(R.id.btnPlaceOrder);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentBillingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_billing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentBillingBinding((ScrollView) root);
    }
}
