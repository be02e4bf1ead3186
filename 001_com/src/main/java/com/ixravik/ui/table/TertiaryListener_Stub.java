/*
 * Implements a client-side RMI stub that forwards messageReceived on MessageListener2 to a remote
 * object via the inherited RemoteRef. The Method object identifying the call is looked up once
 * when the class initialises. During that lookup, the needed classes are loaded by name and kept
 * in static caches. Unchecked and remote exceptions propagate as they are, while any other
 * exception is wrapped in UnexpectedException.
 */
package com.ixravik.ui.table;

import com.ixravik.rmi.MessageListener2;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class TertiaryListener_Stub extends RemoteStub implements MessageListener2 {
    private static final long serialVersionUID = 2L;
    /**
     * Static caches for loaded classes; each stays null until the initializer loads it.
     */
    static Class interfaceClass;
    static Class objectClass;
    static Class stringClass;
    /**
     * Resolved once at class initialisation and reused for every remote call.
     */
    private static Method $method_messageReceived_0;

    /**
     * Arguments are passed as an array in declaration order, together with the method hash the RMI
     * runtime matches to the remote operation. The hash therefore has to change with the
     * signature.
     */
    public void messageReceived(String sender,
				      String topic, Object message)
	throws RemoteException {
	try {
	    ref.invoke
		(this, $method_messageReceived_0,
		 new Object[] { sender, topic, message },
		 -2611539829057480939L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Exceptions that are neither runtime nor remote cannot be rethrown under this signature,
	    // so they are wrapped with a decoded message and kept as the cause.
	    throw new UnexpectedException(decryptString(""),
					  e);
	}
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError with the original message, so
     * callers in the static initializer handle no checked exception.
     */
    static Class loadClass(String className)
	throws NoClassDefFoundError {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e
					       .getMessage());
	}
    }

    /**
     * The given RemoteRef is the channel for every invocation.
     */
    public TertiaryListener_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * Builds a new string by XORing each character with a key chosen by index modulo 5. Index 12,
     * for instance, uses the position-2 key. Applying the method twice yields the original text.
     */
    private static String decryptString(String str) {
        char[] cs = str.toCharArray();
        int length = cs.length;
        int index = 0;
        // XOR with a five-step key; the first character is read even for empty input
        while (index < length) {
            char c = cs[index];
            int position = index % 5;
            int key;
            if (position == 0) {
                key = 81;
            } else if (position == 1) {
                key = 76;
            } else if (position == 2) {
                key = 115;
            } else if (position == 3) {
                key = 122;
            } else {
                key = 2;
            }
            cs[index] = (char) (c ^ key);
            ++index;
        }
        return new String(cs);
    }

    // resolves the remote method once; class lookups are skipped when the flag is set
    static {
        // Executes once when the class is first initialised. If the method cannot be found,
        // NoSuchMethodError propagates and class initialisation fails.
        int mode = RemotePanel.mode;
        try {
            Class listenerType = interfaceClass;
            if (mode == 0) {
                if (listenerType == null) {
                    listenerType = loadClass(decryptString(""));
                    interfaceClass = listenerType;
                } else {
                    listenerType = interfaceClass;
                }
            }
            String methodName = decryptString("");
            Class[] parameterTypes = new Class[3];
            Class firstType = stringClass;
            if (mode == 0) {
                if (firstType == null) {
                    firstType = loadClass(decryptString(""));
                    stringClass = firstType;
                } else {
                    firstType = stringClass;
                }
            }
            parameterTypes[0] = firstType;
            // The second parameter reads the same stringClass cache, so in mode 0 it is already
            // filled by the first lookup and no second load is made.
            Class secondType = stringClass;
            if (mode == 0) {
                if (secondType == null) {
                    secondType = loadClass(decryptString(""));
                    stringClass = secondType;
                } else {
                    secondType = stringClass;
                }
            }
            parameterTypes[1] = secondType;
            Class thirdType = objectClass;
            if (mode == 0) {
                if (thirdType == null) {
                    thirdType = loadClass(decryptString(""));
                    objectClass = thirdType;
                } else {
                    thirdType = objectClass;
                }
            }
            parameterTypes[2] = thirdType;
            // getMethod returns a public method of the interface taking exactly these three
            // parameter types in this order.
            $method_messageReceived_0
                    = (listenerType
                    .getMethod(methodName, parameterTypes));
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(decryptString(""));
        }
    }
}
