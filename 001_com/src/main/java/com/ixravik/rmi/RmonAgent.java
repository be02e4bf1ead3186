package com.ixravik.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
  * This is the remote interface permitting clients to interact
  * with the RMON agent.
  */
public interface RmonAgent extends Remote {

	/**
	  * Removes all listeners for key from this agent.
	  * 
	  * @param key id of listeners to remove
	  */
	void removeAll(int key) throws RemoteException;

	/**
	 * Adds a listener for events associated with the given key.
	 *
	 * @param key to add a listener for
	 * @param listener to add to the key
	 */
	void addListener(int key, MessageListener2 listener) throws RemoteException;

	/**
	  * Gets the entries for the agent, so that a client can decide
	  * which entry it wishes to listen to.
	  *
	  * @param id the key of the entries
	  * @return the entries
	  */
	public StatefulNode[] getEntries(int id) throws RemoteException;

	/**
	  * Gets the entries for the agent, so that a client can decide
	  * which entry it wishes to listen to.
	  *
	  * @param id the key of the entries
	  * @param tc timecontrol if needed
	  * @return the entries
	  */
	public StatefulNode[] getEntries(int id, TimeControl tc) throws RemoteException;

	/**
	 * Adds a listener for events associated with the given id/key pair.
	 *
	 * @param id the id of the listener
	 * @param key to add a listener for
	 * @param listener to add to the key
	 */
	void addListener(int id, int key, MessageListener2 listener) throws RemoteException;

	/**
	 * Retrieves the entry at the given id/key pair.
	 *
	 * @param id id to get the entry for
	 * @param key key to get the entry for
	 */
	public StatefulNode get(int id, int key) throws RemoteException;

	/**
	  * Gets the entry referenced by the id and specified by the proxy.
	  *
	  * @param key the id to lookup
	  * @param proxy a proxy of the table item to retrieve
	  */
	public StatefulNode get(int key, Object proxy) throws RemoteException;

	/**
	  * Adds a StatefulNode to the RMON snapshot set.
	  *
	  * @param node a StatefulNode representing an accumulated record
	  */
	public void add(StatefulNode node) throws RemoteException;

	/**
	  * Gets the current statistics for the current RMON agent.
	  *
	  * @return a <code>Listener</code> representing the current state.
	  */
	public Listener getStatistics() throws RemoteException;

	/**
	 * Retrieves the statistics for the given id.
	 *
	 * @param id id to get the statistics for
	 * @return the statistics value
	 */
	public long getStatistics(int id) throws RemoteException;

	/**
	  * Gets the history samples for the id passed in.
	  *
	  * @param id the id to generate history for
	  */
	public TransferStats[] getHistorySamples(int id) throws RemoteException;

	/**
	  * Updates the entry passed in with the entry data.
	  *
	  * @param Node the StatefulNode being processed.
	  */
	public void update(StatefulNode Node) throws RemoteException;

	/**
	 * Saves the statistics associated with the id passed.
	 *
	 * @param id to save the statistics for
	 */
	public void save(int id) throws RemoteException;

	/**
	 * Returns the number of entries in the table
	 *
	 * @param id id to get the size for
	 * @return the number of entries for the given id
	 */
	public int getSize(int id) throws RemoteException;

	/**
	 * Removes a listener for the given key.
	 *
	 * @param key to remove a listener for
	 * @param listener to remove from the key
	 */
	void removeListener(int key, MessageListener2 listener) throws RemoteException;

	/**
	 * Removes a listener for the given id/key pair.
	 *
	 * @param id listener id to remove
	 * @param key to remove a listener for
	 * @param listener to remove from the key
	 */
	void removeListener(int id, int key, MessageListener2 listener) throws RemoteException;

	/**
	 * Removes the entry specified by the id and value.
	 *
	 * @param id entry id
	 * @param value value identifying the entry
	 */
	void remove(int id, int value) throws RemoteException;

  /**
    * Gets the RMON snapshot for the specified id.
    *
    * @param id the type of id to get the table set for
    * @return the <code>EntryTable</code> set containing the tableset
    */
	public EntryTable getTable(int id) throws RemoteException;

}
