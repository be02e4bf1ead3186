package com.ixravik.pub.setup8;

import com.denova.runtime.Exec;
import com.denova.runtime.WindowsOS;
import com.denova.util.PropertyList;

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

public class LastCCCTOBinWriter {

  LastCCCToBinWriterPanel panel;
  String filePath;

  public LastCCCTOBinWriter( LastCCCToBinWriterPanel panel )
  {
    super();
    this.panel = panel;
  }


    public OutputStreamWriter openEncryptedWriter( String path )
    {
      try
      {
        byte[] salt = {};

        PBEParameterSpec ps = new PBEParameterSpec(salt, 20);

        // Create the key

        String keyStr = decodeString( "" );
        PBEKeySpec ks = new PBEKeySpec(readLine(new StringBufferInputStream(keyStr)));
        SecretKey key = SecretKeyFactory.getInstance(decodeString( "" )).generateSecret(ks);
        Cipher ecipher = Cipher.getInstance(decodeString( "" ));

        // Initialise the cipher for encryption

        ecipher.init(Cipher.ENCRYPT_MODE, key, ps);

        OutputStreamWriter writer = new OutputStreamWriter(
                new CipherOutputStream(new FileOutputStream(path), ecipher), decodeString( "" ));
        return writer;
      }
      catch (Exception e)
      {
        e.printStackTrace();
            return null;
      }
    }

    // Reads one line into a char array, wiping the temporary buffers; returns null for an empty line
    public char[] readLine(InputStream inputStream)
        throws IOException {
        int initialSize = 128;
        char[] buffer = new char[initialSize];
        int bufferIndex = 0;
        int room = buffer.length;
        int c;
        reading:
        while (true) {
            switch (c = inputStream.read()) {
                case -1:
                case '\n':
                    break reading;
                case '\r':
                    int next = inputStream.read();
                    if ((next == '\n') || (next == -1)) {
                        break reading;
                    }
                    if (!(inputStream instanceof PushbackInputStream)) {
                        inputStream = new PushbackInputStream(inputStream);
                    }
                    ((PushbackInputStream) inputStream).unread(next);
                    // a lone carriage return is kept as part of the line
                default:
                    if (--room < 0) {
                        char[] lineBuffer = buffer;
                        buffer = new char[(bufferIndex + initialSize)];
                        room = buffer.length - bufferIndex - 1;
                        System.arraycopy(lineBuffer, 0, buffer,
                                0, bufferIndex);
                        Arrays.fill(lineBuffer, ' ');
                    }
                    buffer[(bufferIndex++)] = (char) c;
            }
        }
        if (bufferIndex == 0) {
            return null;
        }
        char[] ret = new char[bufferIndex];
        System.arraycopy(buffer, 0, ret, 0, bufferIndex);
        Arrays.fill(buffer, ' ');
        return ret;
    }




  public void computePath()
  {
    String windowsDir = new WindowsOS().windowsDirectory();

    String subDir = decodeString( "" );
    PropertyList propertyList = panel.getPropertyList();
    String exePath = propertyList.getProperty( decodeString( "" ), "" );
    if( exePath.equalsIgnoreCase( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.startsWith( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.startsWith( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.startsWith( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.equalsIgnoreCase( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.equalsIgnoreCase( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.equalsIgnoreCase( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.equalsIgnoreCase( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.equalsIgnoreCase( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.equalsIgnoreCase( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.equalsIgnoreCase( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.equalsIgnoreCase( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.equalsIgnoreCase( decodeString( "" ) ) )
      subDir = decodeString( "" );
    else if( exePath.equalsIgnoreCase( decodeString( "" ) ) )
      subDir = decodeString( "" );


    filePath = windowsDir + File.separator + decodeString( "" ) + File.separator + subDir;
  }

  // Stores the current time plus an offset chosen by the install path, encrypted, in two places
  public void writeTimestamp()
  {
    computePath();

    try
    {
      PropertyList propertyList = panel.getPropertyList();
      String exePath = propertyList.getProperty( decodeString( "" ), "" );
      OutputStreamWriter encryptedWriter = openEncryptedWriter( exePath + File.separator +
              decodeString( "" ) + File.separator + decodeString( "" ) );

      try
      {
        if( encryptedWriter == null )
          System.out.println( decodeString( "" ) );
        propertyList = panel.getPropertyList();
        String installPath = propertyList.getProperty( decodeString( "" ), "" );
        if( !installPath.startsWith( decodeString( "" ) )
            && !installPath.startsWith( decodeString( "" ) )
            && !installPath.startsWith( decodeString( "" ) )
            && !installPath.startsWith( decodeString( "" ) )
            && !installPath.startsWith( decodeString( "" ) )
            && !installPath.startsWith( decodeString( "" ) )
            && !installPath.startsWith( decodeString( "" ) ) )
        {
          if( !installPath.startsWith( decodeString( "" ) )
            && !installPath.startsWith( decodeString( "" ) )
            && !installPath.startsWith( decodeString( "" ) )
            && !installPath.startsWith( decodeString( "" ) ) )
          {
            encryptedWriter.write(( System.currentTimeMillis() + 1728030172L ) + "" );
            encryptedWriter.close();
            encryptedWriter = null;
            try
            {
              File f = new File( filePath );
              if( !f.exists() )
              {
                encryptedWriter = openEncryptedWriter( filePath );
                  encryptedWriter.write(( System.currentTimeMillis() + 1728030172L ) + "" );
                  encryptedWriter.close();
                  encryptedWriter = null;
              }
            }
            catch( Exception ex )
            {
              ex.printStackTrace();
            }

          }
          else
          {
            encryptedWriter.write(( System.currentTimeMillis() + 100801760L ) + "" );
            encryptedWriter.close();
            encryptedWriter = null;
            try
            {
              File f = new File( filePath );
              if( !f.exists() )
              {
                encryptedWriter = openEncryptedWriter( filePath );
                  encryptedWriter.write(( System.currentTimeMillis() + 100801760L ) + "" );
                  encryptedWriter.close();
                  encryptedWriter = null;
              }
            }
            catch( Exception ex )
            {
              ex.printStackTrace();
            }

          }
        } else {
          encryptedWriter.write(( System.currentTimeMillis() + 604810560L ) + "" );
          encryptedWriter.close();
          encryptedWriter = null;
          try
          {
            File f = new File( filePath );
            if( !f.exists() )
            {
              encryptedWriter = openEncryptedWriter( filePath );
                encryptedWriter.write(( System.currentTimeMillis() + 604810560L ) + "" );
                encryptedWriter.close();
                encryptedWriter = null;
            }
          }
          catch( Exception ex )
          {
            ex.printStackTrace();
          }

      }
      }
      catch( Exception ex )
      {
        ex.printStackTrace();
      }

      File f = new File( exePath + File.separator + decodeString( "" ) + File.separator +
              decodeString( "" ) );
      f.createNewFile();
      FileOutputStream out = new FileOutputStream(f);
      OutputStreamWriter stream = new OutputStreamWriter(out);
      String windowsDir = new WindowsOS().windowsDirectory();
      stream.write( windowsDir );
      stream.flush();
      stream.close();
      if( exePath.startsWith( decodeString( "" ) ) )
      {
        Exec.execCommand( decodeString( "" ) + exePath + File.separator +
                decodeString( "" ) + File.separator + decodeString( "" ) );
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }

  }

  private static String decodeString( String s )
  {
    char[] chars = s.toCharArray();
    for( int i = 0; i < chars.length; i++ )
    {
      int key;
      switch( i % 5 )
      {
        case 0:
          key = 76;
          break;
        case 1:
          key = 65;
          break;
        case 2:
          key = 6;
          break;
        case 3:
          key = 106;
          break;
        default:
          key = 16;
          break;
      }
      chars[ i ] = (char) ( chars[ i ] ^ key );
    }
    return new String( chars );
  }

}
