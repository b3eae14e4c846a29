/*
 * Sizes the set of affinity partition panels to the cluster size chosen on the profile bean
 * whenever the wizard fires this action. It finds the general, PPAR misc and SMA data beans among
 * the panel manager's beans. On setup it asks the managed object class for setup info (physical
 * location codes plus memory and processor messages); on configure it reuses the bean's update
 * codes. The number of codes decides how many of the eight PANEL8 tabs, and of the SMA tabs when
 * the system supports them, stay shown; on setup the hidden panel managers are kept in vectors on
 * the profile bean so the next pass can show them again. Last, each SMA bean gets a pairs
 * selection built from the codes that match its affinity location list.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.ui.framework.swing.TabbedPaneManager;
import com.ibm.ui.framework.swing.WizardManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.diagnostics.InfoLog;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

public class HSCCheckPPARHandler extends EventHandler implements ActionListener
{
    /**
     * Panel manager given to the constructor; it supplies the data beans, the LABEL1 component and
     * the P8TABBEDPANE1 tab manager, and it is disposed when setup cannot go on.
     */
    private PanelManager _pm = null;
    int  m_clusterSize = 0;
    private int updateFlag = 0;
    String _pmName = null;

    public HSCCheckPPARHandler(PanelManager thePM)
    {
        super(thePM);
        _pm = thePM;
    }

    /**
     * The cluster size stored on the profile bean (getMClusterSize) is the memory of the last
     * pass: a repeat with an unchanged size does nothing, and a reset of that value to 0 makes the
     * next action with a nonzero size run the whole check again.
     */
    public void actionPerformed(ActionEvent evt)
    {
        DataBean[] dataBeans     = _pm.getDataBeans();
        HSCPPARActivationProfileMisc profileBean = null;

        String actionType = "";
        Object context = null;
        MOXContainerObj moxContainerObj = null;
        Short Zero = new Short((short)16);
        // SMA beans are kept in the order they appear in the data bean array, with room for eight;
        // the loop at the end pairs the ii-th SMA bean with the ii-th physical location code.
        SMAAlpar smaBeans[] =  new SMAAlpar[8];
        int smaProfileCount        = 0;

        for(int index = 0, total = dataBeans.length; index < total; index++)
        {
            DataBean dataBean = dataBeans[index];
            if(dataBean instanceof HSCActivationProfileGeneral)
            {
                 actionType = ((HSCActivationProfileGeneral)dataBean).getActionType();
                 // Only the first container object of the general bean is used; its host name and
                 // key identify the managed system in every static call below.
                 moxContainerObj = (MOXContainerObj)((HSCActivationProfileGeneral)dataBean).getMOXContainerObjs().elementAt(0);
            }
            if(dataBeans[index] instanceof  HSCPPARActivationProfileMisc)
            {
                 profileBean = ((HSCPPARActivationProfileMisc)dataBeans[index]);
            }
            if(dataBeans[index] instanceof  SMAAlpar)
            {
                if (IDebug.enabled)
                    System.out.println("INSTANCE OF SMA Bean");
                smaBeans[smaProfileCount++] = ((SMAAlpar)dataBeans[index]);
            }
        }

        MOClass moClass = moxContainerObj.getMOClass();

        Object[] inputs =  new Object[4];
        String errorMessages = null;
        Integer[] physicalResources = null;

        // Names of the eight PANEL8 tabs, indexed by partition number minus one; the loops below
        // fill the first N tabs and hide the rest, where N is the number of physical location
        // codes.
        final String[] allAleanForPPARNames = {"PANEL8.aa_PPAR1",
                                        "PANEL8.ab_PPAR2",
                                        "PANEL8.ac_PPAR3",
                                        "PANEL8.ad_PPAR4",
                                        "PANEL8.ae_PPAR5",
                                        "PANEL8.af_PPAR6",
                                        "PANEL8.ag_PPAR7",
                                        "PANEL8.ah_PPAR8"
        };
        PanelManager pparpm = null;
        int m_iClusterSize = profileBean.getMClusterSize();
        int old_clusterSize = m_iClusterSize;

        // Compares the size chosen now with the one recorded on the last pass; for example, stored
        // 2 and chosen 2 returns here, while stored 2 and chosen 3 records 3 and goes on.
        if(profileBean.getClusterSize() == m_iClusterSize)
            //The wizard is being called without change in cluster size.
            return;
        else
        {
             m_iClusterSize = profileBean.getClusterSize();
             profileBean.setMClusterSize(m_iClusterSize);
        }

        // Cluster size 2 selects the 4-processor intro text; any other value selects the
        // 8-processor one.
        if ( m_iClusterSize == 2 )
            profileBean.setIntroMsg2(HSCResourceBundleUtil.getMessage("PPARBundle", "CREATE_MSG_4WAY", "This wizard helps you create a new set of 4-processor Affinity Logical Partitions."));
        else
            profileBean.setIntroMsg2(HSCResourceBundleUtil.getMessage("PPARBundle", "CREATE_MSG_8WAY", "This wizard helps you create a new set of 8-processor Affinity Logical Partitions."));
        // LABEL1 is redrawn so the new intro text appears.
        _pm.refreshComponent("LABEL1");


        if (actionType.equalsIgnoreCase("ActionSetup"))
        {
            //START:  Removing the old configuration
            if (old_clusterSize !=0 && old_clusterSize != m_iClusterSize)
            {
                Integer[] emptyResourceList = new Integer[] {};
                Object  [] inputParameter   = new Object [2];

                try
                {
                    inputParameter[0] = moxContainerObj.getHost().getName();
                    inputParameter[1] = moxContainerObj.getKey();
                    moxContainerObj.getMOClass().invokeStaticMethod("RemoveReserved", inputParameter);
                }
                catch (Exception e)
                {
                                String errorTitle=null;    
                                    errorTitle= "Partition Creation Error";
                                HSCLogUtils.clientLog(e,HSCLogUtils._CECClassLogInfo);
                                HSCLogUtils.displayError(e, errorTitle, HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_REMOVE_CONFIG_ERROR"));
                }
            }
            //STOP:  Removing the old configuration

            Vector resultVector = null;
            try {
                  // Arguments are the chosen cluster size, 0, and the host name and key of the
                  // managed system; the returned vector holds the location codes at index 0 and
                  // the memory and processor messages at indexes 3 and 4.
                  inputs[0] = new Integer(profileBean.getClusterSize());
                   inputs[1] = new Integer(0);
                   inputs[2] = moxContainerObj.getHost().getName();
                  inputs[3] = moxContainerObj.getKey();
                  resultVector = (Vector)moClass.invokeStaticMethod("GetPPARSetupInfo", inputs);
                  Short maxPartition = (Short) moxContainerObj.getPropertyValue("maxNumberOfPartitions_PROP");
            } catch (Throwable t)
           {
                 InfoLog.append(" Failed GetPPARSetupInfo ");
                 String hmcMsg= "GetPPARSetupInfo Failed \n Exception : "+t.getMessage();
                String errorTitle=null;

                    errorTitle= "Partition Creation Error";

                HSCLogUtils.clientLog(t,HSCLogUtils._LPARClassLogInfo);
                HSCLogUtils.displayError(t, errorTitle, hmcMsg);
                // Resetting the stored size to 0 makes it differ from any nonzero size chosen
                // next, so a later action runs the check again instead of returning early.
                profileBean.setMClusterSize(0); 
                try
                {
                    // A NullPointerException from dispose is caught and ignored so the early
                    // return still happens.
                    _pm.dispose();
                }
                catch (NullPointerException e)
                {
                     // catch this exception and ignore it
                }
                return;
            }
            // Codes from an earlier pass are cleared first, so the counts below reflect only this
            // call's result.
            profileBean.getPhysicalLocationCodes().clear();
            profileBean.setPhysicalLocationCodes( ((Vector)resultVector.get(0)) );
            String memString          = (String)resultVector.elementAt(3);
            String procString         = (String)resultVector.elementAt(4);
            // Text the managed system uses when a resource reports no problem; a memory or
            // processor message equal to it means that resource raised no issue.
            String successDescription = HSCResourceBundleUtil.getMessage("PPARBundle","NO_RESOURCE_PROBLEMS","");
            if(IDebug.enabled)
            {
                System.err.println(" *** Memory Message: "+memString);
                System.err.println(" *** Proc   Message: "+procString);
            }


            // No codes means no affinity partition can be made. The error shown depends on whether
            // both messages report success (too few free partitions) or one reports a problem.
            // After that the panel is closed, the reservations are removed and the stored size is
            // reset to 0, so a later action retries.
            if ( profileBean.getPhysicalLocationCodes().size() == 0 )
            {
                String title = HSCResourceBundleUtil.getMessage("PPARBundle", "APAR_SETUP_ERROR_HDR", "Affinity Logical Partition Setup Error");
                if(memString.equals(successDescription) && procString.equals(successDescription))
                {
                    // Error 1;
                    // no problems reported by HMC, yet 0 affinity
                    String msg = HSCResourceBundleUtil.getMessage(
                        "PPARBundle", "APAR_SETUP_NOT_ENOUGH_PARTITIONS_ERROR",
                             "Only 16 partitions per managed system can be allocated.  There are not enough unallocated partitions available to complete this Affinity Partition Setup.  Delete unused or unwanted partitions for this managed system and retry the operation.  Partitions in the ready state are currently not in use.");
                        new ErrorPanel( msg, title).show();
                }
                else
                {
                    // Error 2;
                    // 0 Affinity Logical Partition(s) due to Resource Problems.
                   String msg = HSCResourceBundleUtil.getMessage("PPARBundle",
                        "ALPAR_CREATE_ERROR1", "No affinity logical"
                        + "partitions are able to be created because of "
                        + "the following resources problems: \n\n");
                    // Only one message is appended: the memory message when it reports a problem,
                    // otherwise the processor message.
                    if( !memString.equals(successDescription) ) msg += memString;
                    else                                      msg += procString;

                    new ErrorPanel( msg, title ).show();
                }
                 try {
                    _pm.dispose();
                 }
                 catch (NullPointerException e) {
                    // catch this exception and ignore it
                 }
                  //Removing the configuration, as no PPAR were created
                  Integer[] Partitions = new Integer[0]; //Empty
                  Object[] inputs1   = new Object [2];

                  try{
                         inputs1[0] = moxContainerObj.getHost().getName();
                         inputs1[1] = moxContainerObj.getKey();
                         moxContainerObj.getMOClass().invokeStaticMethod("RemoveReserved", inputs1);
                    }
                    catch( Exception e)
                    {
                        String errorTitle=null;
                        errorTitle= "Partition Creation Error";
                        HSCLogUtils.clientLog(e,HSCLogUtils._CECClassLogInfo);
                        HSCLogUtils.displayError(e, errorTitle, HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_REMOVE_CONFIG_ERROR"));
                    }
               profileBean.setMClusterSize(0);

                return;
            }
            else if ( memString.equals(successDescription) &&
                      procString.equals(successDescription)  )
            {
                // No messages - nothing to report
            }
            else
            {
                // There are some warning messages:
                // create the PPARs but also display warning
                String messageHeader = HSCResourceBundleUtil.getMessage("PPARBundle",
                        "ALPAR_CREATE_WARNING1",
                        "{0} affinity logical partitions can be created.  "
                        +"However, some affinity logical partitions could "
                        +"not be created, for the following reasons: \n\n");
                // The count is wrapped in single quotes; MessageFormat inserts arguments as given,
                // so with 3 codes the header shows '3' with the quotes.
                String[] messageParameter =
                    new String[]{"'"+profileBean.getPhysicalLocationCodes().size()+"'"};
                String messageString = MessageFormat.format(messageHeader, messageParameter);
                String message = messageString;
                if( !memString.equals(successDescription) ) message += memString;
                else                                      message += procString;

                String title = HSCResourceBundleUtil.getMessage("PPARBundle",
                    "PPAR_CREATE_WARNING", "Partition Creation Warning");
                InfoPanel infoPnl = new InfoPanel( message, title, "" );
                infoPnl.show();
            }


            /* Create the number of panels equals to the no of PPARs */
            profileBean.setNumPPARs(profileBean.getPhysicalLocationCodes().size());


            // With SMA support the SMA tabs on the SMAALPARMain page are trimmed to the same count
            // as the PANEL8 tabs. This block must run before the PANEL8 block below, because that
            // block resets the misc-modified flag this one reads.
            if (profileBean.isSmaCapable())
            {
                 if (IDebug.enabled)
                    System.out.println("########## In HSCCheckPPARHandler & SMA Capable");

                WizardManager wm = profileBean.getWM();
                final String[] smaPanelManagerNames =  {"SMAALPARMain.SMATabbed1",
                                                        "SMAALPARMain.SMATabbed2",
                                                        "SMAALPARMain.SMATabbed3",
                                                        "SMAALPARMain.SMATabbed4",
                                                        "SMAALPARMain.SMATabbed5",
                                                        "SMAALPARMain.SMATabbed6",
                                                        "SMAALPARMain.SMATabbed7",
                                                        "SMAALPARMain.SMATabbed8"};

                TabbedPaneManager tbPane1Mgr = (TabbedPaneManager)wm.getPage("SMAALPARMain").getDelegateManager("TabbedPane1");
                PanelManager panelMgr  = null;

                // First Show All  Panels and then hide the needed
                if(profileBean.isMiscModified())
                {
                    // Tabs hidden on a previous pass are shown again and the record is cleared, so
                    // the hiding below starts with all eight tabs visible.
                    for(int ii=0; ii<profileBean.getSmaPanelPmVector().size(); ii++)
                    {
                        tbPane1Mgr.setShown((((PanelManager)profileBean.getSmaPanelPmVector().get(ii)).getName()), true);
                    }
                    profileBean.getSmaPanelPmVector().clear();
                }

                // Hides SMA tabs from index N to 7 and records their managers on the bean; for
                // example, with 3 codes, tabs 4 to 8 are hidden and five managers are stored.
                for( int ii = profileBean.getPhysicalLocationCodes().size(); ii < allAleanForPPARNames.length; ii++ )
                {
                      panelMgr = (PanelManager)tbPane1Mgr.getDelegateManager(smaPanelManagerNames[ii]);
                      profileBean.getSmaPanelPmVector().addElement(panelMgr);
                      tbPane1Mgr.setShown( panelMgr.getName(), false );
                }
            }
            else
            {
                 if (IDebug.enabled)
                    System.out.println("########## In HSCCheckPPARHandler & SMA NOT Capable");

                  WizardManager wm = profileBean.getWM();
            }



            // The PANEL8 tabs go through the same show-then-hide cycle, recorded in the misc
            // vector; the flag set in the hide loop tells the next pass that there are tabs to
            // show again.
            final TabbedPaneManager tbManagerAllPPAR = (TabbedPaneManager)_pm.getDelegateManager("P8TABBEDPANE1");
            PanelManager pm = null;


            if(profileBean.isMiscModified())
            {
                for(int ii=0; ii<profileBean.getPmMiscVector().size(); ii++)
                {
                    tbManagerAllPPAR.setShown((((PanelManager)profileBean.getPmMiscVector().get(ii)).getName()), true);
                }
                profileBean.setMiscModified(false);
                profileBean.getPmMiscVector().clear();
            }

            // Each shown tab gets its partition's location code by index, and its
            // PHYSICAL_LOCATION_CODE field is refreshed to display it.
            for( int ii = 0; ii < profileBean.getPhysicalLocationCodes().size(); ii++ )
            {
                profileBean.setPPARPLC_AFID( ii, (String)profileBean.getPhysicalLocationCodes().get(ii) );
                pm = (PanelManager)tbManagerAllPPAR.getDelegateManager(allAleanForPPARNames[ii]);
                pm.refreshComponent( "PHYSICAL_LOCATION_CODE" );
            }

            for( int ii = profileBean.getPhysicalLocationCodes().size(); ii < allAleanForPPARNames.length; ii++ )
            {
                 pm = (PanelManager)tbManagerAllPPAR.getDelegateManager(allAleanForPPARNames[ii]);
                 profileBean.getPmMiscVector().addElement(pm);
                 tbManagerAllPPAR.setShown(pm.getName(), false);
                 profileBean.setMiscModified(true);
            }
        }
        else //Configure
        {
            // This branch sets the misc-modified flag when it finishes, so later configure actions
            // return here for as long as the flag stays set.
            if(profileBean.isMiscModified()) return;
            // Configure takes the codes the bean already holds for update instead of querying the
            // managed system.
            profileBean.setPhysicalLocationCodes( profileBean.getUpdatePLCs() );
            profileBean.setNumPPARs(profileBean.getPhysicalLocationCodes().size());

            final TabbedPaneManager tbManagerAllPPAR = (TabbedPaneManager)_pm.getDelegateManager("P8TABBEDPANE1");
            PanelManager pm = null;

            for( int ii = 0; ii < profileBean.getPhysicalLocationCodes().size(); ii++ )
            {
                profileBean.setPPARPLC_AFID( ii, (String)profileBean.getPhysicalLocationCodes().get(ii) );
                pm = (PanelManager)tbManagerAllPPAR.getDelegateManager(allAleanForPPARNames[ii]);
                pm.refreshComponent( "PHYSICAL_LOCATION_CODE" );
            }

            for( int ii = profileBean.getPhysicalLocationCodes().size(); ii < allAleanForPPARNames.length; ii++ )
            {
                 // Tabs beyond the code count are hidden by name; unlike in setup, they are not
                 // recorded in the misc vector.
                 tbManagerAllPPAR.setShown( allAleanForPPARNames[ii], false );
            }
            profileBean.setMiscModified(true);
        }


       SMAAlpar smaBean = null;
       SMAAvailableResourcesAction resAvail = null;

       // Populate the SMA pane selections from the physical location codes
       if (profileBean.isSmaCapable() && (smaBeans != null))
       {
            for( int ii = 0; ii < profileBean.getPhysicalLocationCodes().size(); ii++ ) //For all partitions
            {
                 // First loop through all the resources lists on the SMA bean and set all the selections.
               Vector selectedItems = new Vector();
               String phyLocCode = (String)profileBean.getPhysicalLocationCodes().get(ii);
               // The last character is dropped before comparing, so a 10-character code is matched
               // by its first 9 characters.
               phyLocCode = phyLocCode.substring(0,phyLocCode.length()-1);

               if (IDebug.enabled)
                   System.out.println("The Physical location code is :"+phyLocCode);

               SMAAlpar smaAlpar = smaBeans[ii];
               PanelManager smaPanelMgr = null;

               // Fetch the sma phy location and the rsrc name list
               String[] affPhyLocCode = smaAlpar.getAffPhyLocCodeList();
               if (IDebug.enabled)
                   System.out.println("OK -1");
               ItemDescriptor[] resList = null;

               // A stored size of 3 selects the basic pairs list and the basic radio; any other
               // size selects the advanced ones.
               if (profileBean.getMClusterSize() ==3)
               {
                    resList=smaAlpar.getBasicPairsList();
               }
               else
               {
                    resList=smaAlpar.getAdvPairsList();
               }
               // The location list and the resource list are read as parallel arrays: a match at
               // index jj selects resList[jj], so resList needs at least as many entries as
               // affPhyLocCode.
               for (int jj = 0; jj < affPhyLocCode.length; jj++)
               {
                    if (IDebug.enabled)
                       System.out.println("The sma phy location code is :"+affPhyLocCode[jj]);
                    if (affPhyLocCode[jj].equals(phyLocCode))
                    {
                        if (IDebug.enabled)
                           System.out.println("Adding the device to be selected :"+resList[jj].getName());
                        selectedItems.add(resList[jj].getName());
                    }
               }

               // The config mode and selection change only when something matched; the radio name
               // uses the 1-based partition number, for example SMAALPARMain.SMATabbed1.BasicRadio
               // when ii is 0.
               if (!selectedItems.isEmpty())
               {
                   String[] strDevice = new String[selectedItems.size()];
                   if (profileBean.getMClusterSize() ==3)
                   {
                      smaAlpar.setConfigModes("SMAALPARMain.SMATabbed" + (ii+1) + ".BasicRadio");
                      smaAlpar.setBasicPairsSelection((String[])(selectedItems.toArray(strDevice)));
                   }
                  else
                   {
                      smaAlpar.setConfigModes("SMAALPARMain.SMATabbed" + (ii+1) + ".AdvancedRadio");
                      smaAlpar.setAdvPairsSelection((String[])(selectedItems.toArray(strDevice)));
                   }
               }
            }
       }

    }//actionPerformed
}//Class
