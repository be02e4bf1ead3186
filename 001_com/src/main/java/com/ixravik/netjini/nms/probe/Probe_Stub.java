package com.ixravik.netjini.nms.probe;

import com.ixravik.netjini.rmi.MessageListener;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * RMI stub class, do not edit.
 */
public final class Probe_Stub
    extends RemoteStub
    implements RemoteProbe, Remote {



    public Probe_Stub(RemoteRef ref) {
	super(ref);
    }

    // from interface RemoteProbe


    public void addMessageListener(String nodeId, MessageListener listener) throws RemoteException {
	try {
	    ref.invoke(this, $method_addMessageListener_0, new Object[] { nodeId, listener }, 8307265260123203613L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // from interface RemoteProbe


    public Configuration getConfiguration() throws RemoteException {
	try {
	    Object result = ref.invoke(this, $method_getConfiguration_1, null, 6376797856261033399L);
	    return ((Configuration) result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // from interface RemoteProbe


    public long getLastResetTime() throws RemoteException {
	try {
	    Object result = ref.invoke(this, $method_getLastResetTime_2, null, -8389722986510602154L);
	    return ((Long) result).longValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // from interface RemoteProbe


    public ReportAgent getReportAgent() throws RemoteException {
	try {
	    Object result = ref.invoke(this, $method_getReportAgent_3, null, 3694037899201069593L);
	    return ((ReportAgent) result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // from interface RemoteProbe


    public RmonAgent getRmonAgent() throws RemoteException {
	try {
	    Object result = ref.invoke(this, $method_getRmonAgent_4, null, -3784909668602314610L);
	    return ((RmonAgent) result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // from interface RemoteProbe


    public void removeMessageListener(MessageListener listener) throws RemoteException {
	try {
	    ref.invoke(this, $method_removeMessageListener_5, new Object[] { listener }, -7265177019397489631L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // from interface RemoteProbe


    public void removeMessageListener(String nodeId, MessageListener listener) throws RemoteException {
	try {
	    ref.invoke(this, $method_removeMessageListener_6, new Object[] { nodeId, listener }, 8180813829483265247L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // from interface RemoteProbe


    public void reset() throws RemoteException {
	try {
	    ref.invoke(this, $method_reset_7, null, 7419395615006395270L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // from interface RemoteProbe


    public void setConfiguration(Configuration configuration) throws RemoteException {
	try {
	    ref.invoke(this, $method_setConfiguration_8, new Object[] { configuration }, -7049998745992405367L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    private static final long serialVersionUID = 2;
    private static Method $method_addMessageListener_0;
    private static Method $method_getConfiguration_1;
    private static Method $method_getLastResetTime_2;
    private static Method $method_getReportAgent_3;
    private static Method $method_getRmonAgent_4;
    private static Method $method_removeMessageListener_5;
    private static Method $method_removeMessageListener_6;
    private static Method $method_reset_7;
    private static Method $method_setConfiguration_8;
    // cached Class object references
    static Class class$com$cbr$netjini$nms$probe$RemoteProbe;
    static Class class$java$lang$String;
    static Class class$com$cbr$netjini$rmi$MessageListener;
    static Class class$com$cbr$netjini$nms$probe$Configuration;

    static {
	try {
	    $method_addMessageListener_0 = (class$com$cbr$netjini$nms$probe$RemoteProbe != null ? class$com$cbr$netjini$nms$probe$RemoteProbe : (class$com$cbr$netjini$nms$probe$RemoteProbe = lookupClass("com.ixravik.netjini.nms.probe.RemoteProbe"))).getMethod("addMessageListener", new Class[] {(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = lookupClass("java.lang.String"))), (class$com$cbr$netjini$rmi$MessageListener != null ? class$com$cbr$netjini$rmi$MessageListener : (class$com$cbr$netjini$rmi$MessageListener = lookupClass("com.ixravik.netjini.rmi.MessageListener")))});
	    $method_getConfiguration_1 = (class$com$cbr$netjini$nms$probe$RemoteProbe != null ? class$com$cbr$netjini$nms$probe$RemoteProbe : (class$com$cbr$netjini$nms$probe$RemoteProbe = lookupClass("com.ixravik.netjini.nms.probe.RemoteProbe"))).getMethod("getConfiguration", new Class[] {});
	    $method_getLastResetTime_2 = (class$com$cbr$netjini$nms$probe$RemoteProbe != null ? class$com$cbr$netjini$nms$probe$RemoteProbe : (class$com$cbr$netjini$nms$probe$RemoteProbe = lookupClass("com.ixravik.netjini.nms.probe.RemoteProbe"))).getMethod("getLastResetTime", new Class[] {});
	    $method_getReportAgent_3 = (class$com$cbr$netjini$nms$probe$RemoteProbe != null ? class$com$cbr$netjini$nms$probe$RemoteProbe : (class$com$cbr$netjini$nms$probe$RemoteProbe = lookupClass("com.ixravik.netjini.nms.probe.RemoteProbe"))).getMethod("getReportAgent", new Class[] {});
	    $method_getRmonAgent_4 = (class$com$cbr$netjini$nms$probe$RemoteProbe != null ? class$com$cbr$netjini$nms$probe$RemoteProbe : (class$com$cbr$netjini$nms$probe$RemoteProbe = lookupClass("com.ixravik.netjini.nms.probe.RemoteProbe"))).getMethod("getRmonAgent", new Class[] {});
	    $method_removeMessageListener_5 = (class$com$cbr$netjini$nms$probe$RemoteProbe != null ? class$com$cbr$netjini$nms$probe$RemoteProbe : (class$com$cbr$netjini$nms$probe$RemoteProbe = lookupClass("com.ixravik.netjini.nms.probe.RemoteProbe"))).getMethod("removeMessageListener", new Class[] {(class$com$cbr$netjini$rmi$MessageListener != null ? class$com$cbr$netjini$rmi$MessageListener : (class$com$cbr$netjini$rmi$MessageListener = lookupClass("com.ixravik.netjini.rmi.MessageListener")))});
	    $method_removeMessageListener_6 = (class$com$cbr$netjini$nms$probe$RemoteProbe != null ? class$com$cbr$netjini$nms$probe$RemoteProbe : (class$com$cbr$netjini$nms$probe$RemoteProbe = lookupClass("com.ixravik.netjini.nms.probe.RemoteProbe"))).getMethod("removeMessageListener", new Class[] {(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = lookupClass("java.lang.String"))), (class$com$cbr$netjini$rmi$MessageListener != null ? class$com$cbr$netjini$rmi$MessageListener : (class$com$cbr$netjini$rmi$MessageListener = lookupClass("com.ixravik.netjini.rmi.MessageListener")))});
	    $method_reset_7 = (class$com$cbr$netjini$nms$probe$RemoteProbe != null ? class$com$cbr$netjini$nms$probe$RemoteProbe : (class$com$cbr$netjini$nms$probe$RemoteProbe = lookupClass("com.ixravik.netjini.nms.probe.RemoteProbe"))).getMethod("reset", new Class[] {});
	    $method_setConfiguration_8 = (class$com$cbr$netjini$nms$probe$RemoteProbe != null ? class$com$cbr$netjini$nms$probe$RemoteProbe : (class$com$cbr$netjini$nms$probe$RemoteProbe = lookupClass("com.ixravik.netjini.nms.probe.RemoteProbe"))).getMethod("setConfiguration", new Class[] {(class$com$cbr$netjini$nms$probe$Configuration != null ? class$com$cbr$netjini$nms$probe$Configuration : (class$com$cbr$netjini$nms$probe$Configuration = lookupClass("com.ixravik.netjini.nms.probe.Configuration")))});
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }

    static Class lookupClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
