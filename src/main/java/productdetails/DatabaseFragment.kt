/*
 * A fragment whose context reaches the app's Room database; clearDatabase wipes it.
 */
package productdetails

import androidx.fragment.app.Fragment

open class DatabaseFragment : Fragment()
