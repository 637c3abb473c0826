/*
 * Bookmarks a post from a home card. Logged out, the login screen opens with the toggle kept as
 * its pending action. Logged in, the stored bookmarks change at once (BookmarkViewModel) and the
 * change is sent to the server when a bookmark URL is configured; the result goes to onDone.
 */
package app.cart

import androidx.lifecycle.lifecycleScope
import app.common.ApiHelper
import app.config.NetworkUtils
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.search.ApiViewModel
import app.search.BookmarkViewModel
import kotlinx.coroutines.launch
import productdetails.HomeFragment
import productdetails.LoginFragment

object BookmarkHelper {
    fun toggleBookmark(
        fragment: HomeFragment,
        bookmarkViewModel: BookmarkViewModel,
        authViewModel: ApiViewModel,
        postId: String?,
        isBookmarked: Boolean,
        onDone: (String, Boolean) -> Unit,
    ) {
        val id = postId?.trim()?.toLongOrNull() ?: return
        val context = fragment.requireContext()
        if (!NetworkUtils.isLoggedIn(context)) {
            val login = LoginFragment()
            login.startsHomeActivity = false
            login.bookmarkItemId = id.toString()
            login.bookmarkAction = !isBookmarked
            login.setBookmarkCallback { itemId, add -> toggleBookmark(fragment, bookmarkViewModel, authViewModel, itemId, !add, onDone) }
            (fragment.requireActivity() as? HomeActivity)?.addFragment(login, true)
            return
        }
        val add = !isBookmarked
        bookmarkViewModel.update(context, id, add)
        onDone(id.toString(), add)
        val token = ApiData.getInstance().getLoginData(context)?.access_token ?: return
        val url = ApiData.getInstance().getDefaultData(context).api_version_info?.let {
            if (add) it.api_ams_post_bookmark_add?.apiUrl else it.api_ams_post_bookmark_remove?.apiUrl
        } ?: return
        val api = RemoteDataSource().buildApi(ApiInterface::class.java)
        val helper = ApiHelper()
        val headers = helper.createHeaders("Bearer $token")
        val body = hashMapOf<String, Any?>("post_ids" to arrayListOf(id))
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            helper.runInBackground { if (add) api.addBookmark(url, headers, body as Map<String, Any>) else api.removeBookmark(url, headers, body) }
        }
    }
}
