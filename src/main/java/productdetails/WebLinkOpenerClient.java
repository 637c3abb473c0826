/*
 * Intercepts URL loads in a WebView hosted by ProductDetailsFragment. Each URL is passed under the
 * "url" bundle key to a fresh CustomWebFragment, which is added through the host.
 */
package productdetails;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Opens every clicked link in a new in-app web fragment instead of navigating this WebView.
public final class WebLinkOpenerClient extends WebViewClient {
    public final ProductDetailsFragment host;

    public WebLinkOpenerClient(ProductDetailsFragment productDetailsFragment) {
        this.host = productDetailsFragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request or URL opens nothing, yet true is still returned, so this WebView never
        // loads the link itself.
        Uri url = request != null ? request.getUrl() : null;
        if (url != null) {
            CustomWebFragment customWebFragment = new CustomWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url.toString());
            customWebFragment.setArguments(bundle);
            this.host.addFragment(customWebFragment);
        }
        return true;
    }
}
