/*
 * Opens a dashboard content item in either an in-app web view or a native PostDetailFragment,
 * chosen by theme settings in host.defaultData. Kind 0 treats the item as a page: it reads the CMS
 * setting and passes pageId and pageTitle. Any other kind treats it as a post: it reads the post
 * setting and passes postId, postTitle and fromPost. Both native paths set from_home_screen, and
 * only the web view gets the item's link.
 */
package productdetails

import android.os.Bundle
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.asyncDashboard.Value

class OpenContentAction(
    val host: ComposeScreenHost,
    val content: Value,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // A null anywhere in this chain makes enabled null, which opens the native screen;
                // only the value 1 selects the web view.
                val enabled = host.defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()
                if (enabled == 1) {
                    val fragment = CustomWebFragment().apply {
                        setArguments(Bundle().apply {
                            putString("url", content.link)
                            // The numeric id is sent as a string, and the title is its rendered
                            // form.
                            putString("pageId", content.id.toString())
                            putString("pageTitle", content.title.rendered)
                        })
                    }
                    host.addFragment(fragment)
                } else {
                    val fragment = PostDetailFragment().apply {
                        setArguments(Bundle().apply {
                            putString("pageId", content.id.toString())
                            putString("pageTitle", content.title.rendered)
                            putBoolean("from_home_screen", true)
                        })
                    }
                    host.addFragment(fragment)
                }
            }
            else -> {
                val useWebView = host.defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool
                // When the post setting is absent, the choice falls back to
                // ApiData.isBlogWebviewEnabled. Otherwise only the value 1 opens the web view, so
                // 0 opens the native screen.
                val shouldOpen = if (useWebView == null) {
                    ApiData.getInstance().isBlogWebviewEnabled(host.defaultData)
                } else {
                    // Repeats the lookup already held in useWebView, so the result equals
                    // useWebView == 1.
                    host.defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == 1
                }
                if (shouldOpen) {
                    val fragment = CustomWebFragment().apply {
                        setArguments(Bundle().apply {
                            putString("url", content.link)
                            putString("postId", content.id.toString())
                            putString("postTitle", content.title.rendered)
                        })
                    }
                    host.addFragment(fragment)
                } else {
                    val fragment = PostDetailFragment().apply {
                        setArguments(Bundle().apply {
                            putString("postId", content.id.toString())
                            putString("postTitle", content.title.rendered)
                            putBoolean("fromPost", true)
                            putBoolean("from_home_screen", true)
                        })
                    }
                    host.addFragment(fragment)
                }
            }
        }
    }
}
