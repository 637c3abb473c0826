/*
 * View binding of item_page: a page row: its name.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * With a lone TextView as the layout, tvPageName and the root are the same object.
 */
public final class ItemPageBinding implements ViewBinding {
    public final TextView tvPageName;

    private ItemPageBinding(TextView rootView) {
        this.tvPageName = rootView;
    }

    @Override
    public TextView getRoot() {
        return tvPageName;
    }

    public static ItemPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Throws ClassCastException if item_page's root is not a TextView; addView runs only when
        // attachToParent is true and needs a non-null parent.
        TextView root = (TextView) inflater.inflate(R.layout.item_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemPageBinding(root);
    }
}
