/*
 * The forgot-password screen: shows the store's lost-password page (home_url + /my-account/
 * lost-password/), where the user asks for a reset link. The login screen also passes the email
 * typed so far in the "email" argument, which that page has no field to take.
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
import app.galbevio.android.network.ApiData

class BackStackFragment : Fragment() {

    /** Back closes this screen first (BackPressedCallback 6), ahead of the screen below. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 6))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            webViewClient = WebViewClient()
            setBackgroundColor(android.graphics.Color.WHITE)
            val homeUrl = ApiData.getInstance().getDefaultData(requireContext()).home_url
            if (!homeUrl.isNullOrEmpty()) loadUrl(homeUrl.trimEnd('/') + "/my-account/lost-password/")
        }
}
