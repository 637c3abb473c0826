/*
 * View binding of item_recent_blog: a recent blog row: its title.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * The row is one TextView, so the title field doubles as the root returned by getRoot.
 */
public final class ItemRecentBlogBinding implements ViewBinding {
    public final TextView tvRecentBlogTitle;

    private ItemRecentBlogBinding(TextView rootView) {
        this.tvRecentBlogTitle = rootView;
    }

    @Override
    public TextView getRoot() {
        return tvRecentBlogTitle;
    }

    public static ItemRecentBlogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the row takes layout params from parent; it is added only on
        // request, and the cast fails for any root other than a TextView.
        TextView root = (TextView) inflater.inflate(R.layout.item_recent_blog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemRecentBlogBinding(root);
    }
}
