/*
 * JSON models of the postsData responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.postsData

import app.galbevio.android.network.models.postDetailResponse.Embedded

class PostsData : ArrayList<PostsDataItem>()

data class PostsDataItem(
    val id: Long? = null,
    val content: Content? = null,
    val excerpt: Excerpt? = null,
    val date: String? = null,
    val featuredImage: String? = null,
    val title: Title? = null,
    val type: String? = null,
    val link: String? = null,
    val author: Int? = null,
    val embedded: Embedded? = null,
    val slug: String? = null,
    val status: String? = null,
    val sticky: Boolean? = null,
    val format: String? = null,
    val modified: String? = null,
)

data class Title(
    val rendered: String? = null,
)

data class Content(
    val protected: Boolean? = null,
    val rendered: String? = null,
)

data class Excerpt(
    val protected: Boolean? = null,
    val rendered: String? = null,
)
