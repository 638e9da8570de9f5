/*
 * Static cryptography helpers on the JCA: AES-256 and 2048-bit RSA key generation, salted digests,
 * SHA256withRSA signing, AES-GCM and RSA decryption, and hybrid encryption that seals data under a
 * fresh AES-GCM key and wraps that key with RSA-OAEP. Each public CryptoUtils method forwards to a
 * CryptoImpl method, which forwards again to the worker that does the work. Key generation,
 * hashing, signing, PKCS#8 parsing and the key-based and RSA decryptors wrap checked failures in
 * MKCryptoException carrying the class tag. Hybrid encryption throws plain Exceptions with
 * code-like message prefixes, and token-bound GCM decryption lets JCA exceptions escape. One
 * shared SecureRandom feeds IVs and random integers, and several workers zero temporary byte
 * arrays after use.
 */
package branotia;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import branotia.core.data.MKCryptoException;

public class CryptoUtils {
    /**
     * Passed as the first argument of every MKCryptoException raised in this class.
     */
    public static final String tag = CryptoUtils.class.getSimpleName() + "-Drabedor";

    public static String getTag() {
        return tag;
    }

    public static SecretKey generateAesKey() throws MKCryptoException {
        return CryptoImpl.newAesKey();
    }

    public static KeyPair generateRsaKeyPair() throws MKCryptoException {
        return CryptoImpl.generateRsaKeyPair();
    }

    public static String hashWithSalt(String value, String stepUpToken, String algorithm) throws MKCryptoException {
        return CryptoImpl.hashWithSalt(value, stepUpToken, algorithm);
    }

    public static String decryptRsa(String payloadB64, PrivateKey privateKey) throws MKCryptoException {
        return CryptoImpl.decryptRsaPayload(payloadB64, privateKey);
    }

    public static int randomInt(int max) {
        return CryptoImpl.randomInt(max);
    }

    /**
     * Returns "sessionKeyB64|payloadB64"; see CryptoImpl.encryptHybrid for the payload layout and
     * for how the token is bound as AAD.
     */
    public static String encryptHybrid(byte[] data, String token, String publicKey) throws Exception {
        return CryptoImpl.encryptPayload(data, token, publicKey);
    }

    /**
     * The two arguments are passed swapped into CryptoImpl.deriveKey, and xorKeys swaps them
     * again, so leftKey here is the Base64 string whose decoded length sets the key length.
     * rightKeyB64 is also Base64 and must decode to at least as many bytes; since XOR is symmetric
     * the key bytes do not depend on which side is which.
     */
    public static SecretKey deriveKey(String leftKey, String rightKeyB64) {
        return CryptoImpl.deriveKey(rightKeyB64, leftKey);
    }

    public static String decryptWithKey(byte[] payload, SecretKey key) throws MKCryptoException {
        return CryptoImpl.decryptWithKey(payload, key);
    }

    public static PrivateKey parsePrivateKey(byte[] pkcs8) throws MKCryptoException {
        return CryptoImpl.parsePrivateKey(pkcs8);
    }

    public static byte[] signData(String data, PrivateKey key) throws MKCryptoException {
        return CryptoImpl.signPayload(data, key);
    }

    public static byte[] signWithSignature(String data, Signature signature) throws MKCryptoException {
        return CryptoImpl.signWithSignature(data, signature);
    }

    /**
     * Unlike the key, hash and sign wrappers, this does not convert failures to MKCryptoException,
     * so a wrong key, token or tag surfaces as a raw JCA exception such as AEADBadTagException.
     */
    public static String decryptAesGcm(byte[] payload, String keyB64, String token)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return CryptoImpl.decryptPayload(payload, keyB64, token);
    }

    /**
     * Holds the implementations; its public wrappers repeat the outer API under slightly different
     * names and delegate to the workers below.
     */
    public static class CryptoImpl {
        /**
         * Single instance shared by randomBytes, which supplies GCM IVs, and by nextRandomInt.
         */
        public static final SecureRandom secureRandom = new SecureRandom();

        public static SecretKey newAesKey() throws MKCryptoException {
            return generateAesKey();
        }

        public static KeyPair generateRsaKeyPair() throws MKCryptoException {
            return buildRsaKeyPair();
        }

        public static String hashWithSalt(String value, String stepUpToken, String algorithm) throws MKCryptoException {
            return hashString(value, stepUpToken, algorithm);
        }

        public static String decryptRsaPayload(String payloadB64, PrivateKey privateKey) throws MKCryptoException {
            return decryptRsa(payloadB64, privateKey);
        }

        public static int randomInt(int max) {
            return nextRandomInt(max);
        }

        public static String encryptPayload(byte[] data, String token, String publicKey) throws Exception {
            return encryptHybrid(data, token, publicKey);
        }

        public static SecretKey deriveKey(String leftKey, String rightKeyB64) {
            return xorKeys(leftKey, rightKeyB64);
        }

        public static String decryptWithKey(byte[] payload, SecretKey key) throws MKCryptoException {
            return decryptAesGcmWithKey(payload, key);
        }

        public static PrivateKey parsePrivateKey(byte[] pkcs8) throws MKCryptoException {
            return decodePkcs8Key(pkcs8);
        }

        public static byte[] signPayload(String data, PrivateKey key) throws MKCryptoException {
            return signData(data, key);
        }

        public static byte[] signWithSignature(String data, Signature signature) throws MKCryptoException {
            return signUsing(data, signature);
        }

        public static String decryptPayload(byte[] payload, String keyB64, String token)
                throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
                BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            return decryptAesGcm(payload, keyB64, token);
        }

        /**
         * Length must be non-negative; zero yields an empty array.
         */
        public static byte[] randomBytes(int length) {
            byte[] bytes = new byte[length];
            secureRandom.nextBytes(bytes);
            return bytes;
        }

        /**
         * Creates a 2048-bit RSA pair; only a missing RSA algorithm is caught and rewrapped.
         */
        public static KeyPair buildRsaKeyPair() throws MKCryptoException {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                return generator.generateKeyPair();
            } catch (NoSuchAlgorithmException error) {
                throw new MKCryptoException(getTag(), error);
            }
        }

        /**
         * Parses DER PKCS#8 bytes, not Base64 text, into an RSA private key; a malformed or
         * non-RSA encoding surfaces as InvalidKeySpecException wrapped in MKCryptoException.
         */
        public static PrivateKey decodePkcs8Key(byte[] pkcs8) throws MKCryptoException {
            try {
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
            } catch (NoSuchAlgorithmException | InvalidKeySpecException error) {
                throw new MKCryptoException(getTag(), error);
            }
        }

        /**
         * Returns a value from 0 inclusive to max exclusive; max must be positive or
         * SecureRandom.nextInt throws IllegalArgumentException.
         */
        public static int nextRandomInt(int max) {
            return secureRandom.nextInt(max);
        }

        /**
         * Both arguments are Base64 strings: leftBytes comes from rightKeyB64 and rightBytes from
         * leftKey. The loop runs over leftBytes.length, so the second decoded array must be at
         * least as long or indexing throws. Example: two strings that each decode to 32 bytes give
         * a 32-byte AES-256 key holding their bytewise XOR.
         */
        public static SecretKey xorKeys(String leftKey, String rightKeyB64) {
            byte[] leftBytes = ConversionUtil.decodeBase64(rightKeyB64);
            byte[] rightBytes = ConversionUtil.decodeBase64(leftKey);
            byte[] xored = new byte[leftBytes.length];
            for (int i = 0; i < leftBytes.length; i++) {
                xored[i] = (byte) (leftBytes[i] ^ rightBytes[i]);
            }
            SecretKey key = new SecretKeySpec(xored, 0, xored.length, "AES");
            // SecretKeySpec copies its input, so wiping the three work arrays leaves the returned
            // key intact.
            java.util.Arrays.fill(xored, (byte) 0);
            Arrays.fill(leftBytes, (byte) 0);
            Arrays.fill(rightBytes, (byte) 0);
            return key;
        }

        /**
         * Fixes the size at 256 bits and converts the only checked failure, a missing AES
         * generator, to MKCryptoException.
         */
        public static SecretKey generateAesKey() throws MKCryptoException {
            try {
                return generateAesKeyOfSize(256);
            } catch (NoSuchAlgorithmException error) {
                throw new MKCryptoException(getTag(), error);
            }
        }

        /**
         * The generated key's encoded bytes are re-wrapped in a plain SecretKeySpec named AES.
         * keySize must be one AES accepts (128, 192 or 256), or init throws
         * InvalidParameterException.
         */
        public static SecretKey generateAesKeyOfSize(int keySize) throws NoSuchAlgorithmException {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(keySize);
            SecretKey key = keyGenerator.generateKey();
            return new SecretKeySpec(key.getEncoded(), "AES");
        }

        /**
         * Digests salt, then value, both as UTF-8, and returns the digest as hex via
         * ConversionUtil. Because the salt goes first, value "1234" with salt "ab" hashes the
         * bytes of "ab1234", which differs from hashing "1234ab". The algorithm name goes straight
         * to MessageDigest.getInstance, so an unknown name becomes MKCryptoException, and a null
         * value throws NullPointerException at getBytes.
         */
        public static String hashString(String value, String salt, String algorithm) throws MKCryptoException {
            try {
                byte[] saltBytes = ConversionUtil.stringToUtf8Bytes(salt);
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                digest.update(saltBytes);
                digest.update(value.getBytes("UTF-8"));
                byte[] digestBytes = digest.digest();
                String hexValue = ConversionUtil.bytesToHex(digestBytes);
                // Wiped only after the hex string is built, since the string holds its own
                // characters.
                Arrays.fill(saltBytes, (byte) 0);
                Arrays.fill(digestBytes, (byte) 0);
                return hexValue;
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException error) {
                throw new MKCryptoException(getTag(), error);
            }
        }

        /**
         * Expects a 12-byte IV followed by ciphertext with the 16-byte GCM tag at its end, and
         * uses no AAD. For a 5-byte message the payload is 12 + 5 + 16 = 33 bytes, and doFinal
         * processes the 21 bytes from offset 12. A wrong key or any altered byte fails tag
         * verification and is rethrown as MKCryptoException.
         */
        public static String decryptAesGcmWithKey(byte[] payload, SecretKey key) throws MKCryptoException {
            try {
                final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, payload, 0, 12));
                byte[] decrypted = cipher.doFinal(payload, 12, payload.length - 12);
                String message = new String(decrypted, "UTF-8");
                Arrays.fill(decrypted, (byte) 0);
                return message;
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | UnsupportedEncodingException |
                     BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException error) {
                throw new MKCryptoException(getTag(), error);
            }
        }

        /**
         * Signs the UTF-8 bytes of data with SHA256withRSA using a fresh Signature on each call,
         * so no signer state is shared between calls. The key must be an RSA private key, or
         * InvalidKeyException is wrapped.
         */
        public static byte[] signData(String data, PrivateKey key) throws MKCryptoException {
            try {
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(key);
                signature.update(ConversionUtil.stringToUtf8Bytes(data));
                return signature.sign();
            } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException error) {
                throw new MKCryptoException(getTag(), error);
            }
        }

        /**
         * Generates a fresh AES-256 key and 12-byte IV per call, encrypts data with AES-GCM using
         * the token's UTF-8 bytes as AAD, and wraps the AES key with RSA-OAEP under the Base64
         * X.509 public key. The combined payload is: int IV length (12), int tag length (16), int
         * wrapped-key length, IV, wrapped key, then ciphertext plus tag. With a 2048-bit key and
         * 100 bytes of data that is 12 + 12 + 256 + 116 = 396 bytes before Base64.
         */
        public static String encryptHybrid(byte[] data, String token, String publicKey) throws Exception {
            // Null data or a null public key is rejected up front with an INVALID_DATA message;
            // token is not checked and must be non-null, because it is dereferenced for the AAD.
            if (data == null) {
                throw new Exception("INVALID_DATA Encrypt data is empty");
            }
            if (publicKey == null) {
                throw new Exception("INVALID_DATA Public key value is empty");
            }
            try {
                SecretKey aesKey = generateAesKeyOfSize(256);
                byte[] iv = randomBytes(12);
                byte[] ciphertext = encryptAesGcm(data, aesKey, iv, token.getBytes(StandardCharsets.UTF_8));
                byte[] encryptedKey = encryptRsaOaep(aesKey.getEncoded(), parsePublicKey(publicKey));
                // The leading 12 bytes hold the three 4-byte ints written next; ByteBuffer
                // defaults to big-endian, so a reader must use the same byte order.
                byte[] combined = new byte[12 + iv.length + encryptedKey.length + ciphertext.length];
                final ByteBuffer buffer = ByteBuffer.wrap(combined);
                buffer.putInt(iv.length);
                // Tag length in bytes, matching the 128-bit GCMParameterSpec used in
                // encryptAesGcm.
                buffer.putInt(16);
                buffer.putInt(encryptedKey.length);
                buffer.put(iv);
                buffer.put(encryptedKey);
                buffer.put(ciphertext);

                // The first part of the result is the Base64 of aesKey's raw encoded bytes, and
                // the second is the Base64 of the whole combined buffer.
                final String encryptedSessionKey = Base64.encodeToString(aesKey.getEncoded(), Base64.NO_WRAP);
                final String encryptedData = Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
                Arrays.fill(iv, (byte) 0);
                Arrays.fill(ciphertext, (byte) 0);
                Arrays.fill(encryptedKey, (byte) 0);
                ((Buffer) buffer).clear();
                Arrays.fill(combined, (byte) 0);
                // Standard Base64 never produces '|', so a caller can split the result on the
                // first bar.
                return encryptedSessionKey + "|" + encryptedData;
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException |
                     InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException error) {
                // Only the JCA types listed above are rewrapped here with the CRYPTO_EXP prefix;
                // the plain Exceptions thrown by encryptRsaOaep keep their own INVALID_DATA or
                // CRYPTO_EXP message and propagate unchanged.
                throw new Exception("CRYPTO_EXP Error occurred when encrypt data", error);
            }
        }

        /**
         * Returns ciphertext with the 16-byte tag appended by the GCM cipher, so the output is
         * data.length + 16 bytes. An IV must not repeat under the same key; encryptHybrid pairs
         * each fresh key with a fresh IV.
         */
        public static byte[] encryptAesGcm(final byte[] data, SecretKey aesKey, byte[] iv,
                final byte[] aad) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
                BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // GCM authentication tag is 16 bytes (128 bits) long
            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv);
            final SecretKey key = new SecretKeySpec(aesKey.getEncoded(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, key, gcmSpec);
            // AAD is authenticated but not encrypted; a null aad skips it, and the decrypting side
            // must then supply none.
            if (null != aad) {
                cipher.updateAAD(aad);
            }
            return cipher.doFinal(data);
        }

        /**
         * Expects the Base64 of a DER X.509 SubjectPublicKeyInfo RSA key; PEM header and footer
         * lines would not decode.
         */
        public static PublicKey parsePublicKey(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            return KeyFactory.getInstance("RSA").generatePublic(keySpec);
        }

        public static byte[] encryptRsaOaep(@NonNull byte[] data, @NonNull PublicKey publicKey)
                throws Exception {
            // Non-RSA keys are rejected because the size limit below reads the RSA modulus.
            if (!(publicKey instanceof RSAPublicKey)) {
                throw new Exception("INVALID_DATA Invalid key instance");
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            // OAEP with SHA-256 costs 2 * 32 + 2 = 66 bytes of padding, so a 2048-bit key with a
            // 256-byte modulus gives 256 - 66 = 190. Inputs of 190 bytes or more are refused here,
            // while the 32-byte AES key from encryptHybrid fits easily.
            final int maxSize = (((RSAPublicKey) publicKey).getModulus().bitLength() / 8) - 66;
            if (data.length >= maxSize) {
                throw new Exception("CRYPTO_EXP Encrypt data size greater than key size");
            }
            // Explicit parameters make both the OAEP digest and the MGF1 digest SHA-256 instead of
            // leaving MGF1's digest to the provider default; the decrypting side must use the same
            // pair.
            OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);

            cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);
            return cipher.doFinal(data);
        }

        /**
         * Expects the payload as: int IV length, int tag length in bytes, the IV, then ciphertext
         * with tag to the end. The AES key arrives separately as Base64 in keyB64, and the token's
         * UTF-8 bytes are the AAD.
         */
        public static String decryptAesGcm(byte[] payload, String keyB64, String stepUpToken) throws
                InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            ByteBuffer byteBuffer = ByteBuffer.wrap(payload);
            int ivLength = byteBuffer.getInt();
            int tagLength = byteBuffer.getInt();

            byte[] aesKeyBytes = Base64.decode(keyB64, Base64.NO_WRAP);
            SecretKey aesKey = new SecretKeySpec(aesKeyBytes, "AES");
            // The IV is read in place from payload, starting right after the two ints at offset 8;
            // tagLength is in bytes, so 16 becomes 128 bits.
            final GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(tagLength * 8, payload,
                    byteBuffer.position(), ivLength);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, gcmParameterSpec);
            // Must be the same token bytes used as AAD when encrypting; any difference fails tag
            // verification with AEADBadTagException.
            cipher.updateAAD(stepUpToken.getBytes(StandardCharsets.UTF_8));
            // Example: ivLength 12 puts the ciphertext at 8 + 12 = 20, so a 50-byte payload gives
            // doFinal 30 bytes, the last 16 of which are the tag.
            int ciphertextIndex = byteBuffer.position() + ivLength;
            byte[] decryptedBytes = cipher.doFinal(payload, ciphertextIndex, payload.length - ciphertextIndex);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }

        /**
         * The signature must already be initialised with initSign, or sign throws
         * SignatureException; sign resets it, so the same object can sign another value.
         */
        public static byte[] signUsing(String value, Signature signature) throws MKCryptoException {
            try {
                signature.update(value.getBytes(StandardCharsets.UTF_8));
                return signature.sign();
            } catch (SignatureException error) {
                throw new MKCryptoException(getTag(), error);
            }
        }

        /**
         * Returns null rather than throwing when payloadB64 is blank or privateKey is null;
         * BranotiaUtils.isNotBlank decides what counts as blank.
         */
        public static String decryptRsa(String payloadB64, PrivateKey privateKey) throws MKCryptoException {
            if (BranotiaUtils.isNotBlank(payloadB64) && privateKey != null) {
                try {
                    // Plain "RSA" leaves mode and padding to the provider default, so the
                    // encrypting side must use that same padding.
                    Cipher cipher = Cipher.getInstance("RSA");
                    cipher.init(Cipher.DECRYPT_MODE, privateKey);
                    byte[] decrypted = cipher.doFinal(ConversionUtil.decodeBase64(payloadB64));
                    // Decodes with the platform default charset, which on Android is UTF-8.
                    String text = new String(decrypted);
                    java.util.Arrays.fill(decrypted, (byte) 0);
                    return text;
                } catch (NoSuchAlgorithmException | IllegalBlockSizeException | BadPaddingException | InvalidKeyException |
                         NoSuchPaddingException error) {
                    throw new MKCryptoException(getTag(), error);
                }
            }
            return null;
        }
    }
}
