/*
 * The repository of the login screen (AppsViewModel): ApplicationRepository, under the name the
 * login screen uses.
 */
package app.network.repository

typealias ApiHolderB = ApplicationRepository
