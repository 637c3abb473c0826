/*
 * View binding of fragment_chat: the chat's title and web view.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.appmysite.baselibrary.webview.AMSWebView;

import app.galbevio.android.R;

/**
 * Holds the two views of the chat layout in final fields, which are set once when the binding is
 * built.
 */
public final class FragmentChatBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView chatTitle;
    public final AMSWebView chatView;

    /**
     * Both lookups search only inside rootView. A layout without chatTitle or chatView leaves that
     * field null.
     */
    private FragmentChatBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.chatTitle = rootView.findViewById(R.id.chatTitle);
        this.chatView = rootView.findViewById(R.id.chatView);
    }

    /**
     * Returns LinearLayout instead of the interface's View, so callers get the concrete root
     * without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static FragmentChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast fails with ClassCastException if fragment_checkout... no, if fragment_chat's
        // root is not a LinearLayout.
        return new FragmentChatBinding((LinearLayout) root);
    }
}
