/*
 * The view-model factory of BaseFragment: builds the requested view model from the fragment's
 * repository and the application, through the constructor that takes them.
 */
package common

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.ApiHelper

class RepositoryViewModelFactory(
    private val repository: ApiHelper,
    private val application: Application?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val args = arrayOf<Any?>(repository, application)
        // The widest constructor whose parameters accept the repository and then the application
        // (a null application fits none, so only a repository-only constructor).
        val constructor = modelClass.constructors
            .filter { c -> c.parameterTypes.withIndex().all { (i, t) -> i < args.size && t.isInstance(args[i]) } }
            .maxByOrNull { it.parameterCount }
            ?: throw IllegalArgumentException("No (repository, application) constructor on $modelClass")
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(*args.copyOf(constructor.parameterCount)) as T
    }
}
