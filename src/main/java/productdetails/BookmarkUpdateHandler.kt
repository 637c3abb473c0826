/*
 * Works on a copy of the given id list and writes the result back through ApiData, leaving the
 * caller's list untouched.
 */
package productdetails

import app.galbevio.android.network.ApiData

/**
 * Adds (variant 0) or removes (any other variant) the product id in the
 * locally stored bookmark id list.
 */
class BookmarkUpdateHandler(
    private val postId: String,
    private val fragment: ActivityScopedFragment,
    private val variant: Int
) : (ArrayList<Long>) -> Unit {
    override fun invoke(bookmarkIds: ArrayList<Long>) {
        if (variant != 0) {
            val updated = ArrayList<Long>(bookmarkIds)
            // toLong throws NumberFormatException for a non-numeric id; remove drops only the
            // first matching entry.
            updated.remove(postId.toLong())
            ApiData.getInstance().setBookmarkData(fragment.requireContext(), updated)
        } else {
            val updated = ArrayList<Long>(bookmarkIds)
            val itemId = postId.toLong()
            // The contains check keeps the id from being stored twice.
            if (!updated.contains(itemId)) {
                updated.add(itemId)
            }
            ApiData.getInstance().setBookmarkData(fragment.requireContext(), updated)
        }
    }

}
