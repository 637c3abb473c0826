/*
 * What an entitlement lookup found for a product: a purchase (and where it was found), none (and
 * why), or a purchase that belongs to another account.
 */
package app.premium.access

sealed class PurchaseResult

data class EntitlementFound(val productId: String, val source: String) : PurchaseResult()

data class EntitlementNotFound(val productId: String, val reason: String) : PurchaseResult()

data class RestrictedEntitlement(val productId: String) : PurchaseResult()
