/*
 * A fragment whose context reaches the app's Room database; clearDatabase wipes it.
 * No screen of the app is one: it exists only so that ClearDatabaseCoroutine compiles, and
 * nothing clears the database.
 */
package productdetails

import androidx.fragment.app.Fragment

open class DatabaseFragment : Fragment()
