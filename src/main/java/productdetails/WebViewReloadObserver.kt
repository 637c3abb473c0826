/*
 * Reacts to observed values for a custom web fragment, with the mode deciding how the untyped
 * value is cast and handled: as reload triggers, a post detail result or a custom web view result.
 * Both reload branches pass the same gate before reloading, and both result branches load the
 * returned link into the fragment's web view.
 */
package productdetails

import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.customApi.webview.CustomApiWebview
import app.galbevio.android.network.models.postDetailResponse.PostDetailResponse
import io.sentry.android.core.SentryLogcatAdapter

class WebViewReloadObserver(private val owner: CustomWebFragment, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val shouldRun = value as Boolean?
                if (shouldRun == true) {
                    // Reloads only when there is no default data or its service is not 6, a web
                    // view exists, and syncAuthCookies returns true. A null or false value from
                    // the observed Boolean does nothing.
                    if (owner.defaultData == null || owner.defaultData!!.service != 6) {
                        if (owner.amsWebView != null) {
                            if (owner.syncAuthCookies()) owner.amsWebView.webViewMain?.reload()
                        }
                    }
                }
            }
            1 -> {
                if (owner.defaultData == null || owner.defaultData!!.service != 6) {
                    if (owner.amsWebView != null) {
                        if (owner.syncAuthCookies()) owner.amsWebView.webViewMain?.reload()
                    }
                }
            }
            2 -> {
                val result = (value as Resource<*>?)
                when (result) {
                    is Resource.Success -> {
                        val detailResponse = (result as Resource.Success<PostDetailResponse>).value
                        // Only the first detail item's link is loaded. An empty response or a null
                        // or empty link loads nothing, and any non-success result is only logged.
                        if (!detailResponse.isEmpty()) {
                            val link = detailResponse[0].link
                            if (link != null && !link.isEmpty()) {
                                owner.getBinding().customWebview.loadWebUrl(link)
                            }
                        }
                    }
                    else -> {
                        SentryLogcatAdapter.e(
                            CustomWebFragment::class.java.name,
                            "error on pot details"
                        )
                    }
                }
            }
            else -> {
                val resource = (value as Resource<*>?)
                // Null and non-success resources are ignored. On success, the link is passed
                // straight to the web view.
                if (resource != null) {
                    when (resource) {
                        is Resource.Success -> {
                            val response =
                                (resource as Resource.Success<CustomApiWebview?>).value
                            owner.getBinding().customWebview.loadWebUrl(
                                response!!.link
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
