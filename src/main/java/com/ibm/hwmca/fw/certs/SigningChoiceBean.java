package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Backs the signing choice radio group. load() preselects the self-signed option, and panelAction
 * turns an OK click into a tasklet request that carries only whether the self-signed option was
 * chosen.
 */
public class SigningChoiceBean extends PanelBean
              implements DataBean, CertMgtConstants
{
    private static final String TRACE_MASKT = "XCRTSCBT"; // for normal operation method entry/exit
    private static final String TRACE_MASKF = "XCRTSCBF"; // for failures
    private static final String TRACE_MASKD = "XCRTSCBD"; // for debug on
    
    /**
     * Only element 0 is ever read as the choice. The field may be null or empty, and both cases
     * are handled where it is read.
     */
    private String[] m_sSigningChoiceButtonGroupSelection;

    /**
     * SigningChoiceBean constructor
     * @param sName           Bean's name
     */
    public SigningChoiceBean(String sName)
    {
        super();
        setBeanName(sName);

        Trace.trace(TRACE_MASKT, "<->SigningChoiceBean("+sName+")");
    }

    /**
     * Set the selection of the signing choice button group.
     * @param asSigningChoiceButtonGroupSelection the selected button names; the first element is the choice
     */
    public void setSigningChoiceButtonGroupSelection(String[] asSigningChoiceButtonGroupSelection)
            throws IllegalUserDataException
    {
        // The length checks keep the trace from indexing element 0 of an empty array. The array is
        // stored by reference, not copied.
        if(asSigningChoiceButtonGroupSelection != null)
        {
            if(asSigningChoiceButtonGroupSelection.length >= 1)
                Trace.trace(TRACE_MASKT, "<->setSigningChoiceButtonGroupSelection("+asSigningChoiceButtonGroupSelection+
                    ") where the first element is " + asSigningChoiceButtonGroupSelection[0]);
            else 
                Trace.trace(TRACE_MASKT, "<->setSigningChoiceButtonGroupSelection("+asSigningChoiceButtonGroupSelection+
                    ") where the array is empty.");             
        }
        else 
            Trace.trace(TRACE_MASKT, "<->setSigningChoiceButtonGroupSelection(null)");
        
        m_sSigningChoiceButtonGroupSelection = asSigningChoiceButtonGroupSelection;
    }

    /**
     * Get the selection of the signing choice button group.
     * @return the selected button names
     */
    public String [] getSigningChoiceButtonGroupSelection()
    {
        if(m_sSigningChoiceButtonGroupSelection != null)
        {
            if(m_sSigningChoiceButtonGroupSelection.length >= 1)
                Trace.trace(TRACE_MASKT, "<->getSigningChoiceButtonGroupSelection() returning "+
                    m_sSigningChoiceButtonGroupSelection+" where the first element is "+
                    m_sSigningChoiceButtonGroupSelection[0]);
            else
                Trace.trace(TRACE_MASKT, "<->getSigningChoiceButtonGroupSelection() returning "+
                    m_sSigningChoiceButtonGroupSelection+" where the array is empty.");
        }
        else
            Trace.trace(TRACE_MASKT, "<->getSigningChoiceButtonGroupSelection() returning null.");            
            
        return m_sSigningChoiceButtonGroupSelection;
    }

    /**
     * Get the capabilities.
     * @return the capabilities; this bean defines none
     */
    public Capabilities getCapabilities()
    {
        // Always null: this bean declares no capabilities.
        return null;
    }

    /**
     * verifyChanges: Method to apply user changes to this bean.
     *
     * This method will be called by the framework when it wants the
     * bean put the data that the bean represents into the same
     * state as the user interface.
     * @throws IllegalUserDataException
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        // no implementation needed
    }

    /**
     * save method
     */
    public void save()
    {
        // no implementation needed
    }

    /**
     * load method
     */
    public void load()
    {
        String[] sInitSelections = null;
        // One element is enough because only element 0 is read as the choice.
        sInitSelections = new String [1]; 
        sInitSelections[0] = "SelfSignedRadioButton"; // Default to creating a self-signed certificate.
        setSigningChoiceButtonGroupSelection(sInitSelections);
    }

    /** Button action event. This is the call back to the panel definition file. 
     *  On the OK button we check which radio button of the signing choice group
     *  was selected and send the tasklet request for performing the action.
     *  On the Cancel button we send a cancel request.
     */
    public void panelAction(TaskActionEvent e)
    {
        String sEventElementName = null;
        String sActionCommand = null;
        UserTaskManager oUtm = null;
        String[] asChoices = null;
        String sChoice = null;

        Trace.trace(TRACE_MASKT, "->panelAction() : \n\tBean Name     : " + getBeanName()
        		   +                            "\n\tCurrentElement: " + e.getCurrentElement()
        		   +                            "\n\tElementName   : " + e.getElementName()
        		   +                            "\n\tActionCommand : " + e.getActionCommand());
        if(e != null)
        {
            sEventElementName = e.getElementName(); 
            sActionCommand = e.getActionCommand();
            oUtm = getUserTaskManager();
           
            // Are we requesting creating a tasklet request?
            if(sActionCommand.equals("SigningChoiceOKButton")) 
            {
                // Retrieve what the user chose from the group of radio buttons
                asChoices = getSigningChoiceButtonGroupSelection();
                // A null or empty selection cannot be mapped to a choice, so no request is sent.
                // It is only traced and logged.
                if(asChoices != null && asChoices.length >= 1)
                {
                    sChoice = asChoices[0];

                    // The Boolean is true only for the exact, case-sensitive name
                    // "SelfSignedRadioButton". Any other name, and a null element, send false.
                    CertMgtPanelUtils.sendTaskletRequest(
                            sActionCommand,
                            new Boolean("SelfSignedRadioButton".equals(sChoice)), 
                            null,
                            null,
                            this);
                }
                else
                {
                    Trace.trace(TRACE_MASKF, "Unexpected choice in panelAction(...) : " + asChoices);
                    new FrameworkLog(LOG_INFO, ERRID_000E).log();
                }    
            }
            else
            {
                // If the user cancels, send a cancel request
                if(sEventElementName.equals("CancelButton")) 
                {
                    // Cancel is recognised by element name, while OK is recognised by action
                    // command. Renaming either one in the panel definition requires changing the
                    // matching test here.
                    CertMgtPanelUtils.sendCancelRequest(this);
                }
                else
                {
                    // Any other event sends nothing. The panel stays as it is.
                    Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...) : "+sActionCommand);
                    new FrameworkLog(LOG_INFO, ERRID_0007).log();
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<-panelAction(...)");
    }

}
