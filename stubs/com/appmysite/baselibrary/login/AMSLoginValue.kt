/*
 * Stand-in for the maker's UI library, written from the app's calls: the texts, colours and
 * switches the login view is opened with.
 */
package com.appmysite.baselibrary.login

import android.graphics.Bitmap
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.utils.AMSViewUtils

class AMSLoginValue {
    var backgroundBitmap: Bitmap? = null
    var backgroundImage: String = ""
    var appLogoImage: String = ""
    var welcomeText: String = ""
    var andText: String = ""
    var continueButtonText: String = "Continue"
    var emailHint: String = "Email"
    var passwordHint: String = "Password"
    var newPasswordHint: String = "New password"
    var forgotPasswordString: String = "Forgot password?"
    var privacyPolicyText: String = ""
    var termsAndConditionsText: String = ""
    var tncFullText: String = ""
    var emptyEmailErrorString: String = ""
    var invalidEmailErrorString: String = ""
    var emptyPasswordErrorString: String = ""
    var textFontSize: String = ""
    var textFontStyle: String = ""

    var buttonColorObject: AMSColorModel? = null
    var buttonTextColorObject: AMSColorItem? = null
    var opacityColorObject: AMSColorItem? = null
    var primaryColorObject: AMSColorItem? = null
    var primaryTextColorObject: AMSColorItem? = null
    var secondaryColorObject: AMSColorItem? = null
    var secondaryTextColorObject: AMSColorItem? = null
    var textColorObject: AMSColorItem? = null

    var isOTPEnabled: Boolean = false
    var isFacebookLoginEnabled: Boolean = false
    var isGoogleLoginEnabled: Boolean = false
    var isShowEmailGroup: Boolean = true
    var isShowOrGroup: Boolean = false
    var isShowSocialIcon: Boolean = false
    var isOldTheme: Boolean = false
    var isTncEnabled: Boolean = false
    var isShowCancelButton: Boolean = true
    var isStackStatus: Boolean = false

    var layoutPosition: AMSViewUtils.LoginLayoutPosition = AMSViewUtils.LoginLayoutPosition.CENTER
    var socialIconShape: AMSViewUtils.SocialLoginIconType = AMSViewUtils.SocialLoginIconType.CIRCLE
}
