/*
 * Remote interface for setting and reading a single long time value over RMI.
 */
package com.ixravik.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
  * A remote time control object.
  */
public interface TimeControl extends Remote {

  public void setTime(long time) throws RemoteException;

  public long getTime() throws RemoteException;

}
