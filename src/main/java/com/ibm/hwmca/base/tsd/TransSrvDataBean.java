package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * Panel bean for the service data transmission panel. Each destination item is enabled only when
 * every selected entry allows it, using the flags kept in enableControl.
 */
public class TransSrvDataBean extends PanelBean implements TsdErrorIds {
	
    // Trace masks
	private static final String TRACE_MASKT = "XTSD   T";
	private static final String TRACE_MASKF = "XTSD   F";
	private static final String TRACE_MASKD = "XTSD   D";

	private static final String TSD_TASK_TITLE = "tsd.task.title";	
	
	/**
	 * Holds TsdEnableControl values. prepare looks them up by names of the form "SrvDataSel" + i +
	 * "Toggle", and setSrvDataSelGBSelection looks them up by the selected strings themselves.
	 */
	public HashMap enableControl = new HashMap();

    public static final String ACTION = "action" ;
    public static final String COMMIT = "commit" ;
    public static final String BEAN = "bean" ;

    // field for constructor - tsd logging class info
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)0xD4, "TsdBean");

    //views on bean
    private transient TransSrvDataBean bean;

    // instance fields

    /**
     * Is changed.
     */
    private transient boolean changed;

    /**
     * Rsf is enabled.
     */
    private boolean rsfEnabled = false;
    
    /**
     * Temporary enable control object.
     */
    private TsdEnableControl enabObject;

    /**
    * Selected service data entries.
    */    
    private String[] m_sSrvDataSelGBSelection;

    private String[] m_sSrvDataDestChoiceSelection;

    /**
    * PMH number input field value.
    */    
    private String m_sPMHNumberEdit;

    /**
     * Production engineering files input field value.
     */    
     private String m_sProdEngFilesEdit;
    
    /**
    * @return m_sSrvDataSelGBSelection
    */   
    public String[] getSrvDataSelGBSelection() {
        return m_sSrvDataSelGBSelection;
    }
    
    /**
    * Stores the selected entries and enables only the destinations
    * allowed by all of them.
    * @param selected
    */    
    public void setSrvDataSelGBSelection(String[] selected)
        throws IllegalUserDataException {
        int size = selected.length;
        Trace.trace(TRACE_MASKF,"Set GB selection length = " + size);

        m_sSrvDataSelGBSelection = selected;

        // discover if IBM Service Item should be enabled
        userTaskManager.setEnabled("IBMServiceItem",rsfEnabled);
        
        // discover if diskette and dvd controls should be available
        userTaskManager.setEnabled("DisketteItem",true);
        userTaskManager.setEnabled("DVDCartridgeItem",true);
        // Every destination starts enabled, with IBMServiceItem following rsfEnabled. Any one
        // selected entry lacking the matching flag turns that destination off, so the result is an
        // AND over all entries. For example, two entries with dvd flags true and false leave
        // DVDCartridgeItem disabled. An empty selection keeps the starting state.
        for(int i = 0; i<size; i++) {
        	enabObject = (TsdEnableControl)enableControl.get(selected[i]);
        	if (!enabObject.isRetainFlag() ) {
        		userTaskManager.setEnabled("IBMServiceItem",false);
        	}
        	if (!enabObject.isDisketteFlag() ) {
        		userTaskManager.setEnabled("DisketteItem",false);
        	}
        	if (!enabObject.isDvdFlag() ) {
        		userTaskManager.setEnabled("DVDCartridgeItem",false);
        	}
        }
    }

    public String[] getSrvDataDestChoiceSelection() {
        return m_sSrvDataDestChoiceSelection;
    }
    
    public void setSrvDataDestChoiceSelection(String[] selected)
        throws IllegalUserDataException {
        m_sSrvDataDestChoiceSelection = selected;
    }

    /**
    * @return m_sProdEngFilesEdit
    */   
    public String getProdEngFilesEdit() {
        return m_sProdEngFilesEdit;
    }
    
    /**
    * @param prodEngFiles
    */    
    public void setProdEngFilesEdit(String prodEngFiles)
        throws IllegalUserDataException {
        m_sProdEngFilesEdit = prodEngFiles;
    }


    // PanelBean methods

    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#getCapabilities()
     */
    public Capabilities getCapabilities() {

        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#save()
     */
    public void save() {

    }

    /**
     * Returns value of PMH number input field at this point in time.
    * @return m_sPMHNumberEdit
    */   
    public String getPMHNumberEdit() {
        return m_sPMHNumberEdit;
    }
    
    /**
     * Set and store value of PMH number
    * @param pmhNumber
    */    
    public void setPMHNumberEdit(String pmhNumber)
        throws IllegalUserDataException {
        m_sPMHNumberEdit = pmhNumber;
    }

    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
     */
    public void load() {
        // instance fields

		// PMH number edit field
		m_sPMHNumberEdit = "";
		
		// Set initial radio button for destination choice
		m_sSrvDataSelGBSelection = new String[0];
		// The selection starts empty, so Send finds no data until something is picked. The
		// destination radio defaults to IBMServiceItem, and Send later checks that it is enabled.
		setSrvDataDestChoiceSelection(new String[] {"IBMServiceItem"});
		
		// Production Engineering files edit field
		m_sProdEngFilesEdit = "";

    }

    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
     */
    public void prepare() {
        
    	Trace.trace(TRACE_MASKT, "--> prepare");

    	//Set selection toggle text and set enabled only if they are enabled in map
    	String elementName;

		// Toggle i gets caption names[i] and is enabled from the dataSelectFlag stored under its
		// own element name. For example, three names set up toggles 0 to 2.
		for (int i =0; i<names.length; i++) {
			elementName = "SrvDataSel" + i + "Toggle";
			userTaskManager.setCaptionText(elementName,names[i]);
			Trace.trace(TRACE_MASKF,"Get elementName = " + elementName);
			enabObject = (TsdEnableControl)enableControl.get(elementName);
			userTaskManager.setEnabled(elementName,enabObject.isDataSelectFlag());
		}
        
		// discover if IBM Service Item should be enabled
		userTaskManager.setEnabled("IBMServiceItem",rsfEnabled);
		
		// Hide all unused Toggles
		for (int i = names.length; i<30; i++) {
			elementName = "SrvDataSel" + i + "Toggle";
			userTaskManager.setShown(elementName,false);
		}

		// Show PE files edit field only if enabled
		elementName = "ProdEngFilesEdit";
		// pefiles defaults to false, so the field stays hidden unless enablePeFiles(true) was
		// called.
		userTaskManager.setShown(elementName,pefiles);
		
        Trace.trace(TRACE_MASKT, "<-- prepare");
    }
    
    /**
     * Captions of the selection toggles.
     */
    private String[] names;
    
    /**
     * @param names
     */
    public void setNames(String[] names) {
    	// The array is kept by reference, and its length decides how many toggles prepare captions
    	// and leaves shown.
    	this.names = names;
    }
    
    /**
     * Whether the PE files edit field is shown.
     */
    private boolean pefiles = false;
    
    /**
     * @param pefiles
     */
    public void enablePeFiles(boolean pefiles) {
    	this.pefiles = pefiles;
    }
    
    /**
     * @param rsf
     */
    public void setRsfEnabled(boolean rsf) {
		rsfEnabled = rsf;
    }
    
    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
     */
    public void panelAction(TaskActionEvent action) {
        Trace.trace(TRACE_MASKT, "--> panelAction(" + action + ")");

        // IllegalUserDataException is rethrown without dispose, so the panel stays open. Any other
        // exception is logged with id 20577 and the bean is disposed.
        try {
            String element = action.getElementName();
            Trace.trace(TRACE_MASKT, "element = " + element);
 
            if (element.equals("SendButton")) {
            	// initialize the PanelTaskletRequest and send it
            	
            	// get current data and save it
            	userTaskManager.storeAllElements();
            	
            	// All three checks run even after one fails, so the user may see several message
            	// boxes. The request is posted only if none failed.
            	boolean goForIt = true;
            	
            	// verify that something at least is selected
            	String selData[] = this.getSrvDataSelGBSelection();
            	String peFileEdit = this.getProdEngFilesEdit();
            	LocalizableText title;
				MessageText msg;		            	
            	Trace.trace(TRACE_MASKD,"selData.length = " + selData.length);
            	Trace.trace(TRACE_MASKD,"peFileEdit length = " + peFileEdit.length());
            	Trace.trace(TRACE_MASKD,"peFileEdit = " + peFileEdit);
            	// Send is refused only when no entry is selected and the PE files field is also
            	// empty. Either one alone is enough.
            	if (selData.length == 0 && peFileEdit.length() == 0) {
            		Trace.trace(TRACE_MASKD,"NO DATA SELECTED");
            		title = new LocalizableText(BaseTextBundle.getBundleName(),TSD_TASK_TITLE);
            		msg = new BaseMessageText("TSDUSER1");
                    CommonMsgApp.showMessageBox(userTaskManager,title,msg);
            		goForIt = false;
            	}
            	
            	// verify that something is available
            	if (userTaskManager.isEnabled("IBMServiceItem")
            			|| userTaskManager.isEnabled("DisketteItem") 
            			|| userTaskManager.isEnabled("DVDCartridgeItem") ) {
            		// OK - there is something to choose from
            	} else {
            		Trace.trace(TRACE_MASKD,"NO DESTINATION AVAILABLE");
            		title = new LocalizableText(BaseTextBundle.getBundleName(),TSD_TASK_TITLE);
            		msg = new BaseMessageText("TSDUSER2");
                    CommonMsgApp.showMessageBox(userTaskManager,title,msg);
            		goForIt = false;          		
            	}
            	
                // verify that the selected radio is not disabled
            	String [] destRadio = getSrvDataDestChoiceSelection();
            	// Only the first element of the radio selection is checked, against the enabled
            	// state that setSrvDataSelGBSelection left.
            	if (!userTaskManager.isEnabled(destRadio[0])) {                    
            		Trace.trace(TRACE_MASKD,"DESTINATION DISABLED");
            		title = new LocalizableText(BaseTextBundle.getBundleName(),TSD_TASK_TITLE);
            		msg = new BaseMessageText("TSDUSER3");
                    CommonMsgApp.showMessageBox(userTaskManager,title,msg);
            		goForIt = false;
            	}
            	
            	if (goForIt) {
	                PanelTaskletRequest request = new PanelTaskletRequest();
	            	// The tasklet receives ACTION set to COMMIT and this bean as the data to work
	            	// on.
	            	request.setData (ACTION, COMMIT) ;
	            	request.setData (BEAN, this) ;
	                postTaskletRequest(request);
            	}
            	
            } else if (element.equals("ResetButton")) {
            	// Going through setSrvDataSelGBSelection with an empty array also restores the
            	// destination items to their defaults. refreshAllElements then pushes the cleared
            	// values back to the panel.
            	setPMHNumberEdit("");
            	setSrvDataSelGBSelection(new String[0]);
            	setProdEngFilesEdit("");
            	userTaskManager.refreshAllElements();
            	
            } else if (element.equals("CancelButton")) {
				boolean ans;

				// get current data and save it
				userTaskManager.storeAllElements();
				
				// tell parent's listeners
                postParentalAction (action, this) ;
                                
                // confirm the cancel if data has changed
                changed = m_sSrvDataSelGBSelection.length > 0
                		|| !"".equals(m_sPMHNumberEdit)
                		|| !"".equals(m_sProdEngFilesEdit);
                if (changed) {
                	ans = CommonMsgApp.showDataChangedConfirmation(userTaskManager);
                	// Declining throws IllegalUserDataException, which the outer catch rethrows
                	// without disposing.
                	if (!ans) {
                		Trace.trace(TRACE_MASKF, "throw IllegalUserDataException <-- panelAction()");
                		throw new IllegalUserDataException();
                	}
				}

                // else - tell bean to dispose
				dispose();
				
            }
            
            
        } catch (IllegalUserDataException ex) {
            // do not dispose as exceptional condition
            throw ex;
            
        } catch (Exception ex) {
            // logging
    		new FrameworkLog(logInfo, (short)20577, ex).log();
            
            // just dispose
			dispose();
        }

        Trace.trace(TRACE_MASKT, "<-- panelAction()");
    }

}
