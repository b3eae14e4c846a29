package com.ibm.hsc.websm.security;

import com.ibm.websm.property.MOXProperty;
import com.ibm.websm.property.WOverviewStatusInfo;
import com.ibm.websm.property.WPropertyDisplayInfo;

import java.util.Hashtable;

public class ObjMgrSecPropertyDisplayInfo extends WPropertyDisplayInfo
{
    /**
     * Defines the overview description field values.  You need to modify
     * this function when you add or remove an instance level field from
     * the instance level hashtable.
     *
     * @param instancePropertyHash the hashtable of instance level properties
     * @return WOverviewStatusInfo overview status info object
     */
   public WOverviewStatusInfo customizeOverviewStatus(Hashtable instancePropertyHash)
          throws Throwable
     {
	
	WOverviewStatusInfo overviewStatus = new WOverviewStatusInfo();
	// A missing property is only reported on stderr. The null value is still passed to addProperty
	// below.
	if(instancePropertyHash.get("objMgrSecConfigured_PROP") == null){
		System.err.println(" IT IS NULL");
	}
	overviewStatus.addProperty((MOXProperty)instancePropertyHash.get("objMgrSecConfigured_PROP"));

	return overviewStatus;
     }
   
   /**
     * This function will set the overview description field labels for
     * the current object.
     *
     * @param instancePropertyHash the hashtable of instance level properties
     */
   public void customizeOverviewStatusObjs(Hashtable instancePropertyHash)
                    throws Throwable
    {
	Object labelObject = null;
	// The same key is read in all three methods. If it is renamed, all three must change together.
	MOXProperty secPropStatus = (MOXProperty)instancePropertyHash.get("objMgrSecConfigured_PROP");
	
    // A missing property is skipped silently here, while the other two methods write a message to
    // stderr.
    if (secPropStatus != null)
    {
		secPropStatus.setOverviewLabel(ObjMgrSec.getString("HMC_SECURE_SERVER"));
    }
   }
   
   public void customizePropertyObjs(Hashtable instancePropertyHash)
   {
      MOXProperty currentProperty = (MOXProperty)instancePropertyHash.get("objMgrSecConfigured_PROP");
      if (currentProperty != null)
      {
         currentProperty.setPropertyDialogLabel(ObjMgrSec.getString("SEC_CONFIGURED"));
      }
      else
      {
         System.err.println("Property not found SEC_CONFIGURED");
      }
      
   }
}
