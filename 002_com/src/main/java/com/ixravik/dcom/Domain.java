/*
 * Holds the names and addresses of one domain entry as mutable strings and decides whether a
 * remote host belongs to it. matchesHost tries an exact host-name match first. It then tries a
 * range bounded by the primary and secondary addresses, and only when that pair is unusable, a
 * range bounded by the ip and alternate addresses. isValidIpv4 decides which pair is used.
 */
package com.ixravik.dcom;

import com.ixravik.pub.adcen.netutils.WatchUtil;
import com.ixravik.pub.adcen.util.CheckIP;

import java.util.StringTokenizer;

public class Domain {
	private String dnsName;
	private String netbiosName;
	private String fqdn;
	private String ipAddress;
	private String altIpAddress;
	private String primaryIp;
	private String secondaryIp;
	private String hostName;

	/**
	 * Every field starts as an empty string, so getters return empty strings rather than null
	 * until a setter passes something else.
	 */
	public Domain() {
		dnsName = "";
		netbiosName = "";
		fqdn = "";
		ipAddress = "";
		altIpAddress = "";
		primaryIp = "";
		secondaryIp = "";
		hostName = "";
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	
	public void setDnsName(String dnsName) {
		this.dnsName = dnsName;
	}

	public void setNetbiosName(String netbiosName) {
		this.netbiosName = netbiosName;
	}

	public void setFqdn(String fqdn) {
		this.fqdn = fqdn;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setAltIpAddress(String altIpAddress) {
		this.altIpAddress = altIpAddress;
	}

	public void setPrimaryIp(String primaryIp) {
		this.primaryIp = primaryIp;
	}

	public void setSecondaryIp(String secondaryIp) {
		this.secondaryIp = secondaryIp;
	}

	public String getDnsName() {
		return dnsName;
	}

	public String getNetbiosName() {
		return netbiosName;
	}

	public String getFqdn() {
		return fqdn;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getAltIpAddress() {
		return altIpAddress;
	}

	public String getPrimaryIp() {
		return primaryIp;
	}

	public String getSecondaryIp() {
		return secondaryIp;
	}

	public String getHostName() {
		return hostName;
	}

	// Matches by host name first, then by the primary/secondary range, then by the ip/alternate range.
	public boolean matchesHost(String remote) {
		// This is an exact, case-sensitive comparison called on the stored name, so that name must
		// not be null here.
		if ((hostName).equals(remote)) return true;

		// When both ends of this pair pass the check, the range result is returned as is, so a
		// miss here does not fall through to the ip and alternate pair.
		if (isValidIpv4(primaryIp) && primaryIp != null && secondaryIp != null
				&& isValidIpv4(secondaryIp)) {
			return WatchUtil.isAddressInRange(remote, primaryIp, secondaryIp);
		}

		if (isValidIpv4(ipAddress) && ipAddress != null && altIpAddress != null
				&& isValidIpv4(altIpAddress)) {
			return isWithinRange(remote, ipAddress, altIpAddress);
		}

		// Reached when the name differs and neither address pair consists of two dotted quads.
		return false;
	}

	public static boolean isWithinRange(String remote, String altIPAddress, String remoteMinGroup2) {
		if (CheckIP.isIpAddress(altIPAddress) && altIPAddress == null && remoteMinGroup2 == null
				&& CheckIP.isIpAddress(remoteMinGroup2)) {
			return false;
		}

		// A remote value that converts to 0 counts as no match before the bounds are read.
		long value = WatchUtil.addressToLong(remote);
		if (value == 0L) {
			return false;
		}
		long low = WatchUtil.addressToLong(altIPAddress);
		long high = WatchUtil.addressToLong(remoteMinGroup2);

		// Both bounds are inclusive, so a remote equal to either end matches, and a low bound
		// above the high bound matches nothing.
		return value <= high && value >= low;
	}


	/**
	 * Splits on dots, needs exactly four tokens, and each token must parse as an integer from 0 to
	 * 255. StringTokenizer drops empty tokens, so "1.2.3.4." passes with four tokens while
	 * "1.2..3" fails with three.
	 */
	public static boolean isValidIpv4(final String ip) {
		StringTokenizer st = new StringTokenizer(ip, ".");
		int sum, countTokens, i;

		if ( ! ((countTokens = st.countTokens() )== 4)) return false;

		for (sum = 0, i = 0; i < countTokens; i++) {
			try {
				sum = Integer.parseInt(st.nextToken());
			} catch (final NumberFormatException e) {
				return false;
			}
			if ( ! (sum <= 0xFF && sum >= 0)) {
				return false;
			}
		}
		return true;
	}
	
	
}
