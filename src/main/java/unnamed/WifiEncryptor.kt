/*
 * Computes the AP-mode credentials in one call. encrypt checks its inputs and derives a 128-bit
 * key once, then uses the same key bytes for both the HMAC and the AES cipher. It returns all
 * three values as lowercase hex in an AuthInfo.
 */
package unnamed

import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Protects the home Wi-Fi settings sent to a device in AP mode. The key is PBKDF2-HMAC-SHA256 of
 * the device's verify code with the device's salt and iteration count. The authorization is the
 * HMAC-SHA256 of the device's challenge followed by the SSID under that key, which shows the
 * device that the sender knows its verify code; the password goes AES-CBC encrypted under the key
 * with a fresh iv. All three are hex.
 */
object WifiEncryptor {

    class AuthInfo(val authorization: String, val password: String, val iv: String)

    /** The authorization and encrypted password, or null when an input is missing or unusable. */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun encrypt(code: String?, salt: String?, ssid: String?, password: String?, iterations: Int, challenge: String?): AuthInfo? {
        /**
         * An empty code or salt, any null, or a non-positive iteration count returns null before
         * any key work; an empty ssid or password is allowed.
         */
        if (code.isNullOrEmpty() || salt.isNullOrEmpty() || challenge == null || ssid == null || password == null || iterations <= 0) {
            return null
        }
        try {
            // A 128-bit length gives a 16-byte key, so the cipher is AES-128.
            val spec = PBEKeySpec(code.toCharArray(), salt.toByteArray(), iterations, 128)
            val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(key, "HmacSHA256"))
            // A new random 16-byte iv on each call, matching the AES block size. It is returned
            // with the result because decryption needs it.
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            return AuthInfo(hex(mac.doFinal((challenge + ssid).toByteArray())), hex(cipher.doFinal(password.toByteArray())), hex(iv))
        } catch (e: NoSuchAlgorithmException) {
            throw e
        } catch (e: GeneralSecurityException) {
            return null
        }
    }

    /**
     * Two lowercase digits per byte: byte -1 gives "ff" and 10 gives "0a".
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
