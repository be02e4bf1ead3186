package com.ixravik.dcomutil.multiple;

public class DcomUser
{
  private String userName;
  private String password;
  private String domain = decodeText("");

  // Shared switch read throughout this package; when set, most checks are skipped
  // and the readers stop after the first entry.
  public static boolean modeFlag;

  public void setUserName(String paramString)
  {
    this.userName = paramString;
  }

  public void setPassword(String paramString)
  {
    this.password = paramString;
  }

  public void setDomain(String paramString)
  {
    this.domain = paramString;
  }

  public String getUserName()
  {
    return this.userName;
  }

  public String getPassword()
  {
    return this.password;
  }

  public String getDomain()
  {
    return this.domain;
  }

  // Reverses the XOR applied to the embedded string constants.
  private static String decodeText(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    int i = arrayOfChar.length;
    int j = 0;
    while (j < i) {
      int m = arrayOfChar[j];
      switch (j % 5)
      {
      case 0:
        m ^= 24;
        break;
      case 1:
        m ^= 2;
        break;
      case 2:
        m ^= 18;
        break;
      case 3:
        m ^= 35;
        break;
      default:
        m ^= 53;
      }
      arrayOfChar[j] = ((char)m);
      j++;
    }
    return new String(arrayOfChar);
  }
}
