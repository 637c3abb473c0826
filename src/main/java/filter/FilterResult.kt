/*
 * A product list's sort: the field to order by and the direction (asc or desc).
 */
package filter

data class FilterResult<A, B>(val orderBy: A, val order: B)
