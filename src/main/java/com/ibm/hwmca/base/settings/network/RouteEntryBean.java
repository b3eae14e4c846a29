/*
 * Backs a dialog that adds or changes one route entry. The constructor takes the selected table
 * row, the name of the button that opened the dialog and the adapter names. load fills the fields
 * from that row for a change, or blanks them for an add, and prepare turns the adapter names into
 * dropdown entries. panelAction copies the panel values into the bean through the validating
 * setters and builds a new row from them. On OK it posts that row to the tasklet; on Cancel it
 * disposes the panel.
 */
package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.CommonResourceBundle;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;

public class RouteEntryBean extends PanelBean implements SettingsConstants {

  private String m_sLanList;

  private ValueDescriptor[] m_cdLanList;

  /**
   * Position of the added route entry, either before or after the selected
   * route entry.
   */
  private String m_sEntryPositionSelection[];

  /**
   * Route type selection, either net, host or default.
   */
  private String m_sRouteTypeSelection[];

  /** The Destination Field - String */
  private String m_sDestination;

  /** The Gateway Field - String */
  private String m_sGateway;

  /** The Subnet Mask Field - String */
  private String m_sSubnetMask;

  private RoutingBean routingBean;

  private String button;
  
  private String[] lanList;
  
  /**
   * routeTypes and buttonTypes are parallel by index, so "Host" pairs with "hostButton". Index 2
   * ("Default"/"defaultButton") is the fallback selection used in load.
   */
  private String routeTypes[] = { "Net", "Host", "Default" };
  
  private String buttonTypes[] = { "netButton", "hostButton", "defaultButton" };

  private ArrayList rowData;

  private static final String TRACE_MASKT = "XSETREBT";

  private static final String TRACE_MASKF = "XSETREBF";

  private static final String TRACE_MASKD = "XSETREBD";

  private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
                                                                            (byte) 85,
                                                                            "RouteEntryBean");

  /**
   * The prefix for rejected addresses; each validating setter appends the bad value in brackets on
   * a new line.
   */
  protected LocalizableText invalidValueMsg =
          new LocalizableText(
              CommonResourceBundle.getBundleName(),
              "formatter.badvalue",
              null);
  
  public RouteEntryBean(ArrayList dataInput, String action, String[] lanAdapterList) {

    super();
    Trace.trace(TRACE_MASKT, "-> RouteEntryBean constructor");
    
    rowData = dataInput;
    button = action;
    Trace.trace(TRACE_MASKT, "action = " + button);
    // One extra slot is reserved so index 0 holds the localized prompt text, for example adapters
    // {"eth0","eth1"} give {prompt, "eth0", "eth1"} of length 3; a null adapter array throws here.
    lanList = new String[lanAdapterList.length + 1];
    lanList[0] = new LocalizableText ("com.ibm.hwmca.base.settings.network.res.NetworkRes",
		                              "RouteEntryPanelPulldown.TEXT").toString();
    for (int i = 1; i < (lanAdapterList.length + 1); i++){
    	lanList[i] = lanAdapterList[i-1];
        Trace.trace(TRACE_MASKT, "lanList[" + i + "] = " + lanList[i]);
    }
    Trace.trace(TRACE_MASKT, "<- RouteEntryBean constructor");
  }

  public String[] getEntryPositionSelection() {

    return m_sEntryPositionSelection;
  }

  public void setEntryPositionSelection(String[] t) throws IllegalUserDataException {

    m_sEntryPositionSelection = t;
  }

  public String[] getRouteTypeSelection() {

    return m_sRouteTypeSelection;
  }

  public void setRouteTypeSelection(String[] t) throws IllegalUserDataException {

    m_sRouteTypeSelection = t;
  }

  public String getDestination() {

    return m_sDestination;
  }

  /**
   * Checks the value with NetworkInfo.isValidIPAddr; on failure it throws and the field keeps its
   * previous value. setGateway and setSubnetMask follow the same rule.
   */
  public void setDestination(String value) throws IllegalUserDataException {
	
    if (!NetworkInfo.isValidIPAddr(value)){
    	throw new IllegalUserDataException(invalidValueMsg.toString() + "\n["
                + value + "]");
    }

    m_sDestination = value;
  }

  public String getGateway() {

    return m_sGateway;
  }

  public void setGateway(String value) throws IllegalUserDataException {

	    if (!NetworkInfo.isValidIPAddr(value)){
	    	throw new IllegalUserDataException(invalidValueMsg.toString() + "\n["
	                + value + "]");
	    }
	    
    m_sGateway = value;
  }

  public String getSubnetMask() {

    return m_sSubnetMask;
  }

  public void setSubnetMask(String value) throws IllegalUserDataException {

    if (!NetworkInfo.isValidIPAddr(value)){
    	throw new IllegalUserDataException(invalidValueMsg.toString() + "\n["
                + value + "]");
    }
    
    m_sSubnetMask = value;
  }

  public String getLanList() {

    return m_sLanList;
  }

  public void setLanList(String value) throws IllegalUserDataException {

    m_sLanList = value;
  }

  public ValueDescriptor[] getLanListList() {

    return m_cdLanList;
  }

  public Capabilities getCapabilities() {

    return null;
  }

  public void verifyChanges() throws IllegalUserDataException {
  }

  public void save() {
  }

  public void prepare() {

    // Builds one descriptor per lanList entry, prompt included, with the same string as value and
    // display text. load resets this array to empty, so the dropdown has entries only after
    // prepare has run.
    m_cdLanList = new ValueDescriptor[lanList.length];
    
    for (int i = 0; i < lanList.length; i++){
    	m_cdLanList[i] = new ValueDescriptor(lanList[i], lanList[i]);
    	Trace.trace(TRACE_MASKT, "m_cdLanList[" + i + "] = " +lanList[i]);
    }
  }

  public void load() {

    m_sLanList = "";
    m_cdLanList = new ValueDescriptor[0];

    Trace.trace(TRACE_MASKT, "-> RouteEntryBean.load()");
    // The entry position defaults to "afterButton" in both the change and the add case.
    setEntryPositionSelection(new String[] { "afterButton" });
    Trace.trace(TRACE_MASKT, "getEntryPositionSelection = " +getEntryPositionSelection()[0]);

    // Change mode reads the incoming row, which must hold at least five Strings, or get/cast
    // throws.
    if(button.equals("changeButton")){
    	String buttonType = buttonTypes[2];
       
    	// Compares the row's type case-insensitively with each routeTypes entry, for example
    	// "host" matches index 1 and selects "hostButton". If no entry matches, "defaultButton"
    	// stays selected.
    	for (int i = 0; i < 3; i++){
    		if (((String)rowData.get(0)).equalsIgnoreCase(routeTypes[i])){
    			buttonType = buttonTypes[i];
    		}
    	}
    	
    	setRouteTypeSelection(new String[] {buttonType});
        Trace.trace(TRACE_MASKT, "getRouteTypeSelection = " +getRouteTypeSelection()[0]);
        
    	// Row layout: type, destination, gateway, netmask, interface
    	m_sDestination = (String)rowData.get(1);
    	m_sGateway = (String)rowData.get(2);
    	m_sSubnetMask = (String)rowData.get(3);	
    	m_sLanList = (String)rowData.get(4);
    }else{
        // Add mode preselects the default route type and leaves every text field and the interface
        // choice empty.
        String buttonType = buttonTypes[2];
    	setRouteTypeSelection(new String[] {buttonType});
        m_sDestination = "";
        m_sGateway = "";
        m_sSubnetMask = "";
        m_sLanList = "";
    }
    Trace.trace(TRACE_MASKT, "<- RouteEntryBean.load()");
  }

  /**
   * This method will be called if an action is triggered on the standard panel
   * in a task or dialog.
   * 
   */
  public void panelAction(TaskActionEvent event) {
 	  
     String command = event.getElementName();
     Trace.trace(TRACE_MASKT, "-> RouteEntryBean.panelAction()  " + command);
     
     IllegalUserDataException uiExc = null;
     
     try {
    	 UserTaskManager utm = (UserTaskManager) event.getSource();
    	 // Copies the panel values into this bean through the setters. An invalid address throws,
    	 // is caught below: OK keeps the panel open, Cancel still closes it.
    	 storeMyElements();
     
    	 // A new list replaces the incoming row rather than editing it. Its layout is position,
    	 // type, destination, gateway, mask, interface: one element longer than the row read in
    	 // load.
    	 rowData = new ArrayList<String>();

    	 // This relies on a non-empty selection array, which load or storeMyElements supplies.
    	 String entryPosition = getEntryPositionSelection()[0];
    	 Trace.trace(TRACE_MASKT, "getEntryPositionSelection = " +getEntryPositionSelection()[0]);

    	rowData.add(entryPosition);

    	 String buttonType = getRouteTypeSelection()[0];
    	 // Appends the type name whose button matches. If no button matches, no type is added and
    	 // the later values shift one place left.
    	 for (int i = 0; i < 3; i++){
    		 if (buttonType.equals(buttonTypes[i])){
    			System.out.println("buttontype = "+routeTypes[i]);
      			rowData.add(routeTypes[i]);
    		 }
    	 }
    	
    	 rowData.add(m_sDestination);
    	 rowData.add(m_sGateway);
    	 rowData.add(m_sSubnetMask);
    	 rowData.add(m_sLanList);
    	
    	 PanelTaskletRequest request = new PanelTaskletRequest("routeentrypanel");
    	
    	 // endsWith matches the OK element even behind a leading prefix. The cancel check needs
    	 // the exact element name or the CANCEL action command.
    	 if (command.endsWith("routeOkButton")) {
    		 Trace.trace(TRACE_MASKT, "ROUTEOK_BUTTON pressed!");
    		 // The finished row goes to the tasklet under the "popupdone" action. The panel itself
    		 // is not disposed on this path.
    		 request.setData("panel", "routeentrypanel");
    		 request.setData("action","popupdone");
    		 request.setData("data",rowData);
    		 postTaskletRequest(request);
    	 } else if((command.equals("routeCancelButton")) || (event.getActionCommand().equals("CANCEL"))) { 
    		 Trace.trace(TRACE_MASKT, "ROUTECANCEL_BUTTON pressed!");
    		 dispose();
    	 }
     } catch (IllegalUserDataException e) {
    	 // An invalid address keeps the panel open on OK so the entry can be corrected.
    	 uiExc = e;
    	 Trace.trace(TRACE_MASKF, "Invalid user data in action handler = " + uiExc);
    	 // Any action other than OK still closes the panel after a validation failure.
    	 if (!command.endsWith("routeOkButton")) {
    		 dispose();
    	 }
     } catch (Exception e) {
    	 Trace.trace(TRACE_MASKF, "Exception in action handler = " + e);
    	 HException he = new HException(e);
    	 FrameworkLog logger = new FrameworkLog(_logInfo, (short) 16, he);
    	 logger.log();
    	 dispose();
     }
     
     Trace.trace(TRACE_MASKT,"<- RouteEntryBean.panelAction()");
  }

  public void storeMyElements() {

    Trace.trace(TRACE_MASKT,"-> RouteEntryBean.storeMyElements()");

    // Stores the six panel elements in this order. refreshMyElements names the same six, so a new
    // field must be added to both lists.
    userTaskManager.storeElement(getMountPrefix() + "EntryPositionGroup");
    userTaskManager.storeElement(getMountPrefix() + "RouteTypeGroup");
    userTaskManager.storeElement(getMountPrefix() + "destinationField");
    userTaskManager.storeElement(getMountPrefix() + "gatewayField");
    userTaskManager.storeElement(getMountPrefix() + "subnetMaskField");
    userTaskManager.storeElement(getMountPrefix() + "lanList");

    Trace.trace(TRACE_MASKT,"<- RouteEntryBean.storeMyElements()");
  }

  public void refreshMyElements() {

    Trace.trace(TRACE_MASKT, "-> RouteEntryBean.refreshMyElements()");

    userTaskManager.refreshElement(getMountPrefix() + "EntryPositionGroup");
    userTaskManager.refreshElement(getMountPrefix() + "RouteTypeGroup");
    userTaskManager.refreshElement(getMountPrefix() + "destinationField");
    userTaskManager.refreshElement(getMountPrefix() + "gatewayField");
    userTaskManager.refreshElement(getMountPrefix() + "subnetMaskField");
    userTaskManager.refreshElement(getMountPrefix() + "lanList");

    Trace.trace(TRACE_MASKT, "<- RouteEntryBean.refreshMyElements()");
  }

}
