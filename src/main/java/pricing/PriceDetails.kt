/*
 * The two prices shown for a product: oldPrice (the regular price, struck through when on sale)
 * and price (what is charged), both as plain number text before currency formatting.
 */
package pricing

data class PriceDetails(val oldPrice: Any?, val price: Any?)
