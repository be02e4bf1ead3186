/*
 * Remote callback interface through which RMI delivers a message with its group and site names.
 */
package com.ixravik.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** Remote callback that receives messages.
 */
public interface MessageListener2 extends Remote
{
   void messageReceived(String groupName, String messageSite, Object messageReceived) throws RemoteException;
}
