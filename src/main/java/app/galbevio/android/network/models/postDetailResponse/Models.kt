/*
 * JSON models of the postDetailResponse responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.postDetailResponse

class PostDetailResponse : ArrayList<PostDetailResponseItem>()

data class PostDetailResponseItem(
    val id: Int? = null,
    val link: String? = null,
)

data class Content(
    val protected: Boolean? = null,
    val rendered: String? = null,
)

class Embedded
