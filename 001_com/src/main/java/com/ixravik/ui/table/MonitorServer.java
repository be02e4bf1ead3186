package com.ixravik.ui.table;

import com.ixravik.rmi.ScheduleSettings;
import com.ixravik.rmi.MonitorService;
import com.ixravik.rmi.MessageListener2;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.ReportAgent;
import com.ixravik.cache.HistoryLog;
import com.ixravik.a.b.b.metadata.EntryCache;
import com.ixravik.a.b.b.metadata.HistoryTable;
import com.ixravik.a.b.b.metadata.PageStore;
import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.event.EventRegistry;
import com.ixravik.i18n.Messages;
import com.ixravik.net.HostAddressFinder;
import com.ixravik.crypt.ConfigFlags;
import app.ui.ConfigDialog;
import app.ui.ExitDialog;
import trial.TrialChecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * RMI server that sets up packet capture and recording, exposes the RMON
 * and report agents to clients and notifies registered message listeners.
 */
public class MonitorServer extends UnicastRemoteObject implements MonitorService {

	private static final boolean debug = false;

	/** configuration values for server */
	ScheduleSettings configuration = null;

	/** storage area for history operation */
	private PageStore store = null;

	private HistoryLog counters = null;

	/** RMON agent served to clients */
	private EntryTableServer rmonAgent = null;

	/** report agent served to clients */
	private EntryHistory reportAgent = null;

	/** packet capture */
	private PacketSniffer poller = null;

	/** records the captured packets into the store */
	private RecordingThread scheduler = null;

	/** periodic reset thread, started when the configured mode needs it */
	private ResetThread updater = null;

	/** time of the last reset */
	private long lastResetTime = 0L;

	/** registration of listeners for server messages */
	private EventRegistry listeners = null;

	/** field used for starting server from command line */
	private int period = 0;

	/** field used for starting server from command line */
	private String label = null;

	/** the user name read from the license settings */
	static String userName = null;
	
	/** the license key read from the license settings */
	static String licenseKey = null;
	
	/** the license type read from the license settings */
	static String licenseType = decode("");
	
	/**
	 * Adds a listener to subscribe to message events
	 * 
	 * @param messageName
	 *            identifies what message to listen for
	 * @param listener
	 *            the instance that will listen when events called if
	 *            subscribed
	 */
	public void addMessageListener(String messageName, MessageListener2 listener) throws RemoteException {
		if (listeners != null && messageName != null) {
			listeners.subscribe(messageName, listener);
		}
	}

	/**
	 * Destructive method should only be called to shutdown server
	 */
	public void shutdown() {
		System.out.println(Messages.lookup(decode("")));
		// try to clean up
		scheduler.stop();
		poller.stop();
		reportAgent.stopTimer();
		((EntryCache) store.cache).releaseAll();
	}

	/**
	 * Stores a newly defined monitor settings object.
	 *
	 * @param configuration the revised schedule settings.
	 * @exception RemoteException if the operation fails.
	 */
	public void setConfiguration(ScheduleSettings configuration) throws RemoteException {
		this.configuration.copyFrom(configuration);
		// pass the new values on to the report agent
		if (reportAgent != null) {
			reportAgent.handleUpdate(configuration);
		}
		// replace any running reset thread
		if (this.updater != null)
            updater.shutdown();
		// start a reset thread if mode calls for resets
		if (configuration.getMode() != 0) {
			updater = new ResetThread(this);
			this.updater.start();
		}
	}

	/**
	 * Fetch the configuration currently in use.
	 *
	 * @return ScheduleSettings the application level configuration.
	 * @exception RemoteException if the operation fails.
	 */
	public ScheduleSettings getConfiguration() throws RemoteException {
		return this.configuration;
	}

	/**
	 * Obtains a current reference to the RMON agent interface. The interface
	 * can be used to read the state of the RMON tables.
	 *
	 * @return RmonAgent a reference to the remote RMON agent interface.
	 * @exception RemoteException if the operation fails.
	 */
	public RmonAgent getRmonAgent() throws RemoteException {
		return rmonAgent;
	}

	/**
	 * Obtains a reference to the reporting agent. The interface can be used
	 * to retrieve capture history information.
	 *
	 * @return ReportAgent a reference to the remote reporting agent.
	 * @exception RemoteException if the operation fails.
	 * @see ReportAgent
	 */
	public ReportAgent getReportAgent() throws RemoteException {
		return reportAgent;
	}

	/**
	 * Reset the cumulative counters for all tables.
	 *
	 * @exception RemoteException if the operation fails.
	 */
	public void reset() throws RemoteException {
		store.reset();
		counters.reset();
		if (listeners == null)
			return;
		lastResetTime = System.currentTimeMillis();
		// notify listeners of the reset time
		if (callerClass == null)
			callerClass= loadClass(decode(""));
		listeners.dispatch(callerClass.getName(), decode(""), new Long(lastResetTime));
	}

	/**
	 * Creates the server with the default packet capture.
	 */
	public MonitorServer() throws RemoteException {
		this(null, false);
	}

	/**
	 * Creates the server for the given capture device.
	 *
	 * @param label the capture device label.
	 */
	public MonitorServer(String label, boolean forcewin32) throws RemoteException {
		this(-1, label, forcewin32);
	}

	/**
	 * Creates the components used to provide the RMI services.
	 *
	 * @param period the time in seconds for discrete recording mode.
	 * @param label the capture device label.
	 */
	public MonitorServer(int period, String label, boolean forcewin32) throws RemoteException {
		super();

		this.period = period;
		this.label = label;

		// a positive period selects discrete recording
		if (period > 0)
			System.out.println(Messages.lookup(decode(""))+" "+period+decode("")+label+"");

		if (period < 0 && label != null)
			System.out.println(Messages.lookup(decode(""))+label+"");

		listeners = new EventRegistry();
		store = new PageStore(listeners);
		counters = new HistoryLog(listeners);
		// pass the store and counters to the record entries
		DialogWindow.setHandlers(store, counters);

		// starting server from command line
		if (label != null && period < 0) {
			poller = new PacketSniffer(label, forcewin32);
		} else
			poller = new PacketSniffer();

		// record the captured packets to the store
		scheduler = new RecordingThread(poller, store, counters);

		// setup the RMON standard agent server components
		rmonAgent = new EntryTableServer(store, counters);
		reportAgent = new EntryHistory(rmonAgent, new DiskCache(), listeners);
		// apply the saved configuration
		configuration = ScheduleSettings.load();

		reportAgent.setIntervalMillis((int) configuration.getInterval());
		reportAgent.setOldestTime(configuration.getExpiry());
		// add the standard history tables
		rmonAgent.add(new HistoryTable(48, 1800, Messages.lookup(decode("")), Messages.lookup(decode(""))));
		rmonAgent.add(new HistoryTable(72, 300, Messages.lookup(decode("")), Messages.lookup(decode(""))));
		rmonAgent.add(new HistoryTable(120, 30, Messages.lookup(decode("")), Messages.lookup(decode(""))));
		rmonAgent.add(new HistoryTable(150, 2, Messages.lookup(decode("")), Messages.lookup(decode(""))));

	}

	/**
	 * Creates the components used to provide the RMI services.
	 *
	 * @param devicename the capture device name
	 */
	public MonitorServer(String devicename) throws RemoteException {
		listeners = new EventRegistry();
		store = new PageStore(listeners);
		counters = new HistoryLog(listeners);
		// pass the store and counters to the record entries
		DialogWindow.setHandlers(store, counters);

		poller = new PacketSniffer(0, devicename);
		// record the captured packets to the store
		scheduler = new RecordingThread(poller, store, counters);

		// setup the RMON standard agent server components
		rmonAgent = new EntryTableServer(store, counters);
		reportAgent = new EntryHistory(rmonAgent, new DiskCache(), listeners);

		// apply the saved configuration
		configuration = ScheduleSettings.load();

		reportAgent.setIntervalMillis((int) configuration.getInterval());
		reportAgent.setOldestTime(configuration.getExpiry());

		// add the standard history tables
		rmonAgent.add(new HistoryTable(48, 1800, Messages.lookup(decode("")), Messages.lookup(decode(""))));
		rmonAgent.add(new HistoryTable(72, 300, Messages.lookup(decode("")), Messages.lookup(decode(""))));
		rmonAgent.add(new HistoryTable(120, 30, Messages.lookup(decode("")), Messages.lookup(decode(""))));
		rmonAgent.add(new HistoryTable(150, 2, Messages.lookup(decode("")), Messages.lookup(decode(""))));

	}


	/**
	 * Runs the server from the command line after checking the license,
	 * and waits for 's' on the console to stop it.
	 * 
	 * @param args command line arguments
	 */
	public static void main(String[] args) {

		String type = null;
		int period = -1;
		String userhost = null;

		if (args.length >= 2) {
			type = args[0];
			if (!type.equals(decode("")) &&
				!type.equals(decode("")) &&
				!type.equals(decode(""))) {
				System.out.println(Messages.lookup(decode("")) + " " + type + Messages.lookup(decode("")));
				System.exit(0);
			}
			if (type.equals(decode("")) && args.length != 3) {
				System.out.println(Messages.lookup(decode("")));
				System.exit(0);
			}
			userhost = args[1];
		}
		if (args.length == 3) {
			try {
				period = Integer.parseInt(args[2]);
			} catch (NumberFormatException ne) {
				System.out.println(Messages.lookup(decode(""))+ " " + args[2]);
				System.exit(0);
			}
		}
		if (args.length == 1) {
			System.out.println(Messages.lookup(decode("")));
			System.exit(0);
		}
		if (args.length > 3) {
			System.out.println(Messages.lookup(decode("")));
			System.exit(0);
		}

		Registry registry = null;
		try {
			registry = LocateRegistry.createRegistry(1099);
		} catch (RemoteException re) {
			// registry may already exist
			System.out.println(Messages.lookup(decode("")));
			try {
				registry = LocateRegistry.getRegistry();
			} catch (RemoteException e) {
				e.printStackTrace();
				System.out.println(Messages.lookup(decode("")));
				System.exit(0);
			}
		}

		boolean licensed = checkLicense();

		if (!licensed) {
			// prompt for registration
			ConfigDialog dlg = new ConfigDialog();
			dlg.setLeftItems(new HostAddressFinder().getLocalAddresses());
			try {
				dlg.setRightItems(new HostAddressFinder().getInterfaceNames());
			} catch (IOException e1) {
			}
			dlg.setValueText(userName);
			dlg.setStatus(licenseKey);
			dlg.setVisible(true);
			System.exit(0);
		} else {
			// check the trial period
			TrialChecker checker = new TrialChecker();
			licensed = checker.validate(decode(""), 100801760L);
		}

		if (!licensed) {
			ExitDialog dlg = new ExitDialog();
			dlg.setVisible(true);
			System.exit(0);
		} else
			// check the license again
			licensed = checkLicense();

		if (licensed) {
			RmonServer instance = null;
			try {
				if(args.length == 0)
					instance = new RmonServer();
				else if(type.equals(decode("")))
					instance = new RmonServer(period, userhost, false);
				else if(type.equals(decode("")))
					instance = new RmonServer(userhost, false);
				else if(type.equals(decode("")))
					instance = new RmonServer(userhost, true);
				else
					instance = new RmonServer();
				System.out.print(Messages.lookup(decode("")));
				System.out.flush();
				registry.rebind(decode(""), instance);
				System.out.println(" " + Messages.lookup(decode("")));
				// apply the saved configuration
				instance.setConfiguration(ScheduleSettings.load());
				// start capture
				instance.activate();
			} catch (RemoteException rx) {
				System.out.println(Messages.lookup(decode("")));
				rx.printStackTrace();
				System.exit(0);
			}

			System.out.println(Messages.lookup(decode("")));

			int input;
			do {
				try {
					input = System.in.read();
					if (input == -1) Thread.sleep(1000); // no more input: wait, do not spin
				} catch (Exception ie) {
					input = -1;
				}
			} while (input != 's');

			instance.shutdown();
			System.out.println(Messages.lookup(decode("")));
			System.exit(0);
		}

		// license check failed, prompt for registration
		ConfigDialog dlg = new ConfigDialog();
		Vector v = new Vector();
		try {
			v.addAll(new HostAddressFinder().getLocalAddresses());
		} catch (Exception ee) {
		}
		dlg.setLeftItems(v);
		try {
			dlg.setRightItems(new HostAddressFinder().getInterfaceNames());
		} catch (IOException e1) {
		}
		dlg.setValueText(userName);
		dlg.setStatus(licenseKey);
		dlg.setVisible(true);
		System.exit(0);
	}

	/**
	 * Starts the server without a license check and waits for 's' on the
	 * console to stop it.
	 * 
	 * @param args unused
	 * @return the stopped server instance
	 */
	public static RmonServer startServer(String[] args) {

		RmonServer instance = null;
		Registry registry = null;

		try {
			registry = LocateRegistry.createRegistry(1099);
		} catch (RemoteException re) {
			// registry may already exist
			System.out.println(Messages.lookup(decode("")));
		   try {
			   registry = LocateRegistry.getRegistry();
		   } catch (RemoteException e) {
			   e.printStackTrace();
			   System.out.println(Messages.lookup(decode("")));
			   System.exit(0);
		   }
		}

		try {
			instance = new RmonServer(decode(""));
			System.out.print(Messages.lookup(decode("")));
			System.out.flush();
			registry.rebind(decode(""), instance);
			System.out.println(" " + Messages.lookup(decode("")));
			// apply the saved configuration
			instance.setConfiguration(ScheduleSettings.load());
			// start capture
			instance.activate();
		} catch (RemoteException rx) {
			System.out.println(Messages.lookup(decode("")));
			rx.printStackTrace();
			System.exit(0);
		}

		System.out.println(Messages.lookup(decode("")));

		int input;
		do {
			try {
				input = System.in.read();
				if (input == -1) Thread.sleep(1000); // no more input: wait, do not spin
			} catch (Exception ie) {
				input = -1;
			}
		} while (input != 's');

		instance.shutdown();
		System.out.println(Messages.lookup(decode("")));
		return instance;
	}


	/**
	 * Activates the monitoring capture session. 
	 */
	public void start() {
		// a positive period with a label selects discrete recording
		if (period > 0) {
			if (label != null) {
				scheduler.startRecording(period, label);
			} else
				scheduler.start();
		} else
			scheduler.start();
		reportAgent.startTimer();
		((EntryCache) store.cache).startCleanup();
		lastResetTime = System.currentTimeMillis();
		System.out.println(Messages.lookup(decode("")));
	}


	/**
	 * Removes a listener who had previously subscribed to message events
	 * 
	 * @param messageName
	 *            identifies what message to listen for
	 * @param listener
	 *            the instance that will listen when events called if
	 *            subscribed
	 */
	public void removeMessageListener(String messageName, MessageListener2 listener) throws RemoteException {
		if (listeners != null && messageName != null) {
			listeners.unsubscribe(messageName, listener);
		}
	}

	/**
	 * Removes a instance regardless of what type of subscriptions it has
	 * 
	 * @param listener
	 *            the instance that will listen when events called if
	 *            subscribed
	 */
	public void removeMessageListener(MessageListener2 listener) throws RemoteException {
		if (listeners == null)
			return;
		listeners.unsubscribeAll(listener);
	}

	/**
	 * Returns the last time this server was reset
	 * 
	 */
	public long getLastResetTime() throws RemoteException {
		return lastResetTime;
	}

	/**
	 * Reads the license settings and checks for a valid license.
	 * 
	 * @return true if the license is valid
	 */
	public static boolean checkLicense()  {
		boolean lic = false;
		
		String line1 = null;
		BufferedReader in = new ConfigFlags().openReader(decode(""));
		new StringBuffer();
		try {
			while ((line1 = in.readLine()) != null) {
				line1 = line1.trim();
				if (line1.startsWith(decode(""))) {
					StringTokenizer token = new StringTokenizer(line1, "");
					while (token.hasMoreTokens()) {
						userName = token.nextToken();
					}
				}
				if (line1.startsWith(decode(""))) {
					StringTokenizer token = new StringTokenizer(line1, "");
					while (token.hasMoreTokens()) {
						licenseKey = token.nextToken();
					}
				}
				if (line1.startsWith(decode(""))) {
					StringTokenizer token = new StringTokenizer(line1, "");
					while (token.hasMoreTokens()) {
						licenseType = token.nextToken();
					}
				}
			}
			in.close();
			in = null;

			if (licenseType.equalsIgnoreCase(decode("")))
				return true;
			if (new HostAddressFinder().isLocalAddress(userName)) {
				lic = new HostAddressFinder().matchesSnmpEntry(licenseKey);
				if (lic)
					return true;
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return false;
	}
			
	// cached class whose name identifies reset notifications
	static Class callerClass;
	
	static Class loadClass(String classname) {
		try {
			return (Class.forName(classname));
		} catch (ClassNotFoundException cx) {
			throw new NoClassDefFoundError(cx.getMessage());
		}
	}


    // decodes an obfuscated string constant by XOR with a repeating five-value key
    private static String decode(String encoded) {

		char[] arr = encoded.toCharArray();
		int len = arr.length;
		int i = 0;

		while (i < len) {
			int x;
			switch (i % 5) {
				case 0:
					x = 29;
					break;
				case 1:
					x = 30;
					break;
				case 2:
					x = 69;
					break;
				case 3:
					x = 64;
					break;
				default:
					x = 42;
					break;
			}
			arr[i] = (char) (arr[i] ^ x);
			i++;
		}

		return new String(arr);
	}

}
