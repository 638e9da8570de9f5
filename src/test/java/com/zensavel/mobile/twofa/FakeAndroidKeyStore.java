/*
 * Registers an in-memory provider named "AndroidKeyStore" whose key store and key generators share
 * two static maps keyed by alias. A generator set up with a KeyGenParameterSpec makes its key with
 * a stock JVM provider and files it under the spec's alias: secret keys and private keys in KEYS,
 * and for pairs a PublicKeyCertificate holding the public key in CERTS. Store then answers alias
 * lookups from those maps, so code that generates a key and later loads it by alias gets the same
 * object back. install must run before the first lookup; clear empties the maps but leaves the
 * provider registered.
 */
package com.zensavel.mobile.twofa;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The device's "AndroidKeyStore" for the JVM the tests run on (Robolectric has none): keys the
 * code generates under an alias are kept in memory and handed back by the same alias.
 */
public final class FakeAndroidKeyStore {
    /**
     * Values are Key objects kept as Object; Store casts them back on read, so only keys may be
     * put here.
     */
    static final Map<String, Object> KEYS = new ConcurrentHashMap<>();
    static final Map<String, Certificate> CERTS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
    }

    /**
     * Synchronized with an early return, so calling it from every test's setup registers the
     * provider once per JVM.
     */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") != null) {
            return;
        }
        // Provider's constructor is protected, hence the empty anonymous subclass.
        Provider provider = new Provider("AndroidKeyStore", "1.0", "test key store") {
        };
        // Each entry maps "type.algorithm" to a class name the security framework instantiates by
        // reflection, which is why these classes are public with no-argument constructors.
        provider.put("KeyStore.AndroidKeyStore", Store.class.getName());
        provider.put("KeyGenerator.AES", AesGenerator.class.getName());
        provider.put("KeyPairGenerator.EC", EcGenerator.class.getName());
        provider.put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        Security.addProvider(provider);
    }

    public static void clear() {
        KEYS.clear();
        CERTS.clear();
    }

    /**
     * Passwords are ignored, load and store do nothing (so load(null) works and nothing outlives
     * the JVM), and the creation date is always the current time.
     */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return (Key) KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = CERTS.get(alias);
            // A stored certificate comes back as a chain of one; no certificate gives null.
            return c == null ? null : new Certificate[]{c};
        }
        @Override public Certificate engineGetCertificate(String alias) { return CERTS.get(alias); }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * Keys given as raw bytes are refused.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { CERTS.put(alias, cert); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); CERTS.remove(alias); }
        /**
         * Aliases, size and alias checks count only KEYS, so an alias holding just a certificate
         * is not listed.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        String alias;
        /**
         * Used when no spec or a spec without a size sets one.
         */
        int size = 256;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("KeyGenParameterSpec expected");
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            // A spec size of zero or less keeps the previous size, 256 by default.
            if (spec.getKeySize() > 0) size = spec.getKeySize();
        }
        /**
         * Changes only the size; an alias from an earlier spec init stays.
         */
        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }
        @Override protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(size);
                SecretKey key = generator.generateKey();
                // With no alias the key is only returned; a second key under the same alias
                // replaces the first.
                if (alias != null) KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    abstract static class PairGenerator extends KeyPairGeneratorSpi {
        String alias;
        final String algorithm;

        PairGenerator(String algorithm) {
            this.algorithm = algorithm;
        }

        /**
         * Ignored: EC is always secp256r1 and RSA always 2048 bits, whatever size is asked for.
         */
        @Override public void initialize(int keysize, SecureRandom random) { }
        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("KeyGenParameterSpec expected");
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }
        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, "EC".equals(algorithm) ? "BC" : "SunRsaSign");
                if ("EC".equals(algorithm)) generator.initialize(new ECGenParameterSpec("secp256r1"));
                else generator.initialize(2048);
                KeyPair pair = generator.generateKeyPair();
                if (alias != null) {
                    KEYS.put(alias, pair.getPrivate());
                    // The public half goes in a certificate so
                    // getCertificate(alias).getPublicKey() yields the pair's public key.
                    CERTS.put(alias, new PublicKeyCertificate(pair.getPublic()));
                }
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

    }

    public static final class EcGenerator extends PairGenerator {
        public EcGenerator() { super("EC"); }
    }

    public static final class RsaGenerator extends PairGenerator {
        public RsaGenerator() { super("RSA"); }
    }

    /** Holds the public key of a generated pair, as the key store's certificate would. */
    static final class PublicKeyCertificate extends Certificate {
        final PublicKey key;

        PublicKeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * Returns the public key's own encoding, not an X.509 certificate's.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey key) { }
        @Override public void verify(PublicKey key, String sigProvider) { }
        @Override public String toString() { return "certificate of " + key.getAlgorithm() + " key"; }
        @Override public PublicKey getPublicKey() { return key; }
    }
}
