/*
 * View binding of fragment_product_category: the product category screen's page list.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.appmysite.baselibrary.custompages.AMSPageListView;

import app.galbevio.android.R;

/**
 * Binds a single page list view under a FrameLayout root. The lookup is done in inflate.
 */
public final class FragmentProductCategoryBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Looked up under cust_all_pages_view. It is null if the layout has no such id.
     */
    public final AMSPageListView custAllPagesView;

    /**
     * Only stores what inflate found and does no searching of its own.
     */
    private FragmentProductCategoryBinding(FrameLayout rootView, AMSPageListView custAllPagesView) {
        this.rootView = rootView;
        this.custAllPagesView = custAllPagesView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must be non-null, because parent.addView is called on it.
     */
    public static FragmentProductCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_product_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Casts the root to FrameLayout, which throws ClassCastException otherwise, then searches
        // that root for the list view.
        return new FragmentProductCategoryBinding((FrameLayout) root, root.findViewById(R.id.cust_all_pages_view));
    }
}
