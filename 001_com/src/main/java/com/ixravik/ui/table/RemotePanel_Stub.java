/*
 * Client-side RMI stub for MessageListener2 that forwards messageReceived through its RemoteRef to
 * the remote object. The static initializer resolves the remote Method once by reflection, loading
 * the declaring and parameter classes through classForName and caching them in static fields.
 * messageReceived then hands that Method and its arguments to RemoteRef.invoke and sorts the
 * exceptions so callers only see RemoteException or unchecked ones.
 */
package com.ixravik.ui.table;

import com.ixravik.rmi.MessageListener2;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

@SuppressWarnings("all")
public final class RemotePanel_Stub extends RemoteStub implements
        MessageListener2
{

    private static final long serialVersionUID = 2;

    private static Method messageReceivedMethod;

    static Class declaringClass;

    static Class lastParameterClass;

    static Class firstParameterClass;

    /**
     * Runs once at class load; if the method is not found, the NoSuchMethodError makes class
     * initialization fail and the stub unusable.
     */
    static
    {
        int colIndex = RemotePanel.mode;
        try
        {
            Class tmpClass = declaringClass;
            if (colIndex == 0)
            {
                if (tmpClass == null)
                {
                    tmpClass = classForName(decodeString(""));
                    declaringClass = tmpClass;
                }
                else
                {
                    tmpClass = declaringClass;
                }
            }
            String tmpString = decodeString("");
            Class[] tmpParamClasses = new Class[3];
            Class firstClass = firstParameterClass;
            if (colIndex == 0)
            {
                if (firstClass == null)
                {
                    firstClass = classForName(decodeString(""));
                    firstParameterClass = firstClass;
                }
                else
                {
                    firstClass = firstParameterClass;
                }
            }
            tmpParamClasses[0] = firstClass;
            // firstParameterClass was just set above, so this slot takes the same class as the
            // first parameter rather than loading another.
            Class secondClass = firstParameterClass;
            if (colIndex == 0)
            {
                if (secondClass == null)
                {
                    secondClass = classForName(decodeString(""));
                    firstParameterClass = secondClass;
                }
                else
                {
                    secondClass = firstParameterClass;
                }
            }
            tmpParamClasses[1] = secondClass;
            // The third parameter class is cached on its own in lastParameterClass.
            Class thirdClass = lastParameterClass;
            if (colIndex == 0)
            {
                if (thirdClass == null)
                {
                    thirdClass = classForName(decodeString(""));
                    lastParameterClass = thirdClass;
                }
                else
                {
                    thirdClass = lastParameterClass;
                }
            }
            tmpParamClasses[2] = thirdClass;
            // getMethod needs the exact parameter classes in order; the resulting Method
            // identifies the call given to invoke.
            messageReceivedMethod = tmpClass.getMethod(tmpString,
                    tmpParamClasses);
        }
        catch (NoSuchMethodException tmpNsme)
        {
            throw new NoSuchMethodError(decodeString(""));
        }
    }

    /**
     * Creates a new <code>RemoteStub</code> using the specified
     * {@link RemoteRef}.
     * 
     * @param ref
     *            The specified RemoteRef
     */
    public RemotePanel_Stub(RemoteRef ref)
    {
        super(ref);
    }

    /**
     * Forwards the call to messageReceived on the server
     */
    public void messageReceived(String arg1, String arg2, Object arg3)
            throws RemoteException
    {
        try
        {
            // Arguments travel in declaration order; the long is the method hash that
            // RemoteRef.invoke takes to identify the operation.
            ref.invoke(this, messageReceivedMethod, new Object[] { arg1, arg2,
                    arg3 }, -2611539829057480939L);
        }
        catch (RuntimeException ex)
        {
            // Runtime and remote exceptions pass through unchanged; any other checked exception is
            // wrapped in UnexpectedException below, so the method only declares RemoteException.
            throw ex;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw new UnexpectedException(decodeString(""), ex);
        }
    }

    /**
     * returns Class object for named class.
     */
    static Class classForName(String className)
    {
        try
        {
            // ClassNotFoundException becomes the unchecked NoClassDefFoundError with the same
            // message, so the static initializer need not catch it.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Decodes a string that was encoded with a repeating XOR key.
     */
    private static String decodeString(String encoded)
    {
        // Same XOR scheme as in the panel classes but with its own five key values: each character
        // is XORed with the value chosen by its index modulo 5.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        int checkEnd = 1;
        while (true)
        {
            if (checkEnd != 0)
            {
                if (index >= length) return new String(chars);
                checkEnd = 0;
                continue;
            }
            char[] target = chars;
            int position = index;

            while (true)
            {
                char current = target[position];
                int key;
                switch (index % 5)
                {
                    case 0:
                        key = 69;
                        break;
                    case 1:
                        key = 100;
                        break;
                    case 2:
                        key = 48;
                        break;
                    case 3:
                        key = 26;
                        break;
                    default:
                        key = 82;
                }
                target[position] = (char) (current ^ key);
                index++;
                if (length != 0)
                {
                    checkEnd = 1;
                    break;
                }
                target = chars;
                position = length;
            }
        }
    }
}
