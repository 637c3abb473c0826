package app.network.repository

import app.galbevio.android.network.models.shipping.ShippingMethodModel

// ────────────────────────────────────────────────────
// Shipping
// ────────────────────────────────────────────────────
suspend fun ShippingRepository.shippingMethods(
    url: String,
    body: ShippingMethodModel,
) = api.getShippingMethods(url, requestHeaders(), body)
