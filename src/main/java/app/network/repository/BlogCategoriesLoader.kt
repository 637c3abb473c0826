/*
 * Loads blog categories from the API when online and from the local database otherwise. Online,
 * the fetched list is returned as is and, if the offline cache flag is set, it is also copied into
 * AllBlogCategoryEntity rows stored through commonDao. Offline, cached rows are turned back into
 * BlogCategoriesItem objects, and an empty BlogCategories is returned when the flag is unset or
 * the DAO gives nothing. Network state is checked once per call, so a single call never mixes both
 * sources.
 */
package app.network.repository

import app.config.AppFlags
import app.galbevio.android.entity.AllBlogCategoryEntity
import app.galbevio.android.network.models.blogCategories.BlogCategories
import app.galbevio.android.network.models.blogCategories.BlogCategoriesItem

class BlogCategoriesLoader(
    private val repository: BlogRepository,
    private val url: String
) {
    suspend operator fun invoke(): BlogCategories {
        val blogCategories: BlogCategories
        if (repository.networkManager.isConnectedToInternet()) {
            val headers = repository.buildAuthHeaders()
            val response = repository.apiInterface.getAllBlogCategories(
                url,
                headers
            )
            blogCategories = response

            // Cache the fetched categories for offline use
            if(AppFlags.offlineCacheEnabled) {
                // Entities keep term_id as a String, so the offline branch has to parse it back to
                // an Int.
                val entityList = ArrayList<AllBlogCategoryEntity>()
                blogCategories?.let {
                    it.forEach { category ->
                        val list = AllBlogCategoryEntity(
                            category.term_id.toString(), category.name,
                            category.parent, "",
                            category.taxonomy, category.slug, category.children
                        )
                        entityList.add(list)
                    }
                }

                // If commonDao returns null, the safe call skips the insert and the fetched
                // categories are still returned.
                repository.database.commonDao()?.insertAllBlogCategories(entityList)
            }

        } else {
            // Offline: rebuild the categories from the local cache
            blogCategories = if(AppFlags.offlineCacheEnabled) {
                val response = repository.database.commonDao()?.getAllBlogCategories()
                if (response == null) {
                    BlogCategories()
                } else {
                    val group = ArrayList<BlogCategoriesItem>()
                    response.forEach {
                        // term_id was saved with toString, so toInt restores it, and a non-numeric
                        // stored value would throw NumberFormatException.
                        val blogEntity = BlogCategoriesItem(
                            it.children,
                            0,
                            term_id = it.term_id.toInt(),
                            name = it.name,
                            parent = it.parent,
                            slug = it.slug,
                            taxonomy = it.taxonomy
                        )
                        group.add(blogEntity)
                    }
                    BlogCategories().apply {
                        addAll(group)
                    }
                }
            }else{
                BlogCategories()
            }
        }
        return blogCategories
    }
}
