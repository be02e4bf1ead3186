/*
 * Stand-in for the graph server that the browser app.ui.actions.RepoBrowserFrame (through its
 * RpcClient) talks to over XML-RPC; the real server cannot be had. It answers exactly the calls
 * RpcClient makes (handler "graph") on xmlrpc 2.0.1's WebServer, bound to localhost only.
 * It keeps sections and their items in memory, samples every item (an interface of this machine,
 * read from /proc/net/dev) at the item's interval, and draws an item's traffic as a PNG with
 * JRobin's graph package from the samples it holds.
 * Struct keys: the browser reads every struct member under the empty key (its names are hidden),
 * so the stand-in answers each member under that key; one key holds one member, so each struct
 * ends up holding the last member put.
 * Start: java -cp ... graphserver.GraphServer PORT
 */
package graphserver;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.xmlrpc.WebServer;
import org.jrobin.data.Plottable;
import org.jrobin.graph.RrdGraph;
import org.jrobin.graph.RrdGraphDef;

public class GraphServer {

    static final String HANDLER = "graph";
    static final String COUNTERS = "/proc/net/dev";
    static final String KEY = "";

    private final WebServer webServer;
    private final Timer sampler = new Timer(true);
    private final Graphs graphs = new Graphs();

    public GraphServer(int port) {
        webServer = new WebServer(port, InetAddress.getLoopbackAddress());
        // the handler holds only the calls the browser makes; start and stop stay out of its reach
        webServer.addHandler(HANDLER, graphs);
    }

    public static void main(String[] args) {
        new GraphServer(Integer.parseInt(args[0])).start();
    }

    public void start() {
        webServer.start();
        sampler.schedule(graphs.new SampleTask(), 0, 1000);
    }

    public void stop() {
        sampler.cancel();
        webServer.shutdown();
    }

    /** Interface name -> bytes received and sent, from the kernel's counters */
    static Map readCounters() {
        Map counters = new LinkedHashMap();
        try {
            BufferedReader in = new BufferedReader(new FileReader(COUNTERS));
            for (String line; (line = in.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String[] f = line.substring(colon + 1).trim().split("\\s+");
                counters.put(line.substring(0, colon).trim(), new Long(Long.parseLong(f[0]) + Long.parseLong(f[8])));
            }
            in.close();
        } catch (IOException e) {
            // no counters on this machine: no keys to offer
        }
        return counters;
    }

    /** The XML-RPC handler: the sections and their items, and the calls RpcClient makes on them */
    public static class Graphs {
        private final Map sections = new LinkedHashMap();
        private final Date started = new Date();
        private int sampleCount;

        public synchronized Hashtable getStatus() {
            int itemCount = 0;
            Vector list = new Vector();
            for (Iterator i = sections.values().iterator(); i.hasNext(); ) {
                SectionData s = (SectionData) i.next();
                itemCount += s.items.size();
                list.add(s.toStruct());
            }
            Hashtable header = new Hashtable();
            header.put(KEY, "" + sections.size());
            header.put(KEY, "" + itemCount);
            header.put(KEY, "" + sampleCount);
            header.put(KEY, "" + readCounters().size());
            header.put(KEY, "" + (System.currentTimeMillis() - started.getTime()) / 1000.0);
            header.put(KEY, started);
            Hashtable status = new Hashtable();
            status.put(KEY, header);
            status.put(KEY, list);
            return status;
        }

        public synchronized int addSection(String name, String key, String title, boolean expanded) {
            if (sections.containsKey(name)) return 0;
            SectionData s = new SectionData();
            s.name = name;
            sections.put(name, s);
            return updateSection(name, key, title, expanded);
        }

        public synchronized int updateSection(String name, String key, String title, boolean expanded) {
            SectionData s = (SectionData) sections.get(name);
            if (s == null) return 0;
            s.key = key;
            s.title = title;
            s.expanded = expanded;
            return 1;
        }

        public synchronized int removeSection(String name) {
            SectionData s = (SectionData) sections.get(name);
            if (s == null || !s.items.isEmpty()) return 0;
            sections.remove(name);
            return 1;
        }

        /** The keys (interfaces of this machine) the section can still take as items */
        public synchronized Vector listKeys(String section) throws Exception {
            SectionData s = section(section);
            Vector keys = new Vector(readCounters().keySet());
            keys.removeAll(s.items.keySet());
            return keys;
        }

        public synchronized int addItem(String section, String name, String path, int interval, boolean hidden) throws Exception {
            SectionData s = section(section);
            if (s.items.containsKey(name) || !readCounters().containsKey(name)) return 0;
            ItemData item = new ItemData();
            item.name = name;
            s.items.put(name, item);
            return updateItem(section, name, path, interval, hidden);
        }

        public synchronized int updateItem(String section, String name, String path, int interval, boolean hidden) throws Exception {
            ItemData item = (ItemData) section(section).items.get(name);
            if (item == null) return 0;
            item.path = path;
            item.interval = interval;
            item.hidden = hidden;
            item.version++;
            return 1;
        }

        public synchronized int removeItem(String section, String name) throws Exception {
            return section(section).items.remove(name) == null ? 0 : 1;
        }

        public byte[] getGraph(String section, String name, Date begin, Date end) throws Exception {
            ItemData item;
            synchronized (this) {
                item = (ItemData) section(section).items.get(name);
            }
            if (item == null) throw new Exception("no item " + name + " in " + section);
            RrdGraphDef def = new RrdGraphDef();
            def.setFilename(RrdGraphDef.IN_MEMORY_IMAGE);
            def.setImageFormat("png");
            def.setStartTime(begin.getTime() / 1000);
            def.setEndTime(end.getTime() / 1000);
            def.setTitle(name + " / " + section);
            def.setVerticalLabel("bytes/s");
            def.datasource("rate", new RatePlot(item));
            def.area("rate", Color.GREEN, name);
            return new RrdGraph(def).getRrdGraphInfo().getBytes();
        }

        private SectionData section(String name) throws Exception {
            SectionData s = (SectionData) sections.get(name);
            if (s == null) throw new Exception("no section " + name);
            return s;
        }

        private synchronized void sample() {
            Map counters = readCounters();
            long now = System.currentTimeMillis();
            for (Iterator i = sections.values().iterator(); i.hasNext(); ) {
                for (Iterator j = ((SectionData) i.next()).items.values().iterator(); j.hasNext(); ) {
                    ItemData item = (ItemData) j.next();
                    Long value = (Long) counters.get(item.name);
                    if (value != null && now - item.lastSample >= item.interval * 1000L) {
                        synchronized (item) {
                            item.lastSample = now;
                            item.times.add(new Long(now / 1000));
                            item.values.add(value);
                        }
                        sampleCount++;
                    }
                }
            }
        }

        class SampleTask extends TimerTask {
            public void run() {
                sample();
            }
        }
    }

    static class SectionData {
        String name, key, title;
        boolean expanded;
        final Map items = new LinkedHashMap();

        Hashtable toStruct() {
            Vector list = new Vector();
            for (Iterator i = items.values().iterator(); i.hasNext(); ) {
                list.add(((ItemData) i.next()).toStruct());
            }
            Hashtable struct = new Hashtable();
            struct.put(KEY, name);
            struct.put(KEY, title);
            struct.put(KEY, key);
            struct.put(KEY, Boolean.valueOf(expanded));
            struct.put(KEY, list);
            return struct;
        }
    }

    static class ItemData {
        String name, path;
        int interval, version;
        boolean hidden;
        final Date created = new Date();
        long lastSample;
        final Vector times = new Vector(), values = new Vector();

        synchronized Hashtable toStruct() {
            Hashtable struct = new Hashtable();
            struct.put(KEY, name);
            struct.put(KEY, name + " " + path);
            struct.put(KEY, path);
            struct.put(KEY, new Integer(version));
            struct.put(KEY, new Integer(interval));
            struct.put(KEY, Boolean.valueOf(hidden));
            struct.put(KEY, created);
            struct.put(KEY, "" + times.size());
            struct.put(KEY, "" + (values.isEmpty() ? 0 : ((Long) values.lastElement()).longValue()));
            struct.put(KEY, new Integer(values.size()));
            return struct;
        }
    }

    /** Bytes per second between the two samples around a time, NaN where none are held */
    static class RatePlot extends Plottable {
        private final ItemData item;

        RatePlot(ItemData item) {
            this.item = item;
        }

        public double getValue(long time) {
            synchronized (item) {
                for (int i = 1; i < item.times.size(); i++) {
                    long t0 = ((Long) item.times.get(i - 1)).longValue(), t1 = ((Long) item.times.get(i)).longValue();
                    if (t0 <= time && time <= t1 && t1 > t0) {
                        long v0 = ((Long) item.values.get(i - 1)).longValue(), v1 = ((Long) item.values.get(i)).longValue();
                        return (double) (v1 - v0) / (t1 - t0);
                    }
                }
            }
            return Double.NaN;
        }
    }
}
