/*
 * Wraps one of two deferred actions as a Runnable (the profile writer's own action, which only
 * the library reached, is left out). Each constructor records in c which action run performs,
 * keeps its integer in d and keeps its two objects in e and f. run casts e and f
 * back to the types that constructor took, so c and the field contents must stay paired.
 */
package callbacks;

import android.webkit.WebView;

import androidx.compose.runtime.MutableState;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.galbevio.android.network.models.productDetail.ProductDetailsImageModel;

import com.appmysite.baselibrary.homeScreen.AMSHomeScreenComposeViewKt;

/** Runnable whose action is selected by {@link #c}. */
public final class a_2 implements Runnable {
    public final int c;
    public final int d;
    public final Object e;
    public final Object f;

    /**
     * The overloads differ only in parameter types and order, and d always holds the int argument
     * wherever it appears in the list.
     */
    public a_2(int i, WebView webView, MutableState mutableState) {
        this.c = 1;
        this.d = i;
        this.e = webView;
        this.f = mutableState;
    }

    public a_2(LinearLayoutManager linearLayoutManager, ProductDetailsImageModel productDetailsImageModel, int i) {
        this.c = 2;
        this.e = linearLayoutManager;
        this.f = productDetailsImageModel;
        this.d = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.c;
        Object argument = this.f;
        switch (i) {
            case 1:
                AMSHomeScreenComposeViewKt.updateWebViewState(this.d, (WebView) this.e, (MutableState) argument);
                return;
            default:
                ((LinearLayoutManager) this.e).scrollToPositionWithOffset(((ProductDetailsImageModel) argument).getSelectedIndex(), this.d);
                return;
        }
    }
}
