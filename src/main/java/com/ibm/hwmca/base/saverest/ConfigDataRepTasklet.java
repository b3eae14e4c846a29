package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * This tasklet is responsible for managing the flow of the
 * Configure Data Replication panels and the remote data source
 * addition dialog which it invokes.
 *
 */

public class ConfigDataRepTasklet extends PanelTasklet implements ConfigDataRepConstants, SaveRestoreErrorIds {

  //Needed to conform with fw utils for logging and traces
  private static final String TRACE_MASKT = "XCDRTSKT";
  private static final String TRACE_MASKF = "XCDRTSKF";
  private static final String TRACE_MASKD = "XCDRTSKD";

  private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 37, "ConfigDataRep");

  //auiml resource file name is also hard coded
  private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.saverest.res.Saveres";

  //panel names identify the panels in the auiml resource
  private static final String CONFIG_CUST_DATA_REP_PANEL_NAME = "ConfigCustDataRepPanel";
  private static final String CONFIG_NEW_REP_SOURCE_PANEL_NAME = "ConfigNewRepSourcePanel";

  // The ConfigCustDataRepBean instance holds the values shown
  // and edited on the main Configure Data Replication panel.

  private ConfigCustDataRepBean confDataRepBean = new ConfigCustDataRepBean();

    // The ConfigNewRepSourceBean instance is used by the panel
    // allowing the user to supply an ip address of a machine to
    // recognize as a data source.
  private ConfigNewRepSourceBean newSourceDataRepBean = new ConfigNewRepSourceBean();


    // The DataRepApp instance provides access to the applications data store
    // It is used by the tasklet to update and retrieve configuration data
    // about data replication sources and data defaults
  private DataRepApp dataRepApp = DataRepApp.getDataRepApp();

    // The following info is all derived from the Application class
    //
    // hmcSources represents the currently configured hmc data replication sources.
    // The Map contains Object[] with
    //     [0] - an String[] representing that data source's ip addresses
    //     [1] - a String[] representing the datatype choices selected to be
    //           replicated from that data source
    //
    // confDataSources maps each configured data source to the indexes
    // (into keyDataTypes) of the data types selected for it
    //
    // customData represents the applications list of custom data sources
    // available for data replication. The Map contains Object[] with
    //     [1] - a Boolean whether user should be warned that replication could be slow
    //     [4] - the String used as the display name of this datatype
    //
    //
    // keyDataTypes is a String[] which corresponds, respectively, to the
    // the keys in customData
    //
    // dispDataTypesName is a String[] of the display name of
    // each data type. The indexes into the array reference the same
    // customData key via keyDataTypes
    //
    // warnings and selEnable are used to track original values from
    // the bean when this panel shows. They are like the GUI state,
    // but in terms of indexes minimizing strings.
    //
    // the consoles map is used as temp storage of currently discovered
    // consoles that are not already configured as data sources
    //
    // initSrcCnt holds the data types that had no sources allocated
    // when the panel was opened. The first source allocated to such a
    // type resets its data default.
    //

  private TreeMap hmcSources;
  private TreeMap confDataSources;
  private TreeMap customData;
  private String[] dispDataTypesName;
  private String[] keyDataTypes;
  private int[] warnings;
  String[] selEnable = new String[1];

  private TreeMap mapIPaddr = new TreeMap();
  private TreeMap consoles = new TreeMap();

    // some msgs for popups
  private static BaseMessageTitle title    = new BaseMessageTitle("DATAREP1.TITLE");
  private static BaseMessageText text      = new BaseMessageText("DATAREP1");
  private static BaseMessageText delText   = new BaseMessageText("DATAREP4");
  private static BaseMessageTitle busytitle = new BaseMessageTitle("DATAREP1.BUSY.TITLE");
  private static BaseMessageTitle busytext  = new BaseMessageTitle("DATAREP1.BUSY.MSG");

  private TreeMap initSrcCnt = new TreeMap();


  public ConfigDataRepTasklet() {
    Trace.trace(TRACE_MASKT, "<> ConfigDataRepTasklet.ConfigDataRepTasklet()");
  }

  /**
   * The service method is called from the Tasking framework every time this
   * Tasklet is involved in a Tasking action. In this case the Tasklet should
   * either start up the tasks it manages, interpret the request to determine the
   * task to execute, or terminate.
   *
   */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response)
                         throws TaskletException {
    Trace.trace(TRACE_MASKT,
                "-> ConfigDataRepTasklet.service(" + request + ", " + response + ")");

    // The first time we use this task, we need to initialize the View Data
    // that we will display. Otherwise, we need to note which panel caused
    // the event and which of its elements.

    // on the initial request the beans are named so the tasking
    // framework keeps using the same bean instances
    if ( request.isInitialRequest() ) {
      confDataRepBean.setBeanName("ConfigCustDataRepBean");
      newSourceDataRepBean.setBeanName("ConfigNewRepSourceBean");
      // initialize the bean with the data from the application
      if ( dataRepApp.isDataRepEnabled() ) {
        selEnable = new String[] { "EnableItem" };
      } else {
        selEnable = new String[] { "DisableItem" };
      }
      //set the generic button
      confDataRepBean.setInitEnableDisableSelection( selEnable );

      // Get the hash of suported custom data types that can be replicated
      // and get the list of descriptors as an alphabetized list
      customData =  dataRepApp.getTreeData();
      int i = 0;
      int warningsCnt = 0;
      // Both arrays are filled in the TreeMap's sorted key order, so index i names the same data
      // type in keyDataTypes, dispDataTypesName, warnings and the int arrays in confDataSources.
      keyDataTypes = new String[customData.size()];;
      dispDataTypesName = new String[customData.size()];;

      Set keys = customData.keySet();
      Iterator it = keys.iterator();
      while( it.hasNext() ) {
        keyDataTypes[i] = (String) it.next();
        Object[] objArray = (Object[]) customData.get(keyDataTypes[i]);
        // Element [1] must be a Boolean for every entry; a null or other type here throws before
        // the panel opens.
        if ( ((Boolean)objArray[1]).booleanValue() ) warningsCnt++;
        // it starts out with no sources allocated
        initSrcCnt.put(keyDataTypes[i], new Integer("0"));
        dispDataTypesName[i] = (String) objArray[4];
        i++;
      }
      confDataRepBean.setItemWarnDescriptorInfo(dispDataTypesName);

      // Set the default warning selections, the selected types know
      // warnings and the default settings

      warnings = new int[warningsCnt];
      i = 0;
      int k = 0;
      // Iterating the same key set again gives the same order, so i matches the index given to
      // each key above.
      Iterator it1 = keys.iterator();
      while( it1.hasNext() ) {
        Object[] objArray = (Object[]) customData.get((String)it1.next());
        if ( ((Boolean)objArray[1]).booleanValue() ) {
          warnings[k] = i;
          k++;
        }
        i++;
      }
      // Set the default settings passed to us into the GUI
      confDataRepBean.setInitLocalCustWarnTableSelection( warnings );

        // use the Machine Id for the local host to prevent adding
	// the address of ourself to the HMC data source list
	FcsServer server = FcsServer.getFcsServer();
	MachineId myMachine = server.getLocalMachineId();

        //lets search for machines in the data replication service
	FcsServiceId id = new FcsServiceId("Data Replication Application", 1.0);
        // Every machine that supports the data replication service is a candidate source, keyed by
        // machine name.
        Set machineSet = FcsServer.getFcsServer().getSupportingMachines(id);

        // now let's set this info for the bean
        Iterator it2 = machineSet.iterator();
        while( it2.hasNext() ) {
          MachineId mach = (MachineId) it2.next();
	  String machName = mach.getName();
          InetAddress [] inetAddress = mach.getNicAddresses();
	  String [] ipAddrArray = new String[inetAddress.length];
	  for(int m=0;m<inetAddress.length;m++) {
            ipAddrArray[m] = inetAddress[m].getHostAddress();
          }
	  // mapIPaddr keeps the host addresses for each name so a source added later can be written
	  // with its addresses.
	  mapIPaddr.put(machName,ipAddrArray);
          consoles.put(machName, null);
        }

        // adjust for local host
        mapIPaddr.remove(myMachine.getName());
        consoles.remove(myMachine.getName());

        // Get the data sources map the data ip addresses and the types
        // selected

        hmcSources = dataRepApp.getHmcSources();
        confDataSources = new TreeMap();
        Set hmcKeys = hmcSources.keySet();
        Iterator it3 = hmcKeys.iterator();
        while( it3.hasNext() ) {
          String dataSource = (String) it3.next();
          Object[] objArray = (Object[]) hmcSources.get(dataSource);
          String[] selSources = (String[])objArray[1];
          int[] intArray = new int[selSources.length];
          for (int j = 0; j < selSources.length; j++) {
            // conver the application level datatype strings into ints
            for( int l = 0; l < keyDataTypes.length; l++) {
              if ( selSources[j].equals(keyDataTypes[l]) ) {
                intArray[j] = l;
                break;
              }
            }
            // count how many of this type have sources allocated - to reset data defaults
            // later if necessary
            Integer srcCnt = (Integer) initSrcCnt.get(selSources[j]);
            // Integer is immutable, so the incremented count is stored back as a new object.
            srcCnt = new Integer(srcCnt.intValue() + 1);
            initSrcCnt.put(selSources[j], srcCnt);
          } // end for selected types
          confDataSources.put(dataSource, intArray);
          String [] confIPaddr = (String [])objArray[0];

          // and adjust for any previously discovered
          mapIPaddr.put(dataSource, confIPaddr);
          consoles.remove(dataSource);
        } // end for hmc sources

        confDataRepBean.setInitDataSourceChoiceList(confDataSources);

        // The original settings are kept in the bean alongside the initial values shown.
        confDataRepBean.setOrigSettings(selEnable, confDataSources, warnings);

        // remove any types that already have sources - only the ones
        // without sources get reset by a change
        ArrayList tempArray = new ArrayList();
        Set dataTypes = initSrcCnt.keySet();
        Iterator it4 = dataTypes.iterator();
        while( it4.hasNext() ) {
          String dataKind = (String) it4.next();
          Integer oldCnt = (Integer) initSrcCnt.get(dataKind);
          if (oldCnt.intValue() != 0) tempArray.add(dataKind);
        }
        for ( int l=0; l < tempArray.size(); l++) {
          initSrcCnt.remove((String)tempArray.get(l));
        }

      // register the bean and the panel name
      response.replace(AUIML_FILE_NAME, CONFIG_CUST_DATA_REP_PANEL_NAME,
                       confDataRepBean);
    }
     // Otherwise, we're coming back in from some user action we must handle
    else {
        // The bean is passed back to us by the request object in a PanelTaskletRequest as well
        // as an identifier for the panel whose user action call our service and the actual
        // TaskActionEvent fired by the panel
      String panelNum = (String) request.getData("Panel");
      TaskActionEvent event = (TaskActionEvent) request.getData("Event");

      // Panel "1" is the main panel and panel "3" is the return from the modal child. Any other
      // panel value falls through to the event-name checks below, which the new source bean
      // reaches by posting panel "2".
      if ( panelNum.equals("1")) {
        // Manage the events here, first is the  Save button return. In this case,
        // we update the bean, configure the Application class with the new datarep data,
        // set the application configured flag and terminate
        if (event.getElementName().endsWith("SaveButton")) {
          String[] enableDisableRBG = (String[]) request.getData("EnableDisable");
          //set the generic button
          if (!(selEnable[0].equals(enableDisableRBG[0]))) {
            if ( enableDisableRBG[0].endsWith("EnableItem") ) {
              dataRepApp.setDataRepEnabled(true);
            }
            else {
              dataRepApp.setDataRepEnabled(false);
            }
          }
          // get data from the bean and set it in the Application Class

          int[] beanWarnings = (int[]) request.getData("LocalCustWarnTable");

          // only make changes if the old and new warnings are not the same array
          boolean warningsEqual = true;
          // The comparison depends on order, so {1, 2} against {2, 1} counts as a change and
          // rewrites every type's setting.
          if (beanWarnings.length == warnings.length) {
            for (int i=0; i<beanWarnings.length; i++) {
              if (beanWarnings[i] != warnings[i] ) {
                warningsEqual = false;
                break;
              }
            }
          }
          else {
            warningsEqual = false;
          }

          if (!(warningsEqual)) {
            // Each returned index must lie in 0..keyDataTypes.length-1. Types not in the selection
            // stay false.
            boolean[] selWarnings =  new boolean[keyDataTypes.length];
            for (int i=0; i <beanWarnings.length; i++) {
              selWarnings[beanWarnings[i]] = true;
            }
            dataRepApp.setCustomDataEnabled(keyDataTypes, selWarnings);
          }

          //delete sources
          ArrayList delHmcSources = (ArrayList)request.getData("DelSources");
          // Only sources that were configured when the panel opened are passed on for deletion.
          // Names that were added and deleted again in the same session are dropped from the
          // request's list in place.
          for (int i=0; i < delHmcSources.size(); i++) {
            if (!(hmcSources.containsKey((String)delHmcSources.get(i)))) {
              delHmcSources.remove(i);
              // the next entry moved into this index
              i--;
            }
          }
          if (delHmcSources.size() > 0) {
            String[] delHmcList = new String[delHmcSources.size()];
            for (int i=0; i < delHmcSources.size(); i++) {
              delHmcList[i] = (String)delHmcSources.get(i);
            }
            dataRepApp.delHmcSource(delHmcList);
          }

          // add sources
          TreeMap beanMap = (TreeMap)request.getData("CustDataTypeTable");
          Set beanKeys = beanMap.keySet();
          Iterator it = beanKeys.iterator();
          while (it.hasNext()) {
            // get the data from the bean for this source
            String beanHost = (String)it.next();
            int [] intArray  = (int[]) beanMap.get(beanHost);
            // check whether we have allocated any sources that need to
            // be cleared for this data type
            if (initSrcCnt.size() > 0) {
              for (int j = 0; j < intArray.length; j++) {
                String dataSrc = keyDataTypes[intArray[j]];
                if ( initSrcCnt.containsKey(dataSrc) ) {
                  dataRepApp.setCustomDataLevel(dataSrc, -1L);
                  initSrcCnt.remove(dataSrc);
                }
              }
            }
            boolean writeChange = false;
            // Sources whose selected types match the original array exactly are not rewritten. New
            // sources and changed ones are written through addHmcSource.
            if ( confDataSources.containsKey(beanHost) ) {
              //This source was also in the original data, maybe its changed
              int[] oldArray = (int[])confDataSources.get(beanHost);
              // The else below pairs with this length check, because the loop is the if's only
              // statement.
              if ( intArray.length == oldArray.length)
                 // need to compare two arrays
                for ( int i = 0; i < intArray.length; i++ ) {
                  if ( intArray[i] != oldArray[i] ) {
                    writeChange = true;
                    break;
                  }
                }
              else {
                writeChange = true;
              }
            }
            else {
              writeChange = true;
            }
            if ( writeChange ) {
              // set up data to set source value change
              String [] dataSources = new String[intArray.length];
              for (int i = 0; i < intArray.length; i++)
                    dataSources[i] = keyDataTypes[intArray[i]];
              String[] IPaddr = (String [])mapIPaddr.get(beanHost);
              dataRepApp.addHmcSource(beanHost, IPaddr, dataSources);
            }
          }
          // mark the data as configured and terminate this panel
          dataRepApp.setCustomDataConfigured();
          response.terminate();
        }

        // Cancel on the main panel ends the task
        else if (event.getElementName().endsWith("CancelButton")) {
          PanelTaskletRequest panelTaskletRequest = new PanelTaskletRequest();
          panelTaskletRequest.setDisposed();
          response.terminate();
        }
        // This is the case if the user clicks "New..." when in panel 1
        else if (event.getElementName().endsWith("NewButton")) {
          // need to do this store since we always have to build the popup list
          // could have done an update to the bean
          ArrayList delHmcSources = (ArrayList)request.getData("DelSources");
          TreeMap beanMap = (TreeMap)request.getData("CustDataTypeTable");
          // check the union of these two lists
          for (int i=0; i < delHmcSources.size(); i++) {
            consoles.put(delHmcSources.get(i), null);
          }
          Set beanKeys = beanMap.keySet();
          Iterator it = beanKeys.iterator();
          while (it.hasNext()) {
            String beanHost = (String)it.next();
            consoles.remove(beanHost);
          }

          // build the array of choices for the bean from the map
          String[] discConsoles = new String[consoles.size()];
          consoles.keySet().toArray(discConsoles);

          // send the bean for the second panel the array
          newSourceDataRepBean.setDiscoveredConsoleInfo(discConsoles);

          // open a modal subpanel to add a new data source
          response.openModalChild(AUIML_FILE_NAME, CONFIG_NEW_REP_SOURCE_PANEL_NAME,
                   newSourceDataRepBean);
        }
      } else if ( panelNum.equals("3")) {
        // This is the case when returning from a subpanel
        // this adds a new source typically

        String [] beanEnableDisable = (String[])request.getData("EnableDisable");
        confDataRepBean.setInitEnableDisableSelection(beanEnableDisable);

        //update deletions
        ArrayList delHmcSources = (ArrayList)request.getData("DelSources");
        confDataRepBean.setInitDeletedSources(delHmcSources);

        // and update sources
        TreeMap beanMap = (TreeMap)request.getData("CustDataTypeTable");
        confDataRepBean.setInitDataSourceChoiceList(beanMap);

        int [] beanWarnings = (int[])request.getData("LocalCustWarnTable");
        confDataRepBean.setInitLocalCustWarnTableSelection(beanWarnings);

        // and register this back to the taskingframework as the bean to be updated
        response.replace(AUIML_FILE_NAME, CONFIG_CUST_DATA_REP_PANEL_NAME,
                         confDataRepBean);

      } else if (event.getElementName().endsWith("FindButton")) {
        // check the address and verify the HMC
        String ipAddr = (String)request.getData("IPAddrEdit");

        // The busy dialog stays up while the address is checked and is destroyed on both outcomes
        // before any response is sent.
        showBusyDialog(busytitle, busytext);

        // A null result means the address could not be reached as a supporting machine. The dialog
        // is then shown again with a message.
        MachineId newMachine = dataRepApp.isAddressConnectable(ipAddr);
        if (newMachine != null) {
          //add discovered IP address for this machine to mapper
            InetAddress [] inetAddress = newMachine.getNicAddresses();
            String [] ipAddrArray = new String[inetAddress.length];
            for(int i=0;i<inetAddress.length;i++) {
              ipAddrArray[i] = inetAddress[i].getHostAddress();
            }
            // The found machine's addresses are recorded by name so a later Save can pass them to
            // addHmcSource.
            mapIPaddr.put(newMachine.getName(),ipAddrArray);
            destroyBusyDialog();
            // Multiple response mode lets the child panel be disposed and the main panel updated
            // with the machine name in one response.
            response.setMultipleResponseMode();
            response.dispose();
            response.update("ConfigCustDataRepBean", newMachine.getName());
        } else {
          destroyBusyDialog();
          LocalizableText selection = null;
          selection = showMessageBox(true, title, text, null, null);
          response.replace(AUIML_FILE_NAME, CONFIG_NEW_REP_SOURCE_PANEL_NAME,
                           newSourceDataRepBean);
          }
      }  else if (event.getElementName().endsWith("AddButton")) {
        //close editing session and add this one to the bean
        String selected = (String)request.getData("DiscoveredConsoleChoice");
        // The chosen console name goes back to the main panel the same way a found address does.
        response.setMultipleResponseMode();
        response.dispose();
        response.update("ConfigCustDataRepBean", selected);
      }  else if (event.getElementName().endsWith("CancelButton")) {
          response.dispose();
      }
    }
    Trace.trace(TRACE_MASKT, "<- ConfigDataRepTasklet.service()");
  }

  /**
   * Method which is called by the tasking framework when it encounters an
   * exception that it needs to log. It simply creates a new framework log
   * for the passed exception and logs it.
   *
   */
   public void logException(Throwable throwable) {
    Trace.trace(TRACE_MASKT,
                "-> ConfigDataRepTasklet.logException(" + throwable + ")");

    new FrameworkLog (_logInfo, (short) 8, throwable).log();
    Trace.trace(TRACE_MASKT, "<- ConfigDataRepTasklet.logException()");
  }

}
