/*
 * What the pages list screen gives PagesPagingSource: its binding, whose page list view the source
 * stops and marks timed out when the first page fails, and the callbacks for every loaded response
 * and for a network failure on the first page.
 */
package productdetails

import app.galbevio.android.databinding.FragmentCategoryBinding
import app.galbevio.android.network.models.pagesData.PagesData

interface PagesPageListener {
    val binding: FragmentCategoryBinding

    fun onPagesLoaded(pages: PagesData)

    fun onNetworkError()
}
