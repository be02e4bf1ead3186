/*
 * Keeps a cache of Record objects keyed by raw address bytes and resolves host names in the
 * background. lookup returns the cached Record for an address, or creates one labelled with the
 * formatted address, caches it and, for four-byte addresses, queues it. The thread started by the
 * constructor takes each queued Record and replaces its label with the resolved host name. The
 * cache Hashtable and the EventQueue are the state shared by callers of lookup and this thread.
 */
package com.ixravik.cache;

import com.ixravik.net.packet.AddressFormatter;
import com.ixravik.message.slot.Record;
import com.ixravik.base.EventQueue;
import com.ixravik.base.LongValue;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

public class HostResolver extends Thread {
  private Hashtable hostCache = null;
  private EventQueue cache = null;


  /**
   * Returns the same Record for repeated lookups, so a name filled in later by run is seen through
   * the cached object. A null argument prints a message and returns null.
   */
  public Record lookup(byte[] codedHost) {
    Record node = null;

    if (codedHost != null) {
      LongValue host = new LongValue(codedHost);

      node = (Record) hostCache.get(host);

      if (node != null)
        return node;

      node = new Record("", AddressFormatter.formatIpAddress(codedHost));

      // only four byte addresses are queued for name resolution
      if (codedHost.length == 4)
        cache.enqueue(node);

      hostCache.put(host, node);
    }else System.out.println(decodeText(""));

    return node;
  }


  /** resolves queued records to host names in the background */
  public void run() {
    // Runs forever, resolving the address held in each dequeued record's label and storing the
    // lower-cased host name back into it.
    while (true) {
      Record node = (Record) cache.dequeue();
      InetAddress address = null;

      try { address = InetAddress.getByName(node.label);
        if (address == null) {
          System.out.println(decodeText("")); address = InetAddress.getLocalHost();

          System.out.println(decodeText("") +address) ;
        }
      }catch (UnknownHostException e) {
        System.out.println(decodeText("") +e);
      }

      node.label = address.getHostName().toLowerCase();
    }
  }


  public HostResolver() {
    super();

    // Both fields are assigned before start() below, because run reads the queue as soon as the
    // thread begins.
    cache = new EventQueue(100);

    hostCache = new Hashtable(2000);

    start();
  }


  private static String decodeText(String p) {
    char[] method = p.toCharArray();
    boolean boom = (method.length > 0);

    // The outer loop makes a single pass, since c ends equal to the length; each character is
    // XORed with a key that repeats every five positions.
    for (int c = 0; boom; boom = c < method.length)
      for (int n = 0; n < method.length; n++, c = n)
        method[c] =
          (char) (method[c] ^
               (n % 5 != 0 ? (n % 5 != 1 ? (n % 5 != 2 ? (n % 5 != 3 ? (76) : (108)) : (12)) : (28)) :
                (103)));

    return new String(method);
  }
}
