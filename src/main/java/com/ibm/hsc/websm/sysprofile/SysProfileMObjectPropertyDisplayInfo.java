package com.ibm.hsc.websm.sysprofile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.property.WPropertyDisplayInfo;

/**
 * called by the framework to customize some display properties.
 */

public class SysProfileMObjectPropertyDisplayInfo extends WPropertyDisplayInfo
{
/**
 * called by the framework to customize the property pages.
 * @param propsToPagesMap Property name-keyed hash table of MOXPropertyPage objects. By removing pages from this hash table, the corresponding pages are hidden.
 * @return always null.
 */

   public java.util.Vector customizePropertyPages(java.util.Hashtable propsToPagesMap) throws java.lang.Throwable
   {
      return null;
   }



/**
 * called by the framework to customize the property objects.
 * @param propsToObjsMap Property name-keyed hash table of property objects.
 */

   public void customizePropertyObjs(java.util.Hashtable propsToObjsMap) throws java.lang.Throwable
   {

      com.ibm.websm.property.MOXProperty prop = (com.ibm.websm.property.MOXProperty)propsToObjsMap.get("name");
      // The column heading and the dialog label share one bundle key and fall back to "Name" if
      // the key is missing. A missing "name" entry makes prop null, and this call then throws to
      // the caller.
      prop.setShortDisplayName(HSCResourceBundleUtil.getMessage("HSCCommonBundle","NAME","Name"));
      prop.setPropertyDialogLabel(HSCResourceBundleUtil.getMessage("HSCCommonBundle","NAME","Name"));

   }

}
