/*
 * The search screen's view model, built on its repository.
 */
package app.search

import androidx.lifecycle.ViewModel
import repository.Repository

class PostListState(val repository: Repository) : ViewModel()
