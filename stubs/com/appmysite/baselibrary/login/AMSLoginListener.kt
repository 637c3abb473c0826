/*
 * Stand-in for the maker's UI library, written from the app's calls: what the login view asks
 * its host to do (check an email, log in, register, verify or resend an OTP, open pages, close).
 */
package com.appmysite.baselibrary.login

interface AMSLoginListener {
    fun onEmailEntered(email: String)

    fun loginExistingUser(email: String, password: String)

    fun registerNewUser(email: String, password: String)

    fun verifyOTP(email: String, otp: String)

    fun resendOTP(email: String)

    fun openForgotPasswordScreen(email: String)

    fun performGoogleLogin()

    fun openTnc()

    fun openPrivacyPolicy()

    fun closeLoginScreen()
}
