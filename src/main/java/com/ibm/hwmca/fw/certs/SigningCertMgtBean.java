/*
 * Backs a panel that shows one signing certificate as a table and turns the panel's menu and close
 * actions into requests. load builds the table through initializeTable from
 * CertMgtPanelUtils.createCertTable, so the row accessors work only after load has run; before
 * that the row array is null. panelAction sends a tasklet request to view the certificate or a
 * cancel request on the close button, and logs anything else.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class SigningCertMgtBean extends PanelBean 
                                implements DataBean, 
                                           CertMgtConstants {

    // Trace constants
    private static final String TRACE_MASKD = "XCRTSCBD";
    private static final String TRACE_MASKF = "XCRTSCBF";
    private static final String TRACE_MASKT = "XCRTSCBT";

    // Instance data members
    private ServerCert certificate = null;
    /**
     * Null until load runs, so getSigningCertTableRowAt and setSigningCertTableRowAt need load to
     * have been called first.
     */
    private ItemDescriptor  [][] m_idSigningCertTable;
    private ColumnDescriptor[]   m_cdSigningCertTableStructure;
    private int             []   m_iSigningCertTableSelection;

    public SigningCertMgtBean(ServerCert certInfo, String beanName) {
        super();

        this.certificate = certInfo;
        setBeanName(beanName);

        Trace.trace(TRACE_MASKT, "<->SigningCertMgtBean(" +
                                                      certInfo + ", " +
                                                      beanName + ")");
    }

    public void setSigningCertTableSelection(int[] selection) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<->setSigningCertTableSelection(...)");
        m_iSigningCertTableSelection = selection;
    }

    public int[] getSigningCertTableSelection() {
        Trace.trace(TRACE_MASKT, "<->getSigningCertTableSelection() returning " + m_iSigningCertTableSelection);
        return m_iSigningCertTableSelection;
    }

    /**
     * Replaces a row in place; the row index must lie within the table built by load.
     */
    public void setSigningCertTableRowAt(int row, ItemDescriptor[] items) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<->setSigningCertTableRowAt(" + row + ", ...)");
        m_idSigningCertTable[row] = items;
    }

    public ItemDescriptor[] getSigningCertTableRowAt(int row) {
        Trace.trace(TRACE_MASKT, "<->getSigningCertTableRowAt(" + row + ") returning " + m_idSigningCertTable[row]);
        return m_idSigningCertTable[row];
    }

    /**
     * Fixed at seven rather than taken from the array built in initializeTable, so the two agree
     * only when createCertTable returns seven rows.
     */
    public int getSigningCertTableRowCount() {
        if (this.certificate == null) {
            return 0;
        } else {
            return 7;
        }
    }

    public int getSigningCertTableRowStatus() {
        return 3;
    }

    public ColumnDescriptor[] getSigningCertTableRowStructure() {
        return m_cdSigningCertTableStructure;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void load() {
        initializeTable();
    }

    /**
     * Empty, as is verifyChanges, so nothing from this panel is written back.
     */
    public void save() {
    }

    private void initializeTable() {    

        // With no certificate the table is a zero-length array, which matches the row count of 0.
        if (this.certificate == null) {
            m_idSigningCertTable = new ItemDescriptor[0][0];
        } else {
            m_idSigningCertTable = CertMgtPanelUtils.createCertTable(certificate);
        }        

        // Each call to load sets no column descriptors and an empty selection, replacing any
        // selection made before.
        m_cdSigningCertTableStructure = new ColumnDescriptor[0];
        m_iSigningCertTableSelection = new int[0];
    }

    public void panelAction(TaskActionEvent event) {
        String elementName = null;
        String actionCommand = null;
        UserTaskManager utm = null;

        Trace.trace(TRACE_MASKT, "->panelAction() : " +
                                              "\n\tBean Name     : " + getBeanName() +
                                              "\n\tCurrentElement: " + event.getCurrentElement() +
                                              "\n\tElementName   : " + event.getElementName() +
                                              "\n\tActionCommand : " + event.getActionCommand());

        if (event != null) {
            elementName    = event.getElementName();
            actionCommand  = event.getActionCommand();
            utm = getUserTaskManager();

            // Handle the menu items first.
            if (actionCommand.equals("SigningCertActionsMenu.ViewSigningCertificateMenuItem")) {
                // Request to view the signing certificate.
                CertMgtPanelUtils.sendTaskletRequest("AdvancedMenu.ViewSigningCertificateMenuItem", 
                                                     null, 
                                                     this);
            // The WHOLE PANEL close button
            } else if (elementName.equals("CloseButton")) {
                CertMgtPanelUtils.sendCancelRequest(this);
            } else {
                // Any other event is only traced and logged at info level; the panel's data stays
                // as it is.
                Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
                (new FrameworkLog(LOG_INFO, ERRID_0007)).log();
            }
        }

        Trace.trace(TRACE_MASKT, "<-panelAction(...)");
    }

}
