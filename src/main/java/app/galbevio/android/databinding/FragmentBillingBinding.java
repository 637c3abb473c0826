/*
 * View binding of fragment_billing: the order review (billing, shipping, items and totals, in
 * Compose), the payment method choice and Place order.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import app.galbevio.android.R;

/**
 * Unlike FragmentAdminLoginBinding, the constructor finds the views itself from the root it is
 * given.
 */
public final class FragmentBillingBinding implements ViewBinding {
    private final ScrollView rootView;
    /**
     * Holds the Compose content of the order review, inside the scrolling root.
     */
    public final ComposeView reviewComposeView;
    /**
     * The group of payment-method choices, from which one option is picked.
     */
    public final RadioGroup rgPaymentMethods;
    public final Button btnPlaceOrder;

    /**
     * Each view is found once here, so screens can read the fields without searching the view tree
     * again.
     */
    private FragmentBillingBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.reviewComposeView = rootView.findViewById(R.id.reviewComposeView);
        this.rgPaymentMethods = rootView.findViewById(R.id.rgPaymentMethods);
        this.btnPlaceOrder = rootView.findViewById(R.id.btnPlaceOrder);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentBillingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only provides layout parameters; it is added
        // below only when attachToParent is true, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.fragment_billing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the root of fragment_billing to be a ScrollView.
        return new FragmentBillingBinding((ScrollView) root);
    }
}
