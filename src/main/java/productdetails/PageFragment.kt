/*
 * Shows one web page, such as the store's terms and conditions, in a web view filling the screen.
 * The page address comes in the "url" argument.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import common.BackPressedCallback

class PageFragment : Fragment() {

    /** Back closes this screen first (BackPressedCallback 15), ahead of the screen below. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 15))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            // Links open inside this view rather than in a browser.
            webViewClient = WebViewClient()
            setBackgroundColor(android.graphics.Color.WHITE)
            arguments?.getString("url")?.let { loadUrl(it) }
        }
}
