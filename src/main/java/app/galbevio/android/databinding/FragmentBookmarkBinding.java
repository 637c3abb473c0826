/*
 * View binding of fragment_bookmark: the bookmarks screen, a post list view.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.appmysite.baselibrary.custompost.AMSPostListComposeView;

import app.galbevio.android.R;

/**
 * The root FrameLayout holds only the post list, which the constructor finds by id.
 */
public final class FragmentBookmarkBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * The compose view that draws the bookmarked posts; it is null if the layout has no postView
     * id.
     */
    public final AMSPostListComposeView postView;

    private FragmentBookmarkBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.postView = rootView.findViewById(R.id.postView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentBookmarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true the root is added to parent,
        // which must then not be null.
        View root = inflater.inflate(R.layout.fragment_bookmark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the root of fragment_bookmark to be a FrameLayout.
        return new FragmentBookmarkBinding((FrameLayout) root);
    }
}
