/*
 * Activity-wide bookmark state: the ids of bookmarked posts as stored in ApiData, published after
 * every add or remove so the screens showing posts redraw their bookmark icons.
 */
package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.galbevio.android.network.ApiData

class BookmarkViewModel : ViewModel() {

    val bookmarkIds = MutableLiveData<List<Long>>()

    fun isBookmarked(context: Context, postId: Long): Boolean =
        ApiData.getInstance().getBookmarkData(context).contains(postId)

    /** Adds or removes [postId] in the stored bookmarks and publishes the new list. */
    fun update(context: Context, postId: Long, add: Boolean) {
        val ids = ApiData.getInstance().getBookmarkData(context)
        if (add) { if (!ids.contains(postId)) ids.add(postId) } else ids.remove(postId)
        ApiData.getInstance().setBookmarkData(context, ids)
        bookmarkIds.value = ids
    }
}
