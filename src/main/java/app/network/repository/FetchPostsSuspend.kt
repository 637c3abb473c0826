/*
 * Loads posts for a category, from the API when online and from locally cached posts when offline.
 * When connected it requests the response with token headers and parses it into PostsData with
 * Gson, storing them in the cache when the cache flag is on. When offline with the cache flag on,
 * it loads the stored posts whose ids are in postIds, converts each one to a PostsDataItem and
 * orders them using postIdOrder. In every other case it returns an empty PostsData.
 */
package app.network.repository

import app.config.AppFlags
import app.search.ValueComparator
import app.galbevio.android.entity.PostEntity
import app.galbevio.android.network.models.commonModel.Content
import app.galbevio.android.network.models.commonModel.Excerpt
import app.galbevio.android.network.models.postsData.PostsData
import app.galbevio.android.network.models.postsData.PostsDataItem
import app.galbevio.android.network.models.postsData.Title
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FetchPostsSuspend(
        private val repository: BookmarkRepository,
        private val url: String,
        private val authToken: String,
        private val queryParams: HashMap<String, String>,
        private val postIds: ArrayList<String>,
        private val postIdOrder: ArrayList<String?>,
) {
    suspend operator fun invoke(): PostsData {
        if (repository.networkManager.isConnectedToInternet()) {
            val resp =
                    repository.api.getAllBlogsResponse(
                            url,
                            repository.createHeaders(authToken),
                            queryParams,
                    )
            // The anonymous TypeToken subclass keeps the PostsData type available to Gson at
            // runtime.
            val posts: PostsData = Gson().fromJson(resp, object : TypeToken<PostsData>() {}.type)
            // With the cache on, the loaded posts are kept for reading offline.
            if (AppFlags.offlineCacheEnabled) repository.database.postListDao()?.insertPosts(posts.map {
                PostEntity(it.id.toString(), Content(it.content?.protected, it.content?.rendered), Excerpt(it.excerpt?.protected, it.excerpt?.rendered),
                        it.date, it.featuredImage, it.title?.rendered.orEmpty(), it.type, it.link, it.author, it.embedded, it.slug, it.status, it.sticky, it.format, it.modified)
            })
            return posts
        } else if (AppFlags.offlineCacheEnabled) {
            val posts = PostsData()
            // A null DAO is handled the same way as having no cached rows.
            val postList =
                    repository.database.postListDao()?.getPostsByIds(postIds)
                            ?: emptyList()
            val list =
                    if (postList.isNotEmpty()) {
                        // A null content or excerpt becomes unprotected with empty rendered text,
                        // so each item always has both parts.
                        postList.map { post ->
                            val content = app.galbevio.android.network.models.postsData.Content(
                                    post.content?.protected ?: false,
                                    post.content?.rendered ?: "",
                            )
                            val excerpt = app.galbevio.android.network.models.postsData.Excerpt(
                                    post.excerpt?.protected ?: false,
                                    post.excerpt?.rendered ?: "",
                            )

                            // A missing author is stored as 0.
                            PostsDataItem(
                                    id = post.postId.toLong(),
                                    content = content,
                                    excerpt = excerpt,
                                    date = post.date,
                                    featuredImage = post.featuredImage,
                                    title =
                                            Title(
                                                    post.title,
                                            ),
                                    type = post.type,
                                    link = post.link,
                                    author = post.author ?: 0,
                                    embedded = post.embedded,
                                    slug = post.slug,
                                    status = post.status,
                                    sticky = post.sticky,
                                    format = post.format,
                                    modified = post.modified,
                            )
                        }
                    } else {
                        emptyList()
                    }
            // Ranks ids by first appearance after dropping nulls and duplicates. For example,
            // ["7", null, "3", "7"] gives 7→0 and 3→1, and ValueComparator orders the list using
            // this map.
            val rankMap =
                    postIdOrder.filterNotNull().distinct().withIndex().associate {
                        it.value to it.index
                    }
            val sorted = list.sortedWith(ValueComparator(rankMap))
            posts.addAll(sorted)
            return posts
        }
        // Offline with caching disabled gives an empty result.
        return PostsData()
    }
}
