/*
 * Chooses which properties appear in the overview status area and sets their labels.
 * customizeOverviewStatus adds version, release and build. It adds the extended version only when
 * the managed-object class's static getAdditionalVersionLabel returns a label, which it keeps in
 * extendedVersionLabel. customizeOverviewStatusObjs later sets localized labels and uses that
 * stored label for the extended version. For that row to be labelled, customizeOverviewStatus must
 * run first.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.property.MOXProperty;
import com.ibm.websm.property.WOverviewStatusInfo;
import com.ibm.websm.property.WPropertyDisplayInfo;

import java.util.Hashtable;

public class SoftwareMaintenanceOverviewPropertyDisplayInfo extends WPropertyDisplayInfo
{
   /**
    * Set by customizeOverviewStatus; while it is null, no extended version row is added or
    * labelled.
    */
   String extendedVersionLabel = null;
   
   /** Overriding default to get screen customization, we eliminate the Status and Status description properties
    *  but add extended version data.
    * 
    * @see com.ibm.websm.property.WPropertyDisplayInfo#customizeOverviewStatus(java.util.Hashtable)
    */
   public WOverviewStatusInfo customizeOverviewStatus(Hashtable properties) {
       // Properties appear in the order they are added: version, release, build, then the optional
       // extended version.
       WOverviewStatusInfo overviewStatusInfo = new WOverviewStatusInfo ();
      
       overviewStatusInfo.addProperty ( ( MOXProperty ) properties.get ( "overviewVersion_PROP" ) );    
       overviewStatusInfo.addProperty ( ( MOXProperty ) properties.get ( "overviewRelease_PROP" ) );    
       overviewStatusInfo.addProperty ( ( MOXProperty ) properties.get ( "overviewBuild_PROP" ) ); 
       
       // extended version data only shown if present
       try
       {
          // Any Throwable from the class lookup or the static call is swallowed, so the status
          // area falls back to the three base properties.
          MOClass moClass = getMOClass();
          if (moClass != null) {
            extendedVersionLabel = (String)moClass.invokeStaticMethod("getAdditionalVersionLabel");
          }
          if (extendedVersionLabel!=null)
          {
              overviewStatusInfo.addProperty ( ( MOXProperty ) properties.get ( "extendedVersion_PROP" ) ); 
          }
         
       } catch (Throwable t ) 
       {
          
       }
       
       return overviewStatusInfo;
   }
   
   /** Override default customization of WSM Property Bundle
    * 
    * @see com.ibm.websm.property.WPropertyDisplayInfo#customizeOverviewStatusObjs(java.util.Hashtable)
    */
   public void customizeOverviewStatusObjs(Hashtable properties) throws Throwable
   {         
   
      String hmcReleaseLabel = HSCResourceBundleUtil.getMessage("PlatformBundle", "HMC_RELEASE_LABEL", "HMC Release");
      String hmcVersionLabel = HSCResourceBundleUtil.getMessage("PlatformBundle", "HMC_VERSION_LABEL", "HMC Version");
      String hmcBuildLabel = HSCResourceBundleUtil.getMessage("PlatformBundle", "HMC_BUILD_KEY", "Build");

      Object data = null;
      // The three base keys are dereferenced directly, so the table must hold them when this runs.
      MOXProperty version = (MOXProperty)properties.get("overviewVersion_PROP");
      version.setOverviewLabel(hmcVersionLabel);
   
      MOXProperty release = (MOXProperty)properties.get("overviewRelease_PROP");
      release.setOverviewLabel(hmcReleaseLabel);
      
      MOXProperty build = (MOXProperty)properties.get("overviewBuild_PROP");
      build.setOverviewLabel( hmcBuildLabel);
      
      // Relies on the label stored by an earlier customizeOverviewStatus call.
      if (extendedVersionLabel!=null)
      {
         MOXProperty extendedVersion = (MOXProperty)properties.get("extendedVersion_PROP");
         extendedVersion.setOverviewLabel( extendedVersionLabel );
      }
   }
}
