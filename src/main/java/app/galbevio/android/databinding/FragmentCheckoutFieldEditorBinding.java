/*
 * View binding of fragment_checkout_field_editor: the checkout form with its title bar, loading and
 * offline views, the billing and shipping containers the fields are added to, the
 * ship-to-a-different-address, create-account and update-profile toggles, and Continue.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import app.galbevio.android.R;
import com.appmysite.baselibrary.button.AMSButtonView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Gathers nineteen child views of the checkout layout into final fields, plus the root under two
 * names. Every lookup runs once, in the constructor.
 */
public final class FragmentCheckoutFieldEditorBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * This is the same object as rootView under a second name, so changes made through
     * checkoutRoot or through getRoot() reach one view.
     */
    public final LinearLayout checkoutRoot;
    public final AMSTitleBar amsTitleBar;
    public final ProgressBar progressBar;
    public final ImageView ivNoInternet;
    public final NestedScrollView nestedScrollView;
    public final TextView tvBillingLabel;
    /**
     * The billing fields are placed in this container. Its lookup, like the others, covers only
     * the inflated root's subtree.
     */
    public final LinearLayout llContainerBilling;
    public final LinearLayout clShipDiffAddress;
    public final ImageView ivShipDiffAddress;
    public final TextView tvShipDiffAddress;
    public final TextView tvShippingLabel;
    public final LinearLayout llContainerShipping;
    /**
     * Declared as a plain View, so any view class under this id fits the field without a
     * ClassCastException.
     */
    public final View vwSeparatorCheck;
    public final LinearLayout clCreateAccount;
    public final ImageView ivCreateAccount;
    public final TextView tvCreateAccount;
    public final LinearLayout clUpdateAccount;
    public final ImageView ivUpdateAccount;
    public final TextView tvUpdateProfileRadio;
    /**
     * Holds the Continue button that the opening comment describes. It is null if the layout has
     * no amsButton id.
     */
    public final AMSButtonView amsButton;

    /**
     * Each findViewById infers its target type from the field it is assigned to. A view of an
     * incompatible class under an id therefore throws ClassCastException at that assignment, and
     * construction stops there.
     */
    private FragmentCheckoutFieldEditorBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.checkoutRoot = rootView;
        this.amsTitleBar = rootView.findViewById(R.id.amsTitleBar);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.ivNoInternet = rootView.findViewById(R.id.ivNoInternet);
        this.nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        this.tvBillingLabel = rootView.findViewById(R.id.tvBillingLabel);
        this.llContainerBilling = rootView.findViewById(R.id.llContainerBilling);
        this.clShipDiffAddress = rootView.findViewById(R.id.clShipDiffAddress);
        this.ivShipDiffAddress = rootView.findViewById(R.id.ivShipDiffAddress);
        this.tvShipDiffAddress = rootView.findViewById(R.id.tvShipDiffAddress);
        this.tvShippingLabel = rootView.findViewById(R.id.tvShippingLabel);
        this.llContainerShipping = rootView.findViewById(R.id.llContainerShipping);
        this.vwSeparatorCheck = rootView.findViewById(R.id.vwSeparatorCheck);
        this.clCreateAccount = rootView.findViewById(R.id.clCreateAccount);
        this.ivCreateAccount = rootView.findViewById(R.id.ivCreateAccount);
        this.tvCreateAccount = rootView.findViewById(R.id.tvCreateAccount);
        this.clUpdateAccount = rootView.findViewById(R.id.clUpdateAccount);
        this.ivUpdateAccount = rootView.findViewById(R.id.ivUpdateAccount);
        this.tvUpdateProfileRadio = rootView.findViewById(R.id.tvUpdateProfileRadio);
        this.amsButton = rootView.findViewById(R.id.amsButton);
    }

    /**
     * Returns the root as a LinearLayout, the same object that checkoutRoot holds.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must be non-null, because parent.addView is then called on
     * it.
     */
    public static FragmentCheckoutFieldEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can supply layout params to the root. Attaching is done
        // by the check below instead of by the inflater.
        View root = inflater.inflate(R.layout.fragment_checkout_field_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a LinearLayout, and otherwise throws
        // ClassCastException.
        return new FragmentCheckoutFieldEditorBinding((LinearLayout) root);
    }
}
