package com.ixravik.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
  * A server entry point for the remote reporting system.
  */
public interface ReportAgent extends Remote {

  /**
    * Adds a <code>MessageListener2</code> for the report operation so that
    * changes can filter back to the listening client.
    *
    */
  public void addMessageListener(String onHost, MessageListener2 listener) throws RemoteException;

  /**
    * Gets report entries for the listener passed.
    *
    * @param listener from which the request originated
    * @param limit the size of the report
    * @param startindex index to start reading entries from
    * @param starttime to start reading entries from
    * @param endtime to read up to
    * @param sortcolumn that the data is sorted by
    * @param keys the keys that need to be made available
    */
  public StatefulNode[] getEntries(MessageListener2 listener, int limit, int startindex, long starttime, long endtime, int sortcolumn, Object[] keys) throws RemoteException;

  /**
    * Gets a list of time intervals of the report.
    */
  public Vector getIntervalTimes() throws RemoteException;

  /**
    * Cancels the operation for the caller of this method.
    *
    * @param listener the listener requesting the reporting operation
    */
  public void cancelOperation(MessageListener2 listener) throws RemoteException;

  /**
    * Removes a listener for the given host from the report operation.
    *
    */
  public void removeMessageListener(String onHost, MessageListener2 listener) throws RemoteException;

  /**
    * Removes a listener for the report operation.
    *
    */
  public void removeMessageListener(MessageListener2 listener) throws RemoteException;

}
