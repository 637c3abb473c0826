/*
 * Stand-in for Google Sign-In of Play services (not served by the registries this build uses):
 * there is no Google account on this host, so every sign-in result is a failed task carrying
 * ApiException with status SIGN_IN_CANCELLED (12501).
 */
package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        Tasks.forException(ApiException(Status(12501)))
}
