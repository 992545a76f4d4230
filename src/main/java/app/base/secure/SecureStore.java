/*
 * Static helpers over a KeyStoreCipher fixed to the "rebase" alias, with each exception turned
 * into a fallback value: false from ensureKeyPair and null from decryptWith and encryptWith.
 * encrypt creates the key pair first when it is missing. decrypt does not, so with no key pair it
 * returns null.
 */
package app.base.secure;

import android.content.Context;

/**
 * Usage:</br>
 * <pre class="prettyprint">
 * final String password = "some_password";
 * String encrypted = SecureStore.encrypt(context, password);
 * String decrypted = SecureStore.decrypt(context, encrypted);
 * </pre>
 *
 * */
public class SecureStore {
    public static final String defaultAlias = "rebase";
    private static final String TAG = "b";

    public static boolean ensureKeyPair(KeyStoreCipher keyStoreCipher) {
        boolean result = true;
        try {
            keyStoreCipher.ensureKeyPair();
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    public static String decrypt(Context context, String encryptedData) {
        return decryptWith(createCipher(context), encryptedData);
    }

    public static String decryptWith(KeyStoreCipher cipher, String encryptedData) {
        String result = null;

        try {
            result = cipher.decrypt(encryptedData);
        } catch (Exception ex) {
        }

        return result;
    }

    public static String encrypt(Context context, String value) {
        KeyStoreCipher cipher = createCipher(context);
        // The boolean result is ignored; if key creation fails, encryptWith still runs, and its
        // failure returns null.
        ensureKeyPair(cipher);
        return encryptWith(cipher, value);
    }

    public static String encryptWith(KeyStoreCipher cipher, String value) {
        String result = null;

        try {
            result = cipher.encrypt(value);
        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * Each call makes a new cipher, but all of them use the same alias and so the same key pair.
     */
    public static KeyStoreCipher createCipher(Context context) {
        return new KeyStoreCipher(context, defaultAlias);
    }
}
