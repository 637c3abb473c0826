package app.network.repository

// ────────────────────────────────────────────────────
// Init (startup settings)
// ────────────────────────────────────────────────────
suspend fun AppInitRepository.appSettings(
    url: String
) = api.getAppSettings(url, requestHeaders())
