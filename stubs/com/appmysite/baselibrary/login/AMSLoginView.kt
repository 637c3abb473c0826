/*
 * Stand-in for the maker's UI library, written from the app's calls: the login form. It asks for
 * the email first, then shows the password (log in), new password (register) or OTP screen the
 * host picks, shows the inline errors the host reports, and passes each button to the
 * AMSLoginListener.
 */
package com.appmysite.baselibrary.login

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.InputType
import android.util.AttributeSet
import android.util.Patterns
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.appmysite.baselibrary.utils.AMSViewUtils

class AMSLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private enum class Screen { EMAIL, LOGIN, REGISTER, OTP }

    private var listener: AMSLoginListener? = null
    private var value = AMSLoginValue()
    private var screen = Screen.EMAIL

    private val cancelButton = TextView(context)
    private val logo = ImageView(context)
    private val welcome = TextView(context)
    private val emailField = EditText(context)
    private val passwordField = EditText(context)
    private val otpField = EditText(context)
    private val errorText = TextView(context)
    private val continueButton = Button(context)
    private val forgotPassword = TextView(context)
    private val resendOtp = TextView(context)
    private val orText = TextView(context)
    private val googleButton = Button(context)
    private val termsText = TextView(context)
    private val privacyText = TextView(context)

    init {
        orientation = VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)

        cancelButton.text = "\u2715"
        cancelButton.gravity = Gravity.END
        cancelButton.setOnClickListener { listener?.closeLoginScreen() }
        logo.setBackgroundColor(Color.LTGRAY)
        logo.minimumHeight = (64 * resources.displayMetrics.density).toInt()
        welcome.textSize = 20f

        emailField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        passwordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        otpField.inputType = InputType.TYPE_CLASS_NUMBER
        otpField.hint = "OTP"
        errorText.setTextColor(Color.RED)
        errorText.visibility = GONE

        continueButton.setOnClickListener { onContinue() }
        forgotPassword.setOnClickListener { listener?.openForgotPasswordScreen(email()) }
        resendOtp.text = "Resend OTP"
        resendOtp.setOnClickListener { listener?.resendOTP(email()) }
        orText.text = "or"
        orText.gravity = Gravity.CENTER
        googleButton.text = "Google"
        googleButton.setOnClickListener { listener?.performGoogleLogin() }
        termsText.setOnClickListener { listener?.openTnc() }
        privacyText.setOnClickListener { listener?.openPrivacyPolicy() }

        for (v in listOf(cancelButton, logo, welcome, emailField, passwordField, otpField, errorText,
            continueButton, forgotPassword, resendOtp, orText, googleButton, termsText, privacyText)) {
            addView(v, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        showScreen(Screen.EMAIL)
    }

    fun setListener(listener: AMSLoginListener?) {
        this.listener = listener
    }

    fun openLoginScreen(value: AMSLoginValue) {
        this.value = value
        gravity = when (value.layoutPosition) {
            AMSViewUtils.LoginLayoutPosition.TOP -> Gravity.TOP
            AMSViewUtils.LoginLayoutPosition.CENTER -> Gravity.CENTER_VERTICAL
            AMSViewUtils.LoginLayoutPosition.BOTTOM -> Gravity.BOTTOM
        }
        value.backgroundBitmap?.let { background = BitmapDrawable(resources, it) }
        cancelButton.visibility = if (value.isShowCancelButton) VISIBLE else GONE
        logo.visibility = if (value.appLogoImage.isEmpty()) GONE else VISIBLE
        welcome.text = value.welcomeText
        welcome.visibility = if (value.welcomeText.isEmpty()) GONE else VISIBLE
        emailField.hint = value.emailHint
        continueButton.text = value.continueButtonText
        forgotPassword.text = value.forgotPasswordString
        val social = value.isShowSocialIcon && value.isGoogleLoginEnabled
        orText.visibility = if (value.isShowOrGroup && social) VISIBLE else GONE
        googleButton.visibility = if (social) VISIBLE else GONE
        termsText.text = listOf(value.tncFullText, value.termsAndConditionsText).filter { it.isNotEmpty() }.joinToString(" ")
        privacyText.text = listOf(value.andText, value.privacyPolicyText).filter { it.isNotEmpty() }.joinToString(" ")
        termsText.visibility = if (value.isTncEnabled) VISIBLE else GONE
        privacyText.visibility = if (value.isTncEnabled) VISIBLE else GONE
        value.textColorObject?.toArgb()?.let { color ->
            welcome.setTextColor(color)
            termsText.setTextColor(color)
            privacyText.setTextColor(color)
        }
        value.buttonColorObject?.colorList?.firstOrNull()?.let { continueButton.setBackgroundColor(it.toArgb()) }
        value.buttonTextColorObject?.let { continueButton.setTextColor(it.toArgb()) }
        showScreen(Screen.EMAIL)
    }

    fun showLoginScreen() = showScreen(Screen.LOGIN)

    /** The lookup result is not needed to draw the form; the email stays as typed. */
    fun showRegisterScreen(result: Any?) = showScreen(Screen.REGISTER)

    fun showOtpScreen() = showScreen(Screen.OTP)

    /** After the email lookup: the OTP screen when OTP login is on, else register for a new user. */
    fun onEmailVerified(isNewUser: Boolean) {
        when {
            value.isOTPEnabled -> showScreen(Screen.OTP)
            isNewUser -> showScreen(Screen.REGISTER)
            else -> showScreen(Screen.LOGIN)
        }
    }

    /** The email can't be used (no account and no registration): back to the email step. */
    fun onErrorDisplay() {
        showScreen(Screen.EMAIL)
        showError(value.invalidEmailErrorString)
    }

    fun displayInlineError(message: String?) {
        showError(message)
    }

    fun displayInvalidOTPError(message: String?) {
        showScreen(Screen.OTP)
        showError(message)
    }

    fun setSafeAreaInsets(insets: AMSSafeAreaInsets) {
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(insets.left + pad, insets.top + pad, insets.right + pad, insets.bottom + insets.navigationBar + pad)
    }

    private fun email(): String = emailField.text.toString().trim()

    private fun showScreen(next: Screen) {
        screen = next
        errorText.visibility = GONE
        emailField.visibility = if (value.isShowEmailGroup) VISIBLE else GONE
        emailField.isEnabled = next == Screen.EMAIL
        passwordField.setText("")
        passwordField.hint = if (next == Screen.REGISTER) value.newPasswordHint else value.passwordHint
        passwordField.visibility = if (next == Screen.LOGIN || next == Screen.REGISTER) VISIBLE else GONE
        forgotPassword.visibility = if (next == Screen.LOGIN) VISIBLE else GONE
        otpField.setText("")
        otpField.visibility = if (next == Screen.OTP) VISIBLE else GONE
        resendOtp.visibility = if (next == Screen.OTP) VISIBLE else GONE
        continueButton.visibility = if (value.isShowEmailGroup) VISIBLE else GONE
    }

    private fun showError(message: String?) {
        errorText.text = message ?: ""
        errorText.visibility = if (message.isNullOrEmpty()) GONE else VISIBLE
    }

    private fun onContinue() {
        val email = email()
        when (screen) {
            Screen.EMAIL -> when {
                email.isEmpty() -> showError(value.emptyEmailErrorString)
                !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> showError(value.invalidEmailErrorString)
                else -> {
                    showError(null)
                    listener?.onEmailEntered(email)
                }
            }
            Screen.LOGIN -> {
                val password = passwordField.text.toString()
                if (password.isEmpty()) showError(value.emptyPasswordErrorString)
                else listener?.loginExistingUser(email, password)
            }
            Screen.REGISTER -> listener?.registerNewUser(email, passwordField.text.toString())
            Screen.OTP -> listener?.verifyOTP(email, otpField.text.toString().trim())
        }
    }
}
