/*
 * Suspending helper that wipes every table in the app database.
 */
package productdetails

import app.galbevio.android.base.AppDatabase

suspend fun DatabaseFragment.clearDatabase(){
    AppDatabase.getDatabase(requireContext()).clearAllTables()
}
