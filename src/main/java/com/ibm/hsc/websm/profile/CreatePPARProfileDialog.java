/*
 * Builds and shows a dialog for creating a partition profile for an affinity-type partition,
 * seeded from the selected container object. It walks two levels up the parent_child chain to an
 * ancestor whose CIM object path, name, mode_PROP and state_PROP values drive the rest. The I/O
 * resource table and the partition's memory and processor IDs are fetched through static methods
 * on that ancestor's class. Five data beans (general, memory, misc, processor, I/O) are filled,
 * tied to the one selected object, marked unmodified and handed to a dynamic panel manager built
 * from a descriptor. Once that manager is made visible, an info panel may report drawer, state or
 * mode problems.
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileGeneral;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileIO;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileMem;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileMisc;
import com.ibm.hsc.auiml.databeans.profile.HSCActivationProfileProcessor;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.TabbedPaneManager;
import com.ibm.websm.etc.ESystem;
import com.ibm.websm.mobject.MOXContainerObj;
import com.sun.java.swing.plaf.windows.WindowsTreeUI;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;

import org.snia.wbem.cim.CIMObjectPath;

public class CreatePPARProfileDialog
{
    public CreatePPARProfileDialog()
    {
    }

    /**
     * Precondition: the selected object must have a parent_child parent that itself has one, since
     * elementAt(0) throws otherwise and these first lines sit outside any try. action becomes the
     * general bean's action type, and enableOK false disables the ActivationProfileOK control.
     */
    public static void showDialog(MOXContainerObj mOContainerObj, String action, boolean enableOK)
    {
        // Dynamic activation profile information
        HSCActivationProfileGeneral general  = new HSCActivationProfileGeneral();
        HSCActivationProfileMisc misc  = new HSCActivationProfileMisc();
        HSCActivationProfileIO io = new HSCActivationProfileIO();
        HSCActivationProfileMem mem = new HSCActivationProfileMem();
        HSCActivationProfileProcessor processor = new HSCActivationProfileProcessor();

        //Partition Profile Data for ALPAR
        CIMObjectPath cimOP   = null;
        String lparName       = "";
        Hashtable resourceSet = null;  //PARTITION_IO_RESOURCE_HASH

        MOXContainerObj mocon = (MOXContainerObj)((mOContainerObj.getParents("parent_child")).elementAt(0));
        mocon = (MOXContainerObj)((mocon.getParents("parent_child")).elementAt(0));
        // Get CECCIMObjectPath for IOResources cim _invokeMethod for gateway fnw
        cimOP = (CIMObjectPath)mocon.getPropertyValue("cimObjectPath_PROP");
        lparName = (String)mocon.getPropertyValue("name");
		// drawerID and partitionID come from mode_PROP and state_PROP and are compared with fixed
		// values near the end to pick the message shown.
		Integer drawerID = (Integer)mocon.getPropertyValue("mode_PROP");
		Integer partitionID = (Integer)mocon.getPropertyValue("state_PROP");
		// getIoForProfile takes the host name and the CIM path; if it throws, only a trace is
		// printed, and resourceSet stays null but is still handed to the I/O bean.
		try {
            Object[]tmp = new Object[2];
            tmp[0] = mocon.getMOClass().getHost().getName();
            tmp[1] = cimOP;
            resourceSet = (Hashtable)mocon.getMOClass().invokeStaticMethod("getIoForProfile", tmp);
        }
        catch (Throwable exc) {
            exc.printStackTrace();
        }


		io.setIoHash(resourceSet);
        // load the modify profile information.
        general.load();
        misc.load();
        io.load();

        // All five beans get the same Vector, which holds only the selected object, so a change
        // one bean makes to the list is visible to the others.
        Vector mOConObjs = new Vector();
        mOConObjs.add(mOContainerObj);
        
        general.setMOXContainerObjs(mOConObjs);
        mem.setMOXContainerObjs(mOConObjs);
        misc.setMOXContainerObjs(mOConObjs);
        processor.setMOXContainerObjs(mOConObjs);
        io.setMOXContainerObjs(mOConObjs);

        general.setProfileName("");
        general.setDescription("");

        try {
            // lparName_1 is the selected object's own name, while lparName, taken from the
            // grandparent, is set as the CEC name.
            String lparName_1   = (String)mOContainerObj.getPropertyValue ( "name" );
            String PPAR_type    = (String)mOContainerObj.getPropertyValue ( "partitionType_PROP" );
            // PartitionId is a String parsed by new Integer below; a non-numeric value throws
            // NumberFormatException, which the inner catch absorbs.
            String PartitionId  = (String)mOContainerObj.getPropertyValue ( "partitionID_PROP" );

            general.setCECName(lparName);
            general.setLPARName(lparName_1);

            try {
              Integer[] PPAR_Resources = new Integer[0];
              // Any type text other than the 4-processor label is shown as the 8-processor type; a
              // null type throws here and skips the whole resource lookup.
              if(PPAR_type.equals(HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_4WAY_TYPE", "4-processor Affinity Logical Partition"))) {
                general.setPPARPartitionType(HSCResourceBundleUtil.getMessage("PPARBundle",
                			"PPAR_4WAY_TYPE","4-processor Affinity Logical Partition"));
			  }else{
				general.setPPARPartitionType(HSCResourceBundleUtil.getMessage("PPARBundle",
									"PPAR_8WAY_TYPE","8-processor Affinity Logical Partition"));
			  }
                         Object []args = new Object[3];
                         args[0] = new Integer(PartitionId);
                         args[1] = mocon.getHost().getName();
                         args[2] = mocon.getKey();
                         // GetPPARResources takes the parsed partition id, the grandparent's host
                         // name and its key.
                         PPAR_Resources = (Integer[])(mocon.getMOClass().invokeStaticMethod("GetPPARResources",args));
                         // first entry is the memory, the rest are processor IDs
                         int numProcessors = PPAR_Resources.length-1;
                        String sMem = (PPAR_Resources[0]).toString().concat(HSCResourceBundleUtil.getMessage(
                                "PPARBundle", "PPAR_PROFILE_ESTIMATED_MEMORY_MB_STRING", " MB "));
                        String sProcID  = ((new Integer(numProcessors)).toString()).concat("  (").
                                            concat(HSCResourceBundleUtil.getMessage("PPARBundle",
                                            "PPAR_PROFILE_PROCESSOR_ID_STRING", " PROCESSOR ID's : "));
                        for(int i=1; i<PPAR_Resources.length;i++) {
                            sProcID = sProcID.concat(((PPAR_Resources[i]).toString()).concat(" ") );
                        }
                         String sResources = sProcID.concat(") ");
                         general.setPPAREstimatedMemory(sMem);
                         general.setPPARProcessors(sResources);
            }catch(Throwable t){
                t.printStackTrace();
           }
           general.setActionType(action);
           misc.setBootModeGroup("MiscP5NormalMode");
           io.reloadSlotSelection();
           // Every bean is marked unmodified after the seeding calls above, so those values start
           // out as the unchanged state.
           general.setIsModified(false);
           mem.setIsModified(false);
           misc.setIsModified(false);
           processor.setIsModified(false);
           io.setIsModified(false);
           io.setModifyDialog(true);

            // This order of beans is the set the descriptor's panels are bound to.
            DataBean[] dbs = new DataBean[] {general, mem, misc, processor, io};

            HMCDynamicPanelManager manager = null;
            try {
               // The Metal look-and-feel is set before the manager is created, so its components
               // are built with it.
               HMCDynamicPanelManager.setMetalLookAndFeel();

               manager = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.profile.CreatePPARProfileActivationAuiml", // the descriptor
                                                            "ProfileMain", dbs, null);

               PanelManager profileActivationPM = (PanelManager)manager;
               io.addPanelManager(profileActivationPM);

               if (!enableOK) {
                  profileActivationPM.setEnabled("ActivationProfileOK", false);
               }
            }
            catch (DisplayManagerException dme) {
                dme.printStackTrace();
                return;
            }

            // The I/O tree is reached by descriptor names: the ActivationMainTABBEDPANE1 tabbed
            // pane, its ProfileIO4 panel, then IODrawerTREE; if a lookup gives null, the next call
            // throws into the outer catch.
            TabbedPaneManager ppm1 = (TabbedPaneManager)manager.getDelegateManager("ActivationMainTABBEDPANE1");
            PanelManager ppm2 = (PanelManager)ppm1.getDelegateManager("ProfileIO4");
            JTree tree = (JTree)ppm2.getComponent("IODrawerTREE");
            ppm2.refreshComponent("IODrawerTREE");

            // Only the first row is expanded, and only when the tree has at least one row.
            if( tree!=null && tree.getRowCount()>=1 )
            {
                tree.expandRow(0);
            }
            // Use the default turners if requested, otherwise the Windows expand/collapse icons
            if( (Boolean.valueOf(ESystem.getProperty("defaultTurners"))).booleanValue() )
            {
                if( (Boolean.valueOf(ESystem.getProperty ("drawTreeLine"))).booleanValue() )
                {
                    tree.putClientProperty("JTree.lineStyle", "Angled");
                }
            }
            else
            {
                TreeUI tui = tree.getUI();
                // The icons can only be swapped on a BasicTreeUI or a subclass; other UIs keep
                // their own icons but still get angled lines.
                if ( tui instanceof BasicTreeUI )
                {
                    ((BasicTreeUI)tui).setExpandedIcon(WindowsTreeUI.ExpandedIcon.createExpandedIcon());
                    ((BasicTreeUI)tui).setCollapsedIcon(WindowsTreeUI.CollapsedIcon.createCollapsedIcon());
                }
                tree.putClientProperty("JTree.lineStyle", "Angled");
            }

            manager.setExitOnClose(false);
            manager.setVisible(true);

            // When the I/O bean's text differs from the fixed sentence (ignoring case), the info
            // panel is flagged and shows the INVALID_DRAWER_ERR bundle text instead.
            String invlDrawer = io.getIsNoDrawer();
            boolean invalidIO = false;
            if(!invlDrawer.equalsIgnoreCase("The following Drawer(s) are invalid."))
            {
                invalidIO = true;
                invlDrawer = HSCResourceBundleUtil.getMessage("ProfileBundle","INVALID_DRAWER_ERR", "The following drawer(s) are invalid.");
            }
            else
            {
                invalidIO = false;
            }

            boolean stateFlag = true;
            // A partitionID of 3 or 6 selects the state message and clears stateFlag, so the mode
            // check below is skipped and the state message wins.
            if( partitionID.intValue() == 3 || partitionID.intValue() == 6 )
            {
                stateFlag  = false;
                invalidIO = true;
                invlDrawer = HSCResourceBundleUtil.getMessage("ProfileBundle",
                                "ALPAR_STATE_ERR", "The managed system is in {0} state. \n Profile modification is not allowed. \nClick OK to view the profile.", new String[]{""+partitionID});
            }


            // Example: partitionID 2 with drawerID 0 shows ALPAR_MODE_ERR with {0} as "0";
            // partitionID 3 with drawerID 0 shows only ALPAR_STATE_ERR.
            if( stateFlag && drawerID.intValue() == 0 )
            {
                invalidIO  = true;
                invlDrawer = HSCResourceBundleUtil.getMessage("ProfileBundle",
                                "ALPAR_MODE_ERR", "The managed system is in {0}. \n Profile modification is not allowed. \nClick OK to view the profile.", new String[]{""+drawerID});
            }

            // The info panel comes after setVisible on the manager, and at most one message is
            // shown, the last one chosen above.
            if ( invalidIO )
            {
                InfoPanel dlg = new InfoPanel(invlDrawer,
                                HSCResourceBundleUtil.getMessage("ProfileBundle", "PROF_UPD_TITLE", "Profile Modify") , " ");
                dlg.show();
            }
        }
        catch (Exception e) {
            // Any exception left from the steps inside the outer try is reported in an ErrorPanel:
            // a brief common message plus a full one carrying e.toString().
            String brief = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                            "PROFILE_MODIFICATION_ERROR");
            String full = HSCResourceBundleUtil.getMessage("ProfileBundle",
                            "PROF_UPD_ERR", "Profile Modification failed. \n Exception: {0}",
                            new String[] {e.toString() } );

            ErrorPanel ep = new ErrorPanel(full, brief);
            ep.show();
        }
    }

}
