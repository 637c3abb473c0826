/*
 * What a home pages section gives PagePagingSource: told when the first load failed on the network.
 */
package app.galbevio.android.interfaces

interface PagePagingListener {
    fun onLoadStarted()
}
