/*
 * Answers CIM requests for the association between IBMP_NetworkVLAN, in the Collection role, and
 * IBMP_VLANEndpoint, in the Member role, as a Pegasus JMPI instance and association provider. Each
 * handled request builds a fresh helper from the caller's user name, asks it for instance objects,
 * and converts each one to a CIMInstance or CIMObjectPath in the request's namespace. The four
 * association methods use the CIMOM handle stored by initialize, so initialize must run before any
 * of them. Create, modify, delete and query requests are all rejected as not supported.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_VLANVLANEndpointInstance;
import com.ibm.power.sysmgt.cim.access.InstanceInterface;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_VLANVLANEndpointProviderHelper;

import java.util.Iterator;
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

/**
 * Keeps no per-request state; the CIMOM handle set in initialize is the only field and is shared
 * by every call on this object.
 */
public class IBMP_VLANVLANEndpointProvider implements InstanceProvider2, AssociatorProvider2 {

   /**
    * Only logs; real setup waits for initialize, which receives the CIMOM handle.
    */
   public IBMP_VLANVLANEndpointProvider() {
      Log.logSysOut("IBMP_VLANVLANEndpointProvider: constructor()");
   }

   public CIMInstance getInstance(OperationContext context, CIMObjectPath objectPath, CIMClass cimClass, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
      // Keys and requested properties are checked before the helper is built, so a malformed
      // request fails without any helper work.
      InstanceUtils.validateKeyValues(cimClass, objectPath, false, "getInstance");
      InstanceUtils.validateProperties(cimClass, propertyList, "getInstance");
      Log.logSysOut("IBMP_VLANVLANEndpointProvider: getInstance() ->");
      IBMP_VLANVLANEndpointProviderHelper helper = new IBMP_VLANVLANEndpointProviderHelper(ProviderUtils.getUserName(context));
      CIMInstance result = null;

      try {
         // The instance starts from the keys in the object path; the helper's boolean result says
         // whether a matching object was found for it.
         IBMP_VLANVLANEndpointInstance instance = new IBMP_VLANVLANEndpointInstance(objectPath);
         if (helper.getInstance(instance) && (instance != null)) {
            result = instance.toCIMInstance(objectPath.getNameSpace(), propertyList);
         } else {
            // A false result from the helper becomes CIM_ERR_NOT_FOUND, and the finally block
            // still logs the exit.
            throw new CIMException("CIM_ERR_NOT_FOUND");
         }
      } finally {
         Log.logSysOut("IBMP_VLANVLANEndpointProvider: getInstance() <-");
      }
      return result;
   }

   /**
    * No key check here because enumeration takes no keys; only the requested property names are
    * validated.
    */
   public Vector enumerateInstances(OperationContext context, CIMObjectPath objectPath, CIMClass cimClass, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
      InstanceUtils.validateProperties(cimClass, propertyList, "enumerateInstances");
      Log.logSysOut("IBMP_VLANVLANEndpointProvider: enumInstances() ->");
      IBMP_VLANVLANEndpointProviderHelper helper = new IBMP_VLANVLANEndpointProviderHelper(ProviderUtils.getUserName(context));
      Vector results = new Vector();
      // A null list from the helper is treated like an empty one, so the caller gets an empty
      // Vector, not an error.
      List list = helper.enumInstances();

      if (list != null) {
         Iterator i = list.iterator();
         while (i.hasNext()) {
            IBMP_VLANVLANEndpointInstance instance = (IBMP_VLANVLANEndpointInstance) i.next();
            // The caller's property list is passed through so each converted instance carries only
            // the requested properties.
            results.add(instance.toCIMInstance(objectPath.getNameSpace(), propertyList));
         }
      }
      Log.logSysOut("IBMP_VLANVLANEndpointProvider: enumInstances() <-");
      return results;
   }

   /**
    * Uses the same helper enumeration as enumerateInstances but keeps only object paths, so no
    * property validation is needed.
    */
   public Vector enumerateInstanceNames(OperationContext context, CIMObjectPath objectPath, CIMClass cimClass) throws CIMException {
      Log.logSysOut("IBMP_VLANVLANEndpointProvider: enumInstanceNames() ->");
      IBMP_VLANVLANEndpointProviderHelper helper = new IBMP_VLANVLANEndpointProviderHelper(ProviderUtils.getUserName(context));
      Vector objectPaths = new Vector();
      List list = helper.enumInstances();

      if (list != null) {
         Iterator i = list.iterator();
         while (i.hasNext()) {
            IBMP_VLANVLANEndpointInstance instance = (IBMP_VLANVLANEndpointInstance) i.next();
            objectPaths.add(instance.toCIMObjectPath(objectPath.getNameSpace()));
         }
      }
      Log.logSysOut("IBMP_VLANVLANEndpointProvider: enumInstanceNames() <-");
      return objectPaths;
   }


   /**
    * Creating, modifying and deleting instances are refused with CIM_ERR_NOT_SUPPORTED before any
    * work is done.
    */
   public CIMObjectPath createInstance(OperationContext context, CIMObjectPath objectPath, CIMInstance instance) throws CIMException {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void setInstance(OperationContext context, CIMObjectPath objectPath, CIMInstance instance) throws CIMException {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   public void deleteInstance(OperationContext context, CIMObjectPath objectPath) throws CIMException {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   /**
    * Query requests are refused the same way, whatever the query language.
    */
   public Vector execQuery(OperationContext context, CIMObjectPath objectPath, CIMClass cimClass, String query, String queryLanguage) throws CIMException {
      throw new CIMException("CIM_ERR_NOT_SUPPORTED");
   }

   /**
    * Validates the association, picks the class of the objects on the far side, checks properties
    * against that class, then converts the helper's results into instances.
    */
   public Vector associators(OperationContext context, CIMObjectPath objectPath, CIMObjectPath associationPath, String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
      Log.logSysOut("IBMP_VLANVLANEndpointProvider: associators() ->");
      Vector results = new Vector();

      try {
         // The returned instance is discarded; the call only makes the request fail with the
         // CIMOM's exception when the association path cannot be looked up. If initialize has not
         // run, the null handle surfaces as CIM_ERR_FAILED through the Throwable catch.
         cimomHandle.getInstance(associationPath, false, false, true, null);
         CIMObjectPath resultPath = null;

         // The check returns 1 or 2 to give the direction of traversal; any other value means the
         // request does not fit this association, and an empty Vector is returned.
         switch (InstanceUtils.checkAssociationOperationParameters(objectPath.getObjectName(), "IBMP_NetworkVLAN", "Collection", "IBMP_VLANEndpoint", "Member", associationPath, role, resultClass, resultRole, "associators")) {
         case 1: // associated instances are IBMP_VLANEndpoint
            resultPath = new CIMObjectPath("IBMP_VLANEndpoint", objectPath.getNameSpace());
            break;
         case 2: // associated instances are IBMP_NetworkVLAN
            resultPath = new CIMObjectPath("IBMP_NetworkVLAN", objectPath.getNameSpace());
            break;
         default:
            return results;
         }
            
         // Properties are validated against the class of the returned objects, not against the
         // class of the source object.
         CIMClass resultClassDefinition = cimomHandle.getClass(resultPath, false, true, true, null);
         InstanceUtils.validateProperties(resultClassDefinition, propertyList, "associators");
         // The list with key properties added, not the caller's list, goes to both the helper and
         // toCIMInstance.
         String[] newPropertyList = InstanceUtils.addKeysToPropertiesList(resultClassDefinition, propertyList);

         IBMP_VLANVLANEndpointProviderHelper helper = new IBMP_VLANVLANEndpointProviderHelper(ProviderUtils.getUserName(context));
         List list = helper.associators(objectPath, associationPath, resultClass, role, resultRole, newPropertyList);

         if (list != null) {
            Iterator i = list.iterator();
            while (i.hasNext()) {
               InstanceInterface instance = (InstanceInterface) (i.next());
               // The namespace is taken from the association path here, not from the source
               // object's path.
               results.add(instance.toCIMInstance(associationPath.getNameSpace(), newPropertyList));
            }
         }
      } catch (CIMException e) {
         // CIM errors are logged and rethrown unchanged, so their original error code reaches the
         // client.
         e.printStackTrace();
         Log.log(e);
         throw e;
      } catch (Throwable t) {
         // Any other failure, including runtime exceptions, is logged and wrapped as
         // CIM_ERR_FAILED carrying the original message.
         t.printStackTrace();
         Log.log(t);
         throw new CIMException("CIM_ERR_FAILED", t.getMessage());
      } finally {
         Log.logSysOut("IBMP_VLANVLANEndpointProvider: associators() <-");
      }
      return results;
   }

   /**
    * Returns only paths, so unlike associators it fetches no class definition and checks no
    * property list.
    */
   public Vector associatorNames(OperationContext context, CIMObjectPath objectPath, CIMObjectPath associationPath, String resultClass, String role, String resultRole) throws CIMException {
      Log.logSysOut("IBMP_VLANVLANEndpointProvider: associatorNames() ->");
      Vector results = new Vector();

      try {
         cimomHandle.getInstance(associationPath, false, false, true, null);

         // These constants match the two direction codes handled by the switch in associators; any
         // other code ends the call with an empty result.
         final int LOCAL_PROP_VLANENDPOINT = 1;
         final int LOCAL_PROP_NETWORKVLAN = 2;

         int opReturn = InstanceUtils.checkAssociationOperationParameters(objectPath.getObjectName(), "IBMP_NetworkVLAN", "Collection", "IBMP_VLANEndpoint", "Member", associationPath, role, resultClass, resultRole, "associatorNames");
         if (LOCAL_PROP_VLANENDPOINT != opReturn && LOCAL_PROP_NETWORKVLAN != opReturn) {
            return results;
         }

         IBMP_VLANVLANEndpointProviderHelper helper = new IBMP_VLANVLANEndpointProviderHelper(ProviderUtils.getUserName(context));

         // The helper receives the result-class and role filters itself and applies them to its
         // results.
         List list = helper.associatorNames(objectPath, associationPath, resultClass, role, resultRole);

         if (list != null) {
            Iterator i = list.iterator();
            while (i.hasNext()) {
               InstanceInterface instance = (InstanceInterface) (i.next());
               results.add(instance.toCIMObjectPath(associationPath.getNameSpace()));
            }
         }
      } catch (CIMException e) {
         e.printStackTrace();
         Log.log(e);
         throw e;
      } catch (Throwable t) {
         t.printStackTrace();
         Log.log(t);
         throw new CIMException("CIM_ERR_FAILED", t.getMessage());
      } finally {
         Log.logSysOut("IBMP_VLANVLANEndpointProvider: associatorNames() <-");
      }
      return results;
   }

   /**
    * Returns the association instances that link the source object, filtered by role, after
    * checking the requested properties.
    */
   public Vector references(OperationContext context, CIMObjectPath objectPath, CIMObjectPath associationPath, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
      Log.logSysOut("IBMP_VLANVLANEndpointProvider: references() ->");
      Vector results = new Vector();

      try {
         cimomHandle.getInstance(associationPath, false, false, true, null);

         final int LOCAL_PROP_VLANENDPOINT = 1;
         final int LOCAL_PROP_NETWORKVLAN = 2;

         // References have no result class or result role, so null is passed for both; only the
         // role narrows the check.
         int opReturn = InstanceUtils.checkAssociationOperationParameters(objectPath.getObjectName(), "IBMP_NetworkVLAN", "Collection", "IBMP_VLANEndpoint", "Member", associationPath, role, null, null, "references");
         if (LOCAL_PROP_VLANENDPOINT != opReturn && LOCAL_PROP_NETWORKVLAN != opReturn) {
            return results;
         }
         // The class definition used for property validation comes from the source object's path,
         // not from the association path.
         CIMClass classDefinition = cimomHandle.getClass(objectPath, false, true, true, null);
         InstanceUtils.validateProperties(classDefinition, propertyList, "references");
         String[] newPropertiesList = InstanceUtils.addKeysToPropertiesList(classDefinition, propertyList);

         IBMP_VLANVLANEndpointProviderHelper helper = new IBMP_VLANVLANEndpointProviderHelper(ProviderUtils.getUserName(context));
         List list = helper.references(objectPath, associationPath, role, newPropertiesList);

         if (list != null) {
            Iterator i = list.iterator();
            while (i.hasNext()) {
               InstanceInterface instance = (InstanceInterface) (i.next());
               // Each association object becomes an instance limited to the key-extended property
               // list, in the association path's namespace.
               results.add(instance.toCIMInstance(associationPath.getNameSpace(), newPropertiesList));
            }
         }
      } catch (CIMException e) {
         e.printStackTrace();
         Log.log(e);
         throw e;
      } catch (Throwable t) {
         t.printStackTrace();
         Log.log(t);
         throw new CIMException("CIM_ERR_FAILED", t.getMessage());
      } finally {
         Log.logSysOut("IBMP_VLANVLANEndpointProvider: references() <-");
      }
      return results;
   }

   /**
    * Same checks as references but returns only the paths of the association objects, so no
    * property handling is needed.
    */
   public Vector referenceNames(OperationContext context, CIMObjectPath objectPath, CIMObjectPath associationPath, String role) throws CIMException {
      Log.logSysOut("IBMP_VLANVLANEndpointProvider: referenceNames() ->");
      Vector results = new Vector();

      try {
         cimomHandle.getInstance(associationPath, false, false, true, null);

         final int LOCAL_PROP_VLANENDPOINT = 1;
         final int LOCAL_PROP_NETWORKVLAN = 2;

         // Null result class and result role, as in references, since this operation has neither
         // parameter.
         int opReturn = InstanceUtils.checkAssociationOperationParameters(objectPath.getObjectName(), "IBMP_NetworkVLAN", "Collection", "IBMP_VLANEndpoint", "Member", associationPath, role, null, null, "referenceNames");
         if (LOCAL_PROP_VLANENDPOINT != opReturn && LOCAL_PROP_NETWORKVLAN != opReturn) {
            return results;
         }

         IBMP_VLANVLANEndpointProviderHelper helper = new IBMP_VLANVLANEndpointProviderHelper(ProviderUtils.getUserName(context));
         List list = helper.referenceNames(objectPath, associationPath, role);

         if (list != null) {
            Iterator i = list.iterator();
            while (i.hasNext()) {
               InstanceInterface instance = (InstanceInterface) (i.next());
               results.add(instance.toCIMObjectPath(associationPath.getNameSpace()));
            }
         }
      } catch (CIMException e) {
         e.printStackTrace();
         Log.log(e);
         throw e;
      } catch (Throwable t) {
         t.printStackTrace();
         Log.log(t);
         throw new CIMException("CIM_ERR_FAILED", t.getMessage());
      } finally {
         Log.logSysOut("IBMP_VLANVLANEndpointProvider: referenceNames() <-");
      }
      return results;
   }

   /**
    * Shared provider utilities are initialised before the handle is stored; the four association
    * methods need this handle.
    */
   public void initialize(CIMOMHandle cimomHandle) throws CIMException {
      ProviderUtils.initialize();
      this.cimomHandle = cimomHandle;
      Log.logSysOut("IBMP_VLANVLANEndpointProvider : initialize()");
   }

   /**
    * Only logs; the stored CIMOM handle is left in place.
    */
   public void cleanup() throws CIMException {
      Log.logSysOut("IBMP_VLANVLANEndpointProvider : cleanup()");
   }
   /**
    * Null until initialize runs; every association method dereferences it.
    */
   private CIMOMHandle cimomHandle = null;
}
