/*
 * Test stand-in for the device's "AndroidKeyStore" (the JVM under Robolectric has none): a JCA
 * provider that keeps generated AES keys in memory by alias, so the app's encrypted preference
 * store can open. install() adds it once.
 */
package app.galbevio.android

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

object FakeAndroidKeyStore {
    /**
     * The one map of alias to key that Store and Generator both read and write. Nothing here
     * clears it, so an entry stays until engineDeleteEntry removes it.
     */
    private val keys = Collections.synchronizedMap(HashMap<String, Key>())

    fun install() {
        // The null check lets install() be called any number of times with at most one provider
        // added. A provider already registered under "AndroidKeyStore" is kept as it is.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeyStoreProvider())
    }

    class KeyStoreProvider : Provider("AndroidKeyStore", "1.0", "test stand-in") {
        init {
            // These entries map JCA service names to class names.
            // KeyStore.getInstance("AndroidKeyStore") builds a Store, and an AES KeyGenerator
            // asked of this provider builds a Generator, each through its no-argument constructor.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        /**
         * No date is stored, so every call answers with the current time.
         */
        override fun engineGetCreationDate(alias: String?): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * toList copies the aliases, so later changes to the map do not reach an enumeration
         * already handed out.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        /**
         * Loading and storing do nothing, so KeyStore.load(null) succeeds and keys live only in
         * the map.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class Generator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) {}
        /**
         * The spec must be a KeyGenParameterSpec, or the cast throws ClassCastException. Its key
         * size and alias drive engineGenerateKey.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey {
            // Generating before an init with a spec throws NullPointerException at spec!!. A spec
            // with keySize 256 and alias "k" gives a 256-bit AES key stored under "k", so a later
            // getKey("k") on Store returns it.
            val key = KeyGenerator.getInstance("AES").apply { init(spec!!.keySize) }.generateKey()
            keys[spec!!.keystoreAlias] = key
            return key
        }
    }
}
