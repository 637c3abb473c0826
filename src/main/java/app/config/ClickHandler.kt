/*
 * Implements a no-argument click action whose behavior is fixed at construction by type. Type 0
 * opens a ChatFragment inside the hosting HomeActivity, with text as its title. Any other type
 * treats text as a web address and hands it to an ACTION_VIEW intent.
 */
package app.config

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.galbevio.android.ui.activities.HomeActivity
import productdetails.ChatFragment

/**
 * Click action that either opens a chat screen or an external link.
 *
 * Responsibilities:
 * - For Chat → Opens ChatFragment inside HomeActivity.
 * - For Link types → Opens the URL in the system browser.
 *
 * @param type Identifies the type of click action:
 *             0 → Chat, any other value → External Link
 * @param fragment The current fragment
 * @param text The chat title or the external URL based on [type]
 */
class ClickHandler(
    private val type: Int,
    private val fragment: Fragment,
    private val text: String
) : () -> Unit {

    override fun invoke() {
        when (type) {
            // Chat click action
            0 -> {
                // The host activity must be a HomeActivity, or the cast below throws
                // ClassCastException.
                val chatFragment = ChatFragment()

                // Pass chat title to ChatFragment
                val bundle = Bundle().apply {
                    putString("chat_title", text)
                }

                chatFragment.arguments = bundle

                // Load ChatFragment inside HomeActivity
                (fragment.requireActivity() as HomeActivity).openFragment(
                    chatFragment,
                    true
                )
            }

            // External Link click action
            else -> {
                val url =
                    if (!text.startsWith("http://", true) &&
                        !text.startsWith("https://", true)
                    ) {
                        "https://$text"
                    } else {
                        text
                    }

                // Open the link in external browser / external app
                fragment.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                )
            }
        }
    }
}
