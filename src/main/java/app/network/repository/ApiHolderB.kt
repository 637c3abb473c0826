/*
 * The repository of the login screen (AppsViewModel): the auth repository's apiService and
 * buildParams, together with the application it was made for.
 */
package app.network.repository

import android.app.Application
import app.galbevio.android.network.ApiInterface

class ApiHolderB(apiInterface: ApiInterface, val application: Application) : AuthRepository(apiInterface)
