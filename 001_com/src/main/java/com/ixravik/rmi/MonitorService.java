package com.ixravik.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
  * Represents a remote entry point for the remote monitoring system.
  * The callbacks <code>addMessageListener</code> and
  * <code>removeMessageListener</code> along with <code>getRmonAgent</code>
  * are used to reach the remote monitoring service.
  */
public interface MonitorService extends Remote {

	/**
	  * Adds a <code>MessageListener2</code> to this <code>MonitorService</code>
	  * so that client specific callbacks can be made by the server.
	  *
	  * @param onHost Host to register to listen to
	  * @param listener Listener to add
	  */
	public void addMessageListener(String onHost, MessageListener2 listener) throws RemoteException;

	/**
	  * Sets the server configuration from the settings included in the
	  * <code>ScheduleSettings</code> object.
	  *
	  * @param settings the <code>ScheduleSettings</code> to apply
	  */
	public void setConfiguration(ScheduleSettings settings) throws RemoteException;

	/**
	  * Retrieves the current configuration.
	  *
	  * @return the configuration as a <code>ScheduleSettings</code> object.
	  */
	public ScheduleSettings getConfiguration() throws RemoteException;

	/**
	  * Gets a reference to the <code>RmonAgent</code> from which the RMON
	  * entries will be read.
	  *
	  * @return the remote reference to <code>RmonAgent</code>
	  */
	public RmonAgent getRmonAgent() throws RemoteException;

	/**
	  * Gets a reference to the <code>ReportAgent</code> from which the report
	  * entries will be read.
	  *
	  * @return the remote reference to <code>ReportAgent</code>
	  */
	public ReportAgent getReportAgent() throws RemoteException;

	/**
	  * Resets the monitoring service.
	  */
	public void reset() throws RemoteException;

	/**
	  * Removes a listener for the given host.
	  *
	  * @param onHost the host to remove a listener for
	  * @param listener the listener to remove
	  */
	public void removeMessageListener(String onHost, MessageListener2 listener) throws RemoteException;

	/**
	  * Removes a listener from the remote event server.
	  *
	  * @param listener the listener to remove
	  */
	public void removeMessageListener(MessageListener2 listener) throws RemoteException;

	/**
	  * Gets the time at which the <code>MonitorService</code> was
	  * last reset.
	  *
	  * @return a long representing the last time the state was reset
	  * @throws RemoteException if there is a remote method invocation problem
	  */
	public long getLastResetTime() throws RemoteException;

}
