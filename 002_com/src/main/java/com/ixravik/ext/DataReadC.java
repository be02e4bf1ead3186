package com.ixravik.ext;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringBufferInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Opens decrypting streams on the files that DataWriterC encrypts.
 */
public class DataReadC
{
    public InputStream openDecryptedStream(final File f) {
        InputStream in = null;
        try {
            final int iterationCount = 20;
            final byte[] salt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);
            final PBEKeySpec ks = new PBEKeySpec(new DataWriterC().readLineChars(new StringBufferInputStream(DataWriterC.decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(DataWriterC.decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher dec = Cipher.getInstance(DataWriterC.decodeString(""));
            dec.init(Cipher.DECRYPT_MODE, secret, ps);
            in = new CipherInputStream(new FileInputStream(f), dec);
        }
        catch (Exception k) {
            k.printStackTrace();
        }
        return in;
    }
    
    public InputStream openInputStream(final File f) {
        return openDecryptedStream(f);
    }
    
    public InputStream openFile(final File f) {
        return openDecryptedStream(f);
    }
}
