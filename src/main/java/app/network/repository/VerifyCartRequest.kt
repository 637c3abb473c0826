package app.network.repository

import app.galbevio.android.network.models.cart.VerifyCartItems

// ────────────────────────────────────────────────────
// Checkout
// ────────────────────────────────────────────────────
suspend fun ApiRepository.verifyCart(
    body: VerifyCartItems?,
    url: String,
) = apiService.verifyCartItems(body, url, requestHeaders())
