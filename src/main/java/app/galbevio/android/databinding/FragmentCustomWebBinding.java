/*
 * View binding of fragment_custom_web: the web view screen's title bar, and its web view inside
 * the frame that a nested page resizes.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;
import com.appmysite.baselibrary.titlebar.AMSTitleBar;
import com.appmysite.baselibrary.webview.AMSWebView;

/**
 * Binds the title bar, the web view and the RelativeLayout around the web view. All three are
 * looked up once, in the constructor.
 */
public final class FragmentCustomWebBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AMSTitleBar amsTitleBar;
    /**
     * Holds the RelativeLayout that wraps customWebview, kept apart from the web view itself so
     * the frame can be resized on its own.
     */
    public final RelativeLayout frameParent;
    public final AMSWebView customWebview;

    /**
     * The lookups search only inside rootView. A missing id leaves that field null.
     */
    private FragmentCustomWebBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.amsTitleBar = rootView.findViewById(R.id.amsTitleBar);
        this.frameParent = rootView.findViewById(R.id.frameParent);
        this.customWebview = rootView.findViewById(R.id.customWebview);
    }

    /**
     * Returns the root as a LinearLayout instead of a plain View.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static FragmentCustomWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_custom_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the inflated root is not a LinearLayout.
        return new FragmentCustomWebBinding((LinearLayout) root);
    }
}
