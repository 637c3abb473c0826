/*
 * The trimmed title and link of a post found in the home sections.
 */
package app.cart

data class PostTitleLink(val title: String?, val link: String?)
