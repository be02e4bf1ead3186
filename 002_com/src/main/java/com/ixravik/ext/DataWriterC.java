/*
 * Opens output streams and writers that encrypt everything written to them with a password-based
 * cipher, and encrypts byte arrays or strings in one call. Every method builds its cipher the same
 * way: a PBEParameterSpec with an empty salt and 20 iterations, a PBEKeySpec whose password is the
 * first line that readLineChars takes from a fixed string, a SecretKeyFactory and a Cipher looked
 * up by fixed names, and init in mode 1, which is Cipher.ENCRYPT_MODE. The stream variants wrap a
 * FileOutputStream or a URL connection's output stream in a CipherOutputStream, and the writer
 * variants add an OutputStreamWriter on top. Most failures are printed and leave the result null.
 */
package com.ixravik.ext;

import com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.StringBufferInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class DataWriterC
{
    public OutputStreamWriter openEncryptedFileWriter(final File f) {
        OutputStreamWriter fos = null;
        try {
            // To decrypt, a reader must use this same salt, iteration count, password and
            // algorithm; changing any of them makes existing files unreadable.
            final int iterationCount = 20;
            final byte[] salt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);
            // Only the characters up to the first line break of the decoded string become the
            // password.
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher enc = Cipher.getInstance(decodeString(""));
            enc.init(1, secret, ps);
            // FileOutputStream without an append flag truncates an existing file.
            final CipherOutputStream cos = new CipherOutputStream(new FileOutputStream(f), enc);
            // The charset is given by a fixed name rather than the platform default.
            fos = new OutputStreamWriter(cos, decodeString(""));
        }
        catch (Exception k) {
            k.printStackTrace();
        }
        return fos;
    }
    
    /**
     * Used by XMLPassReader.saveDocument; url is treated as a file path, and bytes pass into the
     * cipher unchanged, with no writer layer.
     */
    public OutputStream openEncryptedStream(final String url) {
        OutputStream fos = null;
        try {
            final byte[] rawSalt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(rawSalt, 20);
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher enc = Cipher.getInstance(decodeString(""));
            enc.init(1, secret, ps);
            fos = new CipherOutputStream(new FileOutputStream(url), enc);
        }
        catch (Exception k) {
            k.printStackTrace();
        }
        return fos;
    }
    
    /**
     * Enables output on the URLConnection and connects before the cipher is built. The writer is
     * created without a charset, so the platform default applies, unlike the file writers.
     */
    public OutputStreamWriter openEncryptedUrlWriter(final String input) {
        OutputStreamWriter fos = null;
        try {
            URL url = null;
            try {
                url = new URL(input);
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
            OutputStream out = null;
            try {
                // If the URL could not be built, url is null here; the resulting exception is not
                // an IOException, so it reaches the outer catch and null is returned.
                final URLConnection urlConn = url.openConnection();
                urlConn.setDoOutput(true);
                urlConn.connect();
                out = urlConn.getOutputStream();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            final int iterationCount = 20;
            final byte[] salt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher enc = Cipher.getInstance(decodeString(""));
            enc.init(1, secret, ps);
            final CipherOutputStream cos = new CipherOutputStream(out, enc);
            fos = new OutputStreamWriter(cos);
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
        return fos;
    }
    
    /**
     * Prints the target first, then works like openEncryptedUrlWriter but returns raw bytes; it
     * relies on getOutputStream to connect rather than calling connect itself.
     */
    public OutputStream openEncryptedUrlStream(final String input) {
        System.out.println(new StringBuffer().append(decodeString("")).append(input).toString());
        URL url = null;
        try {
            try {
                url = new URL(input);
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
            OutputStream out = null;
            try {
                final URLConnection urlConn = url.openConnection();
                urlConn.setDoOutput(true);
                out = urlConn.getOutputStream();
            }
            catch (IOException e) {
                // The failure message is printed along with the stack trace.
                System.out.println(new StringBuffer().append(decodeString("")).append(e.getMessage()).toString());
                e.printStackTrace();
            }
            final byte[] rawSalt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(rawSalt, 20);
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher enc = Cipher.getInstance(decodeString(""));
            enc.init(1, secret, ps);
            return new CipherOutputStream(out, enc);
        }
        catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
    
    public OutputStreamWriter openEncryptedPathWriter(final String p) {
        OutputStreamWriter fos = null;
        try {
            final int iterationCount = 20;
            final byte[] salt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher enc = Cipher.getInstance(decodeString(""));
            enc.init(1, secret, ps);
            final CipherOutputStream cos = new CipherOutputStream(new FileOutputStream(p), enc);
            fos = new OutputStreamWriter(cos, decodeString(""));
        }
        catch (Exception k) {
            k.printStackTrace();
        }
        return fos;
    }
    
    /**
     * Same cipher setup as openEncryptedStream, but it takes a File instead of a path string.
     */
    public OutputStream createEncryptedFileStream(final File file) {
        OutputStream out = null;
        try {
            final int iterationCount = 20;
            final byte[] saltBytes = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(saltBytes, iterationCount);
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher enc = Cipher.getInstance(decodeString(""));
            enc.init(1, secret, ps);
            out = new CipherOutputStream(new FileOutputStream(file), enc);
        }
        catch (Exception k) {
            k.printStackTrace();
        }
        return out;
    }
    
    /**
     * Does nothing, so callers must close the stream themselves for the cipher to write its final
     * block.
     */
    public void finishStream(final OutputStream output) {
    }
    
    public OutputStreamWriter createEncryptedFileWriterAt(final File file) {
        OutputStreamWriter writer = null;
        try {
            final int iterationCount = 20;
            final byte[] salt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher c = Cipher.getInstance(decodeString(""));
            c.init(1, secret, ps);
            final CipherOutputStream cos = new CipherOutputStream(new FileOutputStream(file), c);
            writer = new OutputStreamWriter(cos, decodeString(""));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return writer;
    }
    
    /**
     * Behaves exactly like createEncryptedFileStream whatever the int argument is.
     */
    public OutputStream createEncryptedFileStreamWithMode(final File file, final int ignore) {
        OutputStream out = null;
        try {
            final int iterationCount = 20;
            final byte[] salt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher c = Cipher.getInstance(decodeString(""));
            c.init(1, secret, ps);
            out = new CipherOutputStream(new FileOutputStream(file), c);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }
    
    public OutputStreamWriter openEncryptedPathWriterAlt(final String param) {
        OutputStreamWriter fos = null;
        try {
            final int iterationCount = 20;
            final byte[] salt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher enc = Cipher.getInstance(decodeString(""));
            enc.init(1, secret, ps);
            final CipherOutputStream cos = new CipherOutputStream(new FileOutputStream(param), enc);
            fos = new OutputStreamWriter(cos, decodeString(""));
        }
        catch (Exception k) {
            k.printStackTrace();
        }
        return fos;
    }
    
    /**
     * The file is opened for overwrite whatever the boolean is, because FileOutputStream is given
     * no append flag.
     */
    public OutputStream createEncryptedFileStreamAppend(final File file, final boolean ignore) {
        OutputStream out = null;
        try {
            final int iterationCount = 20;
            final byte[] salt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher enc = Cipher.getInstance(decodeString(""));
            enc.init(1, secret, ps);
            out = new CipherOutputStream(new FileOutputStream(file), enc);
        }
        catch (Exception k) {
            k.printStackTrace();
        }
        return out;
    }
    
    /**
     * Encrypts the whole array with a single doFinal call, and the output is padded to the
     * cipher's block size; any failure is printed and null is returned.
     */
    public byte[] encryptBytes(final byte[] array) {
        try {
            final int iterationCount = 20;
            final byte[] salt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(salt, iterationCount);
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher enc = Cipher.getInstance(decodeString(""));
            enc.init(1, secret, ps);
            final byte[] output = enc.doFinal(array);
            return output;
        }
        catch (Exception k) {
            k.printStackTrace();
            return null;
        }
    }
    
    /**
     * Uses the platform default charset both to turn str into bytes and to turn the ciphertext
     * bytes back into a String.
     */
    public String encryptString(final String str) {
        try {
            final int iterationCount = 20;
            final byte[] rawSalt = new byte[0];
            final PBEParameterSpec ps = new PBEParameterSpec(rawSalt, iterationCount);
            final PBEKeySpec ks = new PBEKeySpec(readLineChars(new StringBufferInputStream(decodeString(""))));
            final SecretKeyFactory kf = SecretKeyFactory.getInstance(decodeString(""));
            final SecretKey secret = kf.generateSecret(ks);
            final Cipher enc = Cipher.getInstance(decodeString(""));
            enc.init(1, secret, ps);
            final byte[] utf8 = enc.doFinal(str.getBytes());
            final String s = new String(utf8);
            return s;
        }
        catch (Exception k) {
            k.printStackTrace();
            return null;
        }
    }
    
    // Reads one line; LF, CRLF, a CR at the end of input or the end of input finish it.
    // A CR followed by any other character is kept and that character is pushed back.
    public char[] readLineChars(InputStream inStream) throws IOException {
        // The flag is read once on entry. The notes below follow the path taken when it is clear.
        final boolean readers = DomainConfigPanelWizard.ready;
        char[] lineBuffer;
        // lineBuffer always points at the current buffer, so the old one can be blanked after it
        // grows.
        char[] cbuf = lineBuffer = new char[128];
        int bufLen = cbuf.length;
        int charIndex = 0;
        int size;
        while (true) {
            lineEnd: {
                int ch;
                storeChar: {
                    // Each byte becomes one char directly, with no charset decoding: a byte of 200
                    // gives the char 200.
                    switch (ch = inStream.read()) {
                        case -1:
                        case 10:
                            if (readers) {
                                DomainConfigPanelWizard.ready = !DomainConfigPanelWizard.ready;
                                break;
                            }
                            break lineEnd;
                        // CR looks ahead one byte to tell CRLF or CR at end of input from a CR
                        // inside the line.
                        case 13:
                            break;
                        default:
                            break storeChar;
                    }
                    final int next = inStream.read();
                    size = next;
                    if (readers) {
                        break;
                    }
                    // The LF, or the end of input, after the CR is consumed and the CR is not
                    // stored.
                    if (next == 10 || next == -1) {
                        break lineEnd;
                    }
                    InputStream pushback = inStream;
                    if (!readers) {
                        // The stream is wrapped only once; a later CR finds the
                        // PushbackInputStream and reuses it.
                        if (!(pushback instanceof PushbackInputStream)) {
                            inStream = new PushbackInputStream(inStream);
                        }
                        pushback = inStream;
                    }
                    ((PushbackInputStream)pushback).unread(next);
                }
                // bufLen counts the free slots and goes negative only when the buffer is full.
                --bufLen;
                if (!readers) {
                    if (bufLen < 0) {
                        // Example: after 128 chars, charIndex is 128 and bufLen drops to -1; the
                        // new buffer holds 256, and bufLen becomes 256 - 128 - 1 = 127, counting
                        // the char about to be stored.
                        cbuf = new char[charIndex + 128];
                        bufLen = cbuf.length - charIndex - 1;
                        System.arraycopy(lineBuffer, 0, cbuf, 0, charIndex);
                        // The old buffer is overwritten with spaces after the copy, so the
                        // discarded array does not keep the line's characters.
                        Arrays.fill(lineBuffer, ' ');
                        lineBuffer = cbuf;
                    }
                    cbuf[charIndex++] = (char)ch;
                }
                if (!readers) {
                    continue;
                }
            }
            size = charIndex;
            break;
        }
        if (!readers) {
            // A line with no characters, such as an immediate LF or end of input, returns null
            // rather than an empty array.
            if (size == 0) {
                return null;
            }
            size = charIndex;
        }
        // The result has exactly the line's length, and the working buffer is then blanked.
        final char[] line = new char[size];
        System.arraycopy(cbuf, 0, line, 0, charIndex);
        Arrays.fill(cbuf, ' ');
        return line;
    }
    
    // Each character is XORed with a repeating five-value key.
    static String decodeString(String decodeInput) {
        // Works on a copy of the input's characters, and applying it twice restores the input.
        // Example: index 6 gives 6 % 5 = 1, so key 66.
        char[] charArray = decodeInput.toCharArray();
        int i = 0;
        while (i < charArray.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 26;
                    break;
            }
            charArray[i] = (char)(charArray[i] ^ key);
            i++;
        }
        return new String(charArray);
    }
}
