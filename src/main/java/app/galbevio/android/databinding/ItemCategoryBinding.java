/*
 * View binding of item_category: a category row: its name.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * The layout's root is itself the TextView, so one field serves as both the bound view and the
 * root that getRoot returns.
 */
public final class ItemCategoryBinding implements ViewBinding {
    public final TextView tvCategory;

    private ItemCategoryBinding(TextView rootView) {
        this.tvCategory = rootView;
    }

    @Override
    public TextView getRoot() {
        return tvCategory;
    }

    public static ItemCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast happens at inflation, so a root that is not a TextView throws here; with
        // attachToParent true, parent must not be null.
        TextView root = (TextView) inflater.inflate(R.layout.item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemCategoryBinding(root);
    }
}
