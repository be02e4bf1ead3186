/*
 * Client-side RMI stub for the monitor service. A static initializer resolves a reflective Method
 * handle for each of the nine operations it forwards. Each public method then passes its arguments
 * through the inherited RemoteRef, together with that handle and a fixed 64-bit method hash. Class
 * objects for the interface and parameter types are cached in static fields and loaded by name
 * through loadClass, and the names and messages come from decodeString. Results arrive as Object
 * and are cast or unboxed to the declared type, and checked failures other than RemoteException
 * are wrapped, so callers only ever see RemoteException or unchecked exceptions.
 */
package com.ixravik.ui.table;

import com.ixravik.rmi.ScheduleSettings;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
Stub class for server interface.
**/
public final class MonitorServiceImpl_Stub extends RemoteStub implements com.ixravik.rmi.MonitorService, Remote {
    /**
     * One handle per forwarded operation, filled in by the static initializer before any instance
     * can exist and only read afterwards by the forwarding methods.
     */
    private static Method addMessageListenerMethod;
    private static Method getConfigurationMethod;
    private static Method getLastResetTimeMethod;
    private static Method getReportAgentMethod;
    private static Method getRmonAgentMethod;
    private static Method removeListenerMethod;
    private static Method removeListenerByNameMethod;
    private static Method resetMethod;
    private static Method setConfigurationMethod;
    /**
     * Class caches that start null and are filled by loadClass the first time they are needed
     * while RemotePanel.mode is zero; they are package-private rather than private.
     */
    static Class configurationClass;
    static Class listenerClass;
    static Class remoteInterfaceClass;
    static Class stringClass;
    static {
        try {
            // The mode is read once and governs every load below. Only when it is zero are the
            // cached Class fields checked and filled; for any other value the locals keep whatever
            // the fields held when they were read.
            int mx = RemotePanel.mode;
            Class rax = remoteInterfaceClass;
            if (mx == 0) {
                if (rax == null) {
                    rax = loadClass(decodeString(""));
                    remoteInterfaceClass = rax;
                } else {
                    rax = remoteInterfaceClass;
                }
            }
            String name = decodeString("");
            // The two-argument lookup takes a String, then a listener, so this array order must
            // match the parameter order declared by the remote interface.
            Class[] params = new Class[2];
            Class stringType = stringClass;
            if (mx == 0) {
                if (stringType == null) {
                    stringType = loadClass(decodeString(""));
                    stringClass = stringType;
                } else {
                    stringType = stringClass;
                }
            }
            params[0] = stringType;
            Class listenerType = listenerClass;
            if (mx == 0) {
                if (listenerType == null) {
                    listenerType = loadClass(decodeString(""));
                    listenerClass = listenerType;
                } else {
                    listenerType = listenerClass;
                }
            }
            params[1] = listenerType;
            // getMethod searches the public members of rax, including inherited ones; a wrong name
            // or parameter list throws NoSuchMethodException, which is handled at the end of the
            // block.
            addMessageListenerMethod = rax.getMethod(name, params);
            if (mx == 0) {
                if (rax == null) {
                    rax = loadClass(decodeString(""));
                    remoteInterfaceClass = rax;
                } else {
                    rax = remoteInterfaceClass;
                }
            }
            // The no-argument operations are resolved with an empty parameter list through
            // getMethod's varargs.
            getConfigurationMethod = rax.getMethod(decodeString(""));
            if (mx == 0) {
                if (rax == null) {
                    rax = loadClass(decodeString(""));
                    remoteInterfaceClass = rax;
                } else {
                    rax = remoteInterfaceClass;
                }
            }
            getLastResetTimeMethod = rax.getMethod(decodeString(""));
            if (mx == 0) {
                if (rax == null) {
                    rax = loadClass(decodeString(""));
                    remoteInterfaceClass = rax;
                } else {
                    rax = remoteInterfaceClass;
                }
            }
            getReportAgentMethod = rax.getMethod(decodeString(""));
            if (mx == 0) {
                if (rax == null) {
                    rax = loadClass(decodeString(""));
                    remoteInterfaceClass = rax;
                } else {
                    rax = remoteInterfaceClass;
                }
            }
            getRmonAgentMethod = rax.getMethod(decodeString(""));
            if (mx == 0) {
                if (rax == null) {
                    rax = loadClass(decodeString(""));
                    remoteInterfaceClass = rax;
                } else {
                    rax = remoteInterfaceClass;
                }
            }
            name = decodeString("");
            // The one-argument removeMessageListener overload takes only the listener, while the
            // overload below adds a String first. Each overload gets its own handle and, in the
            // forwarding methods, its own hash.
            params = new Class[1];
            listenerType = listenerClass;
            if (mx == 0) {
                if (listenerType == null) {
                    listenerType = loadClass(decodeString(""));
                    listenerClass = listenerType;
                } else {
                    listenerType = listenerClass;
                }
            }
            params[0] = listenerType;
            removeListenerMethod = rax.getMethod(name, params);
            if (mx == 0) {
                if (rax == null) {
                    rax = loadClass(decodeString(""));
                    remoteInterfaceClass = rax;
                } else {
                    rax = remoteInterfaceClass;
                }
            }
            name = decodeString("");
            params = new Class[2];
            stringType = stringClass;
            if (mx == 0) {
                if (stringType == null) {
                    stringType = loadClass(decodeString(""));
                    stringClass = stringType;
                } else {
                    stringType = stringClass;
                }
            }
            params[0] = stringType;
            listenerType = listenerClass;
            if (mx == 0) {
                if (listenerType == null) {
                    listenerType = loadClass(decodeString(""));
                    listenerClass = listenerType;
                } else {
                    listenerType = listenerClass;
                }
            }
            params[1] = listenerType;
            removeListenerByNameMethod = rax.getMethod(name, params);
            if (mx == 0) {
                if (rax == null) {
                    rax = loadClass(decodeString(""));
                    remoteInterfaceClass = rax;
                } else {
                    rax = remoteInterfaceClass;
                }
            }
            resetMethod = rax.getMethod(decodeString(""));
            if (mx == 0) {
                if (rax == null) {
                    rax = loadClass(decodeString(""));
                    remoteInterfaceClass = rax;
                } else {
                    rax = remoteInterfaceClass;
                }
            }
            name = decodeString("");
            params = new Class[1];
            Class configurationType = configurationClass;
            if (mx == 0) {
                if (configurationType == null) {
                    configurationType = loadClass(decodeString(""));
                    configurationClass = configurationType;
                } else {
                    configurationType = configurationClass;
                }
            }
            params[0] = configurationType;
            setConfigurationMethod = rax.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            // Rethrown as an Error, which leaves the static initializer unwrapped and marks the
            // class as failed, so later uses of it fail too.
            throw new NoSuchMethodError(decodeString(""));
        }
    }
    /**
     * RemoteStub is Serializable through RemoteObject, so the stub carries a fixed serialization
     * version.
     */
    private static final long serialVersionUID = 2;

    /**
     * Wraps the reference to the exported server object; every call below goes through the
     * inherited ref field that is set here.
     */
    public MonitorServiceImpl_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so this can be called
     * from the static initializer, whose only catch clause is for NoSuchMethodException.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * XORs each character with one of five key values, picked by the character's index modulo 5
     * and cycling through that sequence. For example, index 7 gives 7 % 5 = 2 and uses 86.
     * Applying the same function twice returns the input.
     */
    private static String decodeString(String ex) {
        char[] result = ex.toCharArray();
        int length = result.length;
        int i = 0;
        while (i < length) {
            int l = i % 5;
            char m = (char) (l == 0 ? 113 : l == 1 ? 94 : l == 2 ? 86 : l == 3 ? 120 : 53);
            result[i] = (char) (result[i] ^ m);
            i++;
        }
        return new String(result);
    }

    public void addMessageListener(String name, com.ixravik.rmi.MessageListener2 listener) throws RemoteException {
        try {
            // The long is the method hash the RMI runtime sends to identify this operation on the
            // server; it must stay in step with the server-side interface, or the server will not
            // match the call.
            ref.invoke(this, addMessageListenerMethod, new Object[] {name, listener}, -6174301382243299629L);
        } catch (RuntimeException pE) {
            throw pE;
        } catch (RemoteException pE) {
            throw pE;
        } catch (Exception pE) {
            // Any other checked exception is not declared by this method, so it is wrapped with
            // the original as its cause.
            throw new UnexpectedException(decodeString(""), pE);
        }
    }

    public ScheduleSettings getConfiguration() throws RemoteException {
        try {
            // A null argument array is passed because the operation takes no parameters. The
            // result is cast, so a server returning another type fails here with
            // ClassCastException.
            Object object = ref.invoke(this, getConfigurationMethod, null, 2756635838431081188L);
            return (ScheduleSettings) object;
        } catch (RuntimeException pE) {
            throw pE;
        } catch (RemoteException pE) {
            throw pE;
        } catch (Exception pE) {
            throw new UnexpectedException(decodeString(""), pE);
        }
    }

    public long getLastResetTime() throws RemoteException {
        try {
            Object object = ref.invoke(this, getLastResetTimeMethod, null, -8389722986510602154L);
            // The primitive result arrives boxed as a Long and is unboxed here; a null result
            // would throw NullPointerException.
            return ((Long) object).longValue();
        } catch (RuntimeException pE) {
            throw pE;
        } catch (RemoteException pE) {
            throw pE;
        } catch (Exception pE) {
            throw new UnexpectedException(decodeString(""), pE);
        }
    }

    public com.ixravik.rmi.ReportAgent getReportAgent() throws RemoteException {
        try {
            Object object = ref.invoke(this, getReportAgentMethod, null, 5258482498508331040L);
            // The cast is to the agent interface, applied to whatever object the RMI runtime
            // unmarshalled from the reply.
            return (com.ixravik.rmi.ReportAgent) object;
        } catch (RuntimeException pE) {
            throw pE;
        } catch (RemoteException pE) {
            throw pE;
        } catch (Exception pE) {
            throw new UnexpectedException(decodeString(""), pE);
        }
    }

    public com.ixravik.rmi.RmonAgent getRmonAgent() throws RemoteException {
        try {
            Object object = ref.invoke(this, getRmonAgentMethod, null, -8116056246862796188L);
            return (com.ixravik.rmi.RmonAgent) object;
        } catch (RuntimeException pE) {
            throw pE;
        } catch (RemoteException pE) {
            throw pE;
        } catch (Exception pE) {
            throw new UnexpectedException(decodeString(""), pE);
        }
    }

    public void removeMessageListener(com.ixravik.rmi.MessageListener2 listener) throws RemoteException {
        try {
            // Uses the handle and hash of the single-argument overload; pairing either one with
            // the two-argument version's values would invoke the wrong server method.
            ref.invoke(this, removeListenerMethod, new Object[] {listener}, -4160089307697378373L);
        } catch (RuntimeException pE) {
            throw pE;
        } catch (RemoteException pE) {
            throw pE;
        } catch (Exception pE) {
            throw new UnexpectedException(decodeString(""), pE);
        }
    }

    public void removeMessageListener(String name, com.ixravik.rmi.MessageListener2 listener) throws RemoteException {
        try {
            // The name comes first in the argument array, matching the parameter order resolved
            // for this overload in the static initializer.
            ref.invoke(this, removeListenerByNameMethod, new Object[] {name, listener}, 3604764741417486687L);
        } catch (RuntimeException pE) {
            throw pE;
        } catch (RemoteException pE) {
            throw pE;
        } catch (Exception pE) {
            throw new UnexpectedException(decodeString(""), pE);
        }
    }

    public void reset() throws RemoteException {
        try {
            // There are no arguments and no result; only the exception mapping applies.
            ref.invoke(this, resetMethod, null, 7419395615006395270L);
        } catch (RuntimeException pE) {
            throw pE;
        } catch (RemoteException pE) {
            throw pE;
        } catch (Exception pE) {
            throw new UnexpectedException(decodeString(""), pE);
        }
    }

    public void setConfiguration(ScheduleSettings configuration) throws RemoteException {
        try {
            // The settings object is marshalled as the only argument, so it must be serializable
            // for the call to succeed.
            ref.invoke(this, setConfigurationMethod, new Object[] {configuration}, -2026890863192709010L);
        } catch (RuntimeException pE) {
            throw pE;
        } catch (RemoteException pE) {
            throw pE;
        } catch (Exception pE) {
            throw new UnexpectedException(decodeString(""), pE);
        }
    }
}
