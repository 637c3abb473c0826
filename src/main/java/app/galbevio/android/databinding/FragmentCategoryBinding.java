/*
 * View binding of fragment_category: a list of pages or categories.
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
 * Unlike the bindings that search in their constructor, this one receives its single list view
 * already found by inflate.
 */
public final class FragmentCategoryBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * The library list view that shows the pages or categories.
     */
    public final AMSPageListView amsPageListView;

    /**
     * Only stores the two views; it does no lookup of its own.
     */
    private FragmentCategoryBinding(FrameLayout rootView, AMSPageListView amsPageListView) {
        this.rootView = rootView;
        this.amsPageListView = amsPageListView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the root is added to parent only when attachToParent is
        // true, and parent must then not be null.
        View root = inflater.inflate(R.layout.fragment_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the root of fragment_category to be a FrameLayout. The list is found
        // under the id ams_page_list_view.
        return new FragmentCategoryBinding((FrameLayout) root, root.findViewById(R.id.ams_page_list_view));
    }
}
