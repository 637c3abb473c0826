/*
 * View binding of fragment_cart: the cart lines, the apply-coupon card (code, Apply, its error),
 * the applied coupons list, the coupon discount row (heading, icon, amount), subtotal, total
 * and Proceed.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * The constructor looks up all sixteen views once, so the cart screen reads them as plain fields.
 */
public final class FragmentCartBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The card that holds the code field, Apply and the coupon error line.
     */
    public final CardView cvApplyCoupon;
    /**
     * The list of coupons already applied to the cart.
     */
    public final RecyclerView rvAppliedCoupons;
    /**
     * The coupon discount row: its heading, its icon and the amount taken off.
     */
    public final TextView tvCouponHeading;
    public final ImageView ivCouponDiscount;
    public final TextView tvCouponDiscountAmount;
    public final TextView tvSubtotal;
    public final TextView tvCartEmpty;
    /**
     * The container the cart lines are placed in; tvCartEmpty is the text shown for an empty cart.
     */
    public final LinearLayout llCartItems;
    public final EditText etCouponCode;
    /**
     * Apply is a TextView rather than a Button, so it is handled through its click listener like
     * any view.
     */
    public final TextView btnApplyCoupon;
    public final TextView tvCouponError;
    public final TextView tvTotal;
    /**
     * The rewards row: the points text and the redeem action, which is also a TextView.
     */
    public final LinearLayout llRewards;
    public final TextView tvRewardsPoints;
    public final TextView btnRedeemPoints;
    /**
     * The only Button in this layout: Proceed, which moves on from the cart.
     */
    public final Button btnProceed;

    /**
     * Each field is found by id in the root; an id missing from fragment_cart leaves that field
     * null.
     */
    private FragmentCartBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.cvApplyCoupon = rootView.findViewById(R.id.cvApplyCoupon);
        this.rvAppliedCoupons = rootView.findViewById(R.id.rvAppliedCoupons);
        this.tvCouponHeading = rootView.findViewById(R.id.tvCouponHeading);
        this.ivCouponDiscount = rootView.findViewById(R.id.ivCouponDiscount);
        this.tvCouponDiscountAmount = rootView.findViewById(R.id.tvCouponDiscountAmount);
        this.tvSubtotal = rootView.findViewById(R.id.tvSubtotal);
        this.tvCartEmpty = rootView.findViewById(R.id.tvCartEmpty);
        this.llCartItems = rootView.findViewById(R.id.llCartItems);
        this.etCouponCode = rootView.findViewById(R.id.etCouponCode);
        this.btnApplyCoupon = rootView.findViewById(R.id.btnApplyCoupon);
        this.tvCouponError = rootView.findViewById(R.id.tvCouponError);
        this.tvTotal = rootView.findViewById(R.id.tvTotal);
        this.llRewards = rootView.findViewById(R.id.llRewards);
        this.tvRewardsPoints = rootView.findViewById(R.id.tvRewardsPoints);
        this.btnRedeemPoints = rootView.findViewById(R.id.btnRedeemPoints);
        this.btnProceed = rootView.findViewById(R.id.btnProceed);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout parameters; when
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the root of fragment_cart to be a LinearLayout.
        return new FragmentCartBinding((LinearLayout) root);
    }
}
