/*
 * View binding of fragment_wish_list: the wishlist screen: its title bar, which shows the cart
 * badge, the progress bar, the empty-wishlist image and the list of wishlist products.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.appmysite.baselibrary.custompost.AMSProductListComposeView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * Holds the root LinearLayout and four children found by id at construction, giving the wishlist
 * screen direct fields for the title bar, progress bar, empty image and product list.
 */
public final class FragmentWishListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AMSTitleBar titleBarPosts;
    public final ProgressBar progressBar;
    public final ImageView ivEmptyWishlist;
    public final AMSProductListComposeView amsProductListComposeView;

    /**
     * Each lookup searches the full inflated tree, so a child may sit at any depth; an id the
     * layout lacks leaves its field null.
     */
    private FragmentWishListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBarPosts = rootView.findViewById(R.id.titleBarPosts);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.ivEmptyWishlist = rootView.findViewById(R.id.ivEmptyWishlist);
        this.amsProductListComposeView = rootView.findViewById(R.id.amsProductListComposeView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWishListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the root still gets layout params from parent, then adds it only
        // when attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_wish_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException unless the layout's root is a LinearLayout.
        return new FragmentWishListBinding((LinearLayout) root);
    }
}
