/*
 * Builds password-based encryption ciphers and hands back writers, streams or byte arrays that
 * encrypt whatever passes through them. Every encrypting method repeats the same steps: a
 * PBEParameterSpec with an iteration count of 20, a password turned into chars by readLineChars
 * from a string produced by decodeString, a key from SecretKeyFactory, and a Cipher set up for
 * encryption. The cipher then either wraps a FileOutputStream in a CipherOutputStream, sometimes
 * inside an OutputStreamWriter, or encrypts a byte array in one doFinal call. openLicensedWriter
 * first calls isLicensed, which reads two ids through ConfigFlags and checks them with
 * HostAddressFinder. Any exception is printed and turned into a null result, so callers must check
 * for null.
 */
package com.ixravik.crypt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.StringBufferInputStream;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import com.ixravik.net.HostAddressFinder;

/**
 * Opens files and streams that encrypt everything written to them.
 */
public class EncryptedFileOpener {
    
    // Reads two ids from a configuration file and checks both with HostAddressFinder.
    private static boolean isLicensed() {
        // The reader comes from ConfigFlags.openReader; if it were null, readLine would throw
        // inside the try and the method would return false.
        ConfigFlags flags = new ConfigFlags();
        BufferedReader br = flags.openReader("");
        StringBuffer sb = new StringBuffer();
        String line = "";
        // Both ids stay null until a matching line is seen, and a null id is passed on to
        // HostAddressFinder as it is.
        String clientID = null;
        String serverID = null;
        
        try {
        	// Each line is trimmed before the prefix tests, so leading spaces do not hide a match;
        	// a later matching line overwrites an id found earlier.
        	while((line = br.readLine()) != null) {
        		line = line.trim();

        		if(line.startsWith("")) {
        			StringTokenizer st = new StringTokenizer(line, "");
        			
        			// The loop keeps only the last token, so the id is the final token of the
        			// line.
        			while(st.hasMoreTokens()) {
        				clientID = st.nextToken();
        			}
        		}
        		
        		if(line.startsWith("")) {
        			StringTokenizer st = new StringTokenizer(line, "");
        			
        			while(st.hasMoreTokens()) {
        				serverID = st.nextToken();
        			}
        		}
        	}
        	
        	// Both checks below run only after the whole file is read, on the last values found.
        	br.close();

        	new HostAddressFinder();
        	// Licensed only when both checks pass; matchesSnmpEntry is not called when clientID
        	// fails isLocalAddress.
        	if(HostAddressFinder.isLocalAddress(clientID)) {
        		if(new HostAddressFinder().matchesSnmpEntry(serverID)) {
        			return true;
        		}
        	}
        	
        	return false;
        }
        catch(Exception ex) {
        	ex.printStackTrace();
        	return false;
        }	
    }

    /**
     * Hook that takes the stream and does nothing with it.
     */
    public void onStream(OutputStream os) {}

    /**
     * Truncates or creates f and returns a writer whose characters are encoded with a charset
     * named by decodeString and then encrypted; the cipher's last output reaches the file only
     * when the writer is closed, because CipherOutputStream calls doFinal on close.
     */
    public OutputStreamWriter openEncryptedWriter(File f) {
        try {
            AlgorithmParameterSpec paramSpec = null;
            
            // The same salt array and count of 20 are used in every method, and the password and
            // algorithm names come from the same calls, so all methods derive the same key.
            paramSpec = new PBEParameterSpec(new byte[] {}, 20);
            
            // readLineChars turns the decoded password string into a char array, stopping at the
            // first line break.
            KeySpec keySpec =
                new PBEKeySpec(this.readLineChars(
                                    new StringBufferInputStream(
                                    		EncryptedFileOpener.decodeString(""))));
            // The factory algorithm and the cipher transformation are both named by decodeString
            // at run time; an unknown name throws and the method returns null.
            SecretKey key =
                SecretKeyFactory.getInstance(EncryptedFileOpener.decodeString(""))
                                .generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(EncryptedFileOpener.decodeString(""));
            // ENCRYPT_MODE only; reading the data back needs a cipher in DECRYPT_MODE built from
            // the same password, salt and count.
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            
            // The file is opened only after the cipher is ready, so a crypto failure leaves the
            // file untouched.
            FileOutputStream os = new FileOutputStream(f);
            return new OutputStreamWriter(new CipherOutputStream(os, cipher),
                                          EncryptedFileOpener.decodeString(""));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as openEncryptedWriter but takes a path string; the file is truncated.
     */
    public OutputStreamWriter openEncryptedWriterAt(String fileName) {
        try {
            AlgorithmParameterSpec paramSpec = null;
            
            paramSpec = new PBEParameterSpec(new byte[] {}, 20);
            
            KeySpec keySpec =
                new PBEKeySpec(this.readLineChars(
                                    new StringBufferInputStream(
                                    		EncryptedFileOpener.decodeString(""))));
            SecretKey key =
                SecretKeyFactory.getInstance(EncryptedFileOpener.decodeString(""))
                                .generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(EncryptedFileOpener.decodeString(""));
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            
            FileOutputStream os = new FileOutputStream(fileName);
            return new OutputStreamWriter(new CipherOutputStream(os, cipher),
                                          EncryptedFileOpener.decodeString(""));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Appends instead of truncating. Each call starts a fresh cipher, so the file becomes a series
     * of separately encrypted segments, each starting from the same cipher state and ending where
     * its writer was closed.
     */
    public OutputStreamWriter openAppendWriter(String fileName) {
        try {
            AlgorithmParameterSpec paramSpec = null;
            
            paramSpec = new PBEParameterSpec(new byte[] {}, 20);
            
            KeySpec keySpec =
                new PBEKeySpec(this.readLineChars(
                                    new StringBufferInputStream(
                                    		EncryptedFileOpener.decodeString(""))));
            SecretKey key =
                SecretKeyFactory.getInstance(EncryptedFileOpener.decodeString(""))
                                .generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(EncryptedFileOpener.decodeString(""));
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            
            // The true flag makes FileOutputStream append to existing content.
            FileOutputStream os = new FileOutputStream(fileName, true);
            return new OutputStreamWriter(new CipherOutputStream(os, cipher),
                                          EncryptedFileOpener.decodeString(""));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns null without touching the file when isLicensed is false, so null means either
     * unlicensed or a failure; the license data is reread on every call.
     */
    public OutputStreamWriter openLicensedWriter(String fileName) {
        if(EncryptedFileOpener.isLicensed()) {
            try {
                AlgorithmParameterSpec paramSpec = null;
                
                paramSpec = new PBEParameterSpec(new byte[] {}, 20);
                
                KeySpec keySpec =
                        new PBEKeySpec(this.readLineChars(
                                            new StringBufferInputStream(
                                                    EncryptedFileOpener.decodeString(""))));
                SecretKey key =
                        SecretKeyFactory.getInstance(EncryptedFileOpener.decodeString(""))
                                        .generateSecret(keySpec);
                Cipher cipher = Cipher.getInstance(EncryptedFileOpener.decodeString(""));
                cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
                
                FileOutputStream os = new FileOutputStream(fileName);
                return new OutputStreamWriter(new CipherOutputStream(os, cipher),
                                              EncryptedFileOpener.decodeString(""));
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }
    /**
     * Byte-level variant with no charset layer: bytes go straight into the cipher, and closing the
     * stream writes the final output and closes the file.
     */
    public OutputStream openEncryptedStream(File file, int s) {
        try {
            
            AlgorithmParameterSpec paramSpec = null;
            
            paramSpec = new PBEParameterSpec(new byte[] {}, 20);
            
            KeySpec keySpec =
                new PBEKeySpec(this.readLineChars(
                                    new StringBufferInputStream(
                                    		EncryptedFileOpener.decodeString(""))));
            SecretKey key =
                SecretKeyFactory.getInstance(EncryptedFileOpener.decodeString(""))
                                .generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(EncryptedFileOpener.decodeString(""));
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            
            FileOutputStream fos = new FileOutputStream(file);
            return new CipherOutputStream(fos, cipher);
        } catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Truncates or creates file and returns the cipher stream, built the same way as in
     * openEncryptedStream.
     */
    public OutputStream openEncryptedStreamFlag(File file, boolean s) {
        try {
            
            AlgorithmParameterSpec paramSpec = null;
            
            paramSpec = new PBEParameterSpec(new byte[] {}, 20);
            
            KeySpec keySpec =
                new PBEKeySpec(this.readLineChars(
                                    new StringBufferInputStream(
                                    		EncryptedFileOpener.decodeString(""))));
            SecretKey key =
                SecretKeyFactory.getInstance(EncryptedFileOpener.decodeString(""))
                                .generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(EncryptedFileOpener.decodeString(""));
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            
            FileOutputStream fos = new FileOutputStream(file);
            return new CipherOutputStream(fos, cipher);
        } catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Encrypts the whole array in one doFinal call; the result can be longer than the input when
     * the cipher pads, and null means failure.
     */
    public byte[] encrypt(byte[] voodoo) {
        try {
            
            AlgorithmParameterSpec paramSpec = null;
            
            paramSpec = new PBEParameterSpec(new byte[] {}, 20);
            
            KeySpec keySpec =
                new PBEKeySpec(this.readLineChars(
                                    new StringBufferInputStream(
                                    		EncryptedFileOpener.decodeString(""))));
            SecretKey key =
                SecretKeyFactory.getInstance(EncryptedFileOpener.decodeString(""))
                                .generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(EncryptedFileOpener.decodeString(""));
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            
            return cipher.doFinal(voodoo);

        } catch(Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Reads one line into a char array and blanks the working buffers; an empty line gives null.
    public char[] readLineChars(InputStream is) throws IOException {
        // cs is the buffer being filled and chars the one last allocated; after each growth both
        // point to the same new array.
        char[] cs = new char[128];
        char[] chars = cs;        
        
        // i counts free slots; it is decremented before each store, so the 129th char finds it
        // below zero and triggers growth.
        int i = chars.length;
        int j = 0;
        
        int c;
        loop:
            while (true) {
                // Reading stops at end of stream or '\n'; neither terminator is stored.
                switch (c = is.read()) {
                case -1:
                case '\n':
                    break loop;
                // After '\r' the next byte is read: '\r\n' or '\r' at end of stream ends the line;
                // any other byte is pushed back and the '\r' falls through to default, where it is
                // stored as an ordinary char.
                case '\r':
                    int c2 = is.read();
                    if ((c2 != '\n') && (c2 != -1)) {
                        if (!(is instanceof PushbackInputStream)) {
                            is = new PushbackInputStream(is);
                        }
                        ((PushbackInputStream)is).unread(c2);
                    } else {
                        break loop;
                    }
                default:
                    // Growth example: after 128 chars j is 128, the new buffer holds 256, i
                    // becomes 256 - 128 - 1 = 127 because the slot about to be used is counted
                    // now, the old contents are copied, and the old buffer is blanked with spaces.
                    if (--i < 0) {
                        chars = new char[j + 128];
                        i = chars.length - j - 1;
                        System.arraycopy(cs, 0, chars, 0, j);
                        Arrays.fill(cs, ' ');
                        cs = chars;
                    }
                    // Each byte becomes one char with no charset decoding.
                    cs[j++] = (char)c;
                    break;
                }
            }

        // An empty line and end of stream before any char both return null, so callers cannot tell
        // them apart.
        if (j == 0) {
            return null;
        }
        // The result is cut to exactly j chars, and the working buffer is filled with spaces so
        // the line does not stay in it.
        char[] newChars = new char[j];
        System.arraycopy(chars, 0, newChars, 0, j);
        Arrays.fill(chars, ' ');
        return newChars;
    }

    // XORs every character with a value that repeats every five positions.
    static String decodeString(String source) {
        // The mask depends only on the position mod 5; for example position 7 uses mask 9, since 7
        // % 5 = 2.
        char[] tmp = source.toCharArray();
        int i = 0;
        
        while (i < tmp.length) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 86;
                break;
            case 1:
                mask = 59;
                break;
            case 2:
                mask = 9;
                break;
            case 3:
                mask = 78;
                break;
            default:
                mask = 93;
                break;
            }
            // XOR with the same mask is its own inverse, so applying decodeString twice gives back
            // the input, and because every mask is below 128, only the low seven bits of a char
            // change.
            tmp[i] = (char)(tmp[i] ^ mask);
            i++;
        }
        
        return new String(tmp);
    }
}
