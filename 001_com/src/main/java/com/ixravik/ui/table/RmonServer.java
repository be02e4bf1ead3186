/*
 * Runs an RMI monitoring server: a constructor links an EventRegistry to a PageStore and
 * HistoryLog, builds a PacketSniffer that feeds a RecordingThread, and exposes an EntryTableServer
 * and an EntryHistory as the remote agents. main or startServer create or find the RMI registry on
 * the default port, bind the server, apply loaded ScheduleSettings through setConfiguration and
 * then call activate to start recording, the report timer and cache cleanup. A console loop reads
 * standard input until 's' and then calls shutdown. Listener registration, reset and the reset
 * timestamp all go through the shared messageHub, while checkLicense reads the settings that
 * decide which path main takes.
 */
package com.ixravik.ui.table;

import com.ixravik.rmi.MessageListener2;
import com.ixravik.rmi.MonitorService;
import com.ixravik.rmi.ReportAgent;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.ScheduleSettings;

import app.ui.ConfigDialog;
import app.ui.ExitDialog;
import trial.TrialChecker;

import com.ixravik.a.b.b.metadata.EntryCache;
import com.ixravik.a.b.b.metadata.HistoryTable;
import com.ixravik.a.b.b.metadata.PageStore;
import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.cache.HistoryLog;
import com.ixravik.crypt.ConfigFlags;
import com.ixravik.event.EventRegistry;
import com.ixravik.i18n.Messages;
import com.ixravik.net.HostAddressFinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.StringTokenizer;
import java.util.Vector;

/************************************************************************
 *
 * RmonServer
 * Implementation of <b><code>MonitorService</code></b>.
 *
 ***********************************************************************/
public class RmonServer
    extends UnicastRemoteObject
    implements MonitorService
{
    private static final boolean DEBUG = false;

    /**
     * setConfiguration copies into this object instead of replacing it, so getConfiguration keeps
     * returning the same instance.
     */
    ScheduleSettings   configuration = null;
    private PageStore  store         = null;
    private HistoryLog history       = null;
    private EntryTableServer  rmonAgent     = null;
    private EntryHistory      reportAgent   = null;
    private PacketSniffer poller        = null;
    private RecordingThread scheduler      = null;
    private WatchdogThread updater       = null;
    /**
     * Milliseconds since the epoch, stamped by activate and by reset; it stays 0 until one of them
     * runs.
     */
    private long      lastResetTime = 0;
    /**
     * Stays null only when the int constructor runs with a non-zero RemotePanel.mode and a
     * negative port; the listener methods check for that.
     */
    private EventRegistry messageHub    = null;
    /**
     * Negative (-1 from the shorter constructors) means no explicit port; activate starts targeted
     * recording only when this is positive and host is set.
     */
    private int       port          = 0;
    private String    host          = null;

    /**
     * Both are filled by checkLicense from the last token of matching lines, and main shows them
     * in the ConfigDialog when the checks fail.
     */
    static String configOwner = null;
    static String configContact = null;

    /**
     * checkLicense overwrites this with the last token of a matching line and compares it
     * case-insensitively.
     */
    static String activationKey = decodeString("");
    /**
     * Filled lazily by reset; its name is used as the event topic for the reset notice.
     */
    static Class cachedClass = null;

    /**
     * Registers the listener under the given dialect; a null dialect or a server with no
     * messageHub makes the call do nothing.
     */
    public void addMessageListener(final String    dialect, 
                                   final MessageListener2 listener
                                   )
        throws RemoteException
    {
        if (messageHub != null && dialect != null) {
          messageHub.subscribe(dialect, listener);
        }
    }

    /**
     * Stops the recording thread, then the sniffer that feeds it, then the report timer, and
     * finally releases everything held in the entry cache.
     */
    public void shutdown(){
        System.out.println(Messages.lookup(decodeString("")));
        scheduler.stop();
        poller.stop();
        reportAgent.stopTimer();
        ((EntryCache) store.cache).releaseAll();

    }

        /**
         * Copies the settings in, forwards them to the report agent, asks any running watchdog to
         * stop and, when the new mode is non-zero, starts a fresh WatchdogThread for this server.
         * Each call therefore replaces the previous watchdog instead of adding another. main calls
         * it after rebind, when updater is still null.
         */
        public void setConfiguration(final ScheduleSettings config) throws RemoteException{
        int f2 = RemotePanel.mode;
        configuration.copyFrom(config);
        RmonServer curr = this;
        if (f2 == 0) {
                if (curr.reportAgent != null) {
                        reportAgent.handleUpdate(config);
                }
        }
        WatchdogThread upd = curr.updater;
        if(f2 == 0){
                if (upd != null) {
                         upd = updater;
                        upd.requestStop();
                }
        }
        else upd.requestStop();
        // Mode 0 in the new settings leaves no watchdog: switching from 1 to 0 stops the old one
        // and starts none.
        if (config.getMode() != 0) {
                updater = new WatchdogThread(this);
                updater.start();
        }

    }


    /************************************************************************
     * From MonitorService
     ***********************************************************************/
    public ScheduleSettings getConfiguration()
        throws RemoteException
    {
        return configuration;
    }

    public RmonAgent getRmonAgent()
        throws RemoteException
    {
        return rmonAgent;
    }

    public ReportAgent getReportAgent()
        throws RemoteException
    {
        return reportAgent;
    }

    /**
     * Clears the page store and the history, stamps lastResetTime and announces the reset on
     * messageHub, with the cached class name as topic and the timestamp as payload. With mode 0
     * and no hub, it returns right after clearing and leaves the timestamp unchanged.
     */
    public void reset()
        throws RemoteException
    {
        store.reset();
        history.reset();
        int condition = RemotePanel.mode;
        EventRegistry n = messageHub;
        
        if (condition == 0) {
           if (n == null) return;
            
            lastResetTime = System.currentTimeMillis();
            n = messageHub;
        }
       
       // the class is looked up once and then cached
       Class cb = cachedClass;
            
            // The first reset resolves the class through loadClass, which throws
            // NoClassDefFoundError if the class cannot be found.
            if (condition == 0) {
            if (cb == null) {
                cb = loadClass(decodeString(""));
                cachedClass = cb;
            }
            else {
                cb = cachedClass;
            }
            }
        
        n.dispatch(cb.getName(), decodeString(""), new Long(lastResetTime));
    }

    /**
     * Default server: no host, port -1 and the automatic sniffer, reached through the two-argument
     * constructor.
     */
    public RmonServer()
        throws RemoteException
    {
        this(null, false);
    }

    /**
     * Passes port -1, so activate falls back to scheduler.start() instead of targeted recording.
     */
    public RmonServer(final String host, final boolean manual) throws RemoteException {
    this(-1, host, manual);
    }

    /**
     * Builds the pipeline in dependency order: event hub, store and history, then the sniffer, the
     * RecordingThread moving its data into store and history, the EntryTableServer over both and
     * the EntryHistory agent on top. It then seeds the agent from saved settings and adds four
     * history tables.
     */
    public RmonServer(final int port, 
                      final String host,
					  final boolean manual) throws RemoteException
    {
        // The UnicastRemoteObject constructor exports this object on an anonymous port, which is
        // why every constructor declares RemoteException.
        super();
        int f2 = RemotePanel.mode;
        this.port = port;
        this.host = host;
        // A positive port announces both port and host; a negative port with a host announces only
        // the host.
        if (f2 == 0) if (port > 0) {
        System.out.println(Messages.lookup(decodeString(""))
                                                 + " " + port
						 + decodeString("") + host + "");
        }
        // with the flag set, a negative port skips the event objects
        if (f2 == 0 || port >= 0) {
         if (port < 0){
           if (host != null) System.out.println(Messages.lookup(decodeString(""))
                                                 + host + "");
                }
        messageHub = new EventRegistry();
        store      = new PageStore(messageHub);
        history    = new HistoryLog(messageHub);
        }
         // Store and history are handed to DialogWindow only when RemotePanel.mode is 0.
         if (f2 == 0) {         
        DialogWindow.setHandlers(store, history);
        }
        // A host with a negative port selects the host-bound sniffer with the manual flag. Any
        // other case, including a positive port, uses the default sniffer and leaves host and port
        // to activate.
        if(f2 == 0){
        if (host != null && port < 0) {
        poller = new PacketSniffer(host, manual);
        }
        else 
        poller = new PacketSniffer();
        }
        else {
        if (host != null && port < 0) {
        poller = new PacketSniffer(host, manual);
        }
        poller = new PacketSniffer();
        }
        // Each of these three takes objects built just above it, so they cannot be moved earlier.
        scheduler = new RecordingThread(poller, store, history);
        rmonAgent   = new EntryTableServer(store, history);
        reportAgent = new EntryHistory(rmonAgent, new DiskCache(), messageHub);
	    
        // Saved settings set the agent's interval, cast to int, and its oldest-time limit before
        // setConfiguration ever runs.
        configuration = ScheduleSettings.load();
        reportAgent.setIntervalMillis((int)configuration.getInterval());
        reportAgent.setOldestTime(configuration.getExpiry());
	
        // Each table gets a pair of numbers and two localized labels; the pairs are 48/1800,
        // 72/300, 120/30 and 150/2, added in that order.
        rmonAgent.add(new HistoryTable(
                                       48,
                                       1800,
                                       Messages.lookup(decodeString("")),
				       Messages.lookup(decodeString(""))));

        rmonAgent.add(new HistoryTable(
                                       72,
                                       300,
				       Messages.lookup(decodeString("")),
				       Messages.lookup(decodeString(""))));
		
        rmonAgent.add(new HistoryTable(
                                       120,
                                       30,
				       Messages.lookup(decodeString("")),
				       Messages.lookup(decodeString(""))));

        rmonAgent.add(new HistoryTable(
                                       150,
                                       2, 
				       Messages.lookup(decodeString("")),
				       Messages.lookup(decodeString(""))));
	
        
    }

    /**
     * Used by startServer. It builds the same pipeline, but it always creates the event objects
     * and always sets the DialogWindow handlers, and it gives the string straight to
     * PacketSniffer. The implicit super() still exports the object. port stays 0 and host stays
     * null, so activate calls scheduler.start().
     */
    public RmonServer(String port)
        throws RemoteException
    {
	      
        messageHub = new EventRegistry();
        store      = new PageStore(messageHub);
        history    = new HistoryLog(messageHub);
              
        DialogWindow.setHandlers(store, history);
        poller        = new PacketSniffer(port);
        scheduler = new RecordingThread(poller, store, history);
        rmonAgent   = new EntryTableServer(store, history);
        reportAgent = new EntryHistory(rmonAgent, new DiskCache(), messageHub);
            
        configuration = ScheduleSettings.load();
        reportAgent.setIntervalMillis((int)configuration.getInterval());
        reportAgent.setOldestTime(configuration.getExpiry());
 	     
        rmonAgent.add(new HistoryTable(
                                       48,
                                       1800,
                                       Messages.lookup(decodeString("")),
                                       Messages.lookup(decodeString(""))));
          
        rmonAgent.add(new HistoryTable(
                                       72,
                                       300,
                                       Messages.lookup(decodeString("")),
                                       Messages.lookup(decodeString(""))));
            
        rmonAgent.add(new HistoryTable(
                                       120,
                                       30,
                                       Messages.lookup(decodeString("")),
                                       Messages.lookup(decodeString(""))));
            
        rmonAgent.add(new HistoryTable(
                                       150,
                                       2,
                                       Messages.lookup(decodeString("")),
                                       Messages.lookup(decodeString(""))));
            
            
      }
    
    /**
     * Parses mode, host and optional port, creates or finds the registry, and runs the trial and
     * settings checks. On success it builds, binds and activates a server and waits for 's'. If
     * checkLicense fails, it shows a ConfigDialog prefilled with addresses, interface names and
     * the values checkLicense read.
     */
    public static void main(String[] args)
    {
        int f2 = RemotePanel.mode;
        String     mode = null;
        int        port = -1;
        String     host = null;
        String[] arg = args;
        
        // Mode and host are read only with at least two arguments (or a non-zero mode); one
        // accepted mode also demands exactly three arguments, the third being the port.
        if (f2 != 0 || arg.length >= 2)
        {
            mode = args[0];
            boolean ok = mode.equals(decodeString(""));
            if (f2 == 0){
             ok = ok
                      || mode.equals(decodeString("")) 
                      || mode.equals(decodeString(""));
            // An unrecognised mode prints the rejected value and exits with status 0.
            if (!ok) {
                System.out.println(Messages.lookup(decodeString(""))
                             + " " + mode + 
			     Messages.lookup(decodeString("")));
                System.exit(0);
            }
             // From here ok means only that the three-argument mode was chosen.
             ok = mode.equals(decodeString(""));
          }
            if (ok) {
                if (f2 == 0) if (args.length != 3) {
                    System.out.println(Messages.lookup(decodeString("")));
                    System.exit(0);
                }
            }
            
            host = args[1];
         }

        // With mode 0, three arguments supply the port, while exactly one or more than three print
        // usage and exit. Zero or two arguments go on; for example, two leave port at -1.
        if (f2 == 0) {
            if (args.length == 3){
                        try {
                            // A non-numeric port prints the bad text and exits.
                            port = Integer.parseInt(args[2]);
                        }
                        catch (NumberFormatException ex)
                        {
                            System.out.println(Messages.lookup(decodeString(""))
				       + " " + args[2]);
                                System.exit(0);
                        }
            }
            if (args.length != 1) {
                if (args.length > 3) {
			    System.out.println(Messages.lookup(decodeString("")));
			    System.exit(0);
			    }
            }
            else {
            System.out.println(Messages.lookup(decodeString("")));
            System.exit(0);
            }
        }
        else if (args.length != 3) System.exit(args.length);
        else {
            System.out.println(Messages.lookup(decodeString("")));
            System.exit(0);
        }

        Registry   registry = null;
        
        
        try
        {
            // createRegistry fails when a registry already listens on the default port; the
            // existing local one is then fetched, and only a failure of both ends the process.
            registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
        }
        catch (RemoteException ex)
        {
            System.out.println(Messages.lookup(decodeString("")));
            try
            {
                registry = LocateRegistry.getRegistry();
            }
            catch (RemoteException rex)
            {
                rex.printStackTrace();
                System.out.println(Messages.lookup(decodeString("")));    
                System.exit(0);
            }
        }
     
       TrialChecker checker = new TrialChecker();
       // With mode 0 a failed trial shows an ExitDialog and exits, while a passed trial must still
       // pass checkLicense before a server is built.
       boolean continueFlag = checker.validate(decodeString(""), 100801760L);
       if (f2 == 0) {
          if (!continueFlag) {
               new ExitDialog().setVisible(true);
          System.exit(0);
         }
         continueFlag = checkLicense();
       }
         
        if (continueFlag)
        { 
            RmonServer server = null;
         
        try
            {
                // With mode 0 the mode argument picks the constructor: the first matching string
                // uses host and port, and the next two use host with the manual flag false or
                // true. No arguments gives the default server.
                if (f2 != 0)
                {
                    server = (args.length != 0) ? new RmonServer(host, true) : new RmonServer();
                }
                else if (args.length == 0)
                {
                    server = new RmonServer();
                }
                else if (mode.equals(decodeString("")))
                {
                    server = new RmonServer(port, host, false);
                }
                else if (mode.equals(decodeString("")))
                {
                    server = new RmonServer(host, false);
                }
                else if (mode.equals(decodeString("")))
                {
                    server = new RmonServer(host, true);
                }
                else
                {
                    server = new RmonServer();
                }
                
                System.out.print(Messages.lookup(decodeString("")));
                System.out.flush();
                // rebind replaces any object already bound under that name instead of failing.
                registry.rebind(
                        decodeString(""),
                        server);
                System.out.println(
                    " "+Messages.lookup(decodeString("")));

                // Settings are applied after binding but before activate, so the report agent and
                // watchdog are configured before recording starts.
                server.setConfiguration(ScheduleSettings.load());
                server.activate();

            }
            catch (RemoteException rex)
            {
                System.out.println(Messages.lookup(decodeString("")));
		rex.printStackTrace();
                System.exit(0);
            }

 
            System.out.println(Messages.lookup(decodeString("")));

            int input = 0;

            while (true)
                {

                    try
                    {
                        // read blocks for one byte; exceptions are swallowed so the loop simply
                        // keeps waiting.
                        input = System.in.read();
                        if (input == -1) Thread.sleep(1000); // no more input: wait, do not spin
                    }
                    catch (Exception ex)
                    {
                    }
                    // Only the byte 's' triggers shutdown; newlines and every other byte are
                    // skipped.
                    if (input != 's') continue;

                    server.shutdown();
                    System.out.println(Messages.lookup(decodeString("")));

                    // With a non-zero mode the loop keeps reading after shutdown instead of
                    // exiting.
                    if (f2 == 0) System.exit(0);
                }
        }
        else
        {
            // Failure path: addresses fill the left list and interface names the right one, and a
            // failed lookup just leaves that side unfilled instead of aborting.
            ConfigDialog addDialog = new ConfigDialog();
            Vector readItems = new Vector();

            try
            {
                HostAddressFinder finder = new HostAddressFinder();
		readItems.addAll(HostAddressFinder.getLocalAddresses());

	    }
            catch (Exception ex)
            {
            }

            
            addDialog.setLeftItems(readItems);
            try
            {
                HostAddressFinder finder2 = new HostAddressFinder();
		addDialog.setRightItems(finder2.getInterfaceNames());
	    }
            catch (IOException ex)
            {
            }
            addDialog.setValueText(configOwner);
            addDialog.setStatus(configContact);
            addDialog.setVisible(true);
            System.exit(0);

        }
    }

    /**
     * Counterpart of main for callers that embed the server. It ignores args, builds through the
     * String constructor, then binds, configures and activates the same way. It blocks until 's'
     * arrives and returns the server after shutdown has run.
     */
    public static RmonServer startServer(String [] args)
    {
        String mode = null;
        int    port =  -1;
        String host = null;

        RmonServer server   = null;


        Registry   registry = null;
       
        try
        {
            registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
        }
        catch (RemoteException ex)
        {
            System.out.println(Messages.lookup(decodeString("")));
            try
            {
                registry = LocateRegistry.getRegistry();
            }
            catch (RemoteException rex)
            {
                rex.printStackTrace();
                System.out.println(Messages.lookup(decodeString("")));    
                System.exit(0);
            }
        }
     
      
        try
        {
            
            server = new RmonServer(decodeString(""));
            System.out.print(Messages.lookup(decodeString("")));
            System.out.flush();
            registry.rebind(
                            decodeString(""),
                            server);
            System.out.println(
                               " "+Messages.lookup(decodeString("")));

            server.setConfiguration(ScheduleSettings.load());
            server.activate();
        }
        catch (RemoteException rex)
        {
            System.out.println(Messages.lookup(decodeString("")));
            rex.printStackTrace();
            System.exit(0);
        }

        System.out.println(Messages.lookup(decodeString("")));
        
        int input =  0;

        // The do-while reads at least one byte, and at end of input each pass sleeps a second.
        do
        {
                   try
                {
                    input = System.in.read();
                    if (input == -1) Thread.sleep(1000); // no more input: wait, do not spin
                }
                catch (Exception ex)
                {
                }
        }
        while (input != 's');

        server.shutdown();
        System.out.println(Messages.lookup(decodeString("")));
        return server;    
    }
    
   
      /**
       * With mode 0, a positive port and a host (such as main given three arguments), it records
       * against that port and host; otherwise it does a plain thread start. The report timer and
       * cache cleanup start next, and the timestamp makes getLastResetTime report the activation
       * time.
       */
      public void activate(){
          int f2 = RemotePanel.mode;
          
          if (f2 == 0 && port > 0 && host != null) {
              scheduler.startRecording(port, host);
          }
          else {
              scheduler.start();
          }
         
          reportAgent.startTimer();
          ((EntryCache) store.cache).startCleanup();
	
          lastResetTime = System.currentTimeMillis();
          System.out.println(Messages.lookup(decodeString("")));
      }

   

      
    /**
     * Mirror of addMessageListener, doing nothing on a null dialect or a missing hub.
     */
    public void removeMessageListener(
                       final String dialect,
                       final MessageListener2 listener) throws RemoteException
    {
        if (messageHub != null && dialect != null) {
          messageHub.unsubscribe(dialect, listener);
        }
    }

    /**
     * Removes the listener from every dialect at once; with mode 0 a missing hub makes this a
     * no-op.
     */
    public void removeMessageListener(final MessageListener2 listener)
        throws RemoteException
    {
        EventRegistry n = messageHub;
        if (RemotePanel.mode == 0) {
            if (n == null) return;
            n = messageHub;
        }
        n.unsubscribeAll(listener);
    }

    public long getLastResetTime()
        throws RemoteException
    {
        return lastResetTime;
    }

    /**
     * Reads lines from a ConfigFlags reader, storing the last token of each matching line in
     * configOwner, configContact or activationKey. It passes when the key equals a fixed value,
     * ignoring case. Otherwise, with mode 0, it passes only if configOwner is a local address and
     * HostAddressFinder.matchesSnmpEntry accepts configContact. Any exception prints a trace and
     * yields false.
     */
    private static boolean checkLicense()
    {
        int condition = RemotePanel.mode;
        boolean continueFlag = false;

                ConfigFlags f = new ConfigFlags();
                BufferedReader readLine = f.openReader(decodeString(""));
                StringBuffer activatedFor = new StringBuffer();
                try
                {
                    String line;
                    while (null != (line = readLine.readLine()))
                {

                    line = line.trim();

                    // with the flag set, reading stops at the first matching line
                    if (condition != 0) {
                        if (line.startsWith(decodeString(""))) break;
                        continue;
                    }
            
                    if (line.startsWith(decodeString(""))) {
                    StringTokenizer def = new StringTokenizer(line, 
                                                                       "");
                    // Only the final token survives the loop, and a later matching line overwrites
                    // an earlier one.
                    while (def.hasMoreTokens()){
                        configOwner = def.nextToken();
                        }
                   }
                    if (line.startsWith(decodeString(""))) {
                      StringTokenizer cont = new StringTokenizer(line, 
                                                                "");
                      while (cont.hasMoreTokens()){
                          configContact = cont.nextToken();
                      }
                    }

                   if (line.startsWith(decodeString(""))) {
                   StringTokenizer actKey = new StringTokenizer(line, "");
                   while (actKey.hasMoreTokens()){
                       activationKey = actKey.nextToken();
                    }
                        }
               }

               // the reader is closed only once its end has been reached
               if (line == null) readLine.close();
               // With a non-zero mode the loop stops at the first matching line and reads no key,
               // so activationKey is compared with its initial value.
               continueFlag = activationKey.equalsIgnoreCase(decodeString(""));
               
            if (condition == 0) {
                if (continueFlag) {
                        return true;
                }
               
                HostAddressFinder options = new HostAddressFinder();
                continueFlag = options.isLocalAddress(configOwner);
                if (continueFlag) {
                 Object RelativeDir = new HostAddressFinder();
                 continueFlag = ((HostAddressFinder) RelativeDir).matchesSnmpEntry(configContact); 
                 if (continueFlag) {
                        return true;
                 }
                }
                continueFlag = false;
            }
               return continueFlag;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        return false;       
    }


    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so callers such as reset need no try block.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }       

    // reverses the XOR applied to the string constants
    private static String decodeString(String encoded)
    {
        // Each char is XORed with a mask chosen by its index modulo 5, cycling 19, 43, 61, 90, 48;
        // index 7 gives 7 % 5 = 2 and mask 61. The output has the input's length, and applying the
        // same masks twice restores the input.
        char[] chars = encoded.toCharArray();
   
        int length = chars.length;
        int index = 0;
        while (index < length) {
                char current = chars[index];
                int mask;
                
                switch (index % 5) {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 61;
                    break;
                case 3:
                    mask = 90;
                    break;
                default:
                    mask = 48;
                    break;
               }
            
                chars[index] = ((char) (current ^ mask));
                ++index;
        }
        
        return new String(chars);
    }

    
}
