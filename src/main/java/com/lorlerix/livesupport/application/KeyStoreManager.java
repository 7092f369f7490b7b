/*
 * Encrypts and decrypts a password with an RSA key pair held in the Android keystore under one
 * fixed alias, so that only Base64 ciphertext leaves this class. The constructor loads the
 * keystore and creates the pair the first time it is needed. encryptPassword uses the public key
 * from the entry's certificate, and decryptPassword uses the private key of the same entry. Each
 * failure is logged and turned into a null result instead of an exception. A failure in the
 * constructor makes later calls throw inside their try blocks and return null.
 */
package com.lorlerix.livesupport.application;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

import timber.log.Timber;

public class KeyStoreManager {
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String PASSWORD_KEY = "PASSWORD_KEY";
    private static final String ANDROID_OPEN_SSL = "AndroidOpenSSL";
    private static final String RSA = "RSA";
    private static final String RSA_ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    private static final String UTF_8 = "UTF-8";
    private static final String CERTIFICATE_CN_O = "CN=Live Support App, O=Blum";
    private Context context;
    /**
     * Loaded once in the constructor and shared by both cipher methods.
     */
    private KeyStore keyStore;

    public KeyStoreManager(Context context) {
        this.context = context;
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // The keystore must be loaded before any query; the Android keystore takes no stream
            // or password, hence null.
            keyStore.load(null);
            createNewKeyPairIfNeeded(PASSWORD_KEY);
        } catch (Exception e) {
            Timber.e(e, "Exception creating KeyStore");
        }
    }

    private void createNewKeyPairIfNeeded(String passwordKey) {
        try {
            // The alias is checked first so an existing pair is never replaced; a new pair could
            // not decrypt passwords encrypted with the old one.
            if (!keyStore.containsAlias(passwordKey)) {
                // Create new key if needed
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 10);
                // Describes a self-signed certificate with a fixed subject and serial number one,
                // valid ten years from now; the alias ties the pair to the later getEntry lookups.
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(passwordKey)
                        .setSubject(new X500Principal(CERTIFICATE_CN_O))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA, ANDROID_KEY_STORE);
                generator.initialize(spec);

                // The pair is stored in the keystore under the alias, so the returned object is
                // not needed.
                generator.generateKeyPair();
            }
        } catch (Exception e) {
            Timber.e(e, "Exception generating keyStore key");
        }
    }

    public String encryptPassword(String plainTextPassword) {
        try {
            // First: retrieve a publicKey from keyStore
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(PASSWORD_KEY, null);
            RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();

            // An empty password returns null before any encryption; a null password throws here
            // and also ends in null through the catch.
            if (plainTextPassword.isEmpty()) {
                Timber.e("Password is empty");
                return null;
            }

            // Second: encrypted password
            Cipher input = Cipher.getInstance(RSA_ECB_PKCS1_PADDING, ANDROID_OPEN_SSL);
            input.init(Cipher.ENCRYPT_MODE, publicKey);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(byteArrayOutputStream, input);
            cipherOutputStream.write(plainTextPassword.getBytes(UTF_8));
            // close() finishes the cipher; RSA output is produced only then, so without it the
            // byte stream would stay empty.
            cipherOutputStream.close();

            // DEFAULT may insert line breaks; decryptPassword decodes with the same flag.
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

        } catch (Exception e) {
            Timber.e(e, "Exception while encrypting password");
        }
        return null;
    }

    public String decryptPassword(String initialEncryptedPassword) {
        try {
            // First: retrieve the 'PASSWORD_KEY' entry
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("PASSWORD_KEY", null);

            PrivateKey privateKey = privateKeyEntry.getPrivateKey();

            // Decrypted password
            Cipher output = Cipher.getInstance(RSA_ECB_PKCS1_PADDING);
            output.init(Cipher.DECRYPT_MODE, privateKey);

            CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(Base64.decode(initialEncryptedPassword, Base64.DEFAULT)), output);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            // Reads one byte at a time until -1; the stream finishes the cipher when its input is
            // exhausted.
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i).byteValue();
            }

            // Decoded as UTF-8 to match the encoding, so for example "abc" comes back as "abc".
            return new String(bytes, 0, bytes.length, UTF_8);

        } catch (Exception e) {
            Timber.e(e, "Exception while decrypting password");
        }
        return null;
    }
}
