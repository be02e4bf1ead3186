/*
 * Opens a file for reading through a password-based decryption cipher, so the caller gets plain
 * text lines. The key, the algorithm names and the charset all come from EncryptedFileOpener.
 */
package com.ixravik.crypt;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringBufferInputStream;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Opens readers on the files that EncryptedFileOpener encrypts.
 */
public class ConfigFlags {

    public BufferedReader openReader(String fileName) {
        try {
            AlgorithmParameterSpec paramSpec = null;
            
            // The parameter spec uses 20 iterations for the key derivation.
            paramSpec = new PBEParameterSpec(new byte[] {}, 20);
            
            // The password characters are read from a decoded string through readLineChars, and
            // the factory turns them into the secret key.
            KeySpec keySpec =
                new PBEKeySpec(new EncryptedFileOpener().readLineChars(
                                    new StringBufferInputStream(
                                    		EncryptedFileOpener.decodeString(""))));
            SecretKey key =
                SecretKeyFactory.getInstance(EncryptedFileOpener.decodeString(""))
                                .generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(EncryptedFileOpener.decodeString(""));
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
            
            FileInputStream is = new FileInputStream(fileName);
            // The CipherInputStream decrypts lazily as the reader is read, so a wrong key may only
            // show up while reading.
            return new BufferedReader(new InputStreamReader(new CipherInputStream(is, cipher),
                                          EncryptedFileOpener.decodeString("")));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
