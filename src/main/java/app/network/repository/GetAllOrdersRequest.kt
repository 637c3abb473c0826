package app.network.repository

// ────────────────────────────────────────────────────
// Order
// ────────────────────────────────────────────────────
suspend fun MiscRepository.getAllOrders(
    url: String, token: String, map: Map<String, @JvmSuppressWildcards Any?>
) = runInBackground { api.getAllOrders(url, requestHeaders(token), map) }
