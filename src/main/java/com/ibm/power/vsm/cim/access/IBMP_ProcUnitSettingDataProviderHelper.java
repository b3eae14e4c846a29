/*
 * Builds processor-unit setting-data CIM instances by pairing an IBM_Processor instance with its
 * IBMP_ProcUnitRASettingData instance, and serves enumerate, get and associator requests for them.
 * Enumeration starts from the RA setting-data helper's instance names. It derives each processor
 * from the text after the first ':' of the RA instance ID, wraps both into a setting-data instance
 * and stamps IsDefault and IsCurrent on it. The user-name constructor or setUserName must run
 * before any query, because they create the processor interface and the RA helper. The
 * procInstance, procUnitRAInstance and procUnitESDInstance fields are overwritten by every
 * enumerate or makeInstancesFromCOP call and hold only the last pair built.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_ProcUnitRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_ProcUnitSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBM_ProcessorInstance;
import com.ibm.power.sysmgt.cim.access.IBM_ProcessorInterface;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.UnsignedInt16;

/**
 *
 *  This class defines the helper for the IBMP_ProcUnitSettingData provider
 */
public class IBMP_ProcUnitSettingDataProviderHelper
{
      
  /**
   * fillInstance stamps these two values, IsDefault 1 and IsCurrent 0, on every setting-data
   * instance this helper returns.
   */
  private final UnsignedInt16 VAL_ISDEFAULT = new UnsignedInt16("1");
  private final UnsignedInt16 VAL_ISCURRENT = new UnsignedInt16("0");
  
  /**
   * The user name is handed to both collaborators when they are created, so changing it alone
   * would not affect them.
   */
  private  String                 mUserName;
  /**
   * Stays null until setNamespace is called; the enum methods and getAssociators build their
   * output in it, while makeInstancesFromCOP uses the namespace of the incoming path instead.
   */
  private  String                 mNamespace;  
 
  /**
   * Both collaborators stay null after the no-argument constructor, so setUserName must be called
   * before any lookup or enumeration.
   */
  private IBM_ProcessorInterface procIfc = null;
  private IBMP_ProcUnitRASettingDataProviderHelper procUnitRAHelper = null;
  
  /**
   * Scratch fields reassigned on each call; they are not a cache and must not be relied on between
   * calls.
   */
  private IBMP_ProcUnitSettingDataInstance procUnitESDInstance = null;
  private IBMP_ProcUnitRASettingDataInstance procUnitRAInstance = null;
  private IBM_ProcessorInstance procInstance = null;
  
  /**
   *   constructor
   */
  public IBMP_ProcUnitSettingDataProviderHelper(String in_UserName)
  {
     mUserName  = in_UserName;
     procIfc = new IBM_ProcessorInterface(mUserName);
     procUnitRAHelper = new IBMP_ProcUnitRASettingDataProviderHelper(mUserName);
  }
  
  /*
   * Null constructor.
   */
  public IBMP_ProcUnitSettingDataProviderHelper()
  {
     
  }
  
  /**
   * Rebuilds the processor interface and the RA helper so that both run under the new user name.
   */
  public void setUserName(String in_UserName)
  {
     mUserName  = in_UserName;
     procIfc = new IBM_ProcessorInterface(mUserName);
     procUnitRAHelper = new IBMP_ProcUnitRASettingDataProviderHelper(mUserName);
  }
  
 public void setNamespace(String in_Namespace)
  {
    mNamespace = in_Namespace;
  }

  public String getNamespace()
  {
    return mNamespace;
  }

  public List enumInstanceNames() throws CIMException
  {
     // Passes a null CEC, which is handed on unchanged to the RA helper's enumInstanceNames.
     return enumInstanceNames(null);
  }

  public List enumInstanceNames(IBMP_CEC_CSInstance in_cecInstance) throws CIMException
  {
    List listOfObjectNames = new ArrayList();
    IBMP_ProcUnitSettingDataInstance inst = null;
    List instances = null;
    
    // _enumerate never reads its second argument, so names are taken from fully filled instances,
    // just as enumInstances does.
    instances = _enumerate(in_cecInstance,false);

    Iterator iter = instances.iterator();
    while(iter.hasNext())
    {
       inst = (IBMP_ProcUnitSettingDataInstance)iter.next();
       listOfObjectNames.add(inst.toCIMObjectPath(mNamespace));
    }
    return listOfObjectNames;
  }

  public List enumInstances(String[] propertyList) throws CIMException
  {
    return enumInstances(null, propertyList);
  }

  public List enumInstances(IBMP_CEC_CSInstance in_cecInstance,
                            String[]            propertyList) throws CIMException
  {
    List listOfInstances = new ArrayList();
    IBMP_ProcUnitSettingDataInstance inst = null;
    
    List instances = _enumerate(in_cecInstance, true);
    
    Iterator iter = instances.iterator();
    while(iter.hasNext())
    {
       inst = (IBMP_ProcUnitSettingDataInstance)iter.next();
       // The property list is passed straight to toCIMInstance for filtering.
       listOfInstances.add(inst.toCIMInstance(mNamespace,propertyList));
    }
    return listOfInstances;
  }

   /**
    * Succeeds only when both the processor and the RA setting data referenced by the instance can
    * be fetched; the instance is then stamped with the default flags. A null argument fails the
    * instanceof test, is logged and returns false.
    */
   public boolean getInstance(IBMP_ProcUnitSettingDataInstance instance)
   {
      if(instance instanceof IBMP_ProcUnitSettingDataInstance == true)
      {
         IBMP_ProcUnitSettingDataInstance procInstance = instance;
         
         // The && short-circuits, so the RA lookup is skipped when the processor lookup fails.
         if( procIfc.getInstance((IBM_ProcessorInstance)procInstance.getManagedElement()) &&
             procUnitRAHelper.getInstance((IBMP_ProcUnitRASettingDataInstance)procInstance.getSettingData()) )
         {
           fillInstance(instance);
         }
         else
         {
            Log.logSysOut("IBMP_ProcUnitSettingDataProviderHelper:getInstance():" +
                          "invalid IBM_ProcUnit or IBM_ProcUnitRASettingData instances");
            return false;
         }
      }
      else
      {
          Log.logSysOut("IBMP_ProcUnitSettingDataProviderHelper:getInstance():invalid instance");
          return false;
      }

      return true;
   }
   
   /**
    * The source path must name an IBM_Processor or an IBMP_ProcUnitRASettingData. It is turned
    * into the setting-data path, and AssociationProviderUtils then picks the associated paths.
    * Each of those paths is fetched in full and returned as a CIM instance in mNamespace.
    */
   public List getAssociators(CIMObjectPath objectPath, String assocClass,
                               String resultClass, String role, String[]  propertyList )
      throws CIMException
   {
        
      List coPathList = new ArrayList();
      List refs = null;
      List resultsList = null;
     
      // Checking for path  
      refs = makeInstancesFromCOP(objectPath, true);
      
      // A null result covers a CEC-level processor, a failed RA lookup, a missing system name and
      // an unsupported class; the caller then gets null, not an empty list.
      if(refs == null)
      {
         Log.logSysOut("IBMP_ProcUnitSettingDataProviderHelper.getAssociators() : no references returned....");
         return null;
      }
      
      resultsList = AssociationProviderUtils.getAssociatorObjectPaths(refs, objectPath, 
                                    assocClass, resultClass, role, true);
      Iterator iter = resultsList.iterator();
      CIMObjectPath cop = null;
      while(iter.hasNext())
      {
          cop = (CIMObjectPath)iter.next();
          
          // Each associated path is resolved by its class; a failed lookup or an unknown class is
          // logged and skipped, so the result can be shorter than resultsList.
          if( cop.getObjectName().equals("IBM_Processor")  )
    	  {
    	      IBM_ProcessorInstance inst2 = new IBM_ProcessorInstance(cop);
    	      if(procIfc.getInstance(inst2))
    	      {
        	      coPathList.add(inst2.toCIMInstance(mNamespace, null));
    	      }
    	      else
    	      {
    	         Log.logSysOut( "IBMP_ProcUnitSettingDataProviderHelper.getAssociators():  Error in getting IBM_ProcUnitInstance" );
    	      }
    	  }
    	  else if(cop.getObjectName().equals("IBMP_ProcUnitRASettingData")  )
    	  {
    	      IBMP_ProcUnitRASettingDataInstance inst3 = new IBMP_ProcUnitRASettingDataInstance(cop);
    	      if(procUnitRAHelper.getInstance(inst3))
    	      {
    	          coPathList.add(inst3.toCIMInstance(mNamespace, null));
    	      }
    	      else
    	      {    	          
    	         Log.logSysOut( "IBMP_ProcUnitSettingDataProviderHelper.getAssociators():  Error in getting IBMP_ProcUnitRASettingDataInstance" );
    	      }
          }
    	  else
    	  {
    	      Log.logSysOut("IBMP_ProcUnitSettingDataProviderHelper.getAssociators():  Invalid associator path." );
    	  }
      }

      return coPathList;     
   }
   
   /**
    * Accepts either member of the pair and rebuilds the other, returning a one-element list in the
    * path's own namespace, or null when the pair cannot be formed.
    */
   public List makeInstancesFromCOP
   (
      CIMObjectPath copPath, boolean namesOnly
   )
   throws
      CIMException
   {
     List returnList = new ArrayList();
     
     // Cleared first so that a value left over from an earlier call cannot be returned.
     procUnitESDInstance = null;     
     String nameSpace = copPath.getNameSpace();     

     if(copPath.getObjectName().equals("IBM_Processor"))         
     {         
         procInstance = new IBM_ProcessorInstance(copPath);
         String systemName = procInstance.getSystemName();
        
         // Processors that belong to the CEC itself have no per-partition setting data here, so
         // nothing is returned.
         if (InstanceProviderUtils.isCEC(systemName))
         {
            Log.logSysOut("IBMP_ProcUnitSettingDataProviderHelper.maketInstancesFromCOP : " +
                          "IBM_Processor instance is a CEC . No instances returned ....");
            return null;
         }
         
         //Get the Resource Allocation Setting Data to pass to Setting Data constructor
         procUnitRAInstance = new IBMP_ProcUnitRASettingDataInstance( new StringBuffer().append("IBM:").append(systemName).toString());
         
         // The RA key is "IBM:" plus the system name, e.g. system LP1 gives "IBM:LP1"; that RA
         // instance must exist for the pair to be built.
         if( procUnitRAHelper.getInstance(procUnitRAInstance) != true)
         {
            Log.logSysOut( new StringBuffer().append("IBMP_ProcUnitSettingDataProviderHelper.makeInstancesFromCOP(): Unable to get  IBMP_ProcUnitRASettingDataInstance for " +
                           " IBM_Processor")
                                             .append("\n")
                                             .append(copPath)
                                             .toString() );
            return null;
         }
         else
         {
           procUnitESDInstance = new IBMP_ProcUnitSettingDataInstance(procInstance, procUnitRAInstance);
         }  
     }     
     else if (copPath.getObjectName().equals("IBMP_ProcUnitRASettingData"))           
     {
          procUnitRAInstance = new IBMP_ProcUnitRASettingDataInstance(copPath);

          if( procUnitRAHelper.getInstance(procUnitRAInstance) != true)
          {             
             Log.logSysOut(new StringBuffer().append("IBMP_ProcUnitSettingDataProviderHelper.makeInstancesFromCOP():  Error in getting IBMP_ProcUnitRASettingDataInstance " +
                           " from \n")
                           .append(copPath)
                           .toString());
             return null;
          }

          // A null system name means the RA instance ID could not be split, and the method returns
          // null.
          String systemName = InstanceProviderUtils.getSystemNameFromInstanceID(procUnitRAInstance.getInstanceID());
         
          if(systemName != null)
          {
             String managedElement = systemName;
             // The processor is keyed under the IBMP_LPAR_CS system class, with the system name in
             // both the second and fourth arguments, the same form _enumerate builds.
             procInstance =  new IBM_ProcessorInstance("IBMP_LPAR_CS", systemName, "IBM_Processor", 
                                                       managedElement);
          }
          else
          {
             return null;
          }

          procUnitESDInstance  = new IBMP_ProcUnitSettingDataInstance(procInstance, procUnitRAInstance);       
     }       
     else
     {
         Log.logSysOut("IBMP_ProcUnitSettingDataProviderHelper.makeInstancesFromCOP():  Invalid cop path.");                  
         return null;
     }
     
     // namesOnly returns just the object path; otherwise the instance gets the default flags and
     // is converted with no property filter.
     if (namesOnly)
     {
         returnList.add(procUnitESDInstance.toCIMObjectPath(nameSpace));
     }
     else
     {
        fillInstance(procUnitESDInstance );
        returnList.add(procUnitESDInstance.toCIMInstance(nameSpace,null));
     }
     
     return returnList;
   }
   
   /**
    * Builds one filled setting-data instance per RA setting-data name that the RA helper reports
    * for the given CEC.
    */
   private List _enumerate(IBMP_CEC_CSInstance in_cecInstance, boolean moreInfoNeeded)
   {
      List listOfInstances = new ArrayList();
      
      Iterator iter = (procUnitRAHelper.enumInstanceNames(in_cecInstance)).iterator();
      while(iter.hasNext())
      {
         procUnitRAInstance = (IBMP_ProcUnitRASettingDataInstance)iter.next();
         // The system name follows the first ':' of the instance ID
         String managedElement = procUnitRAInstance.getInstanceID();
         // For "IBM:LP1", indexOf gives 3 and the name becomes "LP1"; an ID without ':' gives -1 +
         // 1 = 0 and keeps the whole ID.
         managedElement =  managedElement.substring(managedElement.indexOf(':')+1);         
         procInstance =  new IBM_ProcessorInstance("IBMP_LPAR_CS", managedElement, "IBM_Processor", 
                                                   managedElement);         
         procUnitESDInstance = new IBMP_ProcUnitSettingDataInstance(procInstance, procUnitRAInstance);

         fillInstance(procUnitESDInstance);
         listOfInstances.add(procUnitESDInstance);
      }
      
      return listOfInstances ;
   }
   
   /**
    * Sets the two constant flags; the rest of the instance's data comes from the paired processor
    * and RA objects.
    */
   private void fillInstance(IBMP_ProcUnitSettingDataInstance instance)
   {
      instance.setIsDefault(VAL_ISDEFAULT);
      instance.setIsCurrent(VAL_ISCURRENT);
   } 
   
}
