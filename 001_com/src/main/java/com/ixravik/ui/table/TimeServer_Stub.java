/*
 * RMI client stub for TimeControl that sends each call through its RemoteRef. Each method passes
 * invoke the Method object found in the static initializer and the long method hash that invoke
 * takes. RuntimeException and RemoteException pass through unchanged, and any other exception is
 * wrapped in UnexpectedException. The static initializer loads the remote class by name once,
 * caches it in stubClass, and finds both Method objects on it.
 */
package com.ixravik.ui.table;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import com.ixravik.rmi.TimeControl;

public final class TimeServer_Stub extends RemoteStub
    implements TimeControl, Remote {
    private static final long serialVersionUID = 2L;

    private static Method getTimeMethod;
    private static Method setTimeMethod;

    public TimeServer_Stub(final RemoteRef ref) {
        super(ref);
    }

    public long getTime() throws RemoteException {
        try {
            // invoke returns an Object, which is cast to Long and unboxed to the long result.
            return (Long) ref.invoke((Remote) this, getTimeMethod, null,
                                     1396322390197422945L);

        } catch (final RuntimeException e) {
            throw e;

        } catch (final RemoteException e) {
            throw e;

        } catch (final Exception e) {
            // Checked exceptions that are not RemoteException are wrapped so the method can
            // declare only RemoteException.
            throw new UnexpectedException(decodeString(""), e);

        }
    }

    public void setTime(final long time) throws RemoteException {
        try {
            // The long argument is boxed into a one-element array, and the return value of invoke
            // is ignored.
            ref.invoke((Remote) this, setTimeMethod,
                       new Object[] {new Long(time)}, -439014578906670471L);

        } catch (final RuntimeException e) {
            throw e;

        } catch (final RemoteException e) {
            throw e;

        } catch (final Exception e) {
            throw new UnexpectedException(decodeString(""), e);

        }
    }

    static {
        final int mode = RemotePanel.mode;
        Class remoteClass;
        String className;
        try {
            remoteClass = TimeServer_Stub.stubClass;
            // With mode 0, the class is loaded on the first lookup and cached, and the second
            // lookup reuses the cached value.
            if (mode == 0) {
                if (remoteClass == null) {
                    className = decodeString("");
                    remoteClass = loadClass(className);
                    stubClass = remoteClass;
                } else {
                    remoteClass = TimeServer_Stub.stubClass;
                }
            }
            getTimeMethod = remoteClass.getMethod(decodeString(""));
            remoteClass = TimeServer_Stub.stubClass;

            if (mode == 0) {
                if (remoteClass == null) {
                    className = decodeString("");
                    remoteClass = loadClass(className);
                    stubClass = remoteClass;
                } else {
                    remoteClass = TimeServer_Stub.stubClass;
                }
            }
            // The lookup names the primitive long parameter type, which must match setTime(long)
            // exactly.
            setTimeMethod = remoteClass.getMethod(decodeString(""),
                new Class[] { Long.TYPE });
        } catch (NoSuchMethodException e) {
            // A missing method becomes an Error, so class initialization fails and the stub cannot
            // be used.
            throw new NoSuchMethodError(decodeString(""));
        }
    }

    /**
     * Shared cache of the loaded class across both method lookups.
     */
    static Class stubClass;

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError with the same message, so
     * it can be thrown from the static initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // XOR each character with a repeating five-value key
    private static String decodeString(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            // Uses its own five key values, which differ from those in CaptureFrame's
            // decodeString.
            switch (index % 5) {
            case 0:
                key = 46;
                break;
            case 1:
                key = 20;
                break;
            case 2:
                key = 18;
                break;
            case 3:
                key = 74;
                break;
            default:
                key = 14;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
