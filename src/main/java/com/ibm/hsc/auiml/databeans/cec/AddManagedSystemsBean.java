/*
 * Backs a wizard that finds and adds managed systems by address. On the first panel the user types
 * one address or a begin and end range, and getNextGroup either skips straight to the confirmation
 * group or moves to the results panel. Entering the results panel starts a background thread that
 * calls discoverCec on the MOClass and fills three parallel table columns: address, managed-by and
 * password. save() builds address and password pairs and runs addCecs on another background thread
 * behind a wait dialog. The worker thread, the wait dialog and the m_inSave and
 * m_alreadyDiscovered flags are shared between the UI callbacks and these threads, and setMOClass
 * must be called before discovery or save.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.hsc.common.util.GeneralWaitDialog;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * The same instance is registered for panel actions, password-cell edits and page navigation, so
 * UI callbacks and the worker thread started by runMethodInThread read and write the same fields.
 */
public class AddManagedSystemsBean  extends AuimlDataBeanAdapter implements TaskActionListener,  TaskNotifyCompleteListener, StateMachine
{

	/**
	 *Panel 1 Properties
	 */

	//"Selected Host Panel

	public void setipAddrColumnSelection(String[] selections)throws IllegalUserDataException{

		//For populating the HostListLabel on the panel3


		String hostAddreses = "<html>";
		for (int i = 0; i < selections.length; i++) {
			// Wraps the list in html so the label can break lines; a <br> goes before every
			// seventh address after the first, so nine addresses give seven on the first line and
			// two on the second.
			if( (i != 0) &&  (i % 7 == 0)  )	hostAddreses += "<br>";
			hostAddreses += "&nbsp;&nbsp;" + selections[i];
		}
		hostAddreses += "</html>";

		debugThis("HOST LIST is " + hostAddreses);

		// The confirmation label is filled before the field is stored; an empty array gives only
		// the bare html tags.
		PopulatePanel3(hostAddreses);

		// getNextGroup(1) and save() test this array's length, and save() sends these addresses
		// when no table row is selected.
		m_sipAddrColumn = selections;

	}

	public String[] getipAddrColumnSelection() {

		return( m_sipAddrColumn);
	}


	/**
	 * Descriptors at the same index in the address, managed-by and password lists form one table
	 * row; populateTable builds all three together and save() indexes them with the selected row
	 * numbers.
	 */
	public void setipAddrColumnList(ItemDescriptor [] idipAddr)throws IllegalUserDataException{
		m_idipAddrColumn = idipAddr;

	}

	public ItemDescriptor[] getipAddrColumnList() {
		return( m_idipAddrColumn);
	}

    public void setPasswordColumnSelection(String[] selections)throws IllegalUserDataException{
        m_sPasswordColumn = selections;
    }

    public String[] getPasswordColumnSelection() {
        return( m_sPasswordColumn);
    }

    public void setPasswordColumnList(ItemDescriptor [] idPassword)throws IllegalUserDataException{
        m_idPasswordColumn = idPassword;
    }

    public ItemDescriptor[] getPasswordColumnList() {
        return( m_idPasswordColumn);
    }

	/**
	 * managedByColumn management.
	 */


	public void setmanagedByColumnSelection(String[] selections)throws IllegalUserDataException{

		m_smanagedByColumn = selections;

	}

	public String[] getmanagedByColumnSelection() {

		return( m_smanagedByColumn);
	}


	public void setmanagedByColumnList(ItemDescriptor [] idmanagedBy)throws IllegalUserDataException{
		m_idmanagedByColumn = idmanagedBy;

	}

	public ItemDescriptor[] getmanagedByColumnList() {
		return( m_idmanagedByColumn);
	}

	/**
	 * Also seeds the range start, so a single typed address can be compared with the range end.
	 */
	public void setipAddress(String ipaddress)throws IllegalUserDataException{

		m_sipAddress = ipaddress;
		m_sbeginIPAddress = ipaddress;
	}
	public String getipAddress() {

		return m_sipAddress;
	}

    public void setSinglePassword(String password)throws IllegalUserDataException{

        m_sSinglePassword = password;
    }
    public String getSinglePassword() {

        return m_sSinglePassword;
    }

    public String getbeginIPAddress(){
		return m_sbeginIPAddress;
	}
	public void setbeginIPAddress(String bia)throws IllegalUserDataException{

		m_sbeginIPAddress = bia;
	}


	public String getendIPAddress(){

		return m_sendIPAddress;
	}

	/**
	 * Accepts the end only when the part before its last char 46 matches that of the begin address
	 * and its last part is not smaller; with equal prefixes, last parts 5 and 20 pass but 20 and 5
	 * throw. The begin address must already be set, because it is read without a null check.
	 */
	public void setendIPAddress(String eia)throws IllegalUserDataException{


		String begintPrefix ="";
		String end = "";
		int explen=0, beginlen=0;
		// Math.max keeps substring's end at zero when the separator is absent, so such an address
		// gets an empty prefix.
		begintPrefix = m_sbeginIPAddress.substring(0, Math.max(0, m_sbeginIPAddress.lastIndexOf(46)));
		end = eia.substring(0, Math.max(0, eia.lastIndexOf(46)));

		// When the separator is absent, lastIndexOf gives -1, so the whole string becomes the last
		// part.
		String bLastTuple = m_sbeginIPAddress.substring(m_sbeginIPAddress.lastIndexOf(46) + 1);
		String eLastTuple = eia.substring(eia.lastIndexOf(46) + 1);

		beginlen = GeneralUtil.getIntValue(bLastTuple);
		explen =  GeneralUtil.getIntValue(eLastTuple);

		if( begintPrefix.equals(end) && beginlen <= explen){
			m_sendIPAddress = eia;

		}else{
			String last = begintPrefix +".255";
			String strmsg = HSCResourceBundleUtil.getMessage("CECBundle", "INVALID_RANGE_ERROR");
			// The message arguments are the begin address, the rejected end, the begin address
			// again and the begin prefix with .255 appended.
			strmsg = MessageFormat.format(strmsg, new Object [] {m_sbeginIPAddress, eia, m_sbeginIPAddress, last});
			IllegalUserDataException iuex = new IllegalUserDataException(strmsg);
			throw iuex;

		}

	}

	public Capabilities getCapabilities()
	{
		return(null);
	}

	public void verifyChanges()
	throws IllegalUserDataException
	{


	}


	public void setSearchCreteriaSelection(String[] selections) throws IllegalUserDataException{
		m_sSearchCreteriaSelection = selections;

	}
	public String[] getSearchCreteriaSelection() {
		return (m_sSearchCreteriaSelection);
	}


	/**
	 * load() - reset the page data.
	 */
	public void load()
	{


		// Empty arrays rather than null let save(), getNextGroup and taskCompleted read lengths
		// without null checks.
		m_sipAddrColumn = new String[0];
		m_idipAddrColumn = new ItemDescriptor[0];


		m_smanagedByColumn = new String[0];
		m_idmanagedByColumn = new ItemDescriptor[0];

		m_sPasswordColumn = new String[0];
		m_idPasswordColumn = new ItemDescriptor[0];


		m_sipAddress = "";

		m_sSinglePassword = "";

		// An empty begin address keeps getNextGroup from treating an unfilled range as a single
		// address.
		m_sbeginIPAddress = "";
		m_sendIPAddress = "";

	}

	/**
	 * save() - save changes made to the page.
	 */
	public void save()
	{

		/*
		Store all the ip addresses into the array.
		If no table row is selected, all addresses are used with the single password.
		 */
        m_inSave = true;

		// Having set m_inSave, actionPerformed treats a cancel during this run as an add, so it
		// skips the interruptDiscovery call.
		try{
            Object [] statParams = new Object[1];
            Vector dataVector = new Vector();
            debugThis("Num of ip addresses " + m_sipAddrColumn.length);
            if( m_sipAddrColumn.length == 0 )

                throw new IllegalUserDataException("No addresses selected");


            // The selected row numbers index into the descriptor arrays that populateTable built
            // for this table.
            int selectedRows[] =
                    getUTM().getSelectedRows("IPResultsPanel.IPServerTable");


            // When no row is selected, every address in m_sipAddrColumn is paired with the single
            // password, and an empty password is sent as null.
            if( selectedRows == null || selectedRows.length == 0 ) {
                String [] dataArray;
                for( int i =0 ; i< m_sipAddrColumn.length; i++){
                    dataArray = new String[2];
                    dataArray[0] = m_sipAddrColumn[i];

                    String password = getSinglePassword();
                    if( password == null || password.length() <= 0){
                        password = null;
                    }
                    dataArray[1] = password;
                    debugThis(" - ip address  " +dataArray[0]);
                    dataVector.add(dataArray);

                }
            } else {
                String [] dataArray;
                for( int i =0 ; i< selectedRows.length; i++){
                    dataArray = new String[2];
                    // When rows are selected, addresses and passwords come from that row's
                    // descriptor titles; taskCompleted has already stored the typed password as
                    // the title, and an empty title becomes null.
                    dataArray[0] = m_idipAddrColumn[selectedRows[i]].getTitle();
                    debugThis(" - ip address  " +dataArray[0]);

                    if( m_idPasswordColumn[selectedRows[i]].getTitle() == null ||
                            m_idPasswordColumn[selectedRows[i]].getTitle().equals("") ){
                        dataArray[1] = null;
                    }else{
                        dataArray[1] = m_idPasswordColumn[selectedRows[i]].getTitle();
                    }
                    dataVector.add(dataArray);

                }

            }

            // addCecs receives one argument: a Vector of two-element String arrays holding the
            // address, then the password or null.
            statParams[0] = dataVector;

            // isDiscover false sends the thread to runAddCec; the null texts go to the wait
            // dialog.
            m_currentThread = runMethodInThread(this, false, statParams, null, null);

            m_currentThread.start();

        }catch( Throwable tw){
            if (IDebug.enabled)
            {
                System.err.println("Unable to run Add CEC ");
                tw.printStackTrace();
            }

            // Any failure, including the empty-address case above, becomes an
            // IllegalUserDataException with no message.
            throw new IllegalUserDataException();

        }
		// The wizard stays open; the worker thread disposes it when done.
		throw new IllegalUserDataException();

	}
    /**
     * Runs on the worker thread and closes the wait dialog once addCecs returns. A null result
     * shows the failure message and returns without disposing the task. Otherwise element 0 is the
     * number added and element 1 a result text; non-empty text is wrapped in FOLLOWING_ERROR when
     * some systems were added, or shown alone when none were, and then the task manager is
     * disposed.
     */
    private void runAddCec( UserTaskManager utm, Object [] statParams) throws Exception{

        Vector ret = (Vector)m_moClass.invokeStaticMethod("addCecs", statParams);
        if( m_generalWaitDialog != null )
            m_generalWaitDialog.dispose();
        m_generalWaitDialog = null;
        if( ret == null ){
            if (IDebug.enabled)
                System.err.println("The Ret vector is null");

            String strmsg = HSCResourceBundleUtil.getMessage("CECBundle", "FAILED_TO_ADD_CECS");
            // The failure message is formatted with an empty argument.
            strmsg = MessageFormat.format(strmsg, new Object [] { ""});
            new TaskMessage(
                    utm,
                    strmsg /* msg */ ,
                    1).invoke();
            return;
        }
        Integer numAdded = (Integer) ret.elementAt(0);
        String results = (String) ret.elementAt(1);

        if( results != null && results.length() > 0){

            if( numAdded.intValue() != 0){
                String strmsg = HSCResourceBundleUtil.getMessage("CECBundle", "FOLLOWING_ERROR");
                strmsg = MessageFormat.format(strmsg, new Object [] { results});
                new TaskMessage(utm, strmsg/* msg */ ,2).invoke();
            }else{
                new TaskMessage(utm,results/* msg */ ,2).invoke();
            }
        }
        utm.dispose();
    }

	public void setMOClass(MOClass moc){
		m_moClass = moc;
	}

	/**
	 * Process going from one group/page to next one.
	 */
	public int getNextGroup(int group)
	{

		debugThis(" getNextGroup: Current group " + group);

		// Implements the logic to determine
		// the next group to go to - based on
		// the current group.
		if( group == 0) {

			// Leaving panel 0 clears the discovered flag, so entering the results panel runs a new
			// discovery.
			setAlreadyDiscovered(false);
			// A missing criterion, or one ending in Single, skips discovery: the typed address
			// becomes the only selection and the method returns 2, which bypasses group 1.
			if (m_sSearchCreteriaSelection.length == 0 || m_sSearchCreteriaSelection[0].endsWith("Single")){


				//If the selection is single IP then don't go for discovery

				debugThis(" :getNextGroup: 1. single address mode " + m_sipAddress);
				m_sipAddrColumn = new String[1];
				m_sipAddrColumn[0] = m_sipAddress;
				PopulatePanel3(m_sipAddress);
				return(2);
			}else if( !m_sbeginIPAddress.equals("") && m_sbeginIPAddress.equals(m_sendIPAddress)){

				// A range whose begin equals its end is handled the same way, using the begin
				// address.
				debugThis(" :getNextGroup: 2. single address mode ");
				m_sipAddrColumn = new String[1];
				m_sipAddrColumn[0] = m_sbeginIPAddress;
				PopulatePanel3(m_sbeginIPAddress);
				return(2);

			}else{
				// A real range falls through to return 1, the discovery results panel.
				debugThis(" :getNextGroup: Multiple address mode ");
			}

		} else if (group ==1){

			//If the table is empty or no addresses are selected
			//then dont go to next stage and show a message.

			int ipAddresses = m_idipAddrColumn != null ? m_idipAddrColumn.length : 0;

			// On group 1, an empty results table or no checked addresses shows a message and
			// returns 1, which keeps the wizard on the results panel.
			if( ipAddresses == 0 ){
				String strmsg = HSCResourceBundleUtil.getMessage("CECBundle", "NO_ADD_CEC_OPERATION");
				new TaskMessage(
						getUTM(),
						strmsg /* msg */ ,
						1).invoke();
				return(1);
			}else if( m_sipAddrColumn.length == 0 ) {

				//If none is selected display the message	
				String strmsg = HSCResourceBundleUtil.getMessage("CECBundle", "NO_HOST_ADDRESSES_SELECTED");
				new TaskMessage(
						getUTM(),
						strmsg /* msg */ ,
						1).invoke();
				return(1);


			}
		}
		// Every other case advances by one group.
		return (group+1);
	}


	/**
	 * getGroupPosition() - return the position of the group
	 * @return int - position of group (should be 0, 1, 2, ..)
	 */
	public int getGroupPosition(int currentPosition)
	{
		debugThis("--- Group Position " + currentPosition);
		// The value passed in is returned unchanged; on the first
		// position the results table is cleared.
		if( currentPosition == 0 ){
			// At the first position all three columns are emptied and the table refreshed, so rows
			// from an earlier discovery disappear.
			m_idipAddrColumn = new ItemDescriptor[0];
			m_idmanagedByColumn = new ItemDescriptor[0];
			m_idPasswordColumn = new ItemDescriptor[0];
			getUTM().refreshElement("IPResultsPanel.IPServerTable");
		}

		return currentPosition;
	}


	// PRIVATE MEMBERS
	private void PopulatePanel3(String s){

		getUTM().setValue("IPConfirmPanel.HostListLabel", s);

	}
	private void PopulatePanel2(){

		m_index = 1;
	}
	private void debugThis(String msg){
		// Prints when either the global debug switch or this class's static flag is set.
		if (IDebug.enabled || debug)
		{
			System.err.println("AddManagedSystemBean: --- " + msg);
		}
	}

	/**
	 * Runs on the worker thread. It disables the results panel while discoverCec searches from
	 * m_sbeginIPAddress to m_sendIPAddress, passing as host name the session host name joined to
	 * the MOClass host's name, then fills the table. An exception re-enables the panel, interrupts
	 * the worker if it is alive and closes the dialog. Success refreshes the table, shows the
	 * confirmation label and closes the dialog.
	 */
	private void runDiscoverMethod( UserTaskManager utm, AddManagedSystemsBean bean){
		Vector ret= null;
		try{

			utm.setShown("IPResultsPanel.ResultConfirmLabel", false);
			utm.setEnabled("IPResultsPanel", false);
			Object [] statParams = new Object[3];
			String hostName = WConsole.getConsole().getSession().getHostName() + m_moClass.getHost().getName();
			statParams[0] = hostName;
			statParams[1] = m_sbeginIPAddress;
			statParams[2] = m_sendIPAddress;

			debugThis(" In PopulatePanel2: Begin addr "  +statParams[1]+ "End addr " +statParams[2]);
			ret = (Vector)m_moClass.invokeStaticMethod("discoverCec", statParams);

			utm.setEnabled("IPResultsPanel", true);

			// showError true lets populateTable show the no-systems message and any error text
			// from discovery.
			populateTable(utm, bean, ret, true);


		} catch( Exception tw){
			if (IDebug.enabled)
				tw.printStackTrace();

			utm.setEnabled("IPResultsPanel", true);
			// m_currentThread is the worker running this method; it was assigned before the thread
			// was started.
			if( m_currentThread.isAlive()) {
				m_currentThread.interrupt();
				if( m_generalWaitDialog != null)
					m_generalWaitDialog.dispose();
				m_generalWaitDialog = null;
			}
			return;
		}
		if (IDebug.enabled)
			System.err.println("Setting results panel");
		utm.setEnabled("IPResultsPanel", true);
		utm.refreshElement("IPResultsPanel.IPServerTable");
		utm.setShown("IPResultsPanel.ResultConfirmLabel", true);
		if( m_generalWaitDialog != null)
			m_generalWaitDialog.dispose();
		m_generalWaitDialog = null;


	}

	/**
	 * Shows a wait dialog built from the two texts, ignoring any failure to create it, and returns
	 * a thread that is not yet started; the caller stores and starts it. The thread either runs
	 * discovery, setting the discovered flag only if discovery returns normally, or runs the add
	 * with statParams.
	 */
	private Thread runMethodInThread(final AddManagedSystemsBean bean, final boolean isDiscover, final Object [] statParams,
			String s, String s1){
		m_generalWaitDialog = null;
		
		try{
		m_generalWaitDialog = new GeneralWaitDialog(this.getUTM(), bean, false, s, s1); 
		
		m_generalWaitDialog.show(); 
		}catch(Exception e) {
			
			if(IDebug.enabled){
				e.printStackTrace();
				System.err.println(" Just ignoring this exception");
			}
		}

		final UserTaskManager utm = this.getUTM();
		Thread t = new Thread( new Runnable() { public void run() { 
							
						try{
							if(isDiscover){
								bean.setAlreadyDiscovered(false);
								bean.runDiscoverMethod(utm, bean);
								bean.setAlreadyDiscovered(true);
                            } else {
                                bean.runAddCec(utm, statParams);
                            }


						}catch( Throwable tw){

							// Because of this check, the add-failure message appears only if the
							// dialog was still open, so it does not appear after a cancel has
							// already closed the dialog.
							if (m_generalWaitDialog != null) {
								m_generalWaitDialog.dispose();
								m_generalWaitDialog = null;
                                String strmsg = HSCResourceBundleUtil.getMessage("CECBundle", "FAILED_TO_ADD_CECS");
                                strmsg = MessageFormat.format(strmsg, new Object [] { ""});
                                new TaskMessage(
                                    utm,
                                    strmsg /* msg */ ,
                                    1).invoke();
							}

							if (IDebug.enabled) {

								System.err.println("Unable to run methods ");
								tw.printStackTrace();
							}

						}

					}

				} );
		return(t);


	}

	/**
	 * Entering the results panel starts discovery unless it already finished. Any other action
	 * while a worker is alive counts as a cancel: during discovery it asks interruptDiscovery for
	 * partial results and loads them without error messages, and during an add it only clears
	 * m_inSave. In both cases the thread is then interrupted and the dialog closed.
	 */
	public void actionPerformed(TaskActionEvent tae) {

		if (IDebug.enabled)
			System.err.println("AddManagedSystemsBean: Inside Action " + tae);

		if( tae.getElementName().endsWith("IPResultsPanel")){
			if( m_alreadyDiscovered == false ){
				m_inSave = false;

				m_currentThread = runMethodInThread(this, true, null, HSCResourceBundleUtil.getMessage("CECBundle", "FINDING_SYSTEMS_MESSAGE"),
						HSCResourceBundleUtil.getMessage("CECBundle", "FINDING_SYSTEMS_TITLE"));


				m_currentThread.start();

			}


		}else{

			if( m_currentThread != null && m_currentThread.isAlive()){
				if( m_inSave == false ) {
					try{
						Vector ret = null;
						String hostName = WConsole.getConsole().getSession().getHostName() + m_moClass.getHost().getName();
						Object [] statParams = new Object[1];

						statParams[0] = hostName;
						// interruptDiscovery gets the same host name string that discoverCec was
						// given.
						ret = (Vector)m_moClass.invokeStaticMethod("interruptDiscovery", statParams);

						populateTable(getUTM(), this, ret, false);	

					}catch( Throwable tr){
						if (IDebug.enabled)
							tr.printStackTrace();
					}
				}else
					m_inSave = false;

				m_currentThread.interrupt();
				if( m_generalWaitDialog != null )
					m_generalWaitDialog.dispose();
				m_generalWaitDialog = null;



			}else
				if( m_generalWaitDialog != null )
					m_generalWaitDialog.dispose();

		}

	}

	private void setAlreadyDiscovered(boolean status){
		m_alreadyDiscovered = status;
	}


	/**
	 * populateTable names the password cells Passwd0, Passwd1 and so on; the cell whose name
	 * matches the event stores the typed value as its title, which save() reads later.
	 */
	public void taskCompleted(TaskNotifyCompleteEvent tnce) {
		if (IDebug.enabled)
			System.err.println(" The event is " + tnce.getElementName());

		ItemDescriptor[]passList = getPasswordColumnList();

		for( int i =0 ; i < passList.length; i++)
		{
			if (passList[i].getName().equals(tnce.getElementName()))
				passList[i].setTitle(tnce.getValue());
		}
	}
	/**
	 * Fills the results table from the discovery result.
	 * @param utm task manager used for messages and listeners
	 * @param ret error message and vector of discovered hosts
	 * @param showError whether missing results are reported to the user
	 */
	private void populateTable(UserTaskManager utm, AddManagedSystemsBean bean, Vector ret, boolean showError) {
		// Element 0 of ret is an error text and element 1 a Vector of String arrays, each holding
		// an address and then its managed-by value.
		Vector vect_hosts =null;
		String errorMsg =null;
		if( ret != null ){
			errorMsg = (String) ret.elementAt(0);
			vect_hosts = (Vector)ret.elementAt(1);
			debugThis(" Error Msg from discoverCec " +errorMsg);
			debugThis(" Vector is " +vect_hosts);
			if (vect_hosts != null) {
				int vect_size =  vect_hosts.size();
				debugThis(" Num of Discovered cecs " + vect_size);
				ItemDescriptor[]  itd_ip = new ItemDescriptor[vect_size];

				ItemDescriptor[]itd_mngBy = new ItemDescriptor[vect_size];
				ItemDescriptor[]itd_passwd = new ItemDescriptor[vect_size];

				for( int i =0; i<vect_size; i++){
					String[] temp = null;
					temp = (String [])vect_hosts.elementAt(i);

					// Address and managed-by descriptors use the value as both name and title.
					// Each password descriptor is named Passwd plus its row index, starts with an
					// empty title and has notify-complete turned on, with this bean registered for
					// that name, so edits arrive in taskCompleted.
					itd_ip[i] = new ItemDescriptor(temp[0], temp[0]);
					itd_mngBy[i] = new ItemDescriptor(temp[1], temp[1]);
					itd_passwd[i] = new ItemDescriptor("Passwd"+ i, "");
					itd_passwd[i].setNotifyComplete(true);

					utm.addTaskNotifyCompleteListener(bean, "Passwd"+ i);

				}
				// The three columns are replaced together, so their lengths stay equal.
				m_idipAddrColumn = itd_ip;
				m_idmanagedByColumn = itd_mngBy;
				m_idPasswordColumn = itd_passwd;
			}else if ( showError ){
				// With showError, a missing host vector shows NO_MANAGED_SYSTEMS_FOUND and throws
				// before the error text in element 0 can be shown.
				String strmsg = HSCResourceBundleUtil.getMessage("CECBundle", "NO_MANAGED_SYSTEMS_FOUND");
				new TaskMessage(
						utm,
						strmsg /* msg */ ,
						1).invoke();

				throw new IllegalUserDataException();
			}
			// When showError is set, the error text is shown with type code 3 even if hosts were
			// found.
			if (showError && errorMsg != null)
				new TaskMessage(
						utm,
						errorMsg /* msg */ ,
						3).invoke();
		}else if ( showError ){
			// A null result is handled the same way: a message and an exception when showError is
			// set, and nothing at all otherwise, which leaves the table unchanged.
			String strmsg = HSCResourceBundleUtil.getMessage("CECBundle", "NO_MANAGED_SYSTEMS_FOUND");
			new TaskMessage(
					utm,
					strmsg /* msg */ ,
					1).invoke();

			throw new IllegalUserDataException();
		}
	}


	private static boolean debug = true;
	/**
	 * Worker started by save() or a discovery action; actionPerformed checks whether it is alive
	 * to decide whether an action is a cancel.
	 */
	private Thread m_currentThread = null;
	/**
	 * Wait dialog shown while a worker runs; the worker and cancel paths dispose it.
	 */
	private GeneralWaitDialog m_generalWaitDialog = null;
	private final String m_threadPanelName = "IPResultsPanel";
	/**
	 * True after a discovery returned without throwing; cleared when leaving panel 0 and at the
	 * start of each discovery.
	 */
	private boolean m_alreadyDiscovered = false;
	private MOClass m_moClass = null;
	private int m_index = 0;
	/**
	 * Set by save() so that a cancel during the add skips the interruptDiscovery call.
	 */
	private boolean m_inSave = false;

	/**
	 * Addresses checked in the results table, or the single address chosen on panel 0.
	 */
	private String[] m_sipAddrColumn;
    private String[] m_sPasswordColumn;
	private ItemDescriptor[] m_idipAddrColumn;
    private ItemDescriptor[] m_idPasswordColumn;
	private String[] m_sSearchCreteriaSelection;
	private String m_sipAddress;
	private String m_sSinglePassword;
	private String[] m_smanagedByColumn;
	private ItemDescriptor[] m_idmanagedByColumn;
	private String m_sbeginIPAddress;
	private String m_sendIPAddress;

}
