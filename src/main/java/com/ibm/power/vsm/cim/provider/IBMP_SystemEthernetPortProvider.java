package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_SystemEthernetPortInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.AssociationProviderUtils;
import com.ibm.power.vsm.cim.access.IBMP_SystemEthernetPortProviderHelper;
import com.ibm.power.vsm.cim.access.InstanceProviderUtils;

import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.AssociatorProvider2;
import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMOMHandle;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.InstanceProvider2;
import org.pegasus.jmpi.OperationContext;

public class IBMP_SystemEthernetPortProvider implements InstanceProvider2,
        AssociatorProvider2 {
    /**
     * The helper keeps the user name and namespace as its own state. Each operation below sets
     * them before calling into it, and every later helper call in that operation depends on those
     * setters having run first.
     */
    private IBMP_SystemEthernetPortProviderHelper sysEthPortHelper;

    /**
     *  IBMP_SystemEthernetPortProvider class constructor.
     *  Creates the provider interface to system ethernet port data.
     */
    public IBMP_SystemEthernetPortProvider() {
        Log.logSysOut("IBMP_SystemEthernetPortProvider: constructor()");
        sysEthPortHelper = new IBMP_SystemEthernetPortProviderHelper();
    }

    /**
     * Get an instance
     * 
     * @param context
     *            the OperationContext for the current CIM operation
     * @param cop
     *            the path of a system ethernet object
     * @param cimClass
     *            a CIMClass instance that defines the class schema for the
     *            object identified by cop
     * @param includeQualifiers
     *            whether to include CIM qualifiers in the returned object
     * @param includeClassOrigin
     *            whether to include the class of origin for each property
     *            returned in the instance
     * @param propertyList
     *            an array of property names to include in the returned object
     * @return a CIMInstance
     * @throws CIMException
     */
    public synchronized CIMInstance getInstance(OperationContext context, CIMObjectPath cop,
            CIMClass cimClass, boolean includeQualifiers,
            boolean includeClassOrigin, String[] propertyList)
            throws CIMException {
        Log.logSysOut("IBMP_SystemEthernetPortProvider: getInstance() ->");
        CIMInstance inst = null;
        try {
        	// The helper reads the user name from its own state, so it must be set before
        	// getInstance on the next lines.
        	sysEthPortHelper.setUserName(ProviderUtils.getUserName(context));
            IBMP_SystemEthernetPortInstance sep;
            sep = new IBMP_SystemEthernetPortInstance(cop);
            if (!sysEthPortHelper.getInstance(sep) || sep == null) {
                throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
            }
            return sep.toCIMInstance(cop.getNameSpace(), propertyList);
        } catch (CIMException e) {
            e.printStackTrace();
            Log.log(e);
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.log(t);
            throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        } finally {
            // Runs on both the return and the throw paths, so the exit marker is always logged.
            Log.logSysOut("IBMP_SystemEthernetPortProvider: getInstance() <-");
        }
    }

    /**
     * Create an instance (not supported)
     * 
     * @param context
     *            the OperationContext for the current CIM operation
     * @param cop
     *            the path of a system ethernet object
     * @param inst
     *            the instance to create
     * @throws CIMException
     *             always, with CIM_ERR_NOT_SUPPORTED
     */
    public CIMObjectPath createInstance(OperationContext context,
            CIMObjectPath cop, CIMInstance inst) throws CIMException {
        // Unsupported operations here fail with CIM_ERR_NOT_SUPPORTED rather than returning
        // silently.
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
    }

    /**
     * Update an instance (not supported)
     * 
     * @param context
     *            the OperationContext for the current CIM operation
     * @param cop
     *            the path of a system ethernet object
     * @param inst
     *            the new instance data
     * @throws CIMException
     *             always, with CIM_ERR_NOT_SUPPORTED
     */
    public void setInstance(OperationContext context, CIMObjectPath cop,
            CIMInstance inst) throws CIMException {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
    }

    /**
     * Delete an instance (not supported)
     * 
     * @param context
     *            the OperationContext for the current CIM operation
     * @param cop
     *            the path of a system ethernet object
     * @throws CIMException
     *             always, with CIM_ERR_NOT_SUPPORTED
     */
    public void deleteInstance(OperationContext context, CIMObjectPath cop)
            throws CIMException {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
    }

    /**
     * Enumerate instances
     * 
     * @param context
     *            the OperationContext for the current CIM operation
     * @param cop
     *            the path of a system ethernet object
     * @param cimClass
     *            a CIMClass instance that defines the class schema for the
     *            object identified by cop
     * @param includeQualifiers
     *            whether to include CIM qualifiers in the returned object
     * @param includeClassOrigin
     *            whether to include the class of origin for each property
     *            returned in the instance
     * @param propertyList
     *            an array of property names to include in the returned object
     * @return a Vector of CIMInstance objects containing system ethernet port
     *         properties
     * @throws CIMException
     */
    public synchronized Vector enumerateInstances(OperationContext context,
            CIMObjectPath cop, CIMClass cimClass,
            boolean includeQualifiers, boolean includeClassOrigin,
            String[] propertyList) throws CIMException {
        Log.logSysOut("IBMP_SystemEthernetPortProvider: enumInstances() ->");
        Vector ins = null;
        try {
        	sysEthPortHelper.setUserName(ProviderUtils.getUserName(context));
        	sysEthPortHelper.setNamespace(cop.getNameSpace());
            // The helper already returns CIMInstance objects, which is why setNamespace must run
            // first. A null list would fail on size() and reach the client as CIM_ERR_FAILED
            // through the Throwable catch.
            List res = sysEthPortHelper.enumInstances(propertyList);
            ins = new Vector(res.size());
            ins.addAll(res);
        } catch (CIMException e) {
            e.printStackTrace();
            Log.log(e);
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.log(t);
            throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        } finally {
            Log.logSysOut("IBMP_SystemEthernetPortProvider: enumInstances() <-");
        }
        return ins;
    }

    /**
     * Enumerate instance names
     * 
     * @param context
     *            the OperationContext for the current CIM operation
     * @param cop
     *            the path of a system ethernet object
     * @param cimClass
     *            a CIMClass instance that defines the class schema for the
     *            object identified by cop
     * @return a Vector of CIMObjectPaths
     * @throws CIMException
     */
    public synchronized Vector enumerateInstanceNames(OperationContext context,
            CIMObjectPath cop, CIMClass cimClass) throws CIMException {
        Log.logSysOut("IBMP_SystemEthernetPortProvider: enumInstanceNames() ->");
        Vector ins = null;
        try {
        	sysEthPortHelper.setUserName(ProviderUtils.getUserName(context));
        	sysEthPortHelper.setNamespace(cop.getNameSpace());
            // The helper's list is copied unchanged, so its entries must already be CIMObjectPath
            // values in the namespace set above.
            List res = sysEthPortHelper.enumInstanceNames();
            ins = new Vector(res.size());
            ins.addAll(res);
        } catch (CIMException e) {
            e.printStackTrace();
            Log.log(e);
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.log(t);
            throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        } finally {
            Log.logSysOut("IBMP_SystemEthernetPortProvider: enumInstanceNames() <-");
        }
        return ins;
    }

    /**
     * Execute a query (not supported)
     * 
     * @param context
     *            the OperationContext for the current CIM operation
     * @param cop
     *            the path of a system ethernet object
     * @param cimClass
     *            a CIMClass instance that defines the class schema for the
     *            object identified by cop
     * @param queryLanguage
     * @param query
     * @throws CIMException
     *             always, with CIM_ERR_NOT_SUPPORTED
     */
    public Vector execQuery(OperationContext context, CIMObjectPath cop,
            CIMClass cimClass, String queryLanguage, String query)
            throws CIMException {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
    }

    /**
     * initialize
     * 
     * @param cimomHandle
     *            the CIMOMHandle passed by the CIMOM (unused)
     * 
     */
    public void initialize(CIMOMHandle cimomHandle) throws CIMException {
		// Runs when the CIMOM loads the provider, before any operation is served.
		ProviderUtils.initialize();
        Log.logSysOut("IBMP_SystemEthernetPortProvider : initialize()");
    }

    /**
     * cleanup
     * 
     * 
     */
    public void cleanup() throws CIMException {
        Log.logSysOut("IBMP_SystemEthernetPortProvider : cleanup()");
    }

    /**
     * associatorNames
     * 
     * Find an object path or list of object paths for Object that are related
     * to Object via an instance of the specified "association" class.
     * 
     * @param context
     *            the OperationContext for the current CIM operation
     * @param assocName
     *            the path whose namespace is used
     * @param sourcePath
     *            the path for the current object
     * @param assocClass
     *            the class schema for the association
     * @param resultClass
     *            the class schema for the result object
     * @param role
     *            defines a role that the source path must play in the result
     *            instance
     * 
     * @return a Vector of associated object paths, or null if no source
     *         instances were found
     * @throws CIMException
     */
    public synchronized Vector associatorNames(OperationContext context,
            CIMObjectPath assocName, CIMObjectPath sourcePath,
            String assocClass, String resultClass, String role)
            throws CIMException {
        Log.logSysOut("IBMP_SystemEthernetPortProvider: associatorNames() ->");
        Vector copAssoc = null;

        try {
            sysEthPortHelper.setUserName(ProviderUtils.getUserName(context));
            sysEthPortHelper.setNamespace(assocName.getNameSpace());
            // Replace sourcePath with its converted form before anything else reads it, so the
            // helper and AssociationProviderUtils both see the same path. The namespace was
            // already taken from assocName on the line above.
            sourcePath = InstanceProviderUtils
                    .convertMtmsToInternalFormat(sourcePath);
            // The boolean given here is the same one passed to getAssociatorObjectPaths below.
            // associatorNames and referenceNames pass true to both calls, references passes false
            // to both, so keep each pair matching when changing either.
            List argets = sysEthPortHelper.makeInstancesFromCOP(sourcePath,true);
            // A null list from the helper makes this method return null. An empty list gives an
            // empty Vector.
            if (argets != null) {
                List res = AssociationProviderUtils.getAssociatorObjectPaths(
                        argets, sourcePath, resultClass, role, assocClass, true);
                copAssoc = new Vector(res.size());
                copAssoc.addAll(res);
            }
        } catch (CIMException e) {
            e.printStackTrace();
            Log.log(e);
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.log(t);
            throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        } finally {
            Log.logSysOut("IBMP_SystemEthernetPortProvider: associatorNames() <-");
        }
        return copAssoc;
    }

    /**
     * associators
     * 
     * Finds instances associated with Object.
     * 
     * @param context
     *            the OperationContext for the current CIM operation
     * @param op
     *            the path whose namespace is used
     * @param sourcePath
     *            the path for the source instance
     * @param assocClass
     *            the class schema for the association
     * @param resultClass
     *            the class schema for the result object
     * @param role
     *            defines a role that the source instance must play in the
     *            result instance
     * @param includeQualifiers
     *            whether to include CIM qualifiers in the returned instance
     * @param includeClassOrigin
     *            whether to include the class of origin for each property
     *            returned in the instance
     * @param propertyList
     *            an array of property names to include in the returned instance
     * 
     * @return a Vector of associated instances, or null if the helper found
     *         none
     * @throws CIMException
     */
    public synchronized Vector associators(OperationContext context, CIMObjectPath op,
            CIMObjectPath sourcePath, String assocClass, String resultClass,
            String role, boolean includeQualifiers,
            boolean includeClassOrigin, String[] propertyList)
            throws CIMException {
        Log.logSysOut("IBMP_SystemEthernetPortProvider: associators() ->");
        Vector instAssoc = null;
        try {
            sysEthPortHelper.setUserName(ProviderUtils.getUserName(context));
            sysEthPortHelper.setNamespace(op.getNameSpace());
            sourcePath = InstanceProviderUtils
                    .convertMtmsToInternalFormat(sourcePath);
            // Unlike associatorNames, the whole lookup here goes to the helper, and no
            // AssociationProviderUtils filtering step is applied to its result.
            List assoc = sysEthPortHelper.getAssociators(sourcePath, resultClass, role, assocClass, propertyList);
            // A null from the helper passes through as a null result rather than an empty Vector.
            if (assoc != null) {
                instAssoc = new Vector(assoc.size());
                instAssoc.addAll(assoc);
            }
        } catch (CIMException e) {
            e.printStackTrace();
            Log.log(e);
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.log(t);
            throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        } finally {
            Log.logSysOut("IBMP_SystemEthernetPortProvider: associators() <-");
        }
        return instAssoc;
    }

    /**
     * references
     * 
     * Enumerates the association instances that refer to Object. Returns an
     * array of instances of association classes that refer to the source
     * instance through the property specified by the (optional) role parameter.
     * 
     * @param context
     *            the OperationContext for the current CIM operation
     * @param assocName
     *            the association path (unused)
     * @param sourcePath
     *            the path for the current object
     * @param role
     *            defines a role that the source instance must play in the
     *            result instance
     * @param includeQualifiers
     *            whether to include CIM qualifiers in the returned instance
     * @param includeClassOrigin
     *            whether to include the class of origin for each property
     *            returned in the instance
     * @param propertyList
     *            an array of property names to include in the returned instance
     * 
     * @return a Vector of association instances, or null if no source
     *         instances were found
     * @throws CIMException
     */
    public synchronized Vector references(OperationContext context, CIMObjectPath assocName,
            CIMObjectPath sourcePath, String role,
            boolean includeQualifiers, boolean includeClassOrigin,
            String[] propertyList) throws CIMException {
        Log.logSysOut("IBMP_SystemEthernetPortProvider: references() ->");
        Vector instReferences = null;
        try {
            sysEthPortHelper.setUserName(ProviderUtils.getUserName(context));
            // The namespace is read from sourcePath before the line below replaces sourcePath with
            // its converted form. In associatorNames and associators it comes from the first path
            // argument instead.
            sysEthPortHelper.setNamespace(sourcePath.getNameSpace());
            sourcePath = InstanceProviderUtils
                    .convertMtmsToInternalFormat(sourcePath);
            // references passes false both here and to getReferences below. A null list from the
            // helper yields a null result.
            List sepAssoc = sysEthPortHelper.makeInstancesFromCOP(sourcePath, false);
            if (sepAssoc != null) {
                List inst = AssociationProviderUtils.getReferences(sepAssoc, sourcePath, role, false);
                instReferences = new Vector(inst.size());
                instReferences.addAll(inst);
            }
        } catch (CIMException e) {
            e.printStackTrace();
            Log.log(e);
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.log(t);
            throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        } finally {
            Log.logSysOut("IBMP_SystemEthernetPortProvider: references() <-");
        }
        return instReferences;
    }

    /**
     * referenceNames
     * 
     * Enumerates the association object paths that refer to Object. Returns an
     * array of object paths of association classes that refer to the source
     * instance through the property specified by the (optional) role parameter.
     * 
     * @param context
     *            the OperationContext for the current CIM operation
     * @param assocName
     *            the association path (unused)
     * @param sourcePath
     *            the path for the current object
     * @param role
     *            defines a role that the source instance must play in the
     *            result instance
     * 
     * @return returns a Vector of object path references that refer to the
     *         source object, or null if no source instances were found
     * @throws CIMException
     */
    public synchronized Vector referenceNames(OperationContext context,
            CIMObjectPath assocName, CIMObjectPath sourcePath, String role)
            throws CIMException {
        Log.logSysOut("IBMP_SystemEthernetPortProvider: referenceNames() ->");
        Vector cObj = null;
        try {
            sysEthPortHelper.setUserName(ProviderUtils.getUserName(context));
            sysEthPortHelper.setNamespace(sourcePath.getNameSpace());
            sourcePath = InstanceProviderUtils
                    .convertMtmsToInternalFormat(sourcePath);
            // A null list yields a null result; an empty list yields an empty Vector.
            List iList = sysEthPortHelper.makeInstancesFromCOP(sourcePath, true);
            if (iList != null) {
                List ref = AssociationProviderUtils.getReferences(iList, sourcePath, role, true);
                cObj = new Vector(ref.size());
                cObj.addAll(ref);
            }
        } catch (CIMException e) {
            e.printStackTrace();
            Log.log(e);
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.log(t);
            throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        } finally {
            Log.logSysOut("IBMP_SystemEthernetPortProvider: referenceNames() <-");
        }
        return cObj;
    }

}
