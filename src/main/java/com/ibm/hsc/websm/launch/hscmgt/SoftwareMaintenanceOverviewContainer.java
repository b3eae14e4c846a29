/*
 * Supplies the navigator plugin for the HMC code update overview: icon and image names, localized
 * labels and description text, help keys, and the tree links to its child managed-object class and
 * its parent container. Most label methods look up HMC_CODE_UPDATE_LABEL in PlatformBundle with an
 * English fallback, so they show the same text. Access is granted only when HscEAccess allows the
 * code update plugin item on the session's host. Trace output is written only when Trace.LEVEL is
 * above zero.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.HscHelpUtil;
import com.ibm.hsc.common.util.HscOverview;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.console.plugin.WPluginType;
import com.ibm.websm.etc.EAuthorization;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.help.WHelpKey;
import com.ibm.websm.preferences.WCPreferences;

import java.util.Hashtable;
import java.util.Vector;

public class SoftwareMaintenanceOverviewContainer extends HscOverview
{
   private static final String TRACE_MASKT = "JSWMAOVT";
   private static final String TRACE_MASKD = "JSWMAOVD";
   private static final String TRACE_MASKF = "JSWMAOVF";

   private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xa8, (byte) 0x73, "SoftwareMaintenanceOverviewContainter");

   /**
    * Passes all four arguments to HscOverview; checkAccess later reads _wSession, which is not
    * declared here and so is inherited state.
    */
   public SoftwareMaintenanceOverviewContainer(WSession session, WCPreferences prefs, WPluginStatus status, WPluginRef ref)
   {
      super(session,prefs,status,ref);
      
      if (Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT,"<> SoftwareMaintenanceOverviewContainer.SoftwareMaintenanceOverviewContainer()");

      return;
   }   
      
   /**
    * Get the image to be used by the navigator.
    */
   static public String getIconName()
   {      
      if (Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT,"<> SoftwareMaintenanceOverviewContainer.getIconName()");
      
      
      // The navigator icon name differs from the overview image name that getImage returns.
      return "p_swresources";      
   }   

   public Object getImage()
   {
      if (Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT,"<> SoftwareMaintenanceOverviewContainer.getImage()");

      
      // Returns a resource name as a String rather than an image object.
      return "ov_nim";      
   }

   public String getClassName()
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<> SoftwareMaintenanceOverviewContainer.getClassName()");
      
      return "SoftwareMaintenanceOverviewContainer";
   }
   
   /**
    * Returns the same localized label whatever className is passed.
    */
   public static String getDisplayName(String className)
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<> SoftwareMaintenanceOverviewContainer.getDisplayName()");
      
      return HSCResourceBundleUtil.getMessage("PlatformBundle", "HMC_CODE_UPDATE_LABEL","HMC Code Update");
   }
   
   public static String getPluginDescription()
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<> SoftwareMaintenanceOverviewContainer.getPluginDescription()");
      
      return HSCResourceBundleUtil.getMessage("PlatformBundle", "HMC_CODE_UPDATE_LABEL","HMC Code Update");
   }
   
   public String getObjectMenuLabel()
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<> SoftwareMaintenanceOverviewContainer.getObjectMenuLabel()");
      
      return HSCResourceBundleUtil.getMessage("PlatformBundle", "HMC_CODE_UPDATE_LABEL","HMC Code Update");
   }
   
   public char getObjectMenuMnemonic()
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<> SoftwareMaintenanceOverviewContainer.getObjectMenuMnemonic()");
            
      // The mnemonic is the first character of the localized label, so the English text "HMC Code
      // Update" gives 'H'. The fallback is also "H", so the result is the same when the bundle has
      // no entry.
      String menuLabel = HSCResourceBundleUtil.getMessage("PlatformBundle","HMC_CODE_UPDATE_LABEL","H");
            
      return menuLabel.charAt(0);
   }
   
   public String getOverviewHeaderText()
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<> SoftwareMaintenanceOverviewContainer.getOverviewHeaderText()");
      
      return HSCResourceBundleUtil.getMessage("PlatformBundle", "HMC_CODE_UPDATE_LABEL","HMC Code Update");
   }
   
   public String getDescriptionText()
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<> SoftwareMaintenanceOverviewContainer.getDescriptionText()");
      
      // Uses a separate key from the labels; the fallback text carries its own line breaks for
      // layout.
      return HSCResourceBundleUtil.getMessage("PlatformBundle", "HMC_SOFTMAINT_TEXT_KEY" , "The HMC Code Update selection of the Licensed Internal Code Maintenance\n"
            + "application manages software that is installed on your\n"
            + "Hardware Management Console (HMC). \n\n"
            + "Using this application, you can back up critical console \n"
            + "data on the HMC's DVD-RAM drive, install corrective \n"
            + "service from the DVD-RAM or from downloaded files, and save \n"
            + "upgrade data to either the hard disk or DVD-RAM media.");
   }
   
   
   /**
    * Built lazily by getParentClassNames and shared by every caller, because the field is static.
    */
   private static StringVector parentClassNames = null;   
   
   public StringVector getMOClassNamesList() 
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewContainer.getMOClassNamesList()");

      // A new vector is built on each call. Its single entry, the fully qualified name of
      // SoftwareMaintenanceOverview, is the only managed-object class listed under this container.
      StringVector classNames = new StringVector();
      classNames.addElement( SoftwareMaintenanceOverview.class.getName() );

      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewContainer.getMOClassNamesList()");
      
      return classNames; 
   }
   
   /**
    * Returns parent class names vector -- HSCSoftwareMaintenanceContainer
    * 
    * @return StringVector Containing classnames.
    */
   public static StringVector getParentClassNames()
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewContainer.getParentClassNames()");
      
      // Filled on the first call only; later calls return the same StringVector instance, so a
      // change made by one caller is seen by later callers.
      if( parentClassNames == null )
      {
         parentClassNames = new StringVector();
         parentClassNames.addElement("com.ibm.hsc.websm.launch.hscmgt.HSCSoftwareMaintenanceContainer");
      }
      
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewContainer.getParentClassNames()");
      
      return parentClassNames;
   }
   
   public static Vector getPluginRefs( String className, WPluginType pluginType, WPluginRef wpluginref )
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverviewContainer.getPluginRefs()");

      // Always returns exactly one reference, built from the caller's plugin type, parent
      // reference and class name, with an empty string as the last argument.
      Vector v = new Vector();
      v.addElement( new WPluginRef( pluginType,
            wpluginref, className, "" ) );
      
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverviewContainer.getPluginRefs()");
      
      return v;
   }
   
   /**
    * Returns help key for Help->Help Contents.
    * @return WHelpKey -- Helpkey for HMCwebSMHelp.hs
    * @throws Trowable -- Throwable 
    */
   public static WHelpKey getExtendedHelpKey() throws Throwable 
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<> SoftwareMaintenanceOverviewContainer.getExtendedHelpKey()");

      // The help set path is built under HscOverview.getDefault(); the number 103 is passed
      // through to WHelpKey unchanged.
      String fileName = HscOverview.getDefault() + "/HMCwebSMhelp.hs";
      return new WHelpKey(fileName, null, 103);
   }
   
   /**
    * Returns help key for Help->Key Descriptions.
    * @return WHelpKey -- Helpkey for hsc.keys.top
    * @throws Trowable -- Throwable
    */
   public static WHelpKey getKeysHelpKey() throws Throwable 
   {
      if( Trace.LEVEL > 0)
         Trace.trace(TRACE_MASKT, "<> SoftwareMaintenanceOverviewContainer.getKeysHelpKey()");

      // Unlike getExtendedHelpKey, this uses a fixed key string with no path prefix.
      return new WHelpKey( "hsc.keys.top", null, 104);
   }
   
   /**
    * Returns embedded tip action if any.
    * 
    * @return WHelpKey
    * @throws Throwable Throwable
    */
   public WHelpKey getEmbeddedTipActions() throws Throwable 
   {
      if( Trace.LEVEL > 0 )
         Trace.trace( TRACE_MASKT, "-> SoftwareMaintenanceOverviewContainer.getEmbeddedTipActions()" );

      // The table stays empty, so HscHelpUtil.setTips receives no actions besides this overview
      // itself.
      Hashtable actions = new Hashtable();   
      
      if( Trace.LEVEL > 0 )
         Trace.trace( TRACE_MASKT, "<- SoftwareMaintenanceOverviewContainer.getEmbeddedTipActions()" );
      
      return ( new WHelpKey( HscHelpUtil.setTips(actions, this), null ) );
   }
   
   /**
    * Grants access only if the HMC code update plugin item is accessible on the session host.
    * 
    * @param authObj -- EAuthorization
    */
   public boolean checkAccess( EAuthorization authObj )
   {
      // authObj is not consulted; the result depends only on the named plugin item and the host of
      // the current session.
      if ( HscEAccess.checkAccess( "HMCCodeUpdPluginItem", _wSession.getHostName() ) )
         return true;
      
     return false;
   }
}
