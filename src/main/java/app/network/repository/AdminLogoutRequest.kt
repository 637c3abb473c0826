package app.network.repository

// Admin
suspend fun AdminRepository.adminLogout() = api.performAdminLogout(adminHeaders())
