/*
 * A screen that loads the web page named by its "url" argument. A back press goes back in the
 * page's history while it has one (canGoBack, goBack); with none left the caller closes the app.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

open class LoadableFragment : Fragment() {
    private var webView: WebView? = null

    val canGoBack: Boolean get() = webView?.canGoBack() == true

    fun goBack() { webView?.goBack() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).also { view ->
            webView = view
            arguments?.getString("url")?.let { view.loadUrl(it) }
        }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }
}
