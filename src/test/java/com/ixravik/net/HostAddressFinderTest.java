package com.ixravik.net;

import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.Vector;

import org.junit.Test;

public class HostAddressFinderTest {

    /** The local addresses hold this machine's address, and it counts as local. */
    @Test
    public void listsThisMachinesAddresses() throws Exception {
        InetAddress local = InetAddress.getLocalHost();
        Vector addresses = new HostAddressFinder().getLocalAddresses();
        assertTrue(addresses.contains(local.toString()));
        assertTrue(HostAddressFinder.isLocalAddress(local.getHostAddress()));
    }
}
