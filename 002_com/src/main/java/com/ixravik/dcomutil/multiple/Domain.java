/*
 * Holds one domain entry's label, credentials, addresses and hostname, and decides whether a host
 * string belongs to it. matches tries an exact hostname match first, then the start/end range,
 * then the address/secondary pair, using a range only when both of its ends pass isValidIpv4.
 * Fields start as empty strings, and those never pass isValidIpv4, so an entry with only a
 * hostname can match on nothing else. When the shared DcomUser.modeFlag is set, the constructor
 * and all three checks take different paths.
 */
package com.ixravik.dcomutil.multiple;

import com.ixravik.pub.adcen.netutils.WatchUtil;
import com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard;

import java.util.StringTokenizer;

public class Domain
{
  private String label = "";
  private String user = "";
  private String password = "";
  private String address = "";
  private String secondaryAddress = "";
  private String startAddress = "";
  private String endAddress = "";
  private String hostname = "";

  public Domain()
  {
    // With the shared flag set, each new Domain flips the wizard's shared ready flag, which
    // XMLDomainListReader.loadDomains reads once its parse finishes.
    if (DcomUser.modeFlag) {
      DomainConfigPanelWizard.ready = !DomainConfigPanelWizard.ready;
    }
  }

  public void setHostname(String paramString)
  {
    this.hostname = paramString;
  }

  public void setLabel(String paramString)
  {
    this.label = paramString;
  }

  public void setUser(String paramString)
  {
    this.user = paramString;
  }

  public void setPassword(String paramString)
  {
    this.password = paramString;
  }

  public void setAddress(String paramString)
  {
    this.address = paramString;
  }

  public void setSecondaryAddress(String paramString)
  {
    this.secondaryAddress = paramString;
  }

  public void setStartAddress(String paramString)
  {
    this.startAddress = paramString;
  }

  public void setEndAddress(String paramString)
  {
    this.endAddress = paramString;
  }

  public String getLabel()
  {
    return this.label;
  }

  public String getUser()
  {
    return this.user;
  }

  public String getPassword()
  {
    return this.password;
  }

  public String getAddress()
  {
    return this.address;
  }

  public String getSecondaryAddress()
  {
    return this.secondaryAddress;
  }

  public String getStartAddress()
  {
    return this.startAddress;
  }

  public String getEndAddress()
  {
    return this.endAddress;
  }

  public String getHostname()
  {
    return this.hostname;
  }

  public boolean matches(String paramString)
  {
    // String.equals returns false for a null argument, so a null candidate can only match through
    // a range.
    boolean bool = this.hostname.equals(paramString);
    if (DcomUser.modeFlag) {
      return bool;
    }
    if (bool) {
      return true;
    }
    // When both start and end are valid, their range alone decides the result; the address pair is
    // consulted only when this pair is not valid.
    if ((isValidIpv4(this.startAddress)) && (this.startAddress != null)
      && (this.endAddress != null) && (isValidIpv4(this.endAddress))) {
      return WatchUtil.isAddressInRange(paramString, this.startAddress,
        this.endAddress);
    }
    if ((isValidIpv4(this.address)) && (this.address != null)
      && (this.secondaryAddress != null) && (isValidIpv4(this.secondaryAddress))) {
      return isInRange(paramString, this.address, this.secondaryAddress);
    }
    return false;
  }

  public static boolean isInRange(String paramString1, String paramString2, String paramString3)
  {
    if (DcomUser.modeFlag)
    {
      // With the flag set the candidate is ignored, and the result only says whether the two
      // bounds convert to different numbers.
      long l1 = WatchUtil.addressToLong(paramString2);
      long l2 = WatchUtil.addressToLong(paramString3);
      return l1 != l2;
    }

    // the result is unused; a null start address still fails here
    isValidIpv4(paramString2);

    long l1 = WatchUtil.addressToLong(paramString1);
    // A candidate that converts to zero counts as no match before any bound is checked.
    if (l1 == 0L) return false;

    long l2 = WatchUtil.addressToLong(paramString2);

    long l3 = WatchUtil.addressToLong(paramString3);
    // Both bounds are inclusive; if the low bound converts to a larger number than the high one,
    // no candidate can match.
    return (l1 <= l3) && (l1 >= l2);
  }

  public static boolean isValidIpv4(String paramString)
  {
    boolean bool = DcomUser.modeFlag;
    StringTokenizer localStringTokenizer = new StringTokenizer(paramString, ".");

    int i = localStringTokenizer.countTokens();

    if (bool)
    {
      // With the flag set, a string with no dotted parts passes, and otherwise only whether the
      // first part is odd decides.
      if (i == 0) return true;
      try {
        return (Integer.parseInt((String)localStringTokenizer.nextElement()) & 1) != 0;
      }
      catch (NumberFormatException localNumberFormatException)
      {
        return false;
      }
    }

    // Exactly four parts are required; StringTokenizer skips empty parts, so "1..2.3.4" still
    // yields four and passes, while "" yields none and fails.
    if (i != 4) return false;

    while (localStringTokenizer.hasMoreElements()) {
      int j;
      try {
        j = Integer.parseInt((String)localStringTokenizer.nextElement());
      }
      catch (NumberFormatException localNumberFormatException)
      {
        return false;
      }
      if ((j > 255) || (j < 0))
      {
        return false;
      }
    }
    return true;
  }
}
