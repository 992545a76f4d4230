/*
 * Gives Robolectric runs a key store under the provider name AndroidKeyStore, with two services:
 * an RSA KeyPairGenerator and a KeyStore. The generator takes its alias from the
 * KeyPairGeneratorSpec it is initialised with, makes a real RSA pair through the JDK's SunRsaSign
 * provider and records it in the static PAIRS map. The key store answers its lookups from that
 * same map, so a pair generated once can be read back by any KeyStore instance in the same run.
 * install must run before the code under test asks for either service, and initialisation with the
 * spec must come before generateKeyPair so the pair lands under the intended alias.
 */
package com.melvovia.siyue;

import android.security.KeyPairGeneratorSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's key store for a run, which Robolectric lacks: a provider named "AndroidKeyStore"
 * whose RSA generator takes a KeyPairGeneratorSpec and keeps the pair in memory under its alias,
 * and whose key store hands it back as a private key entry (its certificate carries the public key).
 */
final class KeyStoreHost extends Provider {
    /**
     * Keyed by alias and shared by every Generator and Store instance; being static, it lasts as
     * long as this class stays loaded. Generating again under an existing alias replaces the
     * earlier pair.
     */
    private static final Map<String, KeyPair> PAIRS = new HashMap<>();

    private KeyStoreHost() {
        super("AndroidKeyStore", "1.0", "the device key store for a run");
        // Each service builds its SPI in newInstance directly, so no reflective lookup of the
        // private nested classes by name is needed; the parameter is ignored.
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        putService(new Service(this, "KeyPairGenerator", "RSA", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
    }

    /** Installed again for each run, as each run's classes are loaded anew. */
    static void install() {
        // Removing first matters: Security.addProvider does nothing when a provider of that name
        // is already installed, so a provider left from an earlier run, with its own PAIRS map,
        // would keep answering.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new KeyStoreHost());
    }

    private static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        /**
         * Accepted so the key-size form of initialisation does not fail; neither the size nor the
         * random source is used.
         */
        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Only a KeyPairGeneratorSpec is accepted, since any other spec type fails this cast
            // with ClassCastException; of the spec, only the alias is read.
            alias = ((KeyPairGeneratorSpec) params).getKeystoreAlias();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // SunRsaSign is named explicitly so the lookup cannot land on this provider's own
                // RSA service; that provider's default key size applies.
                KeyPair pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").generateKeyPair();
                PAIRS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                // Lookup failures such as NoSuchProviderException are rethrown unchecked, as
                // generateKeyPair declares no checked exceptions.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Entries come into being only through Generator, so the set methods and engineStore throw,
     * while engineLoad ignores its stream and password.
     */
    private static final class Store extends KeyStoreSpi {
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            KeyPair pair = PAIRS.get(alias);
            // An unknown alias gives null rather than an exception; the one-element chain wraps
            // the public half of the same pair, so the entry's certificate and private key match.
            return pair == null ? null : new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[]{engineGetCertificate(alias)});
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            // The alias must be present here. A fresh certificate is built on each call:
            // getEncoded returns the public key's own encoding, and both verify methods return
            // without checking.
            PublicKey key = PAIRS.get(alias).getPublic();
            return new Certificate("X.509") {
                @Override
                public byte[] getEncoded() {
                    return key.getEncoded();
                }

                @Override
                public void verify(PublicKey publicKey) {
                }

                @Override
                public void verify(PublicKey publicKey, String provider) {
                }

                @Override
                public String toString() {
                    return "certificate of " + alias;
                }

                @Override
                public PublicKey getPublicKey() {
                    return key;
                }
            };
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return PAIRS.containsKey(alias);
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            // Checked with containsKey first so an unknown alias yields null.
            return PAIRS.containsKey(alias) ? PAIRS.get(alias).getPrivate() : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return PAIRS.containsKey(alias) ? new Certificate[]{engineGetCertificate(alias)} : null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is kept for any entry.
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            // Removing an absent alias changes nothing; as the map is shared, the removal is seen
            // by every Store instance.
            PAIRS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(PAIRS.keySet());
        }

        @Override
        public int engineSize() {
            return PAIRS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return PAIRS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            // Every entry is a key entry, so none counts as a certificate entry and no certificate
            // maps back to an alias.
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }
}
