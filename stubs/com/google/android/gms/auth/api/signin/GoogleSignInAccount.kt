/*
 * Stand-in for the signed-in Google account of Play services: the email, id token and id that a
 * sign-in result would carry.
 */
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount(val email: String?, val idToken: String?, val id: String?)
