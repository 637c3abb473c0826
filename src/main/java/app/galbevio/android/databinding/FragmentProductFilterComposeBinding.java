/*
 * View binding of fragment_product_filter_compose: the filter screen's title bar and its filter
 * view.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;
import com.appmysite.baselibrary.posts.AMSFilterComposeView;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;

/**
 * Binds two views under a LinearLayout root, both looked up once in the constructor.
 */
public final class FragmentProductFilterComposeBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Found under amsTitleBar. It is null if the layout lacks that id.
     */
    public final AMSTitleBar amsTitleBar;
    /**
     * Found under filterComposeView. Its type requires the view with that id to be an
     * AMSFilterComposeView.
     */
    public final AMSFilterComposeView filterComposeView;

    /**
     * Both lookups are limited to the inflated subtree.
     */
    private FragmentProductFilterComposeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.amsTitleBar = rootView.findViewById(R.id.amsTitleBar);
        this.filterComposeView = rootView.findViewById(R.id.filterComposeView);
    }

    /**
     * Narrows the interface's View return type to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static FragmentProductFilterComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_product_filter_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new FragmentProductFilterComposeBinding((LinearLayout) root);
    }
}
