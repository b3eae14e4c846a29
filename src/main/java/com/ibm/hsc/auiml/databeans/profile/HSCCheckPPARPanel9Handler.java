/*
 * Checks the partition names and shapes the PANEL9 tabs when this action fires. It gathers the
 * general, PPAR misc and IO beans, makes Finish the last step when the system lacks SMA support,
 * and looks for repeated names among the first getNumPPARs names. On update it only hides surplus
 * tabs and warns. Otherwise it copies each partition's name into its tab label; when the cluster
 * size differs from the one recorded before, it shows the tabs hidden earlier, hides those beyond
 * the location code count, and tells the IO bean which panes to ignore. A duplicate warning is
 * shown on each path that finds a repeated name.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.TabbedPaneManager;
import com.ibm.ui.framework.swing.WizardManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

public class HSCCheckPPARPanel9Handler extends EventHandler
                                    implements ActionListener
{
    private PanelManager _pm = null;
    /**
     * Receives the cluster size that is recorded on the profile bean when the panels are re-sized.
     */
    int  i_clusterSize = 0;
    private int updateFlag = 0;
    String _pmName = null;
    /**
     * When true, prints the trace lines to System.err even if IDebug is off.
     */
    private boolean debug = false;

    public HSCCheckPPARPanel9Handler(PanelManager thePM)
    {
        super(thePM);
        _pm = thePM;
    }

    public void actionPerformed(ActionEvent evt)
    {
        DataBean[] dataBeans     = _pm.getDataBeans();
        HSCPPARActivationProfileMisc profileBean = null;
        HSCPPARActivationProfileIO ppar_io = null;

        String actionType = "";
        Object context = null;
        MOXContainerObj moxContainerObj = null;

        if(IDebug.enabled || debug)
            System.err.println("PANEL NAME IS "+_pm.getName());

        for(int index = 0, total = dataBeans.length; index < total; index++)
        {
            DataBean dataBean = dataBeans[index];
            if(dataBean instanceof HSCActivationProfileGeneral)
            {
                 actionType = ((HSCActivationProfileGeneral)dataBean).getActionType();
                 moxContainerObj = (MOXContainerObj)((HSCActivationProfileGeneral)dataBean).getMOXContainerObjs().elementAt(0);
            }
            if(dataBeans[index] instanceof  HSCPPARActivationProfileMisc)
            {
                 profileBean = ((HSCPPARActivationProfileMisc)dataBeans[index]);
            }
            if(dataBeans[index] instanceof  HSCPPARActivationProfileIO)
            {
                 ppar_io = ((HSCPPARActivationProfileIO)dataBeans[index]);
            }
        }
        // Without SMA support this panel becomes the last step, so Next is disabled and Finish
        // enabled.
        if(profileBean.isSmaCapable() == false)
        {
           WizardManager wm = profileBean.getWM();
           wm.getNextButton().setEnabled(false);
           wm.getFinishButton().setEnabled(true);
        }

        moxContainerObj.getMOClass();

        Object[] inputs =  new Object[4];
        String errorMessages = null;
        Integer[] physicalResources = null;
        final String thisPanelsName = _pm.getName();

        final String[] allAleanForPPARNames = {"PANEL9.ProfilePanel_1",
                                        "PANEL9.ProfilePanel_2",
                                        "PANEL9.ProfilePanel_3",
                                        "PANEL9.ProfilePanel_4",
                                        "PANEL9.ProfilePanel_5",
                                        "PANEL9.ProfilePanel_6",
                                        "PANEL9.ProfilePanel_7",
                                        "PANEL9.ProfilePanel_8"
        };
        PanelManager pparpm = null;
        // Get the names of all the PPARs
        String[] ppName = profileBean.getAllPPARNames();
        // Only the first getNumPPARs names are checked, so the name array must hold at least that
        // many.
        int len = profileBean.getNumPPARs();

        // PPAR NAMES SHOULD BE UNIQUE!
        boolean duplicatesExist = false;

        // Compares each pair once and stops at the first match; for example, names A, B, A set the
        // flag at ii 0, xx 2.
        for( int ii = 0; ii < len; ii++ ) {
            for( int xx = ii + 1; xx < len; xx++ ) {
                if(ppName[ii].equals(ppName[xx]))
                {
                    duplicatesExist = true;
                    break;
                }
            }
            if (duplicatesExist) break;
        }

        if(actionType.equalsIgnoreCase("ActionUpdate"))
        {
            // When the IO tabs were trimmed before, the tabs past the code count are hidden again
            // and their panes marked as ignored; nothing is recorded in the IO vector on this
            // path.
            if(profileBean.isIOModified())
            {
                 final TabbedPaneManager tbManagerAllPPAR = (TabbedPaneManager)_pm.getDelegateManager("P9TABBEDPANE1");
                for( int ii = profileBean.getPhysicalLocationCodes().size(); ii < allAleanForPPARNames.length; ii++ )
                {
                     tbManagerAllPPAR.setShown( allAleanForPPARNames[ii], false );
                     ppar_io.ignorePane(ii,true);
                }
                profileBean.setIOModified(true);
            }//io modf

            if(duplicatesExist)
            {
                new ErrorPanel(HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_DUP_WARNING", "Partition Creation Warning! \nDuplicate names are being used for partitions. \nPlease click the back button and give each partition a unique name. \nPartition creation will fail if you attempt to complete the Setup using non-unique names."), HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_CREATE_WARNING", "Partition Creation Warning")).show();
            }
            return;
        }



        // Each tab's LABEL1 gets the partition name from the getter found by reflection from the
        // 1-based index, for example getppar1Name for xx 0; if the lookup or call throws, that
        // label is not set.
        for( int xx = 0; xx < len; xx++ )
        {
            final TabbedPaneManager tbManagerAllPPAR = (TabbedPaneManager)_pm.getDelegateManager("P9TABBEDPANE1");
            PanelManager pp = (PanelManager)tbManagerAllPPAR.getDelegateManager(allAleanForPPARNames[xx]);

            // The name getters are looked up by reflection: getppar1Name .. getppar8Name
            final String methodName = "getppar"+(xx+1)+"Name";
            try {
             // Passing null as the parameter types looks up the getter that takes no arguments.
             final Method getNameMethod = profileBean.getClass().getMethod(methodName, null);
             final Object[] dummyParams = new Object[]{};
             pp.setValue(pp.getName() + ".LABEL1", (String) getNameMethod.invoke(profileBean, dummyParams));
            } catch (Exception e) {
                if (IDebug.enabled) e.printStackTrace();
            }

        }
        if (IDebug.enabled || debug) {
            System.err.println("\tIOMODF  "+profileBean.isIOModified());
            System.err.println("\tI CLUSTER SIZE  "+profileBean.getIClusterSize());
            System.err.println("\tMISC BEAN CLUSTER SIZE "+profileBean.getClusterSize());
            System.err.println("\tMISC SIZE  " + profileBean.getPmMiscVector().size());
            System.err.println("\tIOVECTOR SIZE  " + profileBean.getIOMiscVector().size());
        }

        // Re-sizing runs only when the cluster size differs from the one recorded here and the
        // PANEL8 and IO hidden lists differ in length; otherwise the tabs keep their current
        // state.
        if(profileBean.getIClusterSize() != profileBean.getClusterSize()
                && profileBean.getPmMiscVector().size()!=profileBean.getIOMiscVector().size())
        {
             i_clusterSize = profileBean.getClusterSize();
             profileBean.setIClusterSize(i_clusterSize);
            final TabbedPaneManager tbManagerAllPPAR = (TabbedPaneManager)_pm.getDelegateManager("P9TABBEDPANE1");

            if(profileBean.isIOModified())
            {
                // The recorded panes are the trailing ones, since the hide loop below adds them
                // from index N up to 7; with five recorded managers, size is 3 and panes 3 to 7
                // stop being ignored as their tabs are shown.
                int size = allAleanForPPARNames.length - profileBean.getIOMiscVector().size();
                for(int jj=0; jj<profileBean.getIOMiscVector().size(); jj++)
                {
                    tbManagerAllPPAR.setShown((((PanelManager)profileBean.getIOMiscVector().get(jj)).getName()), true);
                    ppar_io.ignorePane(size+jj,false);
                }
                profileBean.setIOModified(false);

                profileBean.getIOMiscVector().clear();
            }
            if (IDebug.enabled || debug) {
             System.err.println("  MISDC MODF  " + profileBean.isMiscModified());
            }
            // The misc flag means PANEL8 has hidden its surplus tabs, so the same indices are
            // hidden here, recorded in the IO vector and marked as ignored in the IO bean.
            if(profileBean.isMiscModified())
            {
                if (IDebug.enabled || debug) {
                System.err.println(" PHYSC SIZE "+profileBean.getPhysicalLocationCodes().size());
                }
                PanelManager pm = null;
                for( int ii = profileBean.getPhysicalLocationCodes().size();
                     ii < allAleanForPPARNames.length; ii++ )
                {
                     pm = (PanelManager)tbManagerAllPPAR.getDelegateManager(allAleanForPPARNames[ii]);
                     profileBean.getIOMiscVector().addElement(pm);
                     tbManagerAllPPAR.setShown(allAleanForPPARNames[ii], false);
                     ppar_io.ignorePane(ii,true);

                     profileBean.setIOModified(true);

                }
            }

            if(duplicatesExist)
            {
                 new ErrorPanel(HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_DUP_WARNING", "Partition Creation Warning! \nDuplicate names are being used for partitions. \nPlease click the back button and give each partition a unique name. \nPartition creation will fail if you attempt to complete the Setup using non-unique names."), HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_CREATE_WARNING", "Partition Creation Warning")).show();
            }
            return;
        }
        if(duplicatesExist)
        {
               new ErrorPanel(HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_DUP_WARNING", "Partition Creation Warning! \nDuplicate names are being used for partitions. \nPlease click the back button and give each partition a unique name. \nPartition creation will fail if you attempt to complete the Setup using non-unique names."), HSCResourceBundleUtil.getMessage("PPARBundle", "PPAR_CREATE_WARNING", "Partition Creation Warning")).show();
        }
    }//actionPerformed
}//Class
