/*
 * Activates a feature-on-demand key for a managed object from an activation code typed by the
 * user. `save` checks the trimmed code's length, opens a working dialog, and sends the code to the
 * object's class through `setFoDKey`. If the returned bean asks for confirmation, `showMessage`
 * stores its message ID and opens a confirmation panel with this bean as its listener. When that
 * panel fires, `actionPerformed` sends `sendFoDConfirmCommand` with the stored ID and the trimmed
 * code. `setInfo` must supply the object and `load` or `setActivationCode` the code before `save`
 * runs. Errors from the server are shown to the user, preferring the message of a wrapped
 * `PIHscClientException`.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PIFoDKeyDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class FoDActivationBean extends AuimlDataBeanAdapter implements TaskActionListener
{
    /**
     * Caches the working-listener class after its first lookup, shared by every instance; `save`
     * and `actionPerformed` fill it when it is still null.
     */
    static Class workingListenerClass;

	public String getActivationCode() { return m_sActivationCode; }

	public void setActivationCode(String str)
            throws IllegalUserDataException { m_sActivationCode = str; }

	public Capabilities getCapabilities() { return(null); }

	public void verifyChanges() throws IllegalUserDataException {}

	/**
	 * Needs a non-null activation code, which `load` sets to an empty string.
	 */
	public void save()
	{
        PIFoDKeyDataBean db = null;
        EWorkingListener wL = null;

        String inputActivationCode = getActivationCode().trim();

        // An empty code shows the generic error with an empty detail and throws, while a code of
        // any length other than 34, such as "ABC" with 3, only shows the length message and
        // returns. Neither case contacts the server.
        if(inputActivationCode.length() == 0)
        {
            showErrorMessage("");
            throw new IllegalUserDataException();

        } else if(inputActivationCode.length() != 34)
        {
            // There is a specific message for length problems.
            String message = HSCResourceBundleUtil.getMessage(
                "CECBundle", "FOD_ACTIVATION_CODE_LENGTH");
            showErrorMessage(message);
            return;
        }

        // Show a working dialog while the activation code is processed.
        try
        {
            // If building the dialog or its proxy fails, the error is only logged and `wL` stays
            // null, which is why every later use of `wL` checks for null.
            WWorkingDialog workDialog = new WWorkingDialog(
                new JFrame(), CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
            workDialog.setProperties ("e,i");
            Class wldc = workingListenerClass;
            if (wldc == null) workingListenerClass = wldc = classForName("com.ibm.websm.etc.EWorkingListener");
            wL = (EWorkingListener)WSessionMgr.getProxy(wldc.getName(), workDialog);
        }

        catch (Throwable t)
        {
            debug("Unable to set working dialog", t);
        }

        // The listener is passed so the server-side call can report progress to the working
        // dialog; it may be null.
        Object[] obParas = new Object[3];
        obParas[0] = m_obj;
        obParas[1] = getActivationCode();
        obParas[2] = wL;

        debug("Activation Code received");

        // Get the data bean
        try {
            // Reflectively calls `setFoDKey` on the object's class; the result decides in
            // `showMessage` whether a confirmation step follows.
            db = ((PIFoDKeyDataBean)m_obj.getMOClass().invokeStaticMethod("setFoDKey", obParas));
        } catch(Throwable t) {

            debug("failed call to setFoDKey", t);

            // Closes the dialog before the error message is shown; the finally block below closes
            // it again on the same path.
            if (wL != null)
            {
                wL.eof(0);
                wL.showDialog(false);
            }

            String message = null;
            // Uses the detail of a `PIHscClientException` carried inside a `RemoteSourceException`
            // when there is one, and otherwise falls back to the throwable's own message.
            if (t instanceof RemoteSourceException)
            {
                Throwable sourceExcep = ((RemoteSourceException)t).getSourceException();
                if (sourceExcep != null && sourceExcep instanceof PIHscClientException)
                {
                    PIHscClientException caughtException = (PIHscClientException)sourceExcep;
                    message = caughtException.getMessage();
                }
            }
            if (message == null) {
                message = t.getMessage();
            }
            showErrorMessage(message);
            // Throwing after the message tells the framework the save failed, so `showMessage` is
            // never reached on this path.
            throw new IllegalUserDataException();
        } finally
        {
            // Runs on both success and failure, so the working dialog does not stay open after the
            // call returns.
            if (wL != null)
            {
                wL.eof(0);
                wL.showDialog(false);
            }
        }

        showMessage(db);
	} // end save

	public void load()
    {
        m_sActivationCode = "";
    }

	public boolean setInfo(MOXContainerObj obj)
	{
		boolean success = true;
		m_obj = obj;
		return(success);
	}

	// This message is used to say success
    private void showMessage(PIFoDKeyDataBean db)
    {

        // A null result shows nothing at all.
        if(db != null)
        {

            // When confirmation is needed, the message ID is kept in `m_confirmMsgID` because
            // `actionPerformed` must send it back with the confirm command. The ID is also the key
            // for the warning text in `CoDMsgBundle`.
            if(db.getConfNeededVal())
            {
                // Verify the key using the confirmation panel
                m_confirmMsgID = db.getConfMsgID().toString();

                String confirmMsg = null;
                confirmMsg = HSCResourceBundleUtil.getMessage("CoDMsgBundle", m_confirmMsgID);
                showConfirmDialog(confirmMsg);

            } else
            {
                // Without confirmation, the key's information message is shown only if it is
                // non-empty; otherwise success is only logged.
                if(db.getKeyInfoMsg().length() > 0)
                {
                    (new TaskMessage(getUTM(), db.getKeyInfoMsg(), "INFORMATION",
                            2, null, null)).invoke();
                }

                debug(" Authentication Successful ");
                debug(db.toString());
            }
        }
    } // end showMessage

    private void debug(String str)
    {
        // Prints only when debugging is on; every message is prefixed so FoD output can be told
        // apart.
        if(IDebug.enabled) { System.err.println("| FoD." + str); }
    }

    private void debug(String str, Throwable t)
    {
        if(IDebug.enabled)
        {
            System.err.println("| FoD.Exception." + str);
            t.printStackTrace();
        }
    } // end debug


    // This message is used to say failure
    private void showErrorMessage(String msg)
    {
        // Inserts the detail into the FOD_ACTIVATION_ERROR pattern through `MessageFormat`; an
        // empty detail still shows the pattern's own text.
        msg = MessageFormat.format(
            HSCResourceBundleUtil.getMessage("CECBundle", "FOD_ACTIVATION_ERROR"), msg);
        String title = HSCResourceBundleUtil.getMessage("CECBundle", "FOD_ACTIVATION_ERROR_TITLE");

        (new TaskMessage(getUTM(), msg, title, 1, null, null)).invoke();

    } // end showErrorMessage

    private MOXContainerObj m_obj              = null;
    private String          m_sActivationCode;

    private String          m_confirmMsgID     = null;

    private void showConfirmDialog(String warningMsg) {
        AuimlAdapter adapter = null;

        // Title for the dialog
        String title = "TITLE NOT SET";
        // If the title bundle cannot be read, an error is shown but the panel still opens, with
        // the placeholder title.
        try { title = ResourceBundle.getBundle(
            "com.ibm.hsc.auiml.databeans.lpar.ConfirmList").getString(
            "ConfirmListPanel.TEXT");
        } catch(Throwable t) {
            debug("Error getting resource bundle com.ibm.hsc.auiml.databeans.lpar.ConfirmList", t);
            (new TaskMessage(getUTM(),
                "Unable to show confirmation message\nCannot find bundle file",
                "ERROR", 1, null, null)).invoke();
        }

        try
        {
            adapter = new AuimlAdapter(
                "com.ibm.hsc.auiml.databeans.common.GeneralConfirmation",
                "ConfirmationPanel", null, getUTM());
            adapter.setCaptionText("ConfirmationPanel", title);
            adapter.setValue("ConfirmationLabel", warningMsg);
            // Registering this bean makes the panel's action event arrive in `actionPerformed`,
            // which sends the confirm command.
            adapter.addTaskActionListener(this);
            adapter.showIt();
        }

        catch(Throwable t) {
            debug("Error launching ConfirmationPanel", t);
            (new TaskMessage(getUTM(), "Failed to bring up General Confirmation dialog",
                        "ERROR", 1, null, null)).invoke();
        }

    } // end showConfirmDialog

    public void actionPerformed(TaskActionEvent e)
    {
        UserTaskManager childUTM = null;
        try {
            // The event source is taken to be the confirmation panel's task manager; if the cast
            // fails, `childUTM` stays null and the panel is not disposed at the end.
            childUTM = (UserTaskManager)e.getSource();
        }
        catch(Throwable t) {
            debug("e.getsource() is not a UserTaskManager",t);
        }

        PIFoDKeyDataBean pi = null;

        // Create the working dialog before sending the confirmation command.
        EWorkingListener wL = null;

        try
        {
            WWorkingDialog workDialog = new WWorkingDialog(
                new JFrame(),
                CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
            workDialog.setProperties ("e,i");
            Class wldc = workingListenerClass;
            if (wldc == null) { workingListenerClass = wldc = classForName("com.ibm.websm.etc.EWorkingListener"); }
            wL = (EWorkingListener)WSessionMgr.getProxy(wldc.getName(), workDialog);
        }

        catch (Throwable t)
        {
            debug("Unable to set working dialog", t);
        }

        try
        {
            // Uses the message ID saved by `showMessage`, so this is meaningful only after a
            // `setFoDKey` result asked for confirmation.
            Object[] obParas = new Object[4];
            obParas[0] = m_obj;
            obParas[1] = m_confirmMsgID;
            obParas[2] = getActivationCode().trim();
            obParas[3] = wL;
            pi = ((PIFoDKeyDataBean)m_obj.getMOClass().invokeStaticMethod("sendFoDConfirmCommand", obParas));
            if(pi != null)
            {
                // A null result is only logged; a non-null one shows its information message when
                // that message is non-empty.
                if(pi.getKeyInfoMsg().length() > 0)
                {
                    (new TaskMessage(getUTM(), pi.getKeyInfoMsg(), "INFORMATION",
                            2, null, null)).invoke();
                }

                debug("sendFoDConfirmCommand values=" + pi.toString());
            } else
            {
                debug("PIFoDKeyDataBean is NULL");
            }

        } catch(Throwable t)
        {
            debug("Error running command sendFoDConfirmCommand command", t);

            String err = HSCResourceBundleUtil.getMessage("CECBundle",
                "FOD_ACTIVATION_ERROR_TITLE");

            // Picks the message the same way `save` does, but here the error is only shown, not
            // thrown.
            String message = null;
            if (t instanceof RemoteSourceException)
            {
                Throwable sourceExcep = ((RemoteSourceException)t).getSourceException();
                if (sourceExcep != null && sourceExcep instanceof PIHscClientException)
                {
                    PIHscClientException caughtException = (PIHscClientException)sourceExcep;
                    message = caughtException.getMessage();
                }
            }
            if (message == null)
            {
                message = t.getMessage();
            }

            (new TaskMessage(getUTM(), message, err, 1, null, null)).invoke();
        }

        // Disposes the confirmation panel after the command, whether it succeeded or failed.
        if(childUTM != null)
        {
            debug("Got Child dialogs user task Manager");
            childUTM.dispose();
        }
    } // end actionPerformed

    /**
     * Turns the checked `ClassNotFoundException` into an unchecked `NoClassDefFoundError`; both
     * callers catch `Throwable`, so a missing class only leaves the working dialog unset.
     */
    static Class classForName(String className) {

        try {

	        return Class.forName(className);

        } catch (ClassNotFoundException e) {

	        throw new NoClassDefFoundError(e.getMessage());
        }
    }

} // end class
