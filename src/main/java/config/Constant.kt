/*
 * Build-wide switches. Guest mode lets a signed-out user into screens that otherwise ask for a
 * login.
 */
package config

object Constant {
    const val guestModeEnabled = false
}
