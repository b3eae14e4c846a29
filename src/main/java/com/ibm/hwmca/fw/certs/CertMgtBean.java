/*
 * Backs a panel that shows one server certificate as a table and reacts to its menu and button
 * actions. The constructor keeps the given certificate as the baseline and puts edits into a
 * separate ServerCert built from it. load() builds the table rows from that working copy, and the
 * framework then reads rows, row count and selection through the getters. panelAction sends
 * tasklet requests through CertMgtPanelUtils or shows error boxes, and update applies the HashMap
 * results that come back to the working copy and table, then refreshes the "ServerCertTable"
 * element. load() must run before the row accessors or update touch the table.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.security.Principal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * Main backing bean used by framework controlled tablet panel and taskpad panel to display the server
 * certificate information.  It provides support the AdvancedMenu , CreateMenu and SelectedMenu.
 *
 */

public class CertMgtBean extends PanelBean 
                     implements DataBean, CertMgtConstants {


    //--------------------------------------------------------------------------------------------
    // *****************************   C O N S T A N T   F I E L D S   *****************************
    //--------------------------------------------------------------------------------------------

    private static final String TRACE_MASKD = "XCRTMGBD";   // Debug messages
    private static final String TRACE_MASKT = "XCRTMGBT";   // Trace
    private static final String TRACE_MASKF = "XCRTMGBF";   // Function calls and returns 


    //--------------------------------------------------------------------------------------------
    //  *****************     F R A M E W O R K   R E L A T E D   M E M B E R S    ***************
    //--------------------------------------------------------------------------------------------
    private ItemDescriptor[][] m_idServerCertTable;
    /**
     * Always set to an empty array by initializeTable, so no column descriptors are supplied from
     * here.
     */
    private ColumnDescriptor[] m_cdServerCertTableStructure;
    /**
     * Replaced by an empty array on every initializeTable, so any earlier selection is lost when
     * the table is rebuilt.
     */
    private int[] m_iServerCertTableSelection;


    //--------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------
    // ***************************    M E M B E R       F I E L D S    **************************
    //--------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------
    private ServerCert certificate;
    /**
     * Holds the argument object itself, not a copy; Apply sends it together with the working copy
     * so the receiver gets both the baseline and the edited state.
     */
    private ServerCert originalCertificate;
    

    public CertMgtBean(ServerCert certificate,
                       String name) {
        super();
        // Edits go to a new ServerCert built from the argument, while the argument is kept as
        // originalCertificate, so changes to the working copy are made on a separate object.
        this.certificate = new ServerCert(certificate);
        this.originalCertificate = certificate;
        setBeanName(name);
        Trace.trace(TRACE_MASKT, "<->CertMgtBean(" + certificate + ", " + name + ")");
    }


    /**
     * Set which rows in table are selected
     */
    public void setServerCertTableSelection(int[] rows)
        throws IllegalUserDataException {
        
        Trace.trace(TRACE_MASKT, "<->setServerCertTableSelection(...)");
        // Stores the caller's array reference; panelAction reads only the first entry when
        // handling Modify.
        m_iServerCertTableSelection = rows;
    }

    
    /**
     * Returns which rows in table are selected
     */
    public int[] getServerCertTableSelection() {
        Trace.trace(TRACE_MASKT, "<->getSigningCertTableSelection() returning " + 
                                 m_iServerCertTableSelection);
        return m_iServerCertTableSelection;
    }

    
    /**
     * Set value for specified row
     */
    public void setServerCertTableRowAt(int row, ItemDescriptor[] values) 
        throws IllegalUserDataException {
        
        Trace.trace(TRACE_MASKT, "<->setServerCertTableRowAt(" + row + ", ...)" );
        // The table exists only after load(); before that this throws NullPointerException, and a
        // row outside the built table throws ArrayIndexOutOfBoundsException.
        m_idServerCertTable[row] = values;
    }

    
    /**
     * Returns values for specified row
     */
    public ItemDescriptor[] getServerCertTableRowAt(int row) {
        
        Trace.trace(TRACE_MASKT, "<->getServerCertTableRowAt(" + row + ") returning " +
                                         m_idServerCertTable[row]);
        return m_idServerCertTable[row];
    }

    
    /**
     * Return number of rows in table
     */
    public int getServerCertTableRowCount() {
        
        // The count follows whether a certificate is present, not the table length, so after
        // Delete sets certificate to null the panel reports zero rows without the table being
        // rebuilt.
        if (certificate == null) {
            return 0;
        }
        
        // Fixed at seven rows, so the table from createCertTable is expected to hold at least
        // seven; update writes rows 3, 4 and 6 by index.
        return 7;
    }

    
    /**
     * Return status of table
     **/
    public int getServerCertTableRowStatus() {
        return 3;
    }
    
    
    /**
     * Returns list of columns in table
     */
    public ColumnDescriptor[] getServerCertTableRowStructure() {
        return m_cdServerCertTableStructure;
    }

    
    public Capabilities getCapabilities() {
        return null;
    }
    
    
    /** 
     * Verify that changes done by user are acceptable      
     */
    public void verifyChanges() throws IllegalUserDataException {
    }
    
    
    /**
     * Loads data.
     */
    public void load() {
    
        initializeTable();
    }

    private void initializeTable() {
        
        if (certificate == null) {
            // With no certificate an empty table is built, matching the zero row count.
            m_idServerCertTable = new ItemDescriptor[0][0];
        }
        else {
            m_idServerCertTable = CertMgtPanelUtils.createCertTable(certificate);
        }
        // Reset together with the rows so the selection indexes never point into a table that was
        // replaced.
        m_cdServerCertTableStructure = new ColumnDescriptor[0];
        m_iServerCertTableSelection = new int[0];
    
    }

    /**
     * This method never does anything
     */
    public void save() {
    }

    
    /**
     * Event handler for tablet and taskpad actions.
     *
     * @param event - the event object received from the frame work
     */
    public void panelAction(TaskActionEvent event) {
    
        String elementName = null;
        String actionCommand = null;
        Principal user = null;
        int[] selectedIndices = null;
        Integer selectedIndex = null;
        UserTaskManager utm = null;
        String taskletID = null;
        HashMap input = null;
              
        Trace.trace(TRACE_MASKT, "->panelAction() : \n\t" +
                                 "Bean Name     : " + getBeanName() + "\n\t" +
                                 "CurrentElement: " + event.getCurrentElement() + "\n\t" + 
                                 "ElementName   : " + event.getElementName() + "\n\t" +
                                 "ActionCommand : " + event.getActionCommand());
        
        if (event != null) {
            elementName = event.getElementName();
            actionCommand = event.getActionCommand();
            utm = getUserTaskManager();
                
            // Dispatch is by action command string, tested in the order below; CancelButton alone
            // is matched on the element name, and only after every command test has failed.
            if (actionCommand.equals("CreateMenu.NewServerCertificateMenuItem") == true) {
            	CertMgtPanelUtils.sendTaskletRequest(actionCommand, null, null, certificate, this);
            }
            else if (actionCommand.equals("SelectedMenu.ModifyMenuItem") == true) {
                if (certificate != null) {  
                    // Only a self-signed certificate can be modified; otherwise an error is shown
                    if (certificate.isSelfSigned()) {
                        selectedIndices = getServerCertTableSelection();
                    
                        // A missing or empty selection shows an error box instead of sending a
                        // request.
                        if (selectedIndices == null || selectedIndices.length ==0) {
                            if (utm != null) {                              
                                try {
                                    CommonMsgApp.showMessageBox(utm, 
                                                            new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0012"), 
                                                            new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0014"), 
                                                            MsgType.ERROR_MESSAGE);
                                }
                                catch (HException e) {
                                    // A failure to show the message box is only logged, so
                                    // panelAction itself never throws for it.
                                    new FrameworkLog(LOG_INFO, ERRID_0004, e).log();
                                }
                            }
                        } 
                        else {
                            // Only the first selected index is used; for a selection of {5, 2} row
                            // 5 is sent and row 2 is ignored.
                            selectedIndex = new Integer(selectedIndices[0]);
                            
                            // Rows 4, 5 and 6 fall through to the same tasklet request carrying
                            // the row index; any other row shows an error box. Row 4 matches the
                            // validUntil row and row 6 the subject alt names row that update
                            // rewrites.
                            switch (selectedIndices[0]) {
                                case 4:
                                    // valid until
                                case 5:
                                case 6:
                                    // alt names
                                    CertMgtPanelUtils.sendTaskletRequest(actionCommand, selectedIndex, null, certificate, this);
                                    break;
                                default:
                                    // invalid
                                    if (utm != null) {
                                        try {
                                            CommonMsgApp.showMessageBox(utm, 
                                                                        new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0015"),
                                                                        new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0016"),
                                                                        MsgType.ERROR_MESSAGE);
                                        }
                                        catch (HException e) {
                                            new FrameworkLog(LOG_INFO, ERRID_0004, e).log();
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    else {
                        // A certificate that is not self-signed cannot be modified, so an error
                        // box is shown in its place.
                        if (utm != null) {
                            try {
                                CommonMsgApp.showMessageBox(utm, 
                                                            new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0015"),
                                                            new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0062"),
                                                            MsgType.ERROR_MESSAGE);
                            }
                            catch (HException e) {
                                new FrameworkLog(LOG_INFO, ERRID_0004, e).log();
                            }
                        }
                    }
                }
                else {
                    // A Modify with no certificate is logged under ERRID_0012 before the user sees
                    // the error box.
                    new FrameworkLog(LOG_INFO, ERRID_0012).log();
                    if (utm != null) {
                        try {
                            CommonMsgApp.showMessageBox(utm, 
                                                        new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0045"),
                                                        new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0051"),
                                                        MsgType.ERROR_MESSAGE);
                        }
                        catch (HException e) {
                            new FrameworkLog(LOG_INFO, ERRID_0004, e).log();
                        }
                    }
                }
            }          
            else if (actionCommand.equals("AdvancedMenu.DeleteServerCertificateMenuItem") == true) {
                
                // Delete takes effect only when a task manager is available; without one the
                // certificate stays in place and nothing is refreshed.
                utm = getUserTaskManager();
                if (utm != null) {
                    Trace.trace(TRACE_MASKD, "deleting current server certificate");
                    // Clearing the working copy makes getServerCertTableRowCount return 0, so the
                    // refresh shows an empty table; originalCertificate is left as it was.
                    certificate = null;
                    utm.refreshElement(getMountPrefix() + "ServerCertTable");
                }
            }
            else if (actionCommand.equals("AdvancedMenu.WorkWithArchivedServerCertificateMenuItem") == true) {
                // Uses the overload without a certificate, since this request does not depend on
                // the current one.
                CertMgtPanelUtils.sendTaskletRequest(actionCommand, null, this);
            }
            else if (actionCommand.equals("AdvancedMenu.ImportServerCertificateMenuItem") == true) {
            	CertMgtPanelUtils.sendTaskletRequest(actionCommand, null, this);
            }
            else if (actionCommand.equals("AdvancedMenu.ViewSigningCertificateMenuItem") == true) {
                CertMgtPanelUtils.sendTaskletRequest(actionCommand, null, null, certificate, this);
            }
            else if (actionCommand.equals("ServerCertApplyButton") == true) {
            	// Sends both the baseline and the edited copy so the receiver can work with the
            	// before and after states.
            	CertMgtPanelUtils.sendTaskletRequest(actionCommand, originalCertificate, null, certificate, this);
            }
            else if (elementName.equals("CancelButton") == true) {
            	CertMgtPanelUtils.sendCancelRequest(this);
            }
            else {
                Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
                // Commands with no branch are traced and logged under ERRID_0007 and otherwise
                // ignored.
                new FrameworkLog(LOG_INFO, ERRID_0007).log();
            }   
        }
        Trace.trace(TRACE_MASKT, "<-panelAction(...)");
    }           

    public void update(Object input) {
       HashMap inputParm = null;
       SubjectAltNames subectAltNames = null;
	   UserTaskManager utm = null;
       Map.Entry currEntry = null;
       String key = null;
       boolean needToRefreshMainPanel = false;
       ServerCert tmpServerCert = null;
       Integer len = null;
       CertPrincipal principal = null;

       Trace.trace(TRACE_MASKF,"->update(" + input + ")");

       // The input must be a HashMap with String keys; any other type throws ClassCastException
       // here, and a null input fails on the iteration below.
       inputParm = (HashMap) input;

       // update the fields in the main panel that can be changed through the taskpad or tablet panels
       for (Iterator i = inputParm.entrySet().iterator(); i.hasNext(); ) {
          currEntry = (Map.Entry) i.next();
          key = (String) currEntry.getKey();
          if (key.equals("SUBJECT_ALT_NAMES")) {
	         subectAltNames = (SubjectAltNames) currEntry.getValue();
	         Trace.trace(TRACE_MASKD,"setting modifiedSubjectAltNames with: " + subectAltNames);
             // Needs a non-null working copy and an already built table; only row 6 is rewritten
             // in place, with no full rebuild.
             this.certificate.setSubjectAltNames(subectAltNames);
             CertMgtPanelUtils
                      .createItemDescriptor(m_idServerCertTable,
                                            6,
                                            new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "subjectAltNamesProperty").toString(),
                                            subectAltNames.toString());
             needToRefreshMainPanel = true;
          }
          else if (key.equals("EXPIRATION")) {
	          len = (Integer) currEntry.getValue();
	          Trace.trace(TRACE_MASKD,"setting modifiedNumOfDays with: " + len);

              // Rows 3 and 4 show text relative to the time of apply rather than real dates; for a
              // length of 30 the valid-until value becomes "30 " followed by the localized
              // fromTimeOfApply text.
              this.certificate.setNumOfDays(len);

              CertMgtPanelUtils
                  .createItemDescriptor(m_idServerCertTable,
                                        3,
                                        (new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "validFromProperty") .toString())  ,
                                        (new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "timeOfApply") .toString())  );
              CertMgtPanelUtils
                  .createItemDescriptor(m_idServerCertTable,
                                        4,
                                        (new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "validUntilProperty") .toString())  ,
                                        ((new StringBuffer()).append(len).append(" ").append((new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "fromTimeOfApply") .toString()))).toString());

	          needToRefreshMainPanel = true;
          }
          else if (key.equals("SUBJECT")) {
	        principal = (CertPrincipal) currEntry.getValue();
		    Trace.trace(TRACE_MASKD,"setting subject to that of server certificate :" + principal);
            this.certificate.setSubject(principal);
            // A subject change can touch several rows, so the whole table is rebuilt from the
            // working copy, which also clears the selection.
            initializeTable();
            needToRefreshMainPanel = true;
          }
          else if (key.equals("NEW_CERTIFICATE")) {
        	tmpServerCert = (ServerCert) currEntry.getValue();
	        Trace.trace(TRACE_MASKD,"setting new server certificate of " + tmpServerCert);
            // Only the working copy is replaced; originalCertificate keeps the old baseline, so a
            // later Apply still sends it.
            this.certificate = tmpServerCert;
            initializeTable();
            needToRefreshMainPanel = true;
          }
          else if (key.equals("NEW_STATE")) {
            tmpServerCert = (ServerCert) currEntry.getValue();
	        Trace.trace(TRACE_MASKD,"setting new server certificate of " + tmpServerCert);
	        // Resets both states the way the constructor does: the received certificate becomes
	        // the baseline and a new ServerCert built from it becomes the working copy.
	        this.reset(tmpServerCert, new ServerCert(tmpServerCert));
	        initializeTable();
	        needToRefreshMainPanel = true;
          }
          else {
	      // Unknown keys are only traced and do not set needToRefreshMainPanel.
	      Trace.trace(TRACE_MASKD, "Invalid update; key=" + key + ", value=" +
						   currEntry.getValue());
          }
      }

      // One refresh is done after every entry has been applied, not one per entry.
      if (needToRefreshMainPanel) {
         utm = getUserTaskManager();
         if (utm != null) {
            Trace.trace(TRACE_MASKD, "refreshing the main panel using a mount prefix of " + getMountPrefix());
            utm.refreshElement(getMountPrefix() + "ServerCertTable");
         }
      } 
      Trace.trace(TRACE_MASKF,"<-update(...)");
    }


   /**
    * The parameter names hide the fields, which is why the assignments go through this.
    */
   private void reset(ServerCert  originalCertificate, 
		              ServerCert currentCertificate) {
     Trace.trace(TRACE_MASKF,"->reset(" + originalCertificate + ", " + currentCertificate + ")");
     this.originalCertificate = originalCertificate;
     this.certificate = currentCertificate;
     Trace.trace(TRACE_MASKF,"<-reset(...)");
   }
}
