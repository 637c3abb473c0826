package app.network.repository

// Admin
suspend fun AdminRepository.adminLogout() = api.performAdminLogout(adminHeaders())

/** The admin logout as a request object for ApiHelper.runInBackground. */
class AdminLogoutRequest(private val repository: AdminRepository) {
    suspend operator fun invoke() = repository.adminLogout()
}
