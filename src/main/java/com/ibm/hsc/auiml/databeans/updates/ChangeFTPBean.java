package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Databean for the panel that edits the update directory. OK posts the edited directory to the
 * tasklet, Default asks the tasklet for its default directory, and Cancel disposes the panel.
 */
public class ChangeFTPBean
    extends PanelBean
    implements FirmwareUpdateConstants, PIUpdateErrorIds
{
    //---------------------------------------------------------------------------
    // WHAT          - Change FTP Location panel databean.
    //---------------------------------------------------------------------------

    //---------------------------------------------------------------------------
    // CONSTANTS
    //---------------------------------------------------------------------------
    private static final String TRACE_MASKT = "XUPDCFBT";  // Trace mask
    private static final String TRACE_MASKF = "XUPDCFBF";  // Trace mask
    private static final String TRACE_MASKD = "XUPDCFBD";  // Trace mask

    //---------------------------------------------------------------------------
    // CLASS VARIABLES
    //---------------------------------------------------------------------------
    private static FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo(
                (byte) 2,
                "ChangeFTPBean");

    //---------------------------------------------------------------------------
    // MEMBERS
    //---------------------------------------------------------------------------

    // Data member which keeps a reference to the "Update Directory" field.
    private String m_sDirectoryEdit;

    //---------------------------------------------------------------------------
    // METHODS
    //---------------------------------------------------------------------------


    //******************************************************************************
    // Method getCapabilities returns the capabilities of the bean.  Not used.
    //******************************************************************************
    public Capabilities getCapabilities()
    {
        // Special nothing capabilities.
        return null;
    }

    //******************************************************************************
    // Method verifyChanges.  Not used.
    //******************************************************************************
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    //******************************************************************************
    // Method load.  Not used.
    //******************************************************************************
    public void load()
    {
    }

    //******************************************************************************
    // Method save.  Not used.
    //******************************************************************************
    public void save()
    {
    }

    //******************************************************************************
    // Method update.
    //******************************************************************************
    public void update(Object oNewValue)
    {
        Trace.trace(TRACE_MASKT,"-> ChangeFTPBean.update()");

        // The new value must be a String (or null). Any other type throws ClassCastException, and
        // update does not catch it.
        setDirectoryEdit((String)oNewValue);

        // Refresh the field to show it has changed.
        getUserTaskManager().refreshElement("DirectoryEdit");

        Trace.trace(TRACE_MASKT,"<- ChangeFTPBean.update()");
    }

    //******************************************************************************
    // Method panelAction, which processes action events from the GUI.
    //******************************************************************************
    public void panelAction(TaskActionEvent taskactionevent)
    {
        Trace.trace(TRACE_MASKT,"-> ChangeFTPBean.panelAction()");

        // Any exception raised while handling a command is logged, and the panel is then disposed.
        try {
            // Retrieve the panel action command.
            String sActionCommand = taskactionevent.getActionCommand();
            Trace.trace(TRACE_MASKF," [panelAction()] action command: '"+sActionCommand+"'.");

            // Save any current input to the databeans.
            getUserTaskManager().storeAllElements();

            // Commands are matched by suffix, so the test holds whatever prefix comes before the
            // element name. Cancel is tested first, so a command ending in both suffixes counts as
            // a cancel.
            if( sActionCommand.endsWith("CancelButton") || sActionCommand.endsWith("CANCEL") )
            {
                Trace.trace(TRACE_MASKD," [panelAction()] CANCEL action command was received.");

                // Tell panel to exit without doing anything else.
                dispose();
            }
            else if( sActionCommand.endsWith("OKButton") )
            {
                // Save any current input to the databeans.
                getUserTaskManager().storeAllElements();

                // Send the tasklet request with the new updates directory.
                PanelTaskletRequest ptrNewDir = new PanelTaskletRequest();
                ptrNewDir.setData("command", "OKButton");
                // This is the value that storeAllElements has just copied from the field. It is
                // sent unchecked and can be null if the field was never stored.
                ptrNewDir.setData("field", m_sDirectoryEdit);
                postTaskletRequest(ptrNewDir);
            }
            else if( sActionCommand.endsWith("DefaultButton") )
            {
                // Send the tasklet request to use the default directory.
                PanelTaskletRequest ptrDefaultDir = new PanelTaskletRequest();
                ptrDefaultDir.setData("command", "DefaultButton");
                // The default request has no "field" entry, so the tasklet must not expect one for
                // this command.
                postTaskletRequest(ptrDefaultDir);
            }
            else {
                // An unrecognised command leaves the panel open and sends nothing.
                Trace.trace(TRACE_MASKF,"[panelAction()] Ignore the unexpected action command.");
            }
        } catch ( Exception e ) {
            Trace.trace(TRACE_MASKT," [panelAction()] exception: "+e);
            // The other beans in this package log with -1557 and -1556, so this id tells their
            // failures apart.
            new FrameworkLog(
                    classLogInfo, CHANGE_FTP_PANEL_ACTION_ERROR, e).log();

            // Tell the panel to exit nicely after the exception.
            dispose();
        }

        Trace.trace(TRACE_MASKT,"<- ChangeFTPBean.panelAction()");
    }

    //---------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //---------------------------------------------------------------------------

    //******************************************************************************
    // Set the "Directory Edit" Field.
    //******************************************************************************
    public void setDirectoryEdit(String sNewDirectoryEdit)
        throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKT,"<> ChangeFTPBean.setDirectoryEdit()");
        // No validation is done here, so empty or null strings are kept as given.
        m_sDirectoryEdit = sNewDirectoryEdit;
    }

    //******************************************************************************
    // Get the "Directory Edit" Field.
    //******************************************************************************
    public String getDirectoryEdit()
    {
        return m_sDirectoryEdit;
    }
}
