/*
 * Adds or removes one post id in a bookmark list of longs, then saves the new list, stores it on
 * the base view model and refreshes the post view adapter with it, in that order.
 */
package productdetails

import app.galbevio.android.network.ApiData

class BookmarkUpdater (private val postId: String, private val fragment: FragmentHost, private val mode: Int) : (ArrayList<Long>) -> Unit {
    override fun invoke(list: ArrayList<Long>) {
        when(mode){
            0 -> {
                // Mode 0 adds the id to a copy, so the caller's list is never changed, and skips
                // the add if the id is already present, so the list has no duplicates. postId must
                // parse as a long or toLong throws.
                val bookMarkData = ArrayList<Long>(list)
                if (!bookMarkData.contains(postId.toLong()))
                    bookMarkData.add(postId.toLong())
                ApiData.getInstance().setBookmarkData(fragment.requireContext(), bookMarkData)
                fragment.baseViewModel.bookmarkList = bookMarkData
                fragment.binding.postView.refreshAdapterData(bookMarkData)
            }
            else -> {
                val bookMarkData = ArrayList<Long>(list)
                // Any other mode removes the first matching id. If the id is absent, the copy is
                // unchanged but is still saved and shown.
                bookMarkData.remove(postId.toLong())
                ApiData.getInstance().setBookmarkData(fragment.requireContext(), bookMarkData)
                fragment.baseViewModel.bookmarkList = bookMarkData
                fragment.binding.postView.refreshAdapterData(bookMarkData)
            }
        }
    }
}
