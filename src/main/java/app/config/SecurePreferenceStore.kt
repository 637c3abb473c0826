/*
 * Provides a PreferenceDataStore whose string reads and writes go to an encrypted
 * SharedPreferences file named secret_shared_prefs. That file is locked by an AES-256-GCM master
 * key. The constructor opens the file once through openPrefs. If the key material cannot be used,
 * openPrefs deletes the file and creates it again. The editor is taken from that same instance, so
 * both stay null together when opening fails.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceDataStore
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.KeyStoreException

/**
 * SecurePreferenceStore securely manages app settings
 * using encrypted SharedPreferences (AES 256 encryption)
 */
class SecurePreferenceStore(context: Context) : PreferenceDataStore() {
    private val prefs = openPrefs(context)
    /**
     * The editor is created once and reused, and each putString commits through apply(), which
     * writes asynchronously.
     */
    private val editor = prefs?.edit()

    override fun getString(key: String, defValue: String?): String? {
        return prefs?.getString(key, defValue)
    }

    override fun putString(key: String, value: String?) {
        // When the store failed to open, editor is null and the write is dropped without any
        // error.
        editor?.putString(key, value)?.apply()
    }

    /**
     * Safely opens encrypted preferences.
     * If the key is invalid or corrupted, it resets and re-creates the storage;
     * any other failure leaves the store without preferences.
     */
    private fun openPrefs(context: Context): SharedPreferences? {
        return try {
            createPrefs(context)
        } catch (e: Exception) {
            when {
                // Invalid or corrupted key → reset prefs
                e is KeyStoreException ||
                        e.cause?.message?.contains("Invalid key blob") == true -> {
                    // Deleting first removes every value encrypted under the unusable key, and the
                    // file name must match the one in createPrefs. If the second createPrefs
                    // throws, the exception escapes the constructor.
                    context.deleteSharedPreferences("secret_shared_prefs")
                    createPrefs(context)
                }
                else -> {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    private fun createPrefs(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            "secret_shared_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
