/*
 * What a home posts section gives PostsPagingSource: the total post count from the first load, and
 * a call when the first load failed on the network.
 */
package app.galbevio.android.interfaces

interface PostPagingListener {
    fun onPageChanged(count: Int)

    fun onLoadStarted()
}
