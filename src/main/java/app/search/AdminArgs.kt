/*
 * What ActionDispatcher kind 3 builds an AdminPagingSource from: the admin repository, the search
 * query and the listener told whether each loaded page was empty.
 */
package app.search

import app.network.repository.AdminRepository

class AdminArgs(
    val repository: AdminRepository,
    val endpoint: String,
    val listener: ((Boolean) -> Unit)?
)
