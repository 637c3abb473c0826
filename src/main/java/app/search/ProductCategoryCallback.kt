/*
 * What the product category screen's view model does for a retry: load the categories of a
 * request again.
 */
package app.search

interface ProductCategoryCallback {
    fun loadCategories(request: String)
}
