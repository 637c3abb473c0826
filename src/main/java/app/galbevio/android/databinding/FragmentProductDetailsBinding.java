/*
 * View binding of fragment_product_details: images, title, wishlist, price, stock, rating, variation
 * rows, add to cart and quantity, description, related products and the reviews with their form.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * Collects thirty-one views of the product layout into final fields, each looked up once when the
 * binding is constructed.
 */
public final class FragmentProductDetailsBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Types from libraries that are not imported are written with their full package names here
     * and below. This changes nothing about how they are bound.
     */
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    public final TextView tvProductTitle;
    public final ImageView ivWishlist;
    public final TextView tvCartCount;
    public final TextView tvPrice;
    public final TextView tvStock;
    /**
     * Declared as a plain View, so any view class under shimmerReviewCount fits this field.
     */
    public final View shimmerReviewCount;
    public final LinearLayout llReviewsRating;
    public final TextView tvReviews;
    /**
     * Declared as a TextView, so the view under ivMoreReviews must be a TextView or a subclass of
     * it, or the lookup's assignment throws ClassCastException.
     */
    public final TextView ivMoreReviews;
    public final TextView tvRewards;
    public final LinearLayout llVariations;
    /**
     * Typed FrameLayout, so a FrameLayout is required under acvAddCartBackground. btnAddCart is
     * bound separately below.
     */
    public final FrameLayout acvAddCartBackground;
    public final Button btnAddCart;
    /**
     * Declared as a LinearLayout. The view under rlCartCount must match that type.
     */
    public final LinearLayout rlCartCount;
    /**
     * btnMinus, tvProductQuantity and btnPlus are three separate lookups. Nothing here ties the
     * quantity text to the buttons.
     */
    public final Button btnMinus;
    public final TextView tvProductQuantity;
    public final Button btnPlus;
    public final TextView tvDescription;
    /**
     * Holds a ComposeView, so it needs content set on it before it draws anything.
     */
    public final androidx.compose.ui.platform.ComposeView shimmerRelatedProducts;
    public final com.appmysite.baselibrary.custompost.AMSRelatedProductsView productsView;
    public final LinearLayout llReviews;
    public final TextView tvCustomerReviews;
    public final LinearLayout llReviewList;
    public final TextView tvWriteReview;
    /**
     * Declared as a ComposeView rather than a rating widget, so the view under ratingBar must be a
     * ComposeView.
     */
    public final androidx.compose.ui.platform.ComposeView ratingBar;
    public final EditText etReview;
    public final Button btnSubmitReview;
    /**
     * ivEmptyDetails and progressBar are the last two lookups, and both are direct finds on
     * rootView like the rest.
     */
    public final ImageView ivEmptyDetails;
    public final ProgressBar progressBar;

    /**
     * Each findViewById infers its type from the field being assigned. A view of an incompatible
     * class stops construction with ClassCastException at that line, and a missing id leaves its
     * field null.
     */
    private FragmentProductDetailsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.tvProductTitle = rootView.findViewById(R.id.tvProductTitle);
        this.ivWishlist = rootView.findViewById(R.id.ivWishlist);
        this.tvCartCount = rootView.findViewById(R.id.tvCartCount);
        this.tvPrice = rootView.findViewById(R.id.tvPrice);
        this.tvStock = rootView.findViewById(R.id.tvStock);
        this.shimmerReviewCount = rootView.findViewById(R.id.shimmerReviewCount);
        this.llReviewsRating = rootView.findViewById(R.id.llReviewsRating);
        this.tvReviews = rootView.findViewById(R.id.tvReviews);
        this.ivMoreReviews = rootView.findViewById(R.id.ivMoreReviews);
        this.tvRewards = rootView.findViewById(R.id.tvRewards);
        this.llVariations = rootView.findViewById(R.id.llVariations);
        this.acvAddCartBackground = rootView.findViewById(R.id.acvAddCartBackground);
        this.btnAddCart = rootView.findViewById(R.id.btnAddCart);
        this.rlCartCount = rootView.findViewById(R.id.rlCartCount);
        this.btnMinus = rootView.findViewById(R.id.btnMinus);
        this.tvProductQuantity = rootView.findViewById(R.id.tvProductQuantity);
        this.btnPlus = rootView.findViewById(R.id.btnPlus);
        this.tvDescription = rootView.findViewById(R.id.tvDescription);
        this.shimmerRelatedProducts = rootView.findViewById(R.id.shimmerRelatedProducts);
        this.productsView = rootView.findViewById(R.id.productsView);
        this.llReviews = rootView.findViewById(R.id.llReviews);
        this.tvCustomerReviews = rootView.findViewById(R.id.tvCustomerReviews);
        this.llReviewList = rootView.findViewById(R.id.llReviewList);
        this.tvWriteReview = rootView.findViewById(R.id.tvWriteReview);
        this.ratingBar = rootView.findViewById(R.id.ratingBar);
        this.etReview = rootView.findViewById(R.id.etReview);
        this.btnSubmitReview = rootView.findViewById(R.id.btnSubmitReview);
        this.ivEmptyDetails = rootView.findViewById(R.id.ivEmptyDetails);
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
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    public static FragmentProductDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the parent supply the root's layout
        // params, and attaching is left to the check below.
        View root = inflater.inflate(R.layout.fragment_product_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        return new FragmentProductDetailsBinding((FrameLayout) root);
    }
}
