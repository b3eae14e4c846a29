/*
 * Backs the customer email-notification panel. It holds the enable flag, SMTP server, port and a
 * map of email entries keyed by name, and turns that map into a table of two-item rows. update()
 * and load() rebuild the rows from the map, and update() also sets which controls are enabled.
 * Control changes requested before prepare() are queued in vectors and replayed once prepare()
 * supplies the task manager; after that they go straight to it. On any action other than Cancel,
 * panelAction() stores the UI values into the bean and posts them, with the selected entries, in a
 * tasklet request.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CustomerNotificationEmailPanelBean extends PanelBean {

	/**
	 * Null until prepare() runs. Every control helper checks it to choose between queueing a
	 * change and applying it at once.
	 */
	private transient UserTaskManager   utm                     = null;
	/**
	 * Control names queued by the control helpers while utm is null. prepare() replays each list
	 * in a fixed order, and nothing in this class empties them.
	 */
	private Vector prepareEnableVector  = null;
	private Vector prepareDisableVector = null;
	private Vector prepareShowVector    = null;
	private Vector prepareHideVector    = null;
	private Vector prepareNotifyVector  = null;

	private static final String TRACE_MASKT = "ESA    T";
	private static final String TRACE_MASKF = "ESA    F";
	private static final String TRACE_MASKD = "ESA    D";

	private boolean              m_bEnableEmailCheckbox;
	private String               m_sSMTPServer;
	private int                  m_dPort;
	private ItemDescriptor[][]   m_idEmailAddresses = null;
	/**
	 * Entries keyed by the same name that update() and load() give to the first item of each row.
	 * getEmailSelectedMap() relies on that link to map selected rows back to entries.
	 */
	private Map<String, ServiceAgentUtils.EmailValueObject> m_EmailList; //list of EmailValueObjects
	private ColumnDescriptor[]   m_cdEmailAddressesStructure = null;
	/**
	 * Indices into m_idEmailAddresses, as set by the table selection.
	 */
	private int[]                m_iEmailAddressesSelection;

	/**
	 * Applies a cascade of states. The checkbox gates the server and port fields, a non-empty
	 * server with a positive port gates the Add button, and at least one row gates the list with
	 * its Edit, Remove and Test buttons. Before prepare() sets utm, only the flag is stored and no
	 * control change is queued, unlike the control helpers.
	 */
	public void setEnableEmailCheckbox(boolean bEnableEmailCheckbox) throws IllegalUserDataException {
		m_bEnableEmailCheckbox = bEnableEmailCheckbox;
		Trace.trace(TRACE_MASKF, "setEnableEmailCheckBox: " + m_bEnableEmailCheckbox);
		if(utm != null) {
			Trace.trace(TRACE_MASKF, "utm not a null");
			if(m_bEnableEmailCheckbox) {
				enableControl("SMTPServer");
				enableControl("Port");
				Trace.trace(TRACE_MASKF, "trace 1");
				// For example, a server name with port 0 leaves the server and port fields enabled
				// but disables Add and all list controls.
				if(this.getSMTPServer().length()>0 && this.getPort()>0 ) {
					Trace.trace(TRACE_MASKF, "trace 2");
					enableControl("AddEmailButton");
					if(getEmailAddressesRowCount()>0) {
						Trace.trace(TRACE_MASKF, "trace 3");
						enableControl("EmailAddresses");
						enableControl("EditEmailButton");
						enableControl("RemoveEmailButton");
						enableControl("TestEmailButton");
					}
					else {
						Trace.trace(TRACE_MASKF, "trace 4");
						disableControl("EmailAddresses");
						disableControl("EditEmailButton");
						disableControl("RemoveEmailButton");
						disableControl("TestEmailButton");
					}
				}
				else {
					disableControl("AddEmailButton");
					disableControl("EmailAddresses");
					disableControl("EditEmailButton");
					disableControl("RemoveEmailButton");
					disableControl("TestEmailButton");
				}
			}
			else {
				disableControl("SMTPServer");
				disableControl("Port");
				disableControl("AddEmailButton");
				disableControl("EmailAddresses");
				disableControl("EditEmailButton");
				disableControl("RemoveEmailButton");
				disableControl("TestEmailButton");
			}
		}
		else
			Trace.trace(TRACE_MASKF, "utm was a null");     
	}

	public boolean isEnableEmailCheckbox() {
		return m_bEnableEmailCheckbox;
	}

	public void setSMTPServer(String sSMTPServer) throws IllegalUserDataException {
		m_sSMTPServer = sSMTPServer;
	}

	public String getSMTPServer() {
		return m_sSMTPServer;
	}

	public void setPort(int dPort) throws IllegalUserDataException {
		m_dPort = dPort;
	}

	public int getPort() {
		return m_dPort;
	}

	/**
	 *  The <code>EmailAddressesSelectionChanged</code> property was changed.
	 */
	public void setEmailAddressesSelection(int[] selected) throws IllegalUserDataException {
		// The array is kept as passed. getEmailSelectedMap() later reads its values as row
		// indices.
		m_iEmailAddressesSelection= selected;
		Trace.trace(TRACE_MASKF, "EmailAddressesSelected:");
		for(int i = 0; i < m_iEmailAddressesSelection.length; i++) {
			Trace.trace(TRACE_MASKF, "--> " + m_iEmailAddressesSelection[i]);         
		}
	}

	/**
	 *  The <code>EmailAddressesSelectionChanged</code> property of the this bean.
	 */
	public int[] getEmailAddressesSelection() {
		return m_iEmailAddressesSelection;
	}

	/**
	 *  The specified <code>EmailAddressesRow</code> property of the table bean changed value.
	 */
	public void setEmailAddressesRowAt(int location, ItemDescriptor[] newValue)
	throws IllegalUserDataException {
		// A null table is treated as empty, so the first call yields a one-row table.
		if(m_idEmailAddresses==null)
			m_idEmailAddresses=new ItemDescriptor[0][0];

		// the row is always appended; location is not used
		ItemDescriptor[][] tmpArray=new ItemDescriptor[m_idEmailAddresses.length+1][1];
		// With two rows, for example, a three-row array is made, the two old row references are
		// copied into slots 0 and 1, and newValue fills slot 2, replacing the placeholder one-item
		// rows.
		System.arraycopy(m_idEmailAddresses, 0, tmpArray, 0, m_idEmailAddresses.length);
		tmpArray[m_idEmailAddresses.length]=newValue;
		m_idEmailAddresses=tmpArray;            
	}

	public void initEmailAddresses(Map InitList)
	throws IllegalUserDataException {
		// Copies the mappings into a new map, so later puts or removes on the caller's map do not
		// change this list; the value objects themselves are shared.
		m_EmailList = new HashMap<String, ServiceAgentUtils.EmailValueObject>(InitList);
	}

	public Map getEmailSelectedMap()
	throws IllegalUserDataException {
		Map EmailSelected = new HashMap();
		int i=0;
		int[] selected=getEmailAddressesSelection();
		// Each selected index picks a row, and the name of that row's first item is used as the
		// key. Indices whose key is not in the map are skipped, and a repeated index adds its key
		// only once. For selection {0, 2}, the result holds the entries behind rows 0 and 2.
		for(i=0; i<selected.length; i++) {
			ServiceAgentUtils.EmailValueObject Emailobj = m_EmailList.get(m_idEmailAddresses[selected[i]][0].getName());
			if(Emailobj != null) {
				Trace.trace(TRACE_MASKF, "EmailSelectedMap: " + m_idEmailAddresses[selected[i]][0].getName());
				EmailSelected.put(m_idEmailAddresses[selected[i]][0].getName(), Emailobj);
			}
		}
		return EmailSelected;
	}


	/**
	 *  Gets the specified <code>EmailAddressesRow</code> property of the table bean.
	 */
	public ItemDescriptor[] getEmailAddressesRowAt(int location) {
		if(m_idEmailAddresses==null)
			return null;
		return(m_idEmailAddresses[location]);
	}

	/**
	 *  Gets the number of rows in the <code>EmailAddressesRow</code> property of the table bean.
	 */
	public int getEmailAddressesRowCount() {
		// An empty map reports zero rows even if the table still holds rows, which keeps the list
		// controls disabled in setEnableEmailCheckbox().
		if(m_EmailList.isEmpty())
			return 0;
		else
			return (m_idEmailAddresses.length);
	}

	public int getEmailAddressesRowStatus() {
		return 3;
	}

	public ColumnDescriptor[] getEmailAddressesRowStructure() {
		return(m_cdEmailAddressesStructure);
	}

	public Capabilities getCapabilities() {
		return(null);   
	}

	public void verifyChanges()
	throws IllegalUserDataException {}

	/**
	 * Takes the entry map from another bean of this class and rebuilds the table from scratch. It
	 * then applies the same enable cascade as setEnableEmailCheckbox(), except that the list
	 * controls follow the map size rather than the row count.
	 */
	public void update(Object newData)
	{
		Trace.trace(TRACE_MASKF, "update() entry");
		CustomerNotificationEmailPanelBean EmailPB = (CustomerNotificationEmailPanelBean) newData;
		m_EmailList = new HashMap<String, ServiceAgentUtils.EmailValueObject>(EmailPB.m_EmailList);

		// set from empty application data   
		int iSelected[] = new int[0];
		setEmailAddressesSelection(iSelected);
		// Emptying the table matters because setEmailAddressesRowAt() appends; without it, each
		// update would add the new rows after the old ones.
		m_idEmailAddresses = new ItemDescriptor[0][0];

		if (m_EmailList != null) {
			Trace.trace(TRACE_MASKF, "m_EmailList.size= " + m_EmailList.size() );
			List<ItemDescriptor> itemlist = new ArrayList<ItemDescriptor>();
			new ItemDescriptor();
			int row = 0;
			// Rows follow the map's iteration order, which a HashMap leaves unspecified, so a
			// given entry's row number is not fixed between rebuilds.
			for (Iterator<Map.Entry<String, ServiceAgentUtils.EmailValueObject>> i = m_EmailList.entrySet().iterator(); i.hasNext(); ) {
				Map.Entry<String, ServiceAgentUtils.EmailValueObject> e = i.next();
				ServiceAgentUtils.EmailValueObject Emailobj = e.getValue();

				// put this into the itemlist
				itemlist.add(new ItemDescriptor(e.getKey(), Emailobj.EmailAddress));
				//I18N Email address status
				String setting = new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", Emailobj.EmailSetting).toString();
				// The status item's name is the setting followed by the row number, so an entry at
				// row 3 gets its setting with 3 appended. This keeps the names distinct across
				// rows that share a setting.
				itemlist.add(new ItemDescriptor(Emailobj.EmailSetting + Integer.toString(row), setting));

				ItemDescriptor[] items = itemlist.toArray(new ItemDescriptor[itemlist.size()]);
				// row only feeds the name above; the row itself lands at the end of the table.
				setEmailAddressesRowAt(row,items);
				itemlist.clear();
				row++;
			}
		}

		if (utm != null) {
			// Refreshes the displayed elements before the enable states below are set.
			utm.refreshAllElements();
			if(true == isEnableEmailCheckbox()) {
				enableControl("SMTPServer");
				enableControl("Port");
				if(this.getSMTPServer().length()>0 && this.getPort()>0 ) {
					enableControl("AddEmailButton");
					if(m_EmailList.size()>0 ) {
						enableControl("EmailAddresses");
						enableControl("EditEmailButton");
						enableControl("RemoveEmailButton");
						enableControl("TestEmailButton");
					}
					else {
						disableControl("EmailAddresses");
						disableControl("EditEmailButton");
						disableControl("RemoveEmailButton");
						disableControl("TestEmailButton");
					}
				}
				else {
					disableControl("AddEmailButton");
					disableControl("EmailAddresses");
					disableControl("EditEmailButton");
					disableControl("RemoveEmailButton");
					disableControl("TestEmailButton");
				}
			}
			else {
				disableControl("SMTPServer");
				disableControl("Port");
				disableControl("AddEmailButton");
				disableControl("EmailAddresses");
				disableControl("EditEmailButton");
				disableControl("RemoveEmailButton");
				disableControl("TestEmailButton");
			}
		}
	}

	/**
	 * Rebuilds rows the same way as update() but leaves the entry map and the control states
	 * alone. It does not empty the table first, so the new rows go after any the table already
	 * holds.
	 */
	public void load() {
		Trace.trace(TRACE_MASKF, "load");
		// set from empty application data
		m_iEmailAddressesSelection = new int[0];

		if (m_EmailList != null) {
			List<ItemDescriptor> itemlist = new ArrayList<ItemDescriptor>();
			new ItemDescriptor();
			int row = 0;
			for (Iterator<Map.Entry<String, ServiceAgentUtils.EmailValueObject>> i = m_EmailList.entrySet().iterator(); i.hasNext(); ) {
				Map.Entry<String, ServiceAgentUtils.EmailValueObject> e = i.next();
				ServiceAgentUtils.EmailValueObject Emailobj = e.getValue();

				// put this into the itemlist
				itemlist.add(new ItemDescriptor(e.getKey(), Emailobj.EmailAddress));
				//I18N Email address status
				String setting = new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", Emailobj.EmailSetting).toString();
				itemlist.add(new ItemDescriptor(Emailobj.EmailSetting + Integer.toString(row), setting));

				ItemDescriptor[] items = itemlist.toArray(new ItemDescriptor[itemlist.size()]);
				setEmailAddressesRowAt(row,items);
				itemlist.clear();
				row++;
			}
		}
	}

	/**
	 * Captures the task manager, then replays the queued changes. Disables run before enables and
	 * hides before shows, so a control queued both ways ends up enabled or shown.
	 */
	public void prepare() {
		Trace.trace(TRACE_MASKF, "prepare");
		UserTaskManager taskletUtm = getUserTaskManager();
		utm = taskletUtm;

		if(prepareDisableVector != null) {
			Enumeration   enumeration     = prepareDisableVector.elements();
			String        strControlName  = "";
			while (enumeration.hasMoreElements()) {
				strControlName = (String)enumeration.nextElement();
				taskletUtm.setEnabled(strControlName, false);
			}
		}

		if(prepareEnableVector != null) {
			Enumeration   enumeration     = prepareEnableVector.elements();
			String        strControlName  = "";
			while (enumeration.hasMoreElements()) {
				strControlName = (String)enumeration.nextElement();
				taskletUtm.setEnabled(strControlName, true);
			}
		}

		if(prepareHideVector != null) {
			Enumeration   enumeration     = prepareHideVector.elements();
			String        strControlName  = "";
			while (enumeration.hasMoreElements()) {
				strControlName = (String)enumeration.nextElement();
				taskletUtm.setShown(strControlName, false);
			}
		}

		if(prepareShowVector != null) {
			Enumeration   enumeration     = prepareShowVector.elements();
			String        strControlName  = "";
			while (enumeration.hasMoreElements()) {
				strControlName = (String)enumeration.nextElement();
				taskletUtm.setShown(strControlName, true);
			}
		}

		// Controls queued by NotifySelection() are set to report selection changes.
		if(prepareNotifyVector != null) {
			Enumeration   enumeration     = prepareNotifyVector.elements();
			String        strControlName  = "";
			while (enumeration.hasMoreElements()) {
				strControlName = (String)enumeration.nextElement();
				taskletUtm.setNotifySelection(strControlName, true);
			}
		}
	}

	/**
	 * Each control helper applies its change at once when utm is set, and otherwise queues the
	 * control name for prepare().
	 */
	public void disableControl(String controlName) {
		if(utm==null) {
			if(prepareDisableVector==null) {
				prepareDisableVector = new Vector();
			}
			prepareDisableVector.addElement(controlName);
		}
		else {
			Trace.trace(TRACE_MASKF, "disableControl: " + controlName);
			utm.setEnabled(controlName, false);
		}
	}

	public void enableControl(String controlName) {
		if(utm==null) {
			if(prepareEnableVector==null) {
				prepareEnableVector = new Vector();
			}
			prepareEnableVector.addElement(controlName);
		}
		else {
			utm.setEnabled(controlName, true);
		}
	}

	public void hideControl(String controlName) {
		if(utm==null) {
			if(prepareHideVector==null) {
				prepareHideVector = new Vector();
			}
			prepareHideVector.addElement(controlName);
		}
		else {
			utm.setShown(controlName, false);
		}
	}

	public void showControl(String controlName) {
		if(utm==null) {
			if(prepareShowVector==null) {
				prepareShowVector = new Vector();
			}
			prepareShowVector.addElement(controlName);
		}
		else {
			utm.setShown(controlName, true);
		}
	}   
	public void NotifySelection(String controlName) {
		if(utm==null) {
			if(prepareNotifyVector==null) {
				prepareNotifyVector = new Vector();
			}
			prepareNotifyVector.addElement(controlName);
		}
		else {
			utm.setNotifySelection(controlName, true);
		}
	}

	public void save() {}
	public void panelAction(TaskActionEvent event) {
		System.out.println("[CustomerNotificationEmailPanelBean]: panelAction( " + event + " )");
		System.out.println("[CustomerNotificationEmailPanelBean]: panelAction( " + event.getElementName() + " )");

		String elemName = event.getElementName();
		Trace.trace(TRACE_MASKF, "[CustomerNotificationEmailPanelBean]:: " + elemName);

		PanelTaskletRequest request = new PanelTaskletRequest();

		// Cancel closes the panel without storing or posting anything.
		if (elemName.equals( "CancelButton" ))    {
			System.out.println("[CustomerNotificationEmailPanelBean]: CancelButton");
			dispose();
		} else {
			// Relies on prepare() having set utm. Storing all elements first pushes the current UI
			// values through this bean's setters, so the getters below read what the user entered.
			utm.storeAllElements();
			request.setData("event", event);
			request.setData("EmailSMTPServer", getSMTPServer());
			// The flag and the port are sent as one-element boolean and int arrays, so a reader of
			// "EmailSetting" or "EmailPort" takes element 0.
			boolean[] EmailSetting = new boolean[1];
			EmailSetting[0] = isEnableEmailCheckbox();
			request.setData("EmailSetting", EmailSetting);
			int[]     port = new int[1];
			port[0] = getPort();
			request.setData("EmailPort", port);
			request.setData("workEmailList", getEmailSelectedMap());
			request.setData("EmailAddressesSelection", getEmailAddressesSelection());

			postTaskletRequest( request );
		}
	}
}
