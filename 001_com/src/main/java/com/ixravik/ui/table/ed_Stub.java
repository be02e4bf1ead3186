/*
 * A client-side RMI stub for MonitorService that sends each interface call to the remote object
 * through the RemoteRef given to the constructor. A static initializer looks up a reflective
 * Method for each of the nine remote operations and caches the Class objects it needs. Every
 * public method passes its Method, its packed arguments and a fixed 64-bit method hash to
 * RemoteRef.invoke. RuntimeException and RemoteException pass through as they are, and any other
 * exception is wrapped in UnexpectedException.
 */
package com.ixravik.ui.table;

import com.ixravik.rmi.MonitorService;
import com.ixravik.rmi.MessageListener2;
import com.ixravik.rmi.ReportAgent;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.ScheduleSettings;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ed_Stub extends RemoteStub implements MonitorService, Remote
{
  /**
   * A fixed serial version lets serialized stubs be read across builds without a version-mismatch
   * failure.
   */
  private static final long serialVersionUID = 2;
  private static Method addMessageListenerMethod;
  private static Method getConfigurationMethod;
  private static Method getLastResetTimeMethod;
  private static Method getReportAgentMethod;
  private static Method getRmonAgentMethod;
  private static Method removeMessageListenerMethod;
  private static Method removeNamedMessageListenerMethod;
  private static Method resetMethod;
  private static Method setConfigurationMethod;
  /**
   * These four Class caches are shared by every lookup in the static block, so each class is
   * loaded at most once.
   */
  static Class configurationClass;
  static Class listenerClass;
  static Class managerClass;
  static Class stringClass;

  // Resolves the remote interface methods, caching the looked-up classes.
  static
  {
    // When RemotePanel.mode is zero, each lookup below reuses the cached Class if it is set and
    // otherwise loads it with cls and stores it.
    int flag = RemotePanel.mode;
    try
    {
      Class managerType = managerClass;
      if (flag == 0)
      {
        if (managerType == null)
        {
          managerType = cls(decodeText(""));
          managerClass = managerType;
        }
        else
          managerType = managerClass;
      }
      String name = decodeText("");
      // The parameter array must list the remote method's parameter types in declaration order, or
      // getMethod fails with NoSuchMethodException.
      Class[] parameterTypes = new Class[2];
      Class stringType = stringClass;
      if (flag == 0)
      {
        if (stringType == null)
        {
          stringType = cls(decodeText(""));
          stringClass = stringType;
        }
        else
          stringType = stringClass;
      }
      parameterTypes[0] = stringType;
      Class listenerType = listenerClass;
      if (flag == 0)
      {
        if (listenerType == null)
        {
          listenerType = cls(decodeText(""));
          listenerClass = listenerType;
        }
        else
          listenerType = listenerClass;
      }
      parameterTypes[1] = listenerType;
      // Two parameters: the first slot takes the type cached in stringClass and the second the
      // type cached in listenerClass.
      addMessageListenerMethod = managerType.getMethod(name, parameterTypes);

      managerType = managerClass;
      if (flag == 0)
      {
        if (managerType == null)
        {
          managerType = cls(decodeText(""));
          managerClass = managerType;
        }
        else
          managerType = managerClass;
      }
      // The no-argument methods pass no parameter types, so getMethod matches only a
      // zero-parameter overload.
      getConfigurationMethod = managerType.getMethod(decodeText(""));

      managerType = managerClass;
      if (flag == 0)
      {
        if (managerType == null)
        {
          managerType = cls(decodeText(""));
          managerClass = managerType;
        }
        else
          managerType = managerClass;
      }
      getLastResetTimeMethod = managerType.getMethod(decodeText(""));

      managerType = managerClass;
      if (flag == 0)
      {
        if (managerType == null)
        {
          managerType = cls(decodeText(""));
          managerClass = managerType;
        }
        else
          managerType = managerClass;
      }
      getReportAgentMethod = managerType.getMethod(decodeText(""));

      managerType = managerClass;
      if (flag == 0)
      {
        if (managerType == null)
        {
          managerType = cls(decodeText(""));
          managerClass = managerType;
        }
        else
          managerType = managerClass;
      }
      getRmonAgentMethod = managerType.getMethod(decodeText(""));

      managerType = managerClass;
      if (flag == 0)
      {
        if (managerType == null)
        {
          managerType = cls(decodeText(""));
          managerClass = managerType;
        }
        else
          managerType = managerClass;
      }
      name = decodeText("");
      // One parameter only, so this lookup gets the single-argument removeMessageListener overload
      // and not the two-argument one.
      parameterTypes = new Class[1];
      listenerType = listenerClass;
      if (flag == 0)
      {
        if (listenerType == null)
        {
          listenerType = cls(decodeText(""));
          listenerClass = listenerType;
        }
        else
          listenerType = listenerClass;
      }
      parameterTypes[0] = listenerType;
      removeMessageListenerMethod = managerType.getMethod(name, parameterTypes);

      managerType = managerClass;
      if (flag == 0)
      {
        if (managerType == null)
        {
          managerType = cls(decodeText(""));
          managerClass = managerType;
        }
        else
          managerType = managerClass;
      }
      name = decodeText("");
      // The two-parameter overload gets its own Method field so the two removeMessageListener
      // calls reach different remote operations.
      parameterTypes = new Class[2];
      stringType = stringClass;
      if (flag == 0)
      {
        if (stringType == null)
        {
          stringType = cls(decodeText(""));
          stringClass = stringType;
        }
        else
          stringType = stringClass;
      }
      parameterTypes[0] = stringType;
      listenerType = listenerClass;
      if (flag == 0)
      {
        if (listenerType == null)
        {
          listenerType = cls(decodeText(""));
          listenerClass = listenerType;
        }
        else
          listenerType = listenerClass;
      }
      parameterTypes[1] = listenerType;
      removeNamedMessageListenerMethod = managerType.getMethod(name, parameterTypes);

      managerType = managerClass;
      if (flag == 0)
      {
        if (managerType == null)
        {
          managerType = cls(decodeText(""));
          managerClass = managerType;
        }
        else
          managerType = managerClass;
      }
      resetMethod = managerType.getMethod(decodeText(""));

      managerType = managerClass;
      if (flag == 0)
      {
        if (managerType == null)
        {
          managerType = cls(decodeText(""));
          managerClass = managerType;
        }
        else
          managerType = managerClass;
      }
      name = decodeText("");
      parameterTypes = new Class[1];
      Class configurationType = configurationClass;
      if (flag == 0)
      {
        if (configurationType == null)
        {
          configurationType = cls(decodeText(""));
          configurationClass = configurationType;
        }
        else
          configurationType = configurationClass;
      }
      parameterTypes[0] = configurationType;
      // One parameter whose type is loaded into configurationClass, for the setConfiguration call.
      setConfigurationMethod = managerType.getMethod(name, parameterTypes);
    }
    catch (NoSuchMethodException e)
    {
      // Turning the checked exception into an Error makes class initialization fail, because a
      // static block cannot throw checked exceptions.
      throw new NoSuchMethodError(decodeText(""));
    }
  }

  // Reverses the XOR string encoding with a five-value key.
  private static String decodeText(String text)
  {
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;
    while (index < length) {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 77;
        break;
      case 1:
        key = 37;
        break;
      case 2:
        key = 99;
        break;
      case 3:
        key = 77;
        break;
      default:
        key = 59;
      }
      // Index 3 and index 0 share the same key here, so characters 0, 3, 5 and 8 are XORed with
      // equal values.
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    return new String(chars);
  }

  /**
   * Wraps Class.forName and turns ClassNotFoundException into the unchecked NoClassDefFoundError,
   * so the static initializer can call it without a catch.
   */
  static Class cls(String className)
  {
    Class found;
    try
    {
      found = Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
      throw error;
    }
    return found;
  }

  /**
   * All remote calls go through the RemoteRef passed here, which the superclass stores as ref.
   */
  public ed_Stub(RemoteRef remoteRef)
  {
    super(remoteRef);
  }

  public void addMessageListener(String name, MessageListener2 listener)
    throws RemoteException
  {
    try
    {
      // The long is the method hash that the server uses to dispatch the call; it must match the
      // remote side's hash for this method, or the call fails.
      this.ref.invoke(this, addMessageListenerMethod, new Object[] { name, listener }, -6174301382243299629L);
      return;
    }
    catch (RuntimeException e)
    {
      // Runtime and remote failures reach the caller unchanged, and only the remaining checked
      // exceptions are wrapped.
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException(decodeText(""), e);
    }
  }

  public ScheduleSettings getConfiguration()
    throws RemoteException
  {
    try
    {
      // No-argument calls pass null as the argument array, and the result is cast to the declared
      // return type.
      ScheduleSettings settings = (ScheduleSettings)this.ref.invoke(this, getConfigurationMethod, null, 2756635838431081188L);
      return settings;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException(decodeText(""), e);
    }
  }

  public long getLastResetTime()
    throws RemoteException
  {
    try
    {
      // invoke returns an Object, so the primitive long arrives boxed as a Long and is unboxed
      // here.
      long time = ((Long)this.ref.invoke(this, getLastResetTimeMethod, null, -8389722986510602154L)).longValue();
      return time;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException(decodeText(""), e);
    }
  }

  public ReportAgent getReportAgent()
    throws RemoteException
  {
    try
    {
      ReportAgent agent = (ReportAgent)this.ref.invoke(this, getReportAgentMethod, null, 5258482498508331040L);
      return agent;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException(decodeText(""), e);
    }
  }

  public RmonAgent getRmonAgent()
    throws RemoteException
  {
    try
    {
      RmonAgent agent = (RmonAgent)this.ref.invoke(this, getRmonAgentMethod, null, -8116056246862796188L);
      return agent;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException(decodeText(""), e);
    }
  }

  public void removeMessageListener(MessageListener2 listener)
    throws RemoteException
  {
    try
    {
      // The one-argument removal uses its own Method and hash; the named overload below uses a
      // different pair.
      this.ref.invoke(this, removeMessageListenerMethod, new Object[] { listener }, -4160089307697378373L);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException(decodeText(""), e);
    }
  }

  public void removeMessageListener(String name, MessageListener2 listener)
    throws RemoteException
  {
    try
    {
      this.ref.invoke(this, removeNamedMessageListenerMethod, new Object[] { name, listener }, 3604764741417486687L);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException(decodeText(""), e);
    }
  }

  public void reset()
    throws RemoteException
  {
    try
    {
      // No return value is expected, so any result of invoke is ignored.
      this.ref.invoke(this, resetMethod, null, 7419395615006395270L);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException(decodeText(""), e);
    }
  }

  public void setConfiguration(ScheduleSettings settings)
    throws RemoteException
  {
    try
    {
      // The settings object is the only element of the argument array and is passed to the remote
      // setConfiguration.
      this.ref.invoke(this, setConfigurationMethod, new Object[] { settings }, -2026890863192709010L);
      return;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException(decodeText(""), e);
    }
  }
}
