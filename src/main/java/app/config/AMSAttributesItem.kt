/*
 * A chosen product attribute of a cart line (name and selected option): the product model's
 * Attribute, under the name the cart code uses.
 */
package app.config

typealias AMSAttributesItem = app.galbevio.android.network.models.asyncDashboard.Attribute
