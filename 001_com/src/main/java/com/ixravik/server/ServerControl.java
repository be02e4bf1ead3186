package com.ixravik.server;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Starts and stops the RMI registry that the capture server is bound in.
 */
public class ServerControl {

	/** the registry started here, shared by all controls */
	private static Registry registry = null;

	/**
	 * Starts the registry on the port given as first argument, or on the
	 * standard port; a registry running already is kept.
	 * 
	 * @param args the port, or null
	 */
	public void startServer(String[] args) {
		int port = Registry.REGISTRY_PORT;
		if (args != null && args.length > 0) {
			port = Integer.parseInt(args[0]);
		}
		synchronized (ServerControl.class) {
			if (registry != null) {
				return;
			}
			try {
				registry = LocateRegistry.createRegistry(port);
			} catch (RemoteException e) {
				System.out.println(e.getMessage());
			}
		}
	}

	/**
	 * Stops the registry started by startServer.
	 */
	public void stopServer() {
		synchronized (ServerControl.class) {
			if (registry == null) {
				return;
			}
			try {
				UnicastRemoteObject.unexportObject(registry, true);
			} catch (NoSuchObjectException e) {
			}
			registry = null;
		}
	}
}
