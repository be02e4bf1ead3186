/*
 * Client-side proxy for the remote agent interface: each public method boxes its arguments into an
 * Object array and hands them to the inherited RemoteRef, together with a Method object and a
 * fixed long hash. It then casts or unboxes whatever comes back. The Method objects are looked up
 * once, in the static initializer, by reflection on the interface class, and every instance shares
 * them; that lookup relies on decodeString for each name and on loadClass to fetch classes.
 * Callers see only RemoteException and unchecked exceptions, because any other checked failure
 * from the reference is wrapped in UnexpectedException.
 */
package com.ixravik.ui.table;

import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.Listener;
import com.ixravik.rmi.MessageListener2;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.rmi.TimeControl;
import com.ixravik.rmi.TransferStats;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Built only around a RemoteRef supplied by the caller; it keeps no state of its own beyond that
 * inherited reference and the static lookups below.
 */
public final class RmonAgentImpl_Stub extends RemoteStub
        implements com.ixravik.rmi.RmonAgent, Remote {
    /**
     * Fixed version number checked when a serialized instance of this class is read back; changing
     * it makes instances serialized with the old value unreadable.
     */
    private static final long serialVersionUID = 2;
    /**
     * Reflected interface methods, one per remote operation, filled in by the static initializer
     * and passed to RemoteRef.invoke by the matching public method; overloads such as the two
     * addListener forms get separate fields because their parameter lists differ.
     */
    private static Method $method_add_0;
    private static Method $method_addListener_1;
    private static Method $method_addListener_2;
    private static Method $method_get_3;
    private static Method $method_get_4;
    private static Method $method_getEntries_5;
    private static Method $method_getEntries_6;
    private static Method $method_getHistorySamples_7;
    private static Method $method_getSize_8;
    private static Method $method_getStatistics_9;
    private static Method $method_getStatistics_10;
    private static Method $method_getTable_11;
    private static Method $method_remove_12;
    private static Method $method_removeAll_13;
    private static Method $method_removeListener_14;
    private static Method $method_removeListener_15;
    private static Method $method_save_16;
    private static Method $method_update_17;
    
    /**
     * Class objects cached by the static initializer so that each is loaded at most once by this
     * code; they start null and are filled only on the mode-0 path.
     */
    static Class class$com$cbr$rmi$MessageListener2;
    static Class class$com$cbr$rmi$StatefulNode;
    static Class class$com$cbr$rmi$RmonAgent;
    static Class class$com$cbr$rmi$TimeControl;
    static Class class$java$lang$Object;
    
    // Resolves the remote interface methods; loaded classes are cached in the class$ fields
    // only while the build mode is 0.
    static {
        // The mode is read once, before any lookup, so every class check below takes the same
        // branch; when it is not 0, each step uses whatever value the cache field already holds.
        int mode = RemotePanel.mode;
        try {
            Class agentClass;
            String methodName;
            Class paramClass;

            // Each lookup repeats three steps: take the interface class from its cache field, take
            // or load each non-primitive parameter class the same way, then ask the interface
            // class for the method with exactly that parameter list.
            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            // The name comes from decodeString before getMethod, which only succeeds when both the
            // name and the parameter types match a public method of the interface.
            methodName = decodeString("");
            paramClass = class$com$cbr$rmi$StatefulNode;
            if (mode == 0 && paramClass == null) {
                paramClass = loadClass(decodeString(""));
                class$com$cbr$rmi$StatefulNode = paramClass;
            }
            // getMethod matches parameters by position, so the order of entries in this array must
            // follow the declared signature.
            $method_add_0 = agentClass.getMethod(methodName, new Class[] { paramClass });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            methodName = decodeString("");
            paramClass = class$com$cbr$rmi$MessageListener2;
            if (mode == 0 && paramClass == null) {
                paramClass = loadClass(decodeString(""));
                class$com$cbr$rmi$MessageListener2 = paramClass;
            }
            // Integer.TYPE stands for the primitive int, so this entry matches the signature
            // taking two ints and a listener, not one taking Integer objects.
            $method_addListener_1 = agentClass.getMethod(methodName,
                    new Class[] { Integer.TYPE, Integer.TYPE, paramClass });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            methodName = decodeString("");
            paramClass = class$com$cbr$rmi$MessageListener2;
            if (mode == 0 && paramClass == null) {
                paramClass = loadClass(decodeString(""));
                class$com$cbr$rmi$MessageListener2 = paramClass;
            }
            // Same lookup with a shorter parameter list, which is how the two addListener
            // overloads end up in different fields.
            $method_addListener_2 = agentClass.getMethod(methodName,
                    new Class[] { Integer.TYPE, paramClass });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            // Two primitive int parameters need no class loading, so the name is decoded inline.
            $method_get_3 = agentClass.getMethod(decodeString(""),
                    new Class[] { Integer.TYPE, Integer.TYPE });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            methodName = decodeString("");
            paramClass = class$java$lang$Object;
            if (mode == 0 && paramClass == null) {
                paramClass = loadClass(decodeString(""));
                class$java$lang$Object = paramClass;
            }
            // The second parameter is declared as Object, so this overload accepts any key, while
            // the other get takes two ints.
            $method_get_4 = agentClass.getMethod(methodName,
                    new Class[] { Integer.TYPE, paramClass });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            $method_getEntries_5 = agentClass.getMethod(decodeString(""),
                    new Class[] { Integer.TYPE });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            methodName = decodeString("");
            paramClass = class$com$cbr$rmi$TimeControl;
            if (mode == 0 && paramClass == null) {
                paramClass = loadClass(decodeString(""));
                class$com$cbr$rmi$TimeControl = paramClass;
            }
            // This getEntries overload takes a TimeControl, such as the TimeValue in this package,
            // after the table id.
            $method_getEntries_6 = agentClass.getMethod(methodName,
                    new Class[] { Integer.TYPE, paramClass });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            $method_getHistorySamples_7 = agentClass.getMethod(decodeString(""),
                    new Class[] { Integer.TYPE });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            $method_getSize_8 = agentClass.getMethod(decodeString(""),
                    new Class[] { Integer.TYPE });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            // An empty Class array selects the overload with no parameters; getStatistics(int) is
            // resolved separately just below.
            $method_getStatistics_9 = agentClass.getMethod(decodeString(""),
                    new Class[0]);

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            $method_getStatistics_10 = agentClass.getMethod(decodeString(""),
                    new Class[] { Integer.TYPE });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            $method_getTable_11 = agentClass.getMethod(decodeString(""),
                    new Class[] { Integer.TYPE });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            $method_remove_12 = agentClass.getMethod(decodeString(""),
                    new Class[] { Integer.TYPE, Integer.TYPE });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            $method_removeAll_13 = agentClass.getMethod(decodeString(""),
                    new Class[] { Integer.TYPE });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            methodName = decodeString("");
            paramClass = class$com$cbr$rmi$MessageListener2;
            if (mode == 0 && paramClass == null) {
                paramClass = loadClass(decodeString(""));
                class$com$cbr$rmi$MessageListener2 = paramClass;
            }
            // The parameter lists mirror those of the two addListener lookups above.
            $method_removeListener_14 = agentClass.getMethod(methodName,
                    new Class[] { Integer.TYPE, Integer.TYPE, paramClass });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            methodName = decodeString("");
            paramClass = class$com$cbr$rmi$MessageListener2;
            if (mode == 0 && paramClass == null) {
                paramClass = loadClass(decodeString(""));
                class$com$cbr$rmi$MessageListener2 = paramClass;
            }
            $method_removeListener_15 = agentClass.getMethod(methodName,
                    new Class[] { Integer.TYPE, paramClass });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            $method_save_16 = agentClass.getMethod(decodeString(""),
                    new Class[] { Integer.TYPE });

            agentClass = class$com$cbr$rmi$RmonAgent;
            if (mode == 0 && agentClass == null) {
                agentClass = loadClass(decodeString(""));
                class$com$cbr$rmi$RmonAgent = agentClass;
            }
            methodName = decodeString("");
            paramClass = class$com$cbr$rmi$StatefulNode;
            if (mode == 0 && paramClass == null) {
                paramClass = loadClass(decodeString(""));
                class$com$cbr$rmi$StatefulNode = paramClass;
            }
            $method_update_17 = agentClass.getMethod(methodName, new Class[] { paramClass });
        } catch (NoSuchMethodException exception) {
            // A static initializer cannot throw a checked exception, so a missing method becomes
            // NoSuchMethodError; this error aborts initialization of the class, and no instance
            // can then be used.
            throw new NoSuchMethodError(decodeString(""));
        }
    }
    
    /**
     * Every call below is forwarded through this reference, with no checks of its own before
     * forwarding.
     */
    public RmonAgentImpl_Stub(RemoteRef ref) {
        super(ref);
    }
    
    /**
     * Sends the node as the only argument and discards the reply, since the method returns
     * nothing.
     */
    public void add(StatefulNode node)
        throws RemoteException {
        try {
            // The long constant identifies this method's signature to the remote side in the RMI
            // stub call protocol; each method passes its own, and it must stay paired with the
            // Method field used beside it.
            this.ref.invoke(this, $method_add_0, new Object[] { node },
                            98452992623574106L);
            return;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            // No other checked exception can be declared by this interface method, so it is
            // wrapped in UnexpectedException, itself a RemoteException, with the original kept as
            // its cause.
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    /**
     * Sends table id, entry id and listener in that order, matching the three-entry Class array
     * resolved for this Method.
     */
    public void addListener
        (int tableId, int entryId, MessageListener2 listener)
        throws RemoteException {
        try {
            // invoke takes Object arguments, so the ints are boxed as Integer objects; their order
            // here must match the Class array used for this method.
            Object[] args = { new Integer(tableId), new Integer(entryId),
                              listener };
            this.ref.invoke
                (this, $method_addListener_1, args, 5639048825610795900L);
            return;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    /**
     * Two-argument form: only the table id and listener are sent, bound to their own Method and
     * hash, so the remote side calls the matching overload.
     */
    public void addListener(int tableId, MessageListener2 listener)
        throws RemoteException {
        try {
            this.ref.invoke(this, $method_addListener_2,
                            new Object[] { new Integer(tableId), listener },
                            -4207556590183827095L);
            return;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public StatefulNode get(int tableId, int entryId)
        throws RemoteException {
        try {
            Object[] args = { new Integer(tableId), new Integer(entryId) };
            Object result = this.ref.invoke(this, $method_get_3, args,
                                            -7122497201122278841L);
            // The reply comes back as Object and is cast here; a reply of another type throws
            // ClassCastException, which the RuntimeException clause passes on unchanged.
            return (StatefulNode)result;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    /**
     * The key is sent as a plain Object, so it must be serializable or remote; a marshalling
     * failure comes back out of invoke as a RemoteException.
     */
    public StatefulNode get(int tableId, Object key)
        throws RemoteException {
        try {
            Object result = this.ref.invoke
                                (this, $method_get_4,
                                 new Object[] { new Integer(tableId), key },
                                 5022104571513067968L);
            return (StatefulNode)result;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public StatefulNode[] getEntries(int tableId)
        throws RemoteException {
        try {
            Object result = this.ref.invoke(this, $method_getEntries_5,
                                            new Object[]
                                            { new Integer(tableId) },
                                            1374695218047895923L);
            // The same cast is written twice; the reply must be a StatefulNode array, or this line
            // throws ClassCastException.
            return (StatefulNode [])
                       (StatefulNode [])result;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public StatefulNode[] getEntries(int tableId, TimeControl time)
        throws RemoteException {
        try {
            // If time is an exported remote object such as TimeValue, RMI marshals a stub for it
            // rather than a copy of its value.
            Object[] args = { new Integer(tableId), time };
            Object result = this.ref.invoke(this, $method_getEntries_6, args,
                                            -5411231727308624691L);
            return (StatefulNode [])
                       (StatefulNode [])result;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public TransferStats[] getHistorySamples(int id)
        throws RemoteException {
        try {
            Object result = this.ref.invoke
                                (this, $method_getHistorySamples_7,
                                 new Object[] { new Integer(id) },
                                 108082961229696316L);
            // Same array cast rule as getEntries, here for TransferStats.
            return (TransferStats[])
                       (TransferStats[])result;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public int getSize(int tableId)
        throws RemoteException {
        try {
            Object result
                = this.ref.invoke(this, $method_getSize_8,
                                  new Object[] { new Integer(tableId) },
                                  8514131310895657807L);
            // An int return arrives boxed as an Integer and is unboxed here; a null reply makes
            // this line throw NullPointerException, which the RuntimeException clause passes on.
            return ((Integer) result).intValue();
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public Listener getStatistics()
        throws RemoteException {
        try {
            // A null argument array is passed for this no-parameter method, not an empty one.
            Object result
                = this.ref.invoke(this, $method_getStatistics_9, null,
                                  2983093867449141288L);
            return (Listener) result;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public long getStatistics(int id)
        throws RemoteException {
        try {
            Object[] args = { new Integer(id) };
            Object result = this.ref.invoke(this, $method_getStatistics_10,
                                            args, 5530147991173770563L);
            // A long return arrives boxed as a Long and is unboxed the same way as the Integer in
            // getSize.
            return ((Long) result).longValue();
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public EntryTable getTable(int tableId)
        throws RemoteException {
        try {
            Object result = this.ref.invoke(this, $method_getTable_11,
                                            new Object[]
                                            { new Integer(tableId) },
                                            3748704381027274941L);
            return (EntryTable) result;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public void remove(int tableId, int entryId)
        throws RemoteException {
        try {
            Object[] args = { new Integer(tableId), new Integer(entryId) };
            // No value is returned, so only exceptions reach the caller.
            this.ref.invoke(this, $method_remove_12, args,
                            -1328217778373747122L);
            return;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public void removeAll(int tableId)
        throws RemoteException {
        try {
            this.ref.invoke(this, $method_removeAll_13,
                            new Object[] { new Integer(tableId) },
                            3839406912101206745L);
            return;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    /**
     * Same argument order as the three-argument addListener: table id, entry id, then listener.
     */
    public void removeListener
        (int tableId, int entryId, MessageListener2 listener)
        throws RemoteException {
        try {
            Object[] args = { new Integer(tableId), new Integer(entryId),
                              listener };
            this.ref.invoke
                (this, $method_removeListener_14, args,
                 -8690376149136344640L);
            return;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public void removeListener
        (int tableId, MessageListener2 listener)
        throws RemoteException {
        try {
            Object[] args = { new Integer(tableId), listener };
            this.ref.invoke(this, $method_removeListener_15, args,
                            -2918020890377697662L);
            return;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public void save(int tableId)
        throws RemoteException {
        try {
            this.ref.invoke(this, $method_save_16,
                            new Object[] { new Integer(tableId) },
                            -8695828292628033087L);
            return;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    public void update(StatefulNode node)
        throws RemoteException {
        try {
            // Same argument shape as add, a single StatefulNode, but with a different Method and
            // hash, so the remote side can tell the two calls apart.
            this.ref.invoke(this, $method_update_17, new Object[] { node },
                            -4639405518588841888L);
            return;
        } catch (RuntimeException exception) {
            throw exception;
        } catch (RemoteException exception) {
            throw exception;
        } catch (Exception exception) {
            throw new UnexpectedException(decodeString(""),
                                          exception);
        }
    }
    
    /**
     * Used only by the static initializer; Class.forName throws the checked
     * ClassNotFoundException, which cannot leave a static block, so it is rethrown as
     * NoClassDefFoundError carrying the original message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    // XORs each character with a five-entry repeating key.
    static private String decodeString(String encoded) {
        // toCharArray returns a fresh array, so the loop can change it in place without touching
        // the argument.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        
        while (index < length) {
            int key;
            // The key depends only on the position modulo 5; for example index 7 uses the same key
            // as index 2, namely 4, and index 10 starts the cycle again at 38.
            switch (index % 5) {
            case 0:
                key = 38;
                break;
            case 1:
                key = 109;
                break;
            case 2:
                key = 4;
                break;
            case 3:
                key = 55;
                break;
            default:
                key = 47;
            }
            // XOR is its own inverse, so applying this method twice returns the input; for example
            // a character with code 100 at index 0 becomes 100 ^ 38 = 66, and 66 ^ 38 gives 100
            // back.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
    
}
