/*
 * View binding of fragment_search: the search screen's title bar, recent-searches title and list.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

import app.galbevio.android.R;

/**
 * Binds three child views and exposes the root under two names.
 */
public final class FragmentSearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Holds the same object as rootView, so searchRoot and getRoot() return one layout.
     */
    public final LinearLayout searchRoot;
    /**
     * Looked up under titleBarPosts, so that id must be present in fragment_search for this field
     * to be non-null.
     */
    public final AMSTitleBar titleBarPosts;
    public final TextView recentSearchTitle;
    /**
     * Found under rvSearch and typed as RecyclerView.
     */
    public final RecyclerView rvSearch;

    /**
     * Assigns the root twice, then looks up three children inside it.
     */
    private FragmentSearchBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.searchRoot = rootView;
        this.titleBarPosts = rootView.findViewById(R.id.titleBarPosts);
        this.recentSearchTitle = rootView.findViewById(R.id.recentSearchTitle);
        this.rvSearch = rootView.findViewById(R.id.rvSearch);
    }

    /**
     * Narrows the interface's View return type to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must not be null for the addView call.
     */
    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException unless the layout's root is a LinearLayout.
        return new FragmentSearchBinding((LinearLayout) root);
    }
}
