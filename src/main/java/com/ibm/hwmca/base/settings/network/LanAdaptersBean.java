package com.ibm.hwmca.base.settings.network;

import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.List;

/**
 * Panel bean listing the LAN adapters in a combo box.
 */
public class LanAdaptersBean extends PanelBean implements SettingsConstants {
	 // selected lan adapter in return id form
	private String m_sLanAdapter;
	// Descriptors (id, text) of the elements of the lan adapters combo box
	private ValueDescriptor m_cdLanAdapter[];
	/**
	 * Combo box labels, one per adapter; each label also serves as its id. Index i here is the
	 * same row in _ifs, macaddrText and m_cdLanAdapter.
	 */
	private String lanAdapterList[];  //Identifiers
	private int num_LanAdapters;
	private List _ifs;
	/**
	 * Row chosen by the last panelAction; update() writes the returned interface back into this
	 * row, so panelAction must run first.
	 */
	private Integer rowSelected;
	private String command = "";
	private String[] macaddrText;

	// trace constants
	private static final String TRACE_MASKT = "XSETLABT";
	private static final String TRACE_MASKF = "XSETLABF";
	private static final String TRACE_MASKD = "XSETLABD";

	static private FrameworkClassLogInfo _logInfo =
		new FrameworkClassLogInfo(
			(byte) 85,
			"LanAdaptersBean");

	private transient boolean dataChangedFlag;
/**
 * LanAdaptersBean constructor comment.
 */
public LanAdaptersBean() {
	super();
}

public Capabilities getCapabilities( ) {
      return null;
}
/**
 *
 * Return the currently selected lan adapter.
 * @return String the selected adapter identifier
 *
 */
public String getLanAdapter() {
	return m_sLanAdapter;
}
/**
 *
 * Set the currently selected lan adapter.
 * @param lanAdapter the selected adapter identifier
 *
 */
public void setLanAdapter(String lanAdapter) throws IllegalUserDataException {
 	m_sLanAdapter = lanAdapter;
 	Trace.trace(TRACE_MASKT,
 		 	new StringBuffer().append("<> LanAdaptersBean.setLanAdapter [").
 		   		append(lanAdapter).append("]").toString());
}
/**
 *
 * Return the value descriptor array (id/text pair) for the combo box list
 * @return ValueDescriptor array of list elements
 *
 */
public ValueDescriptor[] getLanAdapterList() {
	  // m_cdLanAdapter must already be set by load() or prepare(); an empty array traces nothing.
	  for (int i = 0; i < m_cdLanAdapter.length; i++)
		Trace.trace(TRACE_MASKT,
			  new StringBuffer().append("ValueDescriptor: getLanAdapterList = [").
				append(m_cdLanAdapter[i].getName()).append(" , ").
				append(m_cdLanAdapter[i].getTitle()).append("]").toString());
	return m_cdLanAdapter;
}
public void verifyChanges() throws IllegalUserDataException {
}
/**
 *
 */
public void  save() {
	//nothing to do here
}
/**
 *
 * Return a flag from the bean denoting whether any of the data has been changed
 * @return true if the data has been changed
 *
 */
public boolean getDataChanged() {
	return dataChangedFlag;
}
/**
 *
 * Set a flag in the bean denoting whether any of the data has been changed
 * @return no return
 *
 */
public void setDataChanged() {
	Trace.trace(TRACE_MASKT, "NetworkInfoBean: setDataChanged()");
	dataChangedFlag = true;
}
/**
 *
 * Load method
 */
 public void load() {
 m_sLanAdapter = "";
 // Start with no selection and an empty list until prepare() rebuilds it from the interface list.
 m_cdLanAdapter = new ValueDescriptor[0];
}
/**
 * This method handles the action task event passed down to this bean from the action listener.
 * @param event com.ibm.ui.framework.TaskActionEvent
 */
public void panelAction(TaskActionEvent event) {
	// Every action on this panel opens the details for the selected adapter; the element name is
	// only kept and traced.
	command = event.getElementName();
	Trace.trace(TRACE_MASKT,
			new StringBuffer().append("-> LanAdaptersBean.panelAction():  ").
				append(command).toString());
	IllegalUserDataException uiExc = null;

	try {
		UserTaskManager utm = (UserTaskManager) event.getSource();
		LanAdaptersBean beans = null;
		Object[] allBeans = utm.getDataObjects();
		beans = this;  // Sets it to itself as a default, just in case...
		String myBeanName = this.getClass().getName();
		for (int i = 0; i < allBeans.length; i++) {
		   String beanName = allBeans[i].getClass().getName();
		   if (beanName.equals(myBeanName)) {
		 	beans = (LanAdaptersBean) utm.getDataObjects()[i];
		   }
		}

		    // find the row of the selected adapter
		    String lanAdapter = getLanAdapter();
		    // The selection is matched by label, and the row index found here also picks the entry
		    // in _ifs, so both lists must stay in the same order.
		    int i = 0;
		    while (!lanAdapter.equals(lanAdapterList[i])) {
			  Trace.trace(TRACE_MASKT,
				 new StringBuffer().append("LanAdaptersBean: (inside while) rowSelected = ").
					append(i).toString());

				  if (i >= num_LanAdapters) break;
				  i++;
			 }

			Trace.trace(TRACE_MASKT,
				  new StringBuffer().append("LanAdaptersBean: (final) rowSelected = ").
					append(i).toString());

			// Kept for update(), which replaces this row when the details panel returns its data.
			rowSelected = new Integer(i);

			PanelTaskletRequest request = new PanelTaskletRequest("lanadapterspanel");
			Trace.trace(TRACE_MASKT,
				new StringBuffer().append("DETAILS_BUTTON pressed! Row selected = ").
				append(rowSelected).toString());
			request.setData("panel", "lanadapterspanel");
			request.setData("action", "detailsButton");
			i = rowSelected.intValue();
			NetworkInterfaceInformation netif = (NetworkInterfaceInformation)_ifs.get(i);
			Trace.trace(TRACE_MASKT, new StringBuffer().append("LanAdaptersBean: netif.getIpAddr() = ").
			  		append(netif.getIpAddr()).toString());
			// The details request carries the interface and its row number; update() relies on the
			// same row.
			request.setData("data", netif);
			request.setData("data2", rowSelected);
			postTaskletRequest(request);
	} catch (Exception exc) {
			// Any failure here, such as no interface list or no selection yet, is traced and
			// logged, and the panel is disposed.
			Trace.trace(TRACE_MASKF, new StringBuffer().
				append("Exception in action handler = ").append(exc).toString());
			HException hexc = new HException(exc);
			new FrameworkLog(_logInfo,(short) 16,hexc).log();
		dispose();
	}
	Trace.trace(TRACE_MASKT, "<- LanAdaptersBean.panelAction()");
}
/**
 * This method handles the parental action task event passed down to this bean from the action listener in the child bean
 * @param event com.ibm.ui.framework.TaskActionEvent
 * @param parent the bean which posted the action
 */
public void parentalAction(TaskActionEvent event, PanelBean parent) {
	String command = event.getElementName();
	Trace.trace(TRACE_MASKF,
			new StringBuffer().append("-> LanAdaptersBean.parentalAction() : ").
				append(command).toString());

	PanelTaskletRequest request = new PanelTaskletRequest("lanadapterspanel");
	// Element names may carry a dotted prefix, so buttons are matched by suffix; the trace shows
	// only the part after the last dot, e.g. "x.okButton" gives "okButton".
	if (command.endsWith("okButton") || command.endsWith("applyButton")) {
	    	Trace.trace(TRACE_MASKT,
			   new StringBuffer().append(command.substring(command.lastIndexOf(".") + 1)).
				append(" pressed! (LanAdaptersBean) ").toString());
		// OK and Apply both ask the tasklet for data updates; Cancel only traces.
		request.setData("panel", "lanadapterspanel");
		request.setData("action","dataupdates");
		postTaskletRequest( request );
	} else if (command.endsWith("cancelButton")) {
		Trace.trace(TRACE_MASKT,
				new StringBuffer().append(command.substring(command.lastIndexOf(".") + 1)).
				  append(" pressed! (LanAdaptersBean) ").toString());
	}
	Trace.trace(TRACE_MASKF, "<- LanAdaptersBean.parentalAction()");
}
/**
 *
 * Tells the bean to prepare itself for display. (load data from tasklet)
 * @return no return
 *
 */
public void  prepare() {

  Trace.trace(TRACE_MASKT, "-> LanAdaptersBean.prepare()");

  // setNetworkInterfaceList must run first; before that num_LanAdapters is 0 and the list stays
  // empty.
  m_cdLanAdapter = new ValueDescriptor[num_LanAdapters];

  for (int i=0; i<num_LanAdapters; i++) {
 	m_cdLanAdapter[i] = new ValueDescriptor(lanAdapterList[i], lanAdapterList[i]);
  	Trace.trace(TRACE_MASKT,
		 	new StringBuffer().append("VDescr prepare: i= [").
		   		append(i).append("];  lanAdapterList[i] = [").
		   			append(lanAdapterList[i]).append("]").toString());
  }
  // Preselect the first adapter; with no adapters the previous selection is kept.
  if (num_LanAdapters > 0) setLanAdapter(lanAdapterList[0]);
  Trace.trace(TRACE_MASKT,
		 	new StringBuffer().append("getLanAdapter() = [").
		   		append(getLanAdapter()).append("]").toString());

  // A fresh display starts with the data marked unchanged.
  dataChangedFlag = false;
  Trace.trace(TRACE_MASKT, "<- LanAdaptersBean.prepare()");
}
/**
 *
 * Tells the bean data has been updated (returns new data)
 *
 */
public void  update(Object updates) {
	Trace.trace(TRACE_MASKT, "-> LanAdaptersBean.update()");

	// updates must be the interface for rowSelected, as set by panelAction.
	NetworkInterfaceInformation netif = (NetworkInterfaceInformation) updates;

	Trace.trace(TRACE_MASKT, new StringBuffer().append("rowSelected.intValue() = ").
		  	append(rowSelected.intValue()).toString());
	Trace.trace(TRACE_MASKT, new StringBuffer().append("CARDTYPES[netif.getAdapterType()] = ").
		    	append(CARDTYPES[netif.getAdapterType()]).toString());
	Trace.trace(TRACE_MASKT, new StringBuffer().append("netif.getIfname() = ").
		    	append(netif.getIfname()).toString());
   	Trace.trace(TRACE_MASKT, new StringBuffer().append("macaddrText = ").
    	    	append(macaddrText[rowSelected.intValue()]).toString());
	Trace.trace(TRACE_MASKT, new StringBuffer().append("netif.getIpAddr() ").
		    	append(netif.getIpAddr()).toString());
	Trace.trace(TRACE_MASKT, new StringBuffer().append("netif.isConfigured() ").
		    	append(netif.isConfigured()).toString());

	_ifs.set(rowSelected.intValue(), netif);
  	// Same label format as setNetworkInterfaceList; the MAC text comes from the original list, not
  	// from the returned interface.
  	lanAdapterList[rowSelected.intValue()] = new StringBuffer().
	  		append(SettingsConstants.CARDTYPES[netif.getAdapterType()]).append("  ").
	  		append(netif.getIfname()).append("  ").append(macaddrText[rowSelected.intValue()]).
	  		append(" (").append(netif.getIpAddr()).append(")").toString();

	m_cdLanAdapter[rowSelected.intValue()] =
		new ValueDescriptor(lanAdapterList[rowSelected.intValue()],
	  		lanAdapterList[rowSelected.intValue()]);

	// The label is also the id, so the selection is reset to the new label to keep this row
	// chosen.
	setLanAdapter(lanAdapterList[rowSelected.intValue()]);
	// Redraw the combo box so the new label shows.
	userTaskManager.refreshElement(getMountPrefix() + "LanAdapter");
	Trace.trace(TRACE_MASKT, new StringBuffer().
		  	append("address = ").append(netif.getIpAddr()).toString());
	Trace.trace(TRACE_MASKT, "<- LanAdaptersBean.update()");
}

  public void setNetworkInterfaceList(List ifs) {
	  Trace.trace(TRACE_MASKT, "-> LanAdaptersBean.setNetworkInterfaceList()");
	  // The labels are replaced even for an empty list, but macaddrText and _ifs are only replaced
	  // when the list has entries.
	  num_LanAdapters = ifs.size();
	  lanAdapterList = new String[num_LanAdapters];
	  Trace.trace(TRACE_MASKT, new StringBuffer().append("num_LanAdapters = ").
		  append(num_LanAdapters).toString());
	  if (num_LanAdapters > 0) {
		macaddrText = new String[num_LanAdapters];
		for (int i=0; i<num_LanAdapters; i++) {
			NetworkInterfaceInformation netif = (NetworkInterfaceInformation) ifs.get(i);
			String macaddress = netif.getMacAddress();
			int length = macaddress.length();
			macaddrText[i] = "";

			// insert a colon between each pair of hex digits
			for (int j=0; (j<length) && (j<24); j+=2) {
				// Two characters are read per step, so the MAC string is expected to have even
				// length; at most 24 characters are used and no colon follows the last pair.
				// Example: "001122334455" gives "00:11:22:33:44:55".
				macaddrText[i] = macaddrText[i] + macaddress.substring(j, (j+2));
				if (((j+2) < length) && ((j+2) < 24)) macaddrText[i] = macaddrText[i] + ":";
			}

			Trace.trace(TRACE_MASKT, new StringBuffer().append("macaddrText[").append(i).
				append(" = ").append(macaddrText[i]).toString());

			lanAdapterList[i] = new StringBuffer().
			  		  append(SettingsConstants.CARDTYPES[netif.getAdapterType()]).
			  		  append("  ").append(netif.getIfname()).append("  ").
			  		  append(macaddrText[i]).append(" (").
					  append(netif.getIpAddr()).append(")").toString();
			Trace.trace(TRACE_MASKT, new StringBuffer().append("i = ").append(i).
			  append("; lanAdapterList[i] = ").append(lanAdapterList[i]).toString());
		}
		// Kept for panelAction and update(), which index it by row.
		_ifs = ifs;
	}
	  Trace.trace(TRACE_MASKT, "<- LanAdaptersBean.setNetworkInterfaceList()");
}
}
