/*
 * Builds password-based encryption streams and byte encryptors. Every open method repeats the same
 * steps: it reads a password with readLine from text produced by decodeConstant, derives a key
 * through SecretKeyFactory with an empty salt and 20 iterations, initializes a Cipher for
 * encryption, and wraps a file, path or URL connection stream in a CipherOutputStream, in some
 * methods inside an OutputStreamWriter. No state is shared between calls; each call builds its own
 * key and Cipher. Failures are printed and become a null return, so callers must check for null
 * and must close what they get back so the cipher writes its final block.
 */
package dordelin;

import com.ixravik.pub.setup8.LastCCCToBinWriterHelper;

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

public class DataWriterC {

	


  /**
   * generic function to open an encrypted writer on a file
   */
  public OutputStreamWriter openFileWriter(File f) {

    // Stays null if any step below throws, and that null is what the caller receives.
    OutputStreamWriter writer = null;

    try {

      PBEParameterSpec _pbeSpec;
      PBEKeySpec _pbeKeySpec;
      SecretKeyFactory _keyFac;
      SecretKey _pbeKey;
      Cipher _cipher;

      // The password text passes through a StringBufferInputStream, which hands on only the low
      // eight bits of each char; readLine then returns the chars up to the first line end.
      char[] pwd = readLine(
          new StringBufferInputStream(decodeConstant("")));
      byte[] _salt = new byte[] {};

      int iterations = 20; // Hard-coded
      // Salt, iteration count and password feed the key derivation, so whatever decrypts this
      // output has to use the same password, salt, count and algorithm, or it gets wrong bytes or
      // a padding error.
      _pbeSpec = new PBEParameterSpec(_salt, iterations);

      _pbeKeySpec = new PBEKeySpec(pwd);
      // The key factory algorithm, the cipher transformation and the writer charset are all names
      // produced by decodeConstant; an unknown name throws and ends in a null return.
      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

      // Create PBE Cipher
      _cipher = Cipher.getInstance(decodeConstant(""));
      // Initialize PBE Cipher with key and parameters
      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);
      
      // CipherOutputStream encrypts as bytes are written and emits the last padded block only on
      // close, so the writer must be closed, not just flushed, for a complete file;
      // FileOutputStream(File) replaces any existing content.
      writer = new OutputStreamWriter(
          new CipherOutputStream(new FileOutputStream(f), _cipher), decodeConstant(""));
      
    }
    catch (Exception e) {
      // Any failure, from an unknown algorithm to a file that can't be opened, lands here and the
      // method returns null.
      e.printStackTrace();
    }

    return writer;
  }


  /**
   * generic function to open an encrypted output stream on a file path
   */
  public OutputStream openEncryptedFileStream(String f) {

    OutputStream writer = null;

    try {

      PBEParameterSpec _pbeSpec;
      PBEKeySpec _pbeKeySpec;
      SecretKeyFactory _keyFac;
      SecretKey _pbeKey;
      Cipher _cipher;

      char[] pwd = readLine(
          new StringBufferInputStream(decodeConstant("")));
      byte[] _salt = new byte[] {};

      int iterations = 20; // Hard-coded
      _pbeSpec = new PBEParameterSpec(_salt, iterations);

      _pbeKeySpec = new PBEKeySpec(pwd);
      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

      // Create PBE Cipher
      _cipher = Cipher.getInstance(decodeConstant(""));
      // Initialize PBE Cipher with key and parameters
      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);
      
      // Same pipeline as openFileWriter but returns the bare cipher stream, so callers write bytes
      // and choose their own encoding.
      writer = new CipherOutputStream(new FileOutputStream(f), _cipher);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return writer;
  }
  
  /**
   * generic function to open an encrypted writer on a URL connection
   */
  public OutputStreamWriter openUrlWriter(String url) {

	    OutputStreamWriter writer = null;
	    OutputStream os = null;
	    try {

	      PBEParameterSpec _pbeSpec;
	      PBEKeySpec _pbeKeySpec;
	      SecretKeyFactory _keyFac;
	      SecretKey _pbeKey;
	      Cipher _cipher;

	      URL u = null;
	      try
	      {
	    	  // A malformed URL is only printed and leaves u null; the openConnection call below
	    	  // then throws NullPointerException, which the outer catch turns into a null return.
	    	  u = new URL(url);
	      }
	      catch(Exception e)
	      {
		      e.printStackTrace();
	      }
	      try
	      {
	    	  URLConnection c = u.openConnection();
	    	  // Output has to be enabled before connect and getOutputStream, since URLConnection
	    	  // rejects setDoOutput once connected.
	    	  c.setDoOutput(true);
	    	  c.connect();
	    	  os = c.getOutputStream();
	      }
	      catch(IOException e)
	      {
		      e.printStackTrace();
		      // An I/O failure while connecting returns null at once, before any key work is done.
		      return null;
	      }

	      
	      char[] pwd = readLine(
	          new StringBufferInputStream(decodeConstant("")));
	      byte[] _salt = new byte[] {};

	      int iterations = 20; // Hard-coded
	      _pbeSpec = new PBEParameterSpec(_salt, iterations);

	      _pbeKeySpec = new PBEKeySpec(pwd);
	      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
	      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

	      // Create PBE Cipher
	      _cipher = Cipher.getInstance(decodeConstant(""));
	      // Initialize PBE Cipher with key and parameters
	      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);

	      // Unlike the file writers, no charset name is passed here, so characters are encoded
	      // with the platform default charset.
	      writer = new OutputStreamWriter(new CipherOutputStream(os, _cipher));
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }

	    return writer;
  }  

  
  /**
   * generic function to open an encrypted stream on a URL connection
   */
  public OutputStream openUrlStream(String url) {

	    OutputStream writer = null;
	    // Prints a decoded prefix and the target URL to standard output before anything is opened.
	    System.out.println(decodeConstant("")+url);
	    OutputStream os = null;
	    try {

	      PBEParameterSpec _pbeSpec;
	      PBEKeySpec _pbeKeySpec;
	      SecretKeyFactory _keyFac;
	      SecretKey _pbeKey;
	      Cipher _cipher;

	      URL u = null;
	      try
	      {
	    	  u = new URL(url);
	      }
	      catch(Exception e)
	      {
		      e.printStackTrace();
	      }
	      try
	      {
	    	  URLConnection c = u.openConnection();
	    	  c.setDoOutput(true);
	    	  // getOutputStream is called here without the explicit connect() that openUrlWriter
	    	  // makes.
	    	  os = c.getOutputStream();
	      }
	      catch(IOException e)
	      {
	    	  // Prints a decoded prefix with the exception message, then returns null without
	    	  // building a cipher.
	    	  System.out.println(decodeConstant("")+e.getMessage());
		      e.printStackTrace();
		      return null;
	      }

	      
	      char[] pwd = readLine(
	          new StringBufferInputStream(decodeConstant("")));
	      byte[] _salt = new byte[] {};

	      int iterations = 20; // Hard-coded
	      _pbeSpec = new PBEParameterSpec(_salt, iterations);

	      _pbeKeySpec = new PBEKeySpec(pwd);
	      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
	      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

	      // Create PBE Cipher
	      _cipher = Cipher.getInstance(decodeConstant(""));
	      // Initialize PBE Cipher with key and parameters
	      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);

	      // The connection's output stream is wrapped directly; closing the returned stream pushes
	      // the final cipher block into the connection.
	      writer = new CipherOutputStream(os, _cipher);
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }

	    return writer;
  }
  

  /**
   * generic function to open an encrypted writer on a path
   */
  public OutputStreamWriter openPathWriter(String dpath) {

    OutputStreamWriter writer = null;

    try {

      PBEParameterSpec _pbeSpec;
      PBEKeySpec _pbeKeySpec;
      SecretKeyFactory _keyFac;
      SecretKey _pbeKey;
      Cipher _cipher;

      char[] pwd = readLine(
          new StringBufferInputStream(decodeConstant("")));
      byte[] _salt = new byte[] {};

      int iterations = 20; // Hard-coded
      _pbeSpec = new PBEParameterSpec(_salt, iterations);

      _pbeKeySpec = new PBEKeySpec(pwd);
      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

      // Create PBE Cipher
      _cipher = Cipher.getInstance(decodeConstant(""));
      // Initialize PBE Cipher with key and parameters
      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);
      
      // Takes a path string instead of a File; otherwise it follows openFileWriter, including the
      // decoded charset name.
      writer = new OutputStreamWriter(
          new CipherOutputStream(new FileOutputStream(dpath), _cipher), decodeConstant(""));
      
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return writer;
  }  
  
  
  /**
   * generic function to open an encrypted outputstream to a file
   */
  public OutputStream openFileStream(File f) {

    OutputStream writer = null;

    try {

      PBEParameterSpec _pbeSpec;
      PBEKeySpec _pbeKeySpec;
      SecretKeyFactory _keyFac;
      SecretKey _pbeKey;
      Cipher _cipher;

      char[] pwd = readLine(
          new StringBufferInputStream(decodeConstant("")));
      byte[] _salt = new byte[] {};

      int iterations = 20; // Hard-coded
      _pbeSpec = new PBEParameterSpec(_salt, iterations);

      _pbeKeySpec = new PBEKeySpec(pwd);
      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

      // Create PBE Cipher
      _cipher = Cipher.getInstance(decodeConstant(""));
      // Initialize PBE Cipher with key and parameters
      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);
      
      // Returns the bare cipher stream over the file; the caller owns it and has to close it.
      writer =
          new CipherOutputStream(new FileOutputStream(f), _cipher);
      
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return writer;
  }
  
  public void handleStream(OutputStream os)
  {
	  
  }


  /**
   * generic function to open a file stream using encryption for a char write
   */
  public OutputStreamWriter openEncryptedCharWriter(File f) {

    OutputStreamWriter writer = null;
    
    try {

      PBEParameterSpec _pbeSpec;
      PBEKeySpec _pbeKeySpec;
      SecretKeyFactory _keyFac;
      SecretKey _pbeKey;
      Cipher _cipher;

      char[] pwd = readLine(
          new StringBufferInputStream(decodeConstant("")));
      byte[] _salt = new byte[] {};

      int iterations = 20; // Hard-coded
      _pbeSpec = new PBEParameterSpec(_salt, iterations);

      _pbeKeySpec = new PBEKeySpec(pwd);
      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

      // Create PBE Cipher
      _cipher = Cipher.getInstance(decodeConstant(""));
      // Initialize PBE Cipher with key and parameters
      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);

      // Produces the same kind of writer as openFileWriter, with the decoded charset name.
      writer = new OutputStreamWriter(new CipherOutputStream(
          new FileOutputStream(f), _cipher), decodeConstant(""));
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return writer;
  }


  /**
   * open an encrypted outputstream to a file; the int argument is not used
   */
  public OutputStream openFileStreamWithFlag(File f, int noflag) {

    OutputStream writer = null;
    
    try {

      PBEParameterSpec _pbeSpec;
      PBEKeySpec _pbeKeySpec;
      SecretKeyFactory _keyFac;
      SecretKey _pbeKey;
      Cipher _cipher;

      char[] pwd = readLine(
          new StringBufferInputStream(decodeConstant("")));
      byte[] _salt = new byte[] {};

      int iterations = 20; // Hard-coded
      _pbeSpec = new PBEParameterSpec(_salt, iterations);

      _pbeKeySpec = new PBEKeySpec(pwd);
      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

      // Create PBE Cipher
      _cipher = Cipher.getInstance(decodeConstant(""));
      // Initialize PBE Cipher with key and parameters
      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);

      // noflag plays no part, so the result matches openFileStream.
      writer = new CipherOutputStream(
          new FileOutputStream(f), _cipher);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return writer;
  }

  /**
   * open a char writer with encryption for a path
   */
  public OutputStreamWriter openCharWriterForPath(String dpath) {

    OutputStreamWriter writer = null;
    
    try {

      PBEParameterSpec _pbeSpec;
      PBEKeySpec _pbeKeySpec;
      SecretKeyFactory _keyFac;
      SecretKey _pbeKey;
      Cipher _cipher;

      char[] pwd = readLine(
          new StringBufferInputStream(decodeConstant("")));
      byte[] _salt = new byte[] {};

      int iterations = 20; // Hard-coded
      _pbeSpec = new PBEParameterSpec(_salt, iterations);

      _pbeKeySpec = new PBEKeySpec(pwd);
      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

      // Create PBE Cipher
      _cipher = Cipher.getInstance(decodeConstant(""));
      // Initialize PBE Cipher with key and parameters
      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);

      // Follows openPathWriter step for step.
      writer = new OutputStreamWriter(new CipherOutputStream(
          new FileOutputStream(dpath), _cipher), decodeConstant(""));
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return writer;
  }
  

  /**
   * open an encrypted outputstream to a file; the boolean argument is not used
   */
  public OutputStream openFileStreamAppend(File f, boolean append) {

    OutputStream writer = null;

    try {

      PBEParameterSpec _pbeSpec;
      PBEKeySpec _pbeKeySpec;
      SecretKeyFactory _keyFac;
      SecretKey _pbeKey;
      Cipher _cipher;

      char[] pwd = readLine(
          new StringBufferInputStream(decodeConstant("")));
      byte[] _salt = new byte[] {};

      int iterations = 20; // Hard-coded
      _pbeSpec = new PBEParameterSpec(_salt, iterations);

      _pbeKeySpec = new PBEKeySpec(pwd);
      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

      // Create PBE Cipher
      _cipher = Cipher.getInstance(decodeConstant(""));
      // Initialize PBE Cipher with key and parameters
      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);

      // FileOutputStream(File) opens the file for overwriting, so existing content is replaced
      // whatever value append holds.
      writer =
          new CipherOutputStream(new FileOutputStream(f), _cipher);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return writer;
  }


  /**
   * encrypt a byte array
   */
  public byte[] encryptBytes(byte[] bits) {

    try {

      PBEParameterSpec _pbeSpec;
      PBEKeySpec _pbeKeySpec;
      SecretKeyFactory _keyFac;
      SecretKey _pbeKey;
      Cipher _cipher;

      char[] pwd = readLine(
          new StringBufferInputStream(decodeConstant("")));
      byte[] _salt = new byte[] {};

      int iterations = 20; // Hard-coded
      _pbeSpec = new PBEParameterSpec(_salt, iterations);

      _pbeKeySpec = new PBEKeySpec(pwd);
      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

      // Create PBE Cipher
      _cipher = Cipher.getInstance(decodeConstant(""));
      // Initialize PBE Cipher with key and parameters
      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);

      // doFinal encrypts the whole array in one call and adds padding if the transformation uses
      // it, so the output may be longer than the input; any failure yields null.
      return _cipher.doFinal(bits);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  
  /**
   * encrypt the bytes of a string and return the result as a string
   */
  public String encryptText(String bits) {

    try {

      PBEParameterSpec _pbeSpec;
      PBEKeySpec _pbeKeySpec;
      SecretKeyFactory _keyFac;
      SecretKey _pbeKey;
      Cipher _cipher;

      char[] pwd = readLine(
          new StringBufferInputStream(decodeConstant("")));
      byte[] _salt = new byte[] {};

      int iterations = 20; // Hard-coded
      _pbeSpec = new PBEParameterSpec(_salt, iterations);

      _pbeKeySpec = new PBEKeySpec(pwd);
      _keyFac = SecretKeyFactory.getInstance(decodeConstant(""));
      _pbeKey = _keyFac.generateSecret(_pbeKeySpec);

      // Create PBE Cipher
      _cipher = Cipher.getInstance(decodeConstant(""));
      // Initialize PBE Cipher with key and parameters
      _cipher.init(Cipher.ENCRYPT_MODE, _pbeKey, _pbeSpec);

      // Input becomes bytes through the platform default charset and the ciphertext is decoded
      // back through the same charset; encryptBytes is the choice when the exact ciphertext bytes
      // are needed.
      return new String(_cipher.doFinal(bits.getBytes()));
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }  
  
  /**
   * reads a line of chars from <code>_in</code>; returns null for an empty line.
   */ 
  public char[] readLine(InputStream _in) throws IOException {
    // The helper's static flag picks one of two paths: when false, the loop collects a line; when
    // true, it stops after at most two reads without storing any character, so nothing is copied
    // into the result.
    boolean ref = LastCCCToBinWriterHelper.suppressed;
    // Starts at 128 chars and grows in 128-char steps; len counts the free slots left in buf.
    char[] buf= new char[128]; // Temp char buffer of one line 
    int len= buf.length; // Buf len 
    int cur= 0; 
    int size;
    
    read_loop: 
      while (true) { 
        line_end: {
          int i;
          store_char: {
            // End of stream and newline both end the line without being stored; any char other
            // than carriage return goes straight to storage.
            switch (i= _in.read()) { 
              case -1: 
              case '\n': 
                if (ref) break; 
                break line_end; 
              case '\r': 
                break;
              default:
                break store_char;
            } 
            // a lone '\r' is kept and the following char is pushed back
            int next= _in.read(); 
            // In the normal path size is overwritten before use, but when the flag is set this
            // value becomes the length of the returned array.
            size= next;
            if (ref) break read_loop; 
            // A carriage return followed by newline or end of stream closes the line, and neither
            // char is stored.
            if (next == '\n') break line_end; 
            if (next == -1) break line_end; 
            
            // The local stream is wrapped once so the peeked char can be put back and read on the
            // next pass; all later reads go through the wrapper.
            if (!(_in instanceof PushbackInputStream)) _in= new PushbackInputStream(_in); 
            ((PushbackInputStream)_in).unread(next); 
          }
          // Worked example: after 128 stored chars len is 0; the 129th char drives it to -1, so a
          // 256-char buffer is made, len is reset to 256 - 128 - 1 = 127, and the char lands at
          // index 128.
          len--; 
          if (!ref) { 
            if (len < 0) { 
              char[] newbuf= new char[cur + 128]; 
              len= newbuf.length - cur - 1; 
              System.arraycopy(buf, 0, newbuf, 0, cur); 
              // The old buffer is blanked before it is dropped, so its chars do not linger in that
              // array.
              Arrays.fill(buf, ' '); 
              buf= newbuf; 
            } 
            buf[cur++] = (char)i; 
            continue; 
          }
        }
        // Reached only when line_end is left; size takes the count of stored chars.
        size= cur;
        break;
      } 
    if (!ref) {
      // An empty line, or end of stream before any char, gives null rather than an empty array.
      if (size == 0) return null; 
      size= cur;
    }

    // The result is trimmed to the stored length, and the work buffer is blanked after the copy.
    char[] result= new char[size];
    System.arraycopy(buf, 0, result, 0, cur);
    Arrays.fill(buf, ' ');
    return result; 
  } 
  
  // XOR-decodes a string constant with a five-value repeating key
  private static String decodeConstant(String constant) {
    // Works on a copy of the chars, so the argument String is unchanged; an empty input gives an
    // empty string.
    char[] theString = constant.toCharArray();
    int len = theString.length;
    int i = 0;
    boolean firstLoop = true;
    char c;
    int mask;
    while (
        i < len
    ) {
      firstLoop = false;
      c = theString[i];
      // The mask cycles with the position modulo five, so chars 0, 5 and 10 share one mask, chars
      // 1, 6 and 11 the next, and so on.
      switch (i % 5) {
        case 0:
          mask = 15;
          break;
        case 1:
          mask = 79;
          break;
        case 2:
          mask = 88;
          break;
        case 3:
          mask = 91;
          break;
        default:
          mask = 4;
      }
      // XOR with the same mask is its own inverse, so running the result through this method again
      // restores the input.
      c ^= mask;
      theString[i] = c;
      
      i++;
    }
    return new String(theString);
  }

}
