/*
 * A screen whose Back is only logged (BackPressedCallback's other kinds); its view models
 * come from the hosting activity's factory (ActivityViewModelFactory).
 */
package productdetails

import androidx.fragment.app.Fragment

open class TransactionRecord : Fragment()
