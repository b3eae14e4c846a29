package com.ibm.hwmca.base.hmcservc;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * HmcServicesBean 
 * This is a bean class for the HMC Services task.
 *
 */
public class HmcServicesBean extends PanelBean implements HmcServicesErrorIds {

	/** Trace mask for temporary tracing */
	private static final String TRACE_MASKT = "HSRVBENT";
	/** Trace mask for flow trace */
	private static final String TRACE_MASKF = "HSRVBENF";
	/** Trace mask for data dump trace */
	private static final String TRACE_MASKD = "HSRVBEND";
	
	/** the keys to */
	/** the commit panel task request */
	public static final String ACTION = "action";
	/**
	 * ACTION and BEAN are keys on the request posted when OK is pressed. ACTION carries the COMMIT
	 * value and BEAN carries this bean. Changing one of these strings changes what that request
	 * carries.
	 */
	public static final String COMMIT = "commit";
	public static final String BEAN = "bean";
	/** The framework log information for HmcServicesBean */
	private static FrameworkClassLogInfo logInfo = 
		new FrameworkClassLogInfo((byte)-42, "HmcServcBean");

	/** Data changed indicator */
	private transient boolean changed;
    
    /** This flag indicates if the task is shown to the user */
    private boolean access;
    /** This flag indicates if the choices are read-only */
    private boolean limitedAccess;

	/* ---------------------------- Remote Operation Control ---------------------------*/

	/** the Remote Operation user choice id */
	private transient String remoteOperationChoice;

	/** the Remote Operation button on the panel */
	private String remoteOperationId;

	/***
	 *    get the Remote Operation user choice (id)
	 **/
	public String getRemoteOperationChoice(){
	    
		return remoteOperationChoice;
	}
	
	
	/***
	 *    set the Remote Operation user choice (id)
	 **/
	public void setRemoteOperationChoice(String s){
        // changed only ever turns on here; it is cleared in prepare. s must not be null, because
        // equals is called on it. A null old value always counts as a change.
        changed |= !s.equals(remoteOperationChoice);
		this.remoteOperationChoice = s;
	}
	
	
	/***
	 *    get the Remote Operation element id
	 **/
	public String getRemoteOperationId(){
	    
		return remoteOperationId;
	}
	
	
	/***
	 *    set the Remote Operation element id
	 **/
	public void setRemoteOperationId(String s){
        
		// Setting an id never touches changed. The id names the panel element that holds the
		// choice, not the user's value.
		this.remoteOperationId = s;
	}

	/* ---------------------------- Phone Server Control ---------------------------*/

	/** the phone server user choice id */
	private transient String phoneServerChoice;

	/** the phone server button on the panel */
	private String phoneServerId;

	/***
	 *    get the phone server user choice (id)
	 **/
	public String getPhoneServerChoice(){
	    
		return phoneServerChoice;
	}
	
	
	/***
	 *    set the phone server user choice (id)
	 **/
	public void setPhoneServerChoice(String s){
        // Same rule as setRemoteOperationChoice: a null s throws, and a differing value sets
        // changed.
        changed |= !s.equals(phoneServerChoice);
		this.phoneServerChoice = s;
	}
	
	
	/***
	 *    get the phone server element id
	 **/
	public String getPhoneServerId(){
	    
		return phoneServerId;
	}
	
	
	/***
	 *    set the phone server element id
	 **/
	public void setPhoneServerId(String s){
        
		this.phoneServerId = s;
	}

	/* ---------------------------- Optical Control ---------------------------*/

	/** the Optical user choice id */
	private transient String opticalChoice;

	/** the Optical button on the panel */
	private String opticalId;

	/***
	 *    get the Optical user choice (id)
	 **/
	public String getOpticalChoice(){
	    
		return opticalChoice;
	}
	
	
	/***
	 *    set the Optical user choice (id)
	 **/
	public void setOpticalChoice(String s){
        // Same rule as setRemoteOperationChoice: a null s throws, and a differing value sets
        // changed.
        changed |= !s.equals(opticalChoice);
		this.opticalChoice = s;
	}
	
	
	/***
	 *    get the Optical element id
	 **/
	public String getOpticalId(){
	    
		return opticalId;
	}
	
	
	/***
	 *    set the Optical element id
	 **/
	public void setOpticalId(String s){
        
		this.opticalId = s;
	}

	/* ---------------------------- Call Answer Control ---------------------------*/

	/** the Call Answer user choice id */
	private transient String callAnsChoice;

	/** the Call Answer button on the panel */
	private String callAnsId;

	/***
	 *    get the Call Answer user choice (id)
	 **/
	public String getCallAnsChoice(){
	    
		return callAnsChoice;
	}
	
	
	/***
	 *    set the Call Answer user choice (id)
	 **/
	public void setCallAnsChoice(String s){
        // Same rule as setRemoteOperationChoice: a null s throws, and a differing value sets
        // changed.
        changed |= !s.equals(callAnsChoice);
		this.callAnsChoice = s;
	}
	
	
	/***
	 *    get the Call Answer element id
	 **/
	public String getCallAnsId(){
	    
		return callAnsId;
	}
	
	
	/***
	 *    set the Call Answer element id
	 **/
	public void setCallAnsId(String s){
        
		this.callAnsId = s;
	}

	/* ---------------------------- License&Code Change Control ---------------------------*/

	/** the License&Code Change user choice id */
	private transient String licChangeChoice;

	/** the License&Code Change button on the panel */
	private String licChangeId;

	/***
	 *    get the License&Code Change user choice (id)
	 **/
	public String getLICChangeChoice(){
	    
		return licChangeChoice;
	}
	
	
	/***
	 *    set the License&Code Change user choice (id)
	 **/
	public void setLICChangeChoice(String s){
        // Same rule as setRemoteOperationChoice: a null s throws, and a differing value sets
        // changed.
        changed |= !s.equals(licChangeChoice);
		this.licChangeChoice = s;
	}
	
	
	/***
	 *    get the License&Code Change element id
	 **/
	public String getLICChangeId(){
	    
		return licChangeId;
	}
	
	
	/***
	 *    set the License&Code Change element id
	 **/
	public void setLICChangeId(String s){
        
		this.licChangeId = s;
	}

	/* ---------------------------- CIM Management Control ---------------------------*/

	/** the CIM Management user choice id */
	private transient String cimManagementChoice;

	/** the CIM Management button on the panel */
	private String cimManagementId;

	/***
	 *    get the CIM Management user choice (id)
	 **/
	public String getCIMManagementChoice(){
	    
		return cimManagementChoice;
	}
	
	
	/***
	 *    set the CIM Management user choice (id)
	 **/
	public void setCIMManagementChoice(String s){
        // Same rule as setRemoteOperationChoice: a null s throws, and a differing value sets
        // changed.
        changed |= !s.equals(cimManagementChoice);
		this.cimManagementChoice = s;
	}
	
	
	/***
	 *    get the CIM Management element id
	 **/
	public String getCIMManagementId(){
	    
		return cimManagementId;
	}
	
	
	/***
	 *    set the CIM Management element id
	 **/
	public void setCIMManagementId(String s){
        
		this.cimManagementId = s;
	}

	/* The web radio groups keep the selected item through get/set<group>Selection; the
	   selection is the element id above, without the panel prefix. */
	public String[] getRemoteOperationChoiceSelection(){ return new String[] {remoteOperationId}; }
	public void setRemoteOperationChoiceSelection(String[] s){ remoteOperationId = item(s, remoteOperationId); }
	public String[] getPhoneServerChoiceSelection(){ return new String[] {phoneServerId}; }
	public void setPhoneServerChoiceSelection(String[] s){ phoneServerId = item(s, phoneServerId); }
	public String[] getOpticalChoiceSelection(){ return new String[] {opticalId}; }
	public void setOpticalChoiceSelection(String[] s){ opticalId = item(s, opticalId); }
	public String[] getCallAnsChoiceSelection(){ return new String[] {callAnsId}; }
	public void setCallAnsChoiceSelection(String[] s){ callAnsId = item(s, callAnsId); }
	public String[] getLICChangeChoiceSelection(){ return new String[] {licChangeId}; }
	public void setLICChangeChoiceSelection(String[] s){ licChangeId = item(s, licChangeId); }
	public String[] getCIMManagementChoiceSelection(){ return new String[] {cimManagementId}; }
	public void setCIMManagementChoiceSelection(String[] s){ cimManagementId = item(s, cimManagementId); }

	/** the item name of the first selected element; the web sets an empty selection first */
	private static String item(String[] s, String old){
		return s.length == 0 ? old : s[0].substring(s[0].lastIndexOf('.') + 1);
	}

	/***
	 *    set access on this task/panel
	 **/
	public void setAccess(boolean b){
        
		this.access = b;
	}

	/***
	 *    set limited (read-only) access on this task/panel
	 **/
	public void setLimitedAccess(boolean b){
        
		this.limitedAccess = b;
	}
	
	/**
	 * Get the Capabilities object of the interface implementer. 
	 * @return Capabilities  This is the capabilities object.
	 */
	public Capabilities getCapabilities(){
        return null;
	}

	/**
	 * Load will be invoked by the context sensitive bean 
	 * linking framework code when the panel is initialized.  
	 * The user implemented code for this method should 
	 * perform a task bean load from persistent storage. 
	 */
	public void load(){   
	}

	/**
	 * Prepare will be invoked before the method 
	 * panel.setValues is invoked. It is the same as Panel.setValues. 
	 * The user implemented code for this method should 
	 * put the data values into the context of the enclosing panel
	 * from the underlying TaskBean.
	 */
	public void prepare(){   
		// Each choice is read from the element named by mount prefix plus the stored id, so the id
		// setters must run first. A null id looks up prefix + "null".
		Trace.trace(TRACE_MASKT, "-> prepare()");
        
		// read the current choices from the panel
		setRemoteOperationChoice(userTaskManager.getValue(getMountPrefix() + remoteOperationId));
		setPhoneServerChoice(userTaskManager.getValue(getMountPrefix() + phoneServerId));
		setOpticalChoice(userTaskManager.getValue(getMountPrefix() + opticalId));
		setCallAnsChoice(userTaskManager.getValue(getMountPrefix() + callAnsId));
		setLICChangeChoice(userTaskManager.getValue(getMountPrefix() + licChangeId));
		setCIMManagementChoice(userTaskManager.getValue(getMountPrefix() + cimManagementId));
        
		// sets access
		if (!access) {
			// Dropping the last character of the mount prefix gives the name that is hidden as a
			// whole, e.g. "Svc/" becomes "Svc". An empty prefix makes substring(0, -1) throw.
			userTaskManager.setShown(getMountPrefix().substring(0, getMountPrefix().length()-1), false);
		}

		// limited access
		if(limitedAccess){
			// With limited access these controls stay visible but cannot be changed.
			userTaskManager.setEnabled(getMountPrefix() + "RemoteOperationChoice", false);
			userTaskManager.setEnabled(getMountPrefix() + "PhoneServerChoice", false);
			userTaskManager.setEnabled(getMountPrefix() + "OpticalChoice", false);
			userTaskManager.setEnabled(getMountPrefix() + "CallAnsChoice", false);
			userTaskManager.setEnabled(getMountPrefix() + "LICChangeChoice", false);
			userTaskManager.setEnabled(getMountPrefix() + "CIMManagementChoice", false);
		}

        // Cleared after the setters above, so values loaded from the panel do not count as user
        // changes for the Cancel confirmation.
        changed = false;
        
		Trace.trace(TRACE_MASKT, "<- prepare()");
	}

	/**
	 * The update method is used to extract context sensitive 
	 * information from an updated panel and then update the 
	 * underlying TaskBean with that context sensitive information. 
	 */
	public void update(Object updateBean){   
		Trace.trace(TRACE_MASKT, "-> update(" + updateBean + ")");

		Trace.trace(TRACE_MASKT, "<- update()");
	}

	/**
	 *  Save is called by PanelBean.validate to load the task bean 
	 *  with panel data so that the data can be validated. 
	 *  It is invoked when userTaskManager.getFrame().saveToBeanData() 
	 *  is invoked. The user implemented code for this method should 
	 *  perform a task bean save so the bean has been updated with 
	 *  the new context sensitive data from the enclosing Panel.
	 */
	public void save(){   
	}

	/**
	 *  This method is invoked after the panel is complete.  
	 *  It can be used to validate the interaction between 
	 *  context sensitive fields on the panel.  This method 
	 *  would generally be called from the panelAction event  
	 *  handler for the finishing panel before it is disposed of.  
	 */
	public void verifyChanges(){   
	}

	/**
	 *  PanelAction is a user implemented method to handle 
	 *  the action complete events of a TaskletPanel. It is 
	 *  invoked each time an event occurs from a Component  
	 *  on a panel.  The user implemented code for the method  
	 *  handles actions such as row select, change value, and
	 *  action complete events such as pressing the OK and 
	 *  Cancel buttons.  The user implemented code should 
	 *  implement the panel flow and panel dispose functions. 
	 */
	public void panelAction(TaskActionEvent taskEvent){
		Trace.trace(TRACE_MASKT, "-> panelAction(" +  taskEvent + ")");

		try {
			String element = taskEvent.getElementName();
			Trace.trace(TRACE_MASKT, "element = " + element);
			// Element names arrive with the mount prefix, so they are compared against prefix plus
			// base name.
			if (element.equals(getMountPrefix() + "OkButton")) {

				// make sure data is store in components
				userTaskManager.storeAllElements();
                
				// submit the request to the tasklet to apply the change and handle the commit panel
				// do not dispose of the panel, it will be disposed by the commit panel after it is removed from the model
				// gather the data from the panel
                
				// Remote Operation
				// convert the id back to property name
				String remoteOp = stripMountPrefix((userTaskManager.getSelectedElementNames(getMountPrefix() + "RemoteOperationChoice")[0]));
				// Index [0] takes the first selected item of each choice group. An empty selection
				// throws ArrayIndexOutOfBoundsException, which the general catch logs before
				// closing the panel. The stored id is the base name, e.g. prefix +
				// "EnabledRemoteOperationItem" becomes "EnabledRemoteOperationItem".
				setRemoteOperationId(remoteOp);
                // Enabled 
                if ("EnabledRemoteOperationItem".equals(remoteOp)) {  
                    // Only the value "true", in any case, counts as SSL; a missing property reads
                    // as "false". The message is informational and does not stop the commit.
                    boolean usingSSL = System.getProperty("USING_APACHE_SSL", "false").equalsIgnoreCase("true");
                    if (!usingSSL) {
                        CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText("Insecure Remote Operation"), 
                                new MessageText(null, "          <b>Insecure</b> remote operation will be enabled.\n" +
                                        "To enable <b>secure</b> remote operation use the \n\"Certificate Management\" " +
                                        "task to create a self-signed certificate."), MsgType.INFORMATION_MESSAGE);
                    } 
                }
                 
				// Phone server
				// convert the id back to property name
				setPhoneServerId(stripMountPrefix((userTaskManager.getSelectedElementNames(getMountPrefix() + "PhoneServerChoice")[0])));

				// Optical
				// convert the id back to property name
				setOpticalId(stripMountPrefix((userTaskManager.getSelectedElementNames(getMountPrefix() + "OpticalChoice")[0])));

				// Call Answer
				// convert the id back to property name
				setCallAnsId(stripMountPrefix((userTaskManager.getSelectedElementNames(getMountPrefix() + "CallAnsChoice")[0])));

				// License and Code Level Change
				// convert the id back to property name
				setLICChangeId(stripMountPrefix((userTaskManager.getSelectedElementNames(getMountPrefix() + "LICChangeChoice")[0])));

				// CIM Management
				// convert the id back to property name
				setCIMManagementId(stripMountPrefix((userTaskManager.getSelectedElementNames(getMountPrefix() + "CIMManagementChoice")[0])));

				// post a commit panel to display the wait while the changes are posted
				PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
				// Posted only after all six ids are set. The request carries this bean object
				// itself, so it sees the ids as set above.
				taskletRequest.setData(ACTION, COMMIT);  
				taskletRequest.setData(BEAN, this);
				postTaskletRequest(taskletRequest);
			}
			else if (element.equals(getMountPrefix() + "CancelButton")) {

				// make sure data is store in components
				userTaskManager.storeAllElements();
                
				// changed reflects only setter calls made since prepare last cleared it.
				if (changed) {
					// confirm cancel
					boolean ans = CommonMsgApp.showDataChangedConfirmation(userTaskManager);
					if (! ans ) {
						Trace.trace(TRACE_MASKF, "throw IllegalUserDataException <- panelAction()");
						// Throwing skips dispose() below, so the panel stays open when the user
						// declines. The catch that follows rethrows it unchanged.
						throw (new IllegalUserDataException());
					}
				}
				dispose();
			}
		}
		catch (IllegalUserDataException e) {
			// let the actionPerformed handle this one
			throw(e);
		}
        catch (Exception e) {
            // log an unexpected exception and close the panel
			FrameworkLog fwlog = new FrameworkLog(logInfo, BEAN_GENERAL_ERROR, e);
            // Any other failure, such as an empty selection or a null element name, is logged
            // under BEAN_GENERAL_ERROR and the panel is closed.
            fwlog.log();
            dispose();
        }
		Trace.trace(TRACE_MASKT, "<- panelAction()");
	}
    
	/**
	 * This method will strip the mount prefix from the given element name
	 *  and return the base name
	 * 
	 * @return - String - the base name of the element
	 */
	private String stripMountPrefix(String elementName){
		Trace.trace(TRACE_MASKT, "-> stripMountPrefix(" + elementName + ")");
		String name;
		// Names without the prefix come back unchanged. With prefix "P.", "P.OpticalItem" gives
		// "OpticalItem", and "OpticalItem" stays "OpticalItem". A null name throws
		// NullPointerException.
		if (elementName.startsWith(getMountPrefix())) {
			name = elementName.substring(getMountPrefix().length(), elementName.length());
		}      
		else {
			name = elementName;
		}  
		Trace.trace(TRACE_MASKT, name + " <- stripMountPrefix()");
		return name;
	}
}
