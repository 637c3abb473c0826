/*
 * Wraps one of two deferred view updates as a Runnable. Each constructor records in kind which
 * action run performs, keeps its integer in pixels and keeps its two objects in target and
 * argument. run casts target and argument back to the types that constructor took, so kind and
 * the field contents must stay paired.
 */
package callbacks;

import android.webkit.WebView;

import androidx.compose.runtime.MutableState;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.galbevio.android.network.models.productDetail.ProductDetailsImageModel;

import com.appmysite.baselibrary.homeScreen.AMSHomeScreenComposeViewKt;

/** Runnable whose action is selected by {@link #kind}. */
public final class ViewUpdateRunnable implements Runnable {
    public final int kind;
    public final int pixels;
    public final Object target;
    public final Object argument;

    /**
     * The overloads differ only in parameter types and order, and pixels always holds the int
     * argument wherever it appears in the list.
     */
    public ViewUpdateRunnable(int height, WebView webView, MutableState mutableState) {
        this.kind = 1;
        this.pixels = height;
        this.target = webView;
        this.argument = mutableState;
    }

    public ViewUpdateRunnable(LinearLayoutManager linearLayoutManager, ProductDetailsImageModel productDetailsImageModel, int offset) {
        this.kind = 2;
        this.target = linearLayoutManager;
        this.argument = productDetailsImageModel;
        this.pixels = offset;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1:
                AMSHomeScreenComposeViewKt.updateWebViewState(this.pixels, (WebView) this.target, (MutableState) this.argument);
                return;
            default:
                ((LinearLayoutManager) this.target).scrollToPositionWithOffset(((ProductDetailsImageModel) this.argument).getSelectedIndex(), this.pixels);
                return;
        }
    }
}
