/*
 * View binding of fragment_product_list_compose: the product list view.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.appmysite.baselibrary.custompost.AMSProductListComposeView;

import app.galbevio.android.R;

public final class FragmentProductListComposeBinding implements ViewBinding {
    private final AMSProductListComposeView rootView;
    public final AMSProductListComposeView amsProductListComposeView;

    private FragmentProductListComposeBinding(AMSProductListComposeView rootView) {
        this.rootView = rootView;
        this.amsProductListComposeView = rootView;
    }

    @Override
    public AMSProductListComposeView getRoot() {
        return rootView;
    }

    public static FragmentProductListComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_product_list_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentProductListComposeBinding((AMSProductListComposeView) root);
    }
}
