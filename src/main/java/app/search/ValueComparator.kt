/*
 * Orders posts by the rank of their id in a map (id to position); ids missing from the map go
 * last.
 */
package app.search

import app.galbevio.android.network.models.postsData.PostsDataItem

class ValueComparator(private val rank: Map<String, Int>) : Comparator<PostsDataItem> {
    override fun compare(a: PostsDataItem, b: PostsDataItem): Int =
        (rank[a.id.toString()] ?: Int.MAX_VALUE).compareTo(rank[b.id.toString()] ?: Int.MAX_VALUE)
}
