/*
 * A screen whose sign-in ends once the web auth cookies are in place (the login screen): it shares
 * the activity's ApiViewModel, whose loginCompleted the final step sets.
 */
package fragments

import app.search.ApiViewModel

interface MiniCartHost {
    val iapViewModel: ApiViewModel
}
