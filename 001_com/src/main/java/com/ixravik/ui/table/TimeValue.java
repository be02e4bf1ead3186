/*
 * Holds a single long time value, 0 unless the constructor is given one, which remote callers read
 * or replace through getTime and setTime; toString prints it in decimal.
 */
package com.ixravik.ui.table;

import com.ixravik.rmi.TimeControl;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * A remotely settable time value.
 *
 */
public class TimeValue extends UnicastRemoteObject implements TimeControl {
 
  private long time = 0;

  public String toString() {
    return time + ""; 
  }

  public TimeValue() throws RemoteException {
      this( 0L );
  }

  public TimeValue( long t) throws RemoteException{
    time = t;
  }

  public void setTime( long t) throws RemoteException {
    time = t;
  }

  public long getTime() throws RemoteException {
    return time;
  }

}
