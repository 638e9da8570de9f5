package com.amazon.apay.instrumentation.encryptor

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import com.amazon.apay.instrumentation.constants.PublicKeyRegistry

/**
 * clientId must be a key of PublicKeyRegistry.publicKeys, or every encrypt call fails.
 */
class DataEncryptor(val clientId: String) {
    /***
     * Function to encrypt the data using hybrid encryption (symmetric and asymmetric encryption).
     * Step 1. Symmetric Encryption using AES/GCM algorithm is applied to encrypt the data.
     * Step 2. 256-bit key is generated to perform the AES encryption.
     * Step 3. An IV of the cipher's block size is generated during the symmetric encryption and also needed during decryption.
     * Step 4. Above symmetric key is encrypted using RSA with OAEP padding to send securely.
     * Step 5. Create a payload for all the generated parameters needed for decryption.
     *
     **/
    @Throws(Exception::class)
    fun encrypt(dataToBeEncrypted: String): Map<String, String> {
        // Every failure, including the RSA one wrapped below, leaves this block wrapped again as
        // an AES failure, so the real cause sits deeper in the cause chain.
        try {
            /**
             * Symmetric Encryption for data using AES / GCM algorithm
             **/
            /* Generate a 256-bit key */
            val keyGen = KeyGenerator.getInstance("AES")
            // A new random key is made for each call, so no two payloads share a session key.
            keyGen.init(256)
            val symmetricKey = keyGen.generateKey()

            /* Get the cipher using the AES / GCM algorithm */
            val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val keySpec = SecretKeySpec(symmetricKey.encoded, "AES")

            /* IV as long as the cipher's block size */
            val iv = ByteArray(cipher.blockSize)
            val random = SecureRandom()
            random.nextBytes(iv)

            /* create IvParameterSpec */
            cipher.init(Cipher.ENCRYPT_MODE, keySpec,IvParameterSpec(iv))

            /* Encrypted data */
            val encryptedData = cipher.doFinal(dataToBeEncrypted.toByteArray(StandardCharsets.UTF_8))

            /**
             * Asymmetric Encryption for symmetric key using public key using RSA / OAEP algorithm
             **/
            val encodedSymmetricKey = symmetricKey.encoded

            /* Extract the public key from registry */
            val rawPublicKey =
                PublicKeyRegistry.publicKeys[this.clientId]!!.toByteArray(StandardCharsets.UTF_8)
            // The Base64 key text is decoded into DER bytes before being parsed as an X.509 key
            // spec.
            val decodedPublicKey: ByteArray = Base64.decode(rawPublicKey, Base64.NO_WRAP)
            val publicKeySpec = X509EncodedKeySpec(decodedPublicKey)
            val publicKeyGenerator = KeyFactory.getInstance("RSA")

            val publicKey: PublicKey = publicKeyGenerator.generatePublic(publicKeySpec)

            // This stays null only if the try block throws, and in that case the method exits
            // before building the payload.
            var asymmetricallyEncryptedSymmetricKey: ByteArray? = null
            try {
                /* Encrypt the symmetric key with the public key using RSA/ECB/OAEP algorithm */
                val asymmetricCipher: Cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
                asymmetricCipher.init(Cipher.ENCRYPT_MODE, publicKey)
                asymmetricallyEncryptedSymmetricKey =
                    asymmetricCipher.doFinal(encodedSymmetricKey)
            } catch (ex: Exception) {
                throw Exception(
                    "Exception occured while encrypting session key using " + "RSA encryption algorithm.",
                    ex
                )
            }
            // The receiver needs the wrapped key, the ciphertext and the IV together to decrypt.
            return buildPayload(asymmetricallyEncryptedSymmetricKey, encryptedData, iv)
        } catch (ex: java.lang.Exception) {
            throw Exception(
                "Exception occured while encrypting data using AES encryption algorithm.",
                ex
            )
        }
    }
    /***
     * Function to build encrypted payload
     *
     * @param asymmetricallyEncryptedSymmetricKey symmetric key encrypted with RSA + OAEP
     * @param symmetricallyEncryptedData data encrypted with AES + GCM
     * @param iv initialization vector for AES + GCM
     *
     * @return Encrypted payload
     **/
    fun buildPayload(
        asymmetricallyEncryptedSymmetricKey: ByteArray?,
        symmetricallyEncryptedData: ByteArray,
        iv: ByteArray,
    ): Map<String, String> {
        // LinkedHashMap keeps the keys in the order they are inserted.
        val encryptionPayload: MutableMap<String, String> = LinkedHashMap()
        // The output uses the URL-safe alphabet with no padding and no line breaks, so the
        // receiver must decode with the same flags.
        encryptionPayload["encryptedData"] = String(
            Base64.encode(symmetricallyEncryptedData, Base64.URL_SAFE + Base64.NO_PADDING + Base64.NO_WRAP),
            Charsets.UTF_8
        )
        encryptionPayload["iv"] = String(
            Base64.encode(iv, Base64.URL_SAFE + Base64.NO_PADDING + Base64.NO_WRAP),
            Charsets.UTF_8
        )
        encryptionPayload["encryptedSessionKey"] = String(
            Base64.encode(asymmetricallyEncryptedSymmetricKey,
                Base64.URL_SAFE + Base64.NO_PADDING + Base64.NO_WRAP), Charsets.UTF_8
        )
        // clientId is sent in the clear so the receiver can choose the matching private key.
        encryptionPayload["clientId"] = clientId

        return encryptionPayload
    }
}
