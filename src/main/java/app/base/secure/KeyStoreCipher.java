/*
 * Encrypts and decrypts strings with an RSA key pair kept in the Android keystore under one alias.
 * ensureKeyPair must have run before encrypt or decrypt, because both read the private key entry
 * for the alias. It creates a self-signed pair only when the alias is absent. encrypt uses the
 * public key from the entry's certificate and returns Base64 text, and decrypt reverses this with
 * the private key. Each method loads the keystore again rather than keeping it.
 */
package app.base.secure;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {
    public static final String tag = "a";
    public static final String algorithm = "RSA";
    public static final String keyStoreProvider = "AndroidKeyStore";
    public static final String transformation = "RSA/ECB/PKCS1Padding";
    public final Context context;
    public final String alias;

    public KeyStoreCipher(Context context, String alias) {
        this.context = context;
        this.alias = alias;
    }

    public void ensureKeyPair() throws Exception {
        // Check if the key already exists. If not create it
        KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
        // The AndroidKeyStore has no file or password, so it is loaded with null before it can be
        // queried.
        keyStore.load(null);
        // An existing alias keeps its key, so text encrypted earlier can still be decrypted.
        if (keyStore.containsAlias(alias)) {
            return;
        }
        // Create new key if needed
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The certificate runs from now until 30 years from now.
        end.add(Calendar.YEAR, 30);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal("CN=" + alias))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, keyStoreProvider);
        generator.initialize(spec);

        generator.generateKeyPair();
    }

    public String decrypt(String encryptedData) throws Exception {
        final byte[] encrypted = Base64.decode(encryptedData, 0);
        KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
        keyStore.load(null);
        // If the alias has no entry, getEntry returns null and the next call throws
        // NullPointerException, which reaches the caller as an Exception.
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
        Cipher output = Cipher.getInstance(transformation);
        output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

        CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(encrypted), output);
        // The stream is read one byte at a time into boxed Bytes, and the bytes are then copied
        // into an array of the same length.
        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;
        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte) nextByte);
        }

        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = values.get(i);
        }

        // Decodes with the platform default charset, the same one encrypt uses in
        // password.getBytes().
        return new String(bytes);
    }

    public String encrypt(String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
        keyStore.load(null);
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
        Cipher input = Cipher.getInstance(transformation);
        Certificate certs = privateKeyEntry.getCertificate();
        PublicKey key = certs.getPublicKey();
        input.init(Cipher.ENCRYPT_MODE, key);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(
                outputStream, input);
        // RSA with PKCS#1 padding encrypts a single block, so the input bytes must fit in one
        // key-sized block less the padding overhead.
        cipherOutputStream.write(password.getBytes());
        // close() flushes the final cipher block into outputStream, and toByteArray needs that
        // block to be there.
        cipherOutputStream.close();

        byte[] vals = outputStream.toByteArray();
        // DEFAULT Base64 may add line breaks, and decrypt accepts them because it decodes with
        // flag 0, which is DEFAULT.
        return Base64.encodeToString(vals, Base64.DEFAULT);
    }
}
