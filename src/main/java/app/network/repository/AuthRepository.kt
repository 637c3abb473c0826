/*
 * The repository of the login, registration, verification, profile and auth-cookie requests:
 * ApplicationRepository, under the name those requests use.
 */
package app.network.repository

typealias AuthRepository = ApplicationRepository
