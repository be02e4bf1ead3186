/*
 * Client-side proxy that forwards each RmonAgent call to a remote object over Java RMI. Every
 * public method packs its arguments into an Object array, boxing ints as Integer, and hands that
 * array to the inherited RemoteRef's invoke together with a cached reflective Method and a fixed
 * long, then casts or unboxes whatever invoke returns. The static initializer looks up all
 * eighteen Method objects once, when the class loads, and every call depends on those shared
 * static fields being set. Exceptions are handled the same way in every method: runtime and remote
 * exceptions pass through unchanged, and any other checked exception is wrapped so callers only
 * ever see RemoteException.
 */
package com.ixravik.netjini.nms.probe;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;

/**
 * Final stub whose only per-instance state is the RemoteRef held by the superclass. All Method and
 * Class fields are static, so every instance shares the same lookups.
 */
public final class RmonAgentImpl_Stub extends java.rmi.server.RemoteStub implements com.ixravik.netjini.nms.probe.RmonAgent, java.rmi.Remote
{

    /**
     * The superclass stores remoteref in the protected field ref, which every method below uses to
     * reach the remote object.
     */
    public RmonAgentImpl_Stub(RemoteRef remoteref)
    {
        super(remoteref);
    }

    /**
     * Sends mibobject as the only argument. RMI has to marshal it, so it must be serializable or
     * remote, or the call fails with a RemoteException subclass before it reaches the remote side.
     */
    public void add(com.ixravik.netjini.nms.mib.MibObject mibobject)
        throws RemoteException
    {
        try
        {
            // The long is passed unchanged as the operation number that RemoteRef.invoke takes
            // alongside the Method. If it is edited, the call no longer matches the operation the
            // remote side expects.
            ref.invoke(this, addMethod, new Object[] {
                mibobject
            }, -5616046012864814764L);
            // For a void operation, the value returned by invoke is ignored.
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            // Runtime exceptions are rethrown as they are, and so are the declared remote
            // exceptions on the next clause. Catching them first keeps the final Exception clause
            // from wrapping them.
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            // Any other checked exception is not declared by the interface method, so it is
            // wrapped in UnexpectedException, a RemoteException subclass. The method therefore
            // still throws only what its throws clause allows.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Three-argument overload. The ints are boxed because invoke takes an Object array; the paired
     * Method declares them as int parameters.
     */
    public void addListener(int i, int j, com.ixravik.netjini.rmi.MessageListener messagelistener)
        throws RemoteException
    {
        try
        {
            // Uses addListenerMethod rather than addListenerSingleMethod. The Method object and
            // its long are what tell the two addListener overloads apart on the wire.
            ref.invoke(this, addListenerMethod, new Object[] {
                new Integer(i), new Integer(j), messagelistener
            }, 7801872745338628053L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Two-argument overload. It is paired with addListenerSingleMethod, whose parameter list is
     * int followed by MessageListener.
     */
    public void addListener(int i, com.ixravik.netjini.rmi.MessageListener messagelistener)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, addListenerSingleMethod, new Object[] {
                new Integer(i), messagelistener
            }, -1544939075622907227L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Loads a class by name for the static initializer. ClassNotFoundException becomes
     * NoClassDefFoundError, an Error that the initializer's NoSuchMethodException handler does not
     * catch, so class initialization fails with it directly. Only the message is carried over, not
     * the original exception as a cause.
     */
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * invoke returns a plain Object that is cast to MibObject. A null result passes the cast, and
     * a result of the wrong type raises ClassCastException inside the try, which the first catch
     * rethrows unchanged.
     */
    public com.ixravik.netjini.nms.mib.MibObject get(int i, int j)
        throws RemoteException
    {
        try
        {
            Object obj = ref.invoke(this, getByIndexMethod, new Object[] {
                new Integer(i), new Integer(j)
            }, 1944822400171969553L);
            return (com.ixravik.netjini.nms.mib.MibObject)obj;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * The key is typed Object, so this overload is matched to the Method resolved with a
     * java.lang.Object second parameter, not the int one. The key itself still has to be
     * marshallable.
     */
    public com.ixravik.netjini.nms.mib.MibObject get(int i, Object obj)
        throws RemoteException
    {
        try
        {
            Object obj1 = ref.invoke(this, getByKeyMethod, new Object[] {
                new Integer(i), obj
            }, 2451756426145825022L);
            return (com.ixravik.netjini.nms.mib.MibObject)obj1;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the remote array cast to MibObject[]. An array of any other element type fails the
     * cast.
     */
    public com.ixravik.netjini.nms.mib.MibObject[] getEntries(int i)
        throws RemoteException
    {
        try
        {
            Object obj = ref.invoke(this, getEntriesMethod, new Object[] {
                new Integer(i)
            }, -5156278884793761522L);
            return (com.ixravik.netjini.nms.mib.MibObject[])obj;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Same operation name as the one-argument getEntries but a separate Method and long, with the
     * RTimeStamp sent as the second argument.
     */
    public com.ixravik.netjini.nms.mib.MibObject[] getEntries(int i, com.ixravik.netjini.nms.probe.RTimeStamp rtimestamp)
        throws RemoteException
    {
        try
        {
            Object obj = ref.invoke(this, getEntriesSinceMethod, new Object[] {
                new Integer(i), rtimestamp
            }, -2447952922251028146L);
            return (com.ixravik.netjini.nms.mib.MibObject[])obj;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Fetches an array of history entries for the given int argument and casts it to
     * EtherHistoryEntry[].
     */
    public com.ixravik.netjini.nms.probe.rmon.EtherHistoryEntry[] getHistorySamples(int i)
        throws RemoteException
    {
        try
        {
            Object obj = ref.invoke(this, getHistorySamplesMethod, new Object[] {
                new Integer(i)
            }, -6244233207464279501L);
            return (com.ixravik.netjini.nms.probe.rmon.EtherHistoryEntry[])obj;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * The remote int result arrives inside invoke's Object return value as an Integer and is
     * unboxed here with intValue.
     */
    public int getSize(int i)
        throws RemoteException
    {
        try
        {
            Object obj = ref.invoke(this, getSizeMethod, new Object[] {
                new Integer(i)
            }, 8514131310895657807L);
            return ((Integer)obj).intValue();
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public com.ixravik.netjini.nms.probe.rmon.EtherStatsEntry getStatistics()
        throws RemoteException
    {
        try
        {
            // A no-argument operation passes null instead of an argument array. It pairs with the
            // Method resolved from an empty parameter list.
            Object obj = ref.invoke(this, getStatisticsMethod, null, 2473936792111464240L);
            return (com.ixravik.netjini.nms.probe.rmon.EtherStatsEntry)obj;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Overload taking an int. Its long result comes back boxed as a Long and is unboxed with
     * longValue.
     */
    public long getStatistics(int i)
        throws RemoteException
    {
        try
        {
            Object obj = ref.invoke(this, getStatisticsByIndexMethod, new Object[] {
                new Integer(i)
            }, 5530147991173770563L);
            return ((Long)obj).longValue();
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Returns the remote result cast to MibTable.
     */
    public com.ixravik.netjini.nms.mib.MibTable getTable(int i)
        throws RemoteException
    {
        try
        {
            Object obj = ref.invoke(this, getTableMethod, new Object[] {
                new Integer(i)
            }, 3692486332060941806L);
            return (com.ixravik.netjini.nms.mib.MibTable)obj;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends both ints boxed, in the same order as the parameter list of the Method resolved for
     * remove.
     */
    public void remove(int i, int j)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, removeMethod, new Object[] {
                new Integer(i), new Integer(j)
            }, -1328217778373747122L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Single-int operation; the value returned by invoke is ignored because the method is void.
     */
    public void removeAll(int i)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, removeAllMethod, new Object[] {
                new Integer(i)
            }, 3839406912101206745L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Mirrors the three-argument addListener, but with its own Method and long for removeListener.
     */
    public void removeListener(int i, int j, com.ixravik.netjini.rmi.MessageListener messagelistener)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, removeListenerMethod, new Object[] {
                new Integer(i), new Integer(j), messagelistener
            }, 1233095149514077908L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Two-argument removeListener, paired with removeListenerSingleMethod so it is not confused
     * with the three-argument overload.
     */
    public void removeListener(int i, com.ixravik.netjini.rmi.MessageListener messagelistener)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, removeListenerSingleMethod, new Object[] {
                new Integer(i), messagelistener
            }, -158207877798236841L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends one boxed int; like every void method here, it returns only after invoke completes.
     */
    public void save(int i)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, saveMethod, new Object[] {
                new Integer(i)
            }, -8695828292628033087L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Sends mibobject as the single argument, with the same marshalling requirement as add.
     */
    public void update(com.ixravik.netjini.nms.mib.MibObject mibobject)
        throws RemoteException
    {
        try
        {
            ref.invoke(this, updateMethod, new Object[] {
                mibobject
            }, 6418274628618107297L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Stubs are serializable through their RemoteObject superclass. This value fixes the version
     * recorded in the serialized form.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Each Method field names exactly one RmonAgent overload and is assigned only in the static
     * initializer. Because class initialization finishes before any instance can be used, every
     * thread sees the assigned values without further synchronization.
     */
    private static java.lang.reflect.Method addMethod;
    private static java.lang.reflect.Method addListenerMethod;
    private static java.lang.reflect.Method addListenerSingleMethod;
    private static java.lang.reflect.Method getByIndexMethod;
    private static java.lang.reflect.Method getByKeyMethod;
    private static java.lang.reflect.Method getEntriesMethod;
    private static java.lang.reflect.Method getEntriesSinceMethod;
    private static java.lang.reflect.Method getHistorySamplesMethod;
    private static java.lang.reflect.Method getSizeMethod;
    private static java.lang.reflect.Method getStatisticsMethod;
    private static java.lang.reflect.Method getStatisticsByIndexMethod;
    private static java.lang.reflect.Method getTableMethod;
    private static java.lang.reflect.Method removeMethod;
    private static java.lang.reflect.Method removeAllMethod;
    private static java.lang.reflect.Method removeListenerMethod;
    private static java.lang.reflect.Method removeListenerSingleMethod;
    private static java.lang.reflect.Method saveMethod;
    private static java.lang.reflect.Method updateMethod;

    /**
     * Class caches filled on first use by the initializer's conditional expressions. Each class
     * name is therefore resolved through class$ at most once, and later lookups reuse the stored
     * Class.
     */
    static Class class$com$cbr$netjini$nms$probe$RmonAgent;
    static Class class$com$cbr$netjini$nms$mib$MibObject;
    static Class class$com$cbr$netjini$rmi$MessageListener;
    static Class class$java$lang$Object;
    static Class class$com$cbr$netjini$nms$probe$RTimeStamp;

    /**
     * Runs once when the class is initialized. All eighteen Method fields must resolve here, or
     * the class cannot be initialized at all.
     */
    static 
    {
        try
        {
            // Each lookup uses the same pattern: take the cached interface Class if it is set,
            // otherwise load it and store it. getMethod then finds the public method with exactly
            // the listed parameter types.
            addMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("add", new Class[] {
                class$com$cbr$netjini$nms$mib$MibObject != null ? class$com$cbr$netjini$nms$mib$MibObject : (class$com$cbr$netjini$nms$mib$MibObject = class$("com.ixravik.netjini.nms.mib.MibObject"))
            });
            // The listener overloads differ only in whether a second int is present. Integer.TYPE
            // is the primitive int class, which is needed to match int parameters exactly.
            addListenerMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("addListener", new Class[] {
                Integer.TYPE, Integer.TYPE, class$com$cbr$netjini$rmi$MessageListener != null ? class$com$cbr$netjini$rmi$MessageListener : (class$com$cbr$netjini$rmi$MessageListener = class$("com.ixravik.netjini.rmi.MessageListener"))
            });
            addListenerSingleMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("addListener", new Class[] {
                Integer.TYPE, class$com$cbr$netjini$rmi$MessageListener != null ? class$com$cbr$netjini$rmi$MessageListener : (class$com$cbr$netjini$rmi$MessageListener = class$("com.ixravik.netjini.rmi.MessageListener"))
            });
            // The two get overloads share a name and are told apart only by the second parameter
            // type: int here, Object in the next lookup.
            getByIndexMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("get", new Class[] {
                Integer.TYPE, Integer.TYPE
            });
            getByKeyMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("get", new Class[] {
                Integer.TYPE, class$java$lang$Object != null ? class$java$lang$Object : (class$java$lang$Object = class$("java.lang.Object"))
            });
            getEntriesMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("getEntries", new Class[] {
                Integer.TYPE
            });
            // The parameter types here must stay in step with the two-argument getEntries method
            // above, because invoke uses this Method for that call.
            getEntriesSinceMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("getEntries", new Class[] {
                Integer.TYPE, class$com$cbr$netjini$nms$probe$RTimeStamp != null ? class$com$cbr$netjini$nms$probe$RTimeStamp : (class$com$cbr$netjini$nms$probe$RTimeStamp = class$("com.ixravik.netjini.nms.probe.RTimeStamp"))
            });
            getHistorySamplesMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("getHistorySamples", new Class[] {
                Integer.TYPE
            });
            getSizeMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("getSize", new Class[] {
                Integer.TYPE
            });
            // An empty Class array selects the no-argument getStatistics; the int overload is
            // resolved on the next line.
            getStatisticsMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("getStatistics", new Class[0]);
            getStatisticsByIndexMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("getStatistics", new Class[] {
                Integer.TYPE
            });
            getTableMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("getTable", new Class[] {
                Integer.TYPE
            });
            removeMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("remove", new Class[] {
                Integer.TYPE, Integer.TYPE
            });
            removeAllMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("removeAll", new Class[] {
                Integer.TYPE
            });
            removeListenerMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("removeListener", new Class[] {
                Integer.TYPE, Integer.TYPE, class$com$cbr$netjini$rmi$MessageListener != null ? class$com$cbr$netjini$rmi$MessageListener : (class$com$cbr$netjini$rmi$MessageListener = class$("com.ixravik.netjini.rmi.MessageListener"))
            });
            removeListenerSingleMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("removeListener", new Class[] {
                Integer.TYPE, class$com$cbr$netjini$rmi$MessageListener != null ? class$com$cbr$netjini$rmi$MessageListener : (class$com$cbr$netjini$rmi$MessageListener = class$("com.ixravik.netjini.rmi.MessageListener"))
            });
            saveMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("save", new Class[] {
                Integer.TYPE
            });
            // Last lookup. If any earlier getMethod had thrown, the fields after it would never be
            // assigned.
            updateMethod = (class$com$cbr$netjini$nms$probe$RmonAgent != null ? class$com$cbr$netjini$nms$probe$RmonAgent : (class$com$cbr$netjini$nms$probe$RmonAgent = class$("com.ixravik.netjini.nms.probe.RmonAgent"))).getMethod("update", new Class[] {
                class$com$cbr$netjini$nms$mib$MibObject != null ? class$com$cbr$netjini$nms$mib$MibObject : (class$com$cbr$netjini$nms$mib$MibObject = class$("com.ixravik.netjini.nms.mib.MibObject"))
            });
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // NoSuchMethodException means RmonAgent has no public method with one of the listed
            // signatures. Turning it into NoSuchMethodError makes class initialization fail
            // outright, and the original exception is not attached.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
}
