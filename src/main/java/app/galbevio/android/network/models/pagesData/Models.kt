/*
 * JSON models of the pagesData responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.pagesData

import app.galbevio.android.network.models.commonModel.Title

class PagesData : ArrayList<PagesDataItem>()

data class PagesDataItem(
    val id: Long? = null,
    val title: Title? = null,
    val name: String? = null,
    val parent: Int? = null,
    val type: String? = null,
    val slug: String? = null,
    val status: String? = null,
    val link: String? = null,
)
