/*
 * Wraps an XML-RPC client that sends each request to a server method named by the graph. prefix
 * plus an operation name, turning sections and items into positional parameter lists. Change calls
 * unwrap an Integer reply, listings a Vector, status a Hashtable and graph fetches a byte array;
 * each call throws the library's exception or an IOException when the request fails.
 */
package app.ui.actions;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * XML-RPC client of the graph server (xmlrpc 2.0.1). Sections go out by name, key, title and
 * expanded flag; items by section name, item name, path, revision and hidden flag. The calls
 * that change the server answer 0 when nothing was changed.
 */
class RpcClient {

    static final String HANDLER = "graph.";

    private XmlRpcClient client;

    /**
     * The URL is parsed here, so a malformed one fails before any call is made.
     */
    RpcClient(final String url) throws MalformedURLException {
        client = new XmlRpcClient(url);
    }

    Hashtable fetchStatus() throws XmlRpcException, IOException {
        return (Hashtable) client.execute(HANDLER + "getStatus", new Vector());
    }

    int addRecord(final Section section) throws XmlRpcException, IOException {
        return call("addSection", sectionParams(section));
    }

    int updateRecord(final Section section) throws XmlRpcException, IOException {
        return call("updateSection", sectionParams(section));
    }

    int deleteRecord(final Section section) throws XmlRpcException, IOException {
        // Removal identifies the section by name alone, since nameParams with a null item adds
        // only the section name.
        return call("removeSection", nameParams(section, null));
    }

    Vector listRecords(final Section section) throws XmlRpcException, IOException {
        return (Vector) client.execute(HANDLER + "listKeys", nameParams(section, null));
    }

    int addEntry(final Section section, final Item item) throws XmlRpcException, IOException {
        return call("addItem", itemParams(section, item));
    }

    int updateEntry(final Section section, final Item item) throws XmlRpcException, IOException {
        return call("updateItem", itemParams(section, item));
    }

    int removeEntry(final Section section, final Item item) throws XmlRpcException, IOException {
        return call("removeItem", nameParams(section, item));
    }

    /**
     * Sends section name, item name, then the begin and end dates, and returns the server's bytes
     * as they are.
     */
    byte[] fetchData(final Section section, final Item item, final Date begin, final Date end)
        throws XmlRpcException, IOException {
        Vector params = nameParams(section, item);
        params.add(begin);
        params.add(end);
        return (byte[]) client.execute(HANDLER + "getGraph", params);
    }

    /**
     * Prefixes the handler and expects an Integer reply; any other reply type fails with a
     * ClassCastException.
     */
    private int call(final String method, final Vector params) throws XmlRpcException, IOException {
        return ((Integer) client.execute(HANDLER + method, params)).intValue();
    }

    private Vector sectionParams(final Section section) {
        Vector params = new Vector();
        params.add(section.getName());
        params.add(section.getKey());
        params.add(section.getTitle());
        params.add(Boolean.valueOf(section.isExpanded()));
        return params;
    }

    private Vector nameParams(final Section section, final Item item) {
        Vector params = new Vector();
        params.add(section.getName());
        if (item != null) {
            params.add(item.getName());
        }
        return params;
    }

    /**
     * Builds on nameParams so the two names always lead; revision and hidden are boxed because the
     * parameter Vector holds objects.
     */
    private Vector itemParams(final Section section, final Item item) {
        Vector params = nameParams(section, item);
        params.add(item.getPath());
        params.add(new Integer(item.getRevision()));
        params.add(Boolean.valueOf(item.isHidden()));
        return params;
    }
}
