/*
 * Console plugin container that lists managed systems (CECMObject) together with partitions,
 * profiles and groups, and reacts when systems in certain states are selected. The constructor
 * registers the container as its own selection listener. selectionChanged then reads each selected
 * object's state_PROP and opens the password update dialog for the pwFail and pwPend codes, or a
 * CoD or FoD recovery dialog for the cuodRecovery code. Three static vectors record which systems
 * have already been prompted, so every instance shares them and they persist between selections.
 * getParentClassNames also registers a global CUoD message listener on its first call.
 * propertyChange narrows CEC state changes down to a single state value.
 */
package com.ibm.hsc.websm.managedsystem;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HscContainer;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.HscHelpUtil;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.hsc.websm.cec.CoDDialogs;
import com.ibm.hsc.websm.cec.FoDDialogs;
import com.ibm.hsc.websm.cec.UpdatePasswordCecDialog;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.bundles.FrameworkBundle;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginSelectionEvent;
import com.ibm.websm.console.plugin.WPluginSelectionListener;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.console.plugin.WPluginType;
import com.ibm.websm.container.mocontainer.WViewInfo;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EAuthorization;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.etc.WSortSpecification;
import com.ibm.websm.etc.WTreeSortRules;
import com.ibm.websm.gevent.GEventSupport;
import com.ibm.websm.gevent.GEventSupportListener;
import com.ibm.websm.help.WHelpKey;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.preferences.WCPreferences;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class ManagedSystemsContainer extends HscContainer
    implements WPluginSelectionListener {

    public ManagedSystemsContainer (WSession session, 
                                    WCPreferences wcprefs,
                                    WPluginStatus status,
                                    WPluginRef pluginReference){
        super(session,wcprefs,status,pluginReference);

        // This registration routes selection events to selectionChanged; any Throwable is
        // swallowed, so construction still completes if registration fails.
        try {
            addPluginSelectionListener(this);
        } catch (Throwable t) {
        }
    }

    public static String getPluginDescription() throws Throwable {
        return HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                                "MANAGED_SYSTEMS",
                                                "Server Management");
    }

    /**
     * Only the first character of the localized text is used, so the bundle entry must not be
     * empty; the default gives 'M'.
     */
    public char getObjectMenuMnemonic() {
        return (HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                             "MANAGED_SYSTEMS_MNEMONIC", "M").charAt(0));
    }

    /**
     * An empty table and this container are passed to HscHelpUtil.setTips, and its result becomes
     * the tip key; the second WHelpKey argument is null.
     */
    public WHelpKey getEmbeddedTipActions() throws Throwable {
        Hashtable l = new Hashtable();
        WHelpKey whelpkey = new WHelpKey(HscHelpUtil.setTips(l, this), null);
        return whelpkey;
    }

    public static String getIconName() {
        return "hsc_managed_sys";
    }

    public StringVector getMOClassNamesList() {
        StringVector mocList = new StringVector();
        mocList.addElement("com.ibm.hsc.websm.cec.CECMObject");

        return mocList;

    }

    /**
     * These five object classes are listed in addition to the CECMObject class returned by
     * getMOClassNamesList.
     */
    public StringVector getAdditionalMOClassNamesList() {
        StringVector mocList = new StringVector();
        mocList.addElement("com.ibm.hsc.websm.lpar.LPARMObject");
        mocList.addElement("com.ibm.hsc.websm.profile.ProfileMObject");
        mocList.addElement("com.ibm.hsc.websm.sysprofile.SysProfileMObject");
        mocList.addElement("com.ibm.hsc.websm.grouping.PartitionGroup");
        mocList.addElement("com.ibm.hsc.websm.grouping.SysProfileGroup");
        return mocList;
    }

    /**
     * The hostname is ignored. The key matches getPluginDescription but the default text differs,
     * so the two titles differ only when the bundle entry is absent.
     */
    public static String getDisplayName(String hostname) {
        return HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                                                "MANAGED_SYSTEMS",
                                                "Managed Systems");
    }

    /**
     * The parent list is built, and the "CUoDMsgEvent" listener registered with GEventSupport,
     * only once.
     */
    public static StringVector getParentClassNames() {
        // The listener is added inside the null check, so it is registered once with the list;
        // setting the field back to null would register a second listener on the next call.
        if (parentClassNames==null) {
            parentClassNames = new StringVector();
            parentClassNames.addElement(new String("com.ibm.hsc.websm.managedsystem.PartitionManagementContainer"));

        // Shows an info panel for each "CUoDMsgEvent"; the event data is a
        // Hashtable whose "VimNAME" entry is used as the panel text.
        GEventSupport.addEventListener(new 
                                       GEventSupportListener() {
              /**
               * @param event_condition
               *        Name of event
               * @param event_data
               *        Object carrying event-specific data
               * @param event_source_marker
               *        Marker of the event source
               */  
            public void processGenericEvent(String event_condition, 
                                            Object event_data, 
                                            String event_source_marker) {

            if (IDebug.enabled) {
                System.out.println("GOT the event");
                System.out.println("eventCondition -- " + event_condition);
                System.out.println("event --- " + event_data);
                System.out.println("event class -- " + 
                                   event_data.getClass());
            } 
            // The cast assumes each CUoDMsgEvent carries a Hashtable; any other payload throws
            // ClassCastException out of the handler.
            Hashtable dataAsHashTable =(Hashtable)event_data;

            String vimName = (String)dataAsHashTable.get("VimNAME");

                String titleStr = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                        "CUOD_MESSAGE",
                        "CUoD Message");

            InfoPanel p = new InfoPanel(vimName,titleStr,"") ;

            p.show();
            }
        }, "CUoDMsgEvent"); // End of addEventListener
        }

        return parentClassNames;
    }

    /**
     * Returns exactly one reference built from the given type, parent and session id, with an
     * empty final string.
     */
    public static Vector getPluginRefs(String SessionID,
            WPluginType type,
            WPluginRef parentReference) {
        Vector pluginRefList = new Vector();
        pluginRefList.addElement(new WPluginRef(type,
                parentReference, SessionID, ""));
        return pluginRefList;
    } 

    public Vector getViewList(){


        // The same ordered list and width table are handed to both the detail tree view and the
        // plain detail view, so changing either object changes the columns of both views.
        Vector orderedPropertyNameList = new Vector();

        orderedPropertyNameList.addElement("name");
        orderedPropertyNameList.addElement("state_PROP");
        orderedPropertyNameList.addElement("opPanelValue_PROP");

        Hashtable columnWidthList = new Hashtable();
        columnWidthList.put("name",
                            new Integer(200));
        columnWidthList.put("state_PROP",
                            new Integer(100));
        columnWidthList.put("opPanelValue_PROP",
                            new Integer(200));

        Vector viewInfoList = new Vector();
        WViewInfo viewInfo;

        // Both tree views use the "parent_child" relation and open one level deep. The returned
        // vector holds, in order, the detail tree view, the tree view and the plain detail view.
        viewInfo = new WViewInfo("com.ibm.websm.container.view.WGDetailTreeView",
                                 "parent_child",
                                 CommonBundle.getDETAIL_TREE_VIEW());
        viewInfo.setOrderedPropertyNameList(orderedPropertyNameList);
        viewInfo.setColumnWidthTable(columnWidthList);
        viewInfo.setExpansionDepth(1);
        try {
            // The outer list holds one inner list of sort specifications, here a single ascending
            // sort on name. If building the rules throws, the error is swallowed and the view is
            // still added without tree sort rules.
            List l = new ArrayList();
            List ll = new ArrayList();
            /*
             * name sort by:
             * - ascending = true
             */
            ll.add(new WSortSpecification("name", true));
            l.add(ll);
            WTreeSortRules tsr = new WTreeSortRules(l, true);
            viewInfo.setTreeSortRules(tsr);
        } catch (Throwable e) { 
        }
        viewInfoList.addElement(viewInfo);

        viewInfo = new WViewInfo("com.ibm.websm.container.view.WGTreeView",
                                 "parent_child",
                                 FrameworkBundle.getTREE_VIEW_STR());
        viewInfo.setExpansionDepth(1);
        try {
            // Same single ascending name rule as the detail tree view, rebuilt as separate list
            // objects.
            List l = new ArrayList();
            List ll = new ArrayList();
            /*
             * name sort by:
             * - ascending = true
             */
            ll.add(new WSortSpecification("name", true));
            l.add(ll);
            WTreeSortRules tsr = new WTreeSortRules(l, true);
            viewInfo.setTreeSortRules(tsr);
        } catch (Throwable e) { 
        }
        viewInfoList.addElement(viewInfo);

        // The icon view is built but not offered in the list.
        viewInfo = new WViewInfo("com.ibm.websm.container.view.WGIconView",
                                 null,
                                 FrameworkBundle.getSMALL_ICONS_STR());
        viewInfo.setIconSize(16);

        viewInfo = new WViewInfo("com.ibm.websm.container.view.WGDetailView",
                                 null,
                                 FrameworkBundle.getDETAIL_ALL_VIEW_STR());
        viewInfo.setOrderedPropertyNameList(orderedPropertyNameList);
        viewInfo.setColumnWidthTable(columnWidthList);
        viewInfoList.addElement(viewInfo);

        return viewInfoList;
    }
 
    public boolean monitorWhenSuspended() { 
        return true; 
    }

   /**
    * The inherited handling runs first. Processing continues only for a state_PROP change on a
    * CECMObject reference whose new state differs from the old one and equals 15; every other
    * event returns early.
    */
   public void propertyChange(PropertyChangeEvent t) {
       try {
           super.propertyChange(t);

           if (t == null)
               return;

           Object src = t.getSource();
           // only want to handle mo references
           if (!(src instanceof MOXReference))
               return;

           // only want to handle cec mo references
           MOXReference moSrc = (MOXReference)src;
           if (!moSrc.getMOClassName().equals("com.ibm.hsc.websm.cec.CECMObject"))
               return;

           // Only care about state
           String propName = t.getPropertyName();
           if (!propName.equals("state_PROP"))
               return;

           // only care about state changes in this context
           Integer newStateInt = (Integer)t.getNewValue();
           // A new or old value that is not an Integer throws ClassCastException, which the outer
           // catch reports with a stack trace.
           Integer oldStateInt = (Integer) t.getOldValue();
           if (newStateInt == null) 
               return;

           // A null old value counts as a change, so the first state report for a system passes
           // this test.
           if (oldStateInt != null && newStateInt.intValue() == oldStateInt.intValue()) {
               if (IDebug.enabled) System.out.println("Value has not changed");
               return;
           }
           int newState = newStateInt.intValue();
           if (newState != 15) {
               return;
           }
        if (IDebug.enabled) {
           System.out.println("\n<<<<<-----property change event----->>>>>");
           System.out.println("pcEvent = " + t);
           System.out.println("propName = " + propName);
           System.out.println("New Value = " + newStateInt);
           System.out.println("state change");
           System.out.println("source = " + t.getSource().getClass());
        }

           // retrieve new mo
           MOXReference ref = (MOXReference) t.getSource();
      
           // look up the cached container object with the same key
           Vector objs = getCachedContainerObjects(ref.getMOClass());
           // The loop does not stop at a match, so when several cached objects share the key the
           // last one wins; with no cache or no match, mo stays null.
           MOXContainerObj mo = null;
           if (objs != null) {
              for (int i=0; i<objs.size(); i++) {
                 MOXContainerObj tmpMo = (MOXContainerObj)objs.elementAt(i);
                 String key = tmpMo.getKey();
                 if (key.equals(ref.getKey()))
                     mo = tmpMo;
              }
           }

           // The matched object is used only for debug output of its model type and serial number.
           if (mo != null) {
               if (IDebug.enabled) {
               	System.out.println("property value = " + mo.getPropertyValue("modelType_PROP"));
               	System.out.println("property value = " + mo.getPropertyValue("serialNum_PROP"));
               }
           }

    } catch (Throwable th) {
           if (IDebug.enabled){
          System.out.println(" Exception in ManagedSystemsContainer, t = "+th);
             }

           	th.printStackTrace();
       }

   }

   /**
    * These static vectors hold object references across selections and instances. Each setter
    * stores a fresh copy of its argument, while each getter returns the stored vector itself, so
    * adding to a returned vector changes the shared state directly.
    */
   protected static Vector mPreviousSelectedObjects = new Vector(0);
   public void setPreviousSelectedObjects(Vector selObjs) {
     mPreviousSelectedObjects = new Vector(selObjs);
   }  

   public Vector getPreviousSelectedObjects() {
     return mPreviousSelectedObjects;
   }

   protected static Vector mObjsDisplayedPendingAuthPwDialog = new Vector(0);
   public void setObjsDisplayedPendingAuthPwDialog(Vector objs) {
     mObjsDisplayedPendingAuthPwDialog = new Vector(objs);
   }  

   public Vector getObjsDisplayedPendingAuthPwDialog() {
     return mObjsDisplayedPendingAuthPwDialog;
   }

   protected static Vector mObjsDisplayedFailedAuthPwDialog = new Vector(0);
   public void setObjsDisplayedFailedAuthPwDialog(Vector objs) {
     mObjsDisplayedFailedAuthPwDialog = new Vector(objs);
   }  

   public Vector getObjsDisplayedFailedAuthPwDialog() {
     return mObjsDisplayedFailedAuthPwDialog;
   }

   /**
    * Each selected object whose state_PROP is an Integer is compared with the pwFail, pwPend and
    * cuodRecovery codes. A value equals at most one of these codes, so each object takes at most
    * one branch.
    */
   public void selectionChanged(WPluginSelectionEvent selEvt) {

   	Vector selObjs = new Vector(0);
   	Vector authPrevList = new Vector(0);
   	Integer pwPend = new Integer(242);
   	Integer pwFail = new Integer(241);
   	Integer authError = new Integer(243);
   	Integer cuodRecovery = new Integer(16);

   	try {
           selObjs = getSelectedObjects();
	   // These locals are the shared static vectors themselves, so additions made in the loop
	   // persist even if a later object throws and the setters at the end are skipped.
	   authPrevList = getPreviousSelectedObjects();
	   Vector objsDisplayedFailedAuthPwDialog = getObjsDisplayedFailedAuthPwDialog();
	   Vector objsDisplayedPendingAuthPwDialog = getObjsDisplayedPendingAuthPwDialog();

           Enumeration selObjsElements = selObjs.elements();

           while (selObjsElements.hasMoreElements()) {
               MOXContainerObj cecObj = (MOXContainerObj)selObjsElements.nextElement();
	       Integer failState = pwFail; 	
               Object cecState1 = cecObj.getPropertyValue("state_PROP");       

	       if (IDebug.enabled) System.err.println(" CEC STATE is "+ cecState1);
	      
               if (cecState1 instanceof Integer){
	         Integer cecState =(Integer) cecState1;

                 // Password dialog

                 if (pwFail.equals(cecState)) {
	            if (authPrevList != null) {
                	// The condition reduces to "not yet in both lists". A system first selected in
                	// the pwFail state is absent from authPrevList, so the dialog opens and the
                	// system is added to both lists. Selecting it again in that state finds it in
                	// both lists and opens nothing.
                	if ( (!authPrevList.contains(cecObj)) ||
	                    (authPrevList.contains(cecObj) && 
                         (!objsDisplayedFailedAuthPwDialog.contains(cecObj)) ) ) {
	 		    UpdatePasswordCecDialog.showDialog(cecObj, this);
			    if (!authPrevList.contains(cecObj)) {  
                              authPrevList.add(cecObj);
                            }
                            objsDisplayedFailedAuthPwDialog.add(cecObj);
	                 }
	             } else { 
                           UpdatePasswordCecDialog.showDialog(cecObj, this);
                           authPrevList.add(cecObj);
                           objsDisplayedFailedAuthPwDialog.add(cecObj);
                     }
                  }

                 // Password dialog

                 if (pwPend.equals(cecState)) {
	            if (authPrevList != null) {
                	// Same rule for the pwPend state, tracked in its own list, so a system already
                	// prompted for pwFail is still prompted once when it enters pwPend.
                	if ( (!authPrevList.contains(cecObj)) ||
	                    (authPrevList.contains(cecObj) && 
                         (!objsDisplayedPendingAuthPwDialog.contains(cecObj)) ) ) {
	 		    UpdatePasswordCecDialog.showDialog(cecObj, this);
			    if (!authPrevList.contains(cecObj)) {  
                              authPrevList.add(cecObj);
                            }
                            objsDisplayedPendingAuthPwDialog.add(cecObj);
	                 }
	             } else { 
                           UpdatePasswordCecDialog.showDialog(cecObj, this);
                           authPrevList.add(cecObj);
                           objsDisplayedPendingAuthPwDialog.add(cecObj);
                     }
                  }
                                                     
	         // Recovery Tools
                 if (cuodRecovery.equals(cecState)) {
                   
                   // The recovery dialogs take a vector of objects, so the single system is
                   // wrapped in a one-element vector.
                   Vector cecMObjects = new Vector();
                   cecMObjects.add(cecObj);

                   boolean codToolValid = true;
                   boolean fodToolValid = true;
                   boolean codFodToolValid = false;
                   // 0x20000000 marks CoD capability; bit 26 of the capability bytes marks FoD capability
                   int runtimeCapability = (Integer)cecObj.getPropertyValue("runtimeCapability_PROP");
                   System.err.println("runtimeCapability="+runtimeCapability+",  PIHscConstants.CUOD_CAPABLE="+536870912);
                   // 0x20000000 equals 536870912, the value printed as the CoD constant on the
                   // line above.
                   if ((runtimeCapability & 0x20000000) == 0) {
                       System.err.println("NOT CoD Capable");
                       codToolValid = false;
                   }
                   BitSet fodCapBitSet = 
     		      ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(runtimeCapability));
                   System.err.println("fodCapBitSet="+fodCapBitSet.get(26));
                   // A zero capability word is treated as not FoD capable even before the bit is
                   // consulted.
                   if ( (runtimeCapability == 0) || 
                        (!fodCapBitSet.get(26)) ) {
                       System.err.println("NOT FoD Capable");
                       fodToolValid = false;
                   }

                   // If both capabilities hold, the FoD recovery dialog opens in "FoDCoD" mode.
                   // CoD alone opens the CoD dialog, FoD alone opens the FoD dialog in "FoD" mode,
                   // and neither opens nothing. For example, 0x20000000 with bit 26 of the set
                   // clear gives codToolValid true and fodToolValid false, so the CoD dialog
                   // opens.
                   codFodToolValid = (fodToolValid & codToolValid);

                   // Launch tool
                   if (codFodToolValid) {
                     FoDDialogs.showFoDRecoveryDialog(cecMObjects, "FoDCoD");
                   } else {
                      if (codToolValid) {
                         CoDDialogs.showCoDRecoveryDialog(cecMObjects);
                      } else if (fodToolValid) {
                         FoDDialogs.showFoDRecoveryDialog(cecMObjects, "FoD");
                      }
                   }
                   
                 } // Recovery Ends Here
	     }  /* end of if */
           } /* end of while */

           // The setters replace the static vectors with copies of the lists just updated.
           setPreviousSelectedObjects(authPrevList);
           setObjsDisplayedFailedAuthPwDialog(objsDisplayedFailedAuthPwDialog);
           setObjsDisplayedPendingAuthPwDialog(objsDisplayedPendingAuthPwDialog);
    } catch (Throwable th) {
           if (IDebug.enabled){
          System.out.println(" Exception in ManagedSystemsContainer, t = "+th);
             }

           	th.printStackTrace();
       } /* end of catch */
   }
         
     /**
      * The authorization argument is ignored; the result depends only on whether HscEAccess grants
      * "CECMObjActDispInfo" on the session's host.
      */
     public boolean checkAccess(EAuthorization eAuthorization) {
    	if (HscEAccess.checkAccess("CECMObjActDispInfo", wSession.getHostName())) {
		    return true;
        }
    	   	return false;
       }
     
   /**
    * Shared by all instances. It is filled once by getParentClassNames, which registers the CUoD
    * listener at the same moment.
    */
   protected static StringVector parentClassNames = null;

}
