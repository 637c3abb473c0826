/*
 * Whether the device was online at the last connectivity change that MappingFunction 10 reported.
 */
package app.config

object NetworkState {
    var isOnline = true
}
