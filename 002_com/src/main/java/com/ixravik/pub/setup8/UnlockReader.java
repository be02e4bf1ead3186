/*
 * Writes an encrypted lease file that holds an expiry time in milliseconds since the epoch.
 * writeUnlockFile reads a directory and an order value from the owning panel's property list and
 * opens an encrypting writer through openEncryptedWriter. It then writes the current time plus a
 * lease length chosen by the order's prefix. readLine turns the stored password string into a char
 * array for the key spec.
 */
package com.ixravik.pub.setup8;

import com.denova.runtime.Exec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.StringBufferInputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class UnlockReader  {

    LastCCCToBinWriterPanel panel;

    public UnlockReader(LastCCCToBinWriterPanel panel) {
        this.panel = panel;
    }

    /**
     * Builds a password-based cipher with 20 iterations and wraps a new file stream in it. Any
     * failure prints a stack trace and returns null. The caller must close the writer so that the
     * cipher's final block is written.
     */
    public OutputStreamWriter openEncryptedWriter(String inputFile) {

        try {
            byte[] salt = null;
            salt = new byte[] {};       // salt
            final int iterations = 20;
            PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, iterations);
            InputStream masterPasswordStream = new StringBufferInputStream(decodeString(""));
            char[] masterPassword = readLine(masterPasswordStream);
            PBEKeySpec keySpec = new PBEKeySpec(masterPassword);
            SecretKeyFactory keyFactory =
            SecretKeyFactory.getInstance(decodeString(""));
            SecretKey pbeKey = keyFactory.generateSecret(keySpec);
            Cipher pbeCipher = Cipher.getInstance(decodeString(""));
            pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
            return new OutputStreamWriter(new CipherOutputStream(new FileOutputStream(inputFile), pbeCipher), decodeString(""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads up to a line end without building a String and returns null for an empty line; for
     * example, a, b, CR, LF gives the two characters a and b.
     */
    public char[] readLine(InputStream in) throws IOException {
        char[] array = new char[128];
        int bufferLen = array.length;
        int effectiveLen = 0;
        loop:
        while (true) {
            int b = in.read();
            switch( b) {
                case -1:
                case '\n':
                    break loop;
                case '\r':
                    int tmp = in.read();
                    if( tmp == '\n') break loop;
                    if( tmp == -1) break loop;
                    // The byte after a lone carriage return is pushed back so the next read sees
                    // it, and the carriage return itself falls through and is stored.
                    if( !( in instanceof PushbackInputStream)) in = new PushbackInputStream( in);
                        ((PushbackInputStream)in).unread( tmp);
                    // a lone carriage return is kept as part of the line
                default:
                    // bufferLen counts free slots. At the 129th character it drops below zero, the
                    // array grows to 256, and bufferLen becomes 256 - 128 - 1 = 127; the one is
                    // the slot about to be filled.
                    if ((--bufferLen < 0)) {
                        char[] newBuffer = new char[effectiveLen + 128];
                        bufferLen = newBuffer.length - effectiveLen - 1;
                        System.arraycopy(array, 0, newBuffer, 0, effectiveLen);
                        // Old buffers are blanked with spaces so copies of the password characters
                        // do not linger.
                        Arrays.fill(array, ' ');
                        array = newBuffer;
                    }
                    array[effectiveLen++] = (char)b;
            }
        }
        if (effectiveLen == 0) return null;
        char[] result = new char[effectiveLen];
        System.arraycopy(array, 0, result, 0, effectiveLen);
        Arrays.fill(array, ' ');
        return result;
    }


    public void writeUnlockFile() {

        try {

            final String regDir = panel.getPropertyList().getProperty(decodeString(""), ""); //$NON-NLS-1$ //$NON-NLS-2$

            OutputStreamWriter pw = openEncryptedWriter(regDir + File.separator + decodeString("") + File.separator + decodeString("")  );  //$NON-NLS-1$ //$NON-NLS-2$

            try {

                if (pw == null) {
                    System.out.println(decodeString("")); //$NON-NLS-1$
                }

                String order = panel.getPropertyList().getProperty(decodeString(""), ""); //$NON-NLS-1$ //$NON-NLS-2$

                // Five prefixes select the shorter lease; any other order value gets the longer
                // one.
                if (order.startsWith(decodeString("")) || order.startsWith(decodeString("")) //$NON-NLS-1$ //$NON-NLS-2$
                || order.startsWith(decodeString("")) //$NON-NLS-1$
                || order.startsWith(decodeString("")) //$NON-NLS-1$
                || order.startsWith(decodeString("")) //$NON-NLS-1$
                )

                {
                    // lease of about 7 days
                    pw.write("" + (System.currentTimeMillis() + 604810560)); //$NON-NLS-1$

                } else {
                // lease of about 20 days
                    pw.write("" + (System.currentTimeMillis() + 1728030172)); //$NON-NLS-1$

                }
                pw.close();

            } catch (Exception ex) {

                // Any failure while writing, including a call on a null writer, lands here. When
                // the directory has a given prefix, a command built from the directory path is run
                // before returning.
                ex.printStackTrace();

                if (regDir.startsWith(decodeString(""))) //$NON-NLS-1$
                    Exec.execCommand(decodeString("") + regDir + File.separator + decodeString("") + File.separator + decodeString("")  );  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                return;
            }

        } catch (Exception ex3) {
            ex3.printStackTrace();
        }
    }

    /**
     * XORs each character with five keys that cycle by index (0x7c, 0x28, 0x6b, 0x29, 0x22), the
     * same scheme as in the other two classes.
     */
    private static String decodeString(String s) {
    int offset = 0;
    char[] ca = s.toCharArray();
    int max = ca.length;
    for (int i=offset; i < max; i++,offset++) {
    switch( offset % 5 ) {
    case 0 :
    ca[i] = (char)(ca[i] ^ 0x7c);
    break;
    case 1 :
    ca[i] = (char)(ca[i] ^ 0x28);
    break;
    case 2 :
    ca[i] = (char)(ca[i] ^ 0x6b);
    break;
    case 3 :
    ca[i] = (char)(ca[i] ^ 0x29);
    break;
    default :
    ca[i] = (char)(ca[i] ^ 0x22);
    break;
    }
    }
    return new String(ca);
    }


}
