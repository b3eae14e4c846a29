package com.ibm.hsc.common.util;

import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.indication.client.HSCCltEventQueue;
import com.ibm.hsc.indication.client.HSCSubscriptionMgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/**
 * CIM operations of the HSC clients against the CIM server of a host, one cached connection per
 * host and namespace (logged in as hscroot). A path without a namespace goes to the HSC namespace.
 * CIM errors reach the caller as HSCCIMExceptions with the same id and parameters.
 */
public class HscUtilBase
{
    public static final String DEFAULT_NAMESPACE = "root/ibmhscS1_0";
    public static final String CIM_USER = "hscroot";
    /** Separator that ends each key value in a managed object key ("name~class~"). */
    public static final String KEY_SEPARATOR = "~";

    private static final Hashtable clients = new Hashtable();

    private static HscCimomListener s_eventHandler;
    private static HSCSubscriptionMgr s_subscriptionMgr;

    /**
     * The handler of the CIM indications of the hosts subscribed to with subscribeForCIMEvent:
     * one thread for this console, started on first use, reading the events from its queue.
     */
    public static synchronized HscCimomListener getEventHandler()
    {
        if (s_eventHandler == null) {
            HSCCltEventQueue queue = new HSCCltEventQueue();
            s_subscriptionMgr = new HSCSubscriptionMgr(queue);
            HscCimomListener handler = new HscCimomListener();
            handler.setEventQueue(queue);
            handler.setSubscriptionMgr(s_subscriptionMgr);
            handler.setDaemon(true);
            handler.start();
            s_eventHandler = handler;
        }
        return s_eventHandler;
    }

    /** Subscribes the event handler to the CIM indications of the host (once per host). */
    public static void subscribeForCIMEvent(String host)
    {
        getEventHandler();
        s_subscriptionMgr.subscribe(host);
    }

    protected static int orbType;

    /** Records the kind of connection (ORB) the tools ask for; connections are made on first use. */
    public static void initHscUtil(int orb)
    {
        orbType = orb;
    }

    /** The connection to the host's CIM server for the HSC namespace. */
    public static CIMClient openCIMClient(String host) throws CIMException
    {
        return openCIMClient(host, DEFAULT_NAMESPACE);
    }

    public static synchronized CIMClient openCIMClient(String host, String nameSpace) throws CIMException
    {
        String h = host == null || host.length() == 0 ? "localhost" : host;
        String key = h + "|" + nameSpace;
        CIMClient c = (CIMClient) clients.get(key);
        if (c == null) {
            c = new CIMClient(new CIMNameSpace(h, nameSpace), CIM_USER, HscPasswordMgr.getPassword(CIM_USER));
            clients.put(key, c);
        }
        return c;
    }

    protected static CIMClient client(String host, CIMObjectPath path) throws CIMException
    {
        String ns = path == null ? null : path.getNameSpace();
        return openCIMClient(host, ns == null || ns.length() == 0 ? DEFAULT_NAMESPACE : ns);
    }

    protected static CIMException wrap(CIMException e)
    {
        return e instanceof HSCCIMException ? e : new HSCCIMException(e);
    }

    public static CIMInstance getCIMInstance(String host, CIMObjectPath path, boolean localOnly) throws CIMException
    {
        try {
            return client(host, path).getInstance(path, localOnly);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    /** The paths of the instances of the class (and, with deep, of its subclasses). */
    public static Enumeration getCIMEnumInstances(String host, CIMObjectPath path, boolean deep) throws CIMException
    {
        try {
            return client(host, path).enumInstances(path, deep);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    /** The instances themselves. */
    public static Enumeration getCIMEnumInstances(String host, CIMObjectPath path, boolean deep, boolean localOnly)
        throws CIMException
    {
        try {
            return client(host, path).enumInstances(path, deep, localOnly);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    /** One property read from the server (its value arrives in string form). */
    public static CIMValue getCIMAttribute(String host, CIMObjectPath path, String name) throws CIMException
    {
        try {
            return client(host, path).getProperty(path, name);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    /** The value of a property of an instance at hand; CIM_ERR_NOT_FOUND when it has no such property. */
    public static CIMValue getCIMAttribute(CIMInstance inst, String name) throws CIMException
    {
        CIMProperty p = inst == null ? null : inst.getProperty(name);
        if (p == null)
            throw new HSCCIMException(CIMException.CIM_ERR_NOT_FOUND, new Object[] { name });
        return p.getValue();
    }

    /** The Java value of a property of an instance at hand, or null when it has none. */
    public static Object getCIMAttrValue(CIMInstance inst, String name)
    {
        CIMProperty p = inst == null ? null : inst.getProperty(name);
        CIMValue v = p == null ? null : p.getValue();
        return v == null ? null : v.getValue();
    }

    public static void setCIMAttribute(String host, CIMObjectPath path, String name, CIMValue value) throws CIMException
    {
        try {
            client(host, path).setProperty(path, name, value);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    public static void setCIMInstance(String host, CIMObjectPath path, CIMInstance inst) throws CIMException
    {
        try {
            client(host, path).setInstance(path, inst);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    public static CIMObjectPath createCIMInstance(String host, CIMObjectPath path, CIMInstance inst) throws CIMException
    {
        try {
            return client(host, path).createInstance(path, inst);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    /** A new instance of the class with its declared defaults. */
    public static CIMInstance createNewCIMInstance(CIMClass cimClass)
    {
        return cimClass.newInstance();
    }

    public static void deleteCIMInstance(String host, CIMObjectPath path) throws CIMException
    {
        try {
            client(host, path).deleteInstance(path);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    public static CIMClass getCIMClass(String host, CIMObjectPath path, boolean localOnly) throws CIMException
    {
        try {
            return client(host, path).getClass(path, localOnly);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    /** Paths of the objects of resultClass associated with path through assocClass. */
    public static Enumeration getCIMAssociation(String host, CIMObjectPath path, String assocClass,
        String resultClass, String role, String resultRole) throws CIMException
    {
        try {
            return client(host, path).associatorNames(path, assocClass, resultClass, role, resultRole);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    public static Enumeration getCIMAssociationInst(String host, CIMObjectPath path, String assocClass,
        String resultClass, String role, String resultRole, boolean includeQualifiers) throws CIMException
    {
        return getCIMAssociationInst(host, path, assocClass, resultClass, role, resultRole, includeQualifiers, false, null);
    }

    public static Enumeration getCIMAssociationInst(String host, CIMObjectPath path, String assocClass,
        String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin)
        throws CIMException
    {
        return getCIMAssociationInst(host, path, assocClass, resultClass, role, resultRole, includeQualifiers,
            includeClassOrigin, null);
    }

    /**
     * Instances of resultClass associated with path through assocClass. Some callers name the
     * class of path itself there (the partitions of a system asked with IBMHSC_ComputerSystem):
     * that class is no filter.
     */
    public static Enumeration getCIMAssociationInst(String host, CIMObjectPath path, String assocClass,
        String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin,
        String[] propertyList) throws CIMException
    {
        if (resultClass != null && resultClass.equalsIgnoreCase(path.getObjectName()))
            resultClass = null;
        try {
            return client(host, path).associators(path, assocClass, resultClass, role, resultRole, includeQualifiers,
                includeClassOrigin, propertyList);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    /** Paths of the association instances of assocClass that refer to path in role. */
    public static Enumeration getCIMReferences(String host, CIMObjectPath path, String assocClass, String role)
        throws CIMException
    {
        try {
            return client(host, path).referenceNames(path, assocClass, role);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    public static Enumeration getCIMReferencesInst(String host, CIMObjectPath path, String assocClass, String role,
        boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException
    {
        try {
            return client(host, path).references(path, assocClass, role, includeQualifiers, includeClassOrigin,
                propertyList);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    /** Calls an extrinsic method; out receives the output parameters. */
    public static CIMValue invokeCIMMethod(String host, CIMObjectPath path, String method, Vector in, Vector out)
        throws CIMException
    {
        try {
            return client(host, path).invokeMethod(path, method, in, out);
        } catch (CIMException e) {
            throw wrap(e);
        }
    }

    /** The path of an instance: the one it came with, else its key properties. */
    public static CIMObjectPath constructPath(CIMInstance inst)
    {
        return constructPath(inst, null);
    }

    public static CIMObjectPath constructPath(CIMInstance inst, String nameSpace)
    {
        CIMObjectPath path;
        if (inst.getObjectPath() != null) {
            path = (CIMObjectPath) inst.getObjectPath().clone();
        } else {
            path = new CIMObjectPath(inst.getClassName());
            path.setKeys(inst.getKeys());
        }
        if (nameSpace != null)
            path.setNameSpace(nameSpace);
        return path;
    }

    /** The values of a managed object key ("value~value~"), in order. */
    public static Vector decodeKey(String key)
    {
        Vector v = new Vector();
        if (key == null)
            return v;
        int start = 0;
        int end;
        while ((end = key.indexOf(KEY_SEPARATOR, start)) >= 0) {
            v.addElement(key.substring(start, end));
            start = end + KEY_SEPARATOR.length();
        }
        if (start < key.length())
            v.addElement(key.substring(start));
        return v;
    }
}
