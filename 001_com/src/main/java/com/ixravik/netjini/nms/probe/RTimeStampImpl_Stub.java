package com.ixravik.netjini.nms.probe;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * RMI stub class, do not edit.
 */
public final class RTimeStampImpl_Stub
    extends RemoteStub
    implements RTimeStamp, Remote {



    public RTimeStampImpl_Stub(RemoteRef ref) {
	super(ref);
    }

    // from interface RTimeStamp


    public long getTime() throws RemoteException {
	try {
	    Object result = ref.invoke(this, $method_getTime_0, null, 1396322390197422945L);
	    return ((Long) result).longValue();
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    // from interface RTimeStamp


    public void setTime(long time1) throws RemoteException {
	try {
	    ref.invoke(this, $method_setTime_1, new Object[] { new Long(time1) }, -439014578906670471L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    private static final long serialVersionUID = 2;
    private static Method $method_getTime_0;
    private static Method $method_setTime_1;
    // cached Class object reference
    static Class class$com$cbr$netjini$nms$probe$RTimeStamp;

    static {
	try {
	    $method_getTime_0 = (class$com$cbr$netjini$nms$probe$RTimeStamp != null ? class$com$cbr$netjini$nms$probe$RTimeStamp : (class$com$cbr$netjini$nms$probe$RTimeStamp = lookupClass("com.ixravik.netjini.nms.probe.RTimeStamp"))).getMethod("getTime", new Class[] {});
	    $method_setTime_1 = (class$com$cbr$netjini$nms$probe$RTimeStamp != null ? class$com$cbr$netjini$nms$probe$RTimeStamp : (class$com$cbr$netjini$nms$probe$RTimeStamp = lookupClass("com.ixravik.netjini.nms.probe.RTimeStamp"))).getMethod("setTime", new Class[] {Long.TYPE});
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
