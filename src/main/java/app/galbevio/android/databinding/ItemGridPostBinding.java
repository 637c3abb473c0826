/*
 * View binding of item_grid_post: a grid post cell: its description.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * The layout consists of a single TextView, so the description field is also the root, and getRoot
 * hands back that same view.
 */
public final class ItemGridPostBinding implements ViewBinding {
    public final TextView tvGridPostDescription;

    private ItemGridPostBinding(TextView rootView) {
        this.tvGridPostDescription = rootView;
    }

    @Override
    public TextView getRoot() {
        return tvGridPostDescription;
    }

    public static ItemGridPostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives the cell parent's layout params; it is
        // attached only when asked, and a non-TextView root throws on the cast.
        TextView root = (TextView) inflater.inflate(R.layout.item_grid_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemGridPostBinding(root);
    }
}
