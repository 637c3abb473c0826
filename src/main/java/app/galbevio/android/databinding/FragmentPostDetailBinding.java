/*
 * View binding of fragment_post_detail: one post or page, its title, date and author, image
 * placeholder, body and bookmark button.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * Binds five views of a scrolling layout. Since the root is a ScrollView, the whole post scrolls
 * as one block.
 */
public final class FragmentPostDetailBinding implements ViewBinding {
    /**
     * Typed as ScrollView, so getRoot() returns it without a cast.
     */
    private final ScrollView rootView;
    public final TextView tvPostTitle;
    public final TextView tvPostInfo;
    public final ImageView ivPostImage;
    public final TextView tvPostContent;
    /**
     * Declared as Button, so the layout's btnBookmark must be a Button or a subclass of it.
     */
    public final Button btnBookmark;

    /**
     * The five lookups each search only inside rootView. A missing id leaves that field null.
     */
    private FragmentPostDetailBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.tvPostTitle = rootView.findViewById(R.id.tvPostTitle);
        this.tvPostInfo = rootView.findViewById(R.id.tvPostInfo);
        this.ivPostImage = rootView.findViewById(R.id.ivPostImage);
        this.tvPostContent = rootView.findViewById(R.id.tvPostContent);
        this.btnBookmark = rootView.findViewById(R.id.btnBookmark);
    }

    /**
     * Narrows the interface's View return type to ScrollView.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static FragmentPostDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_post_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's root is not a ScrollView.
        return new FragmentPostDetailBinding((ScrollView) root);
    }
}
