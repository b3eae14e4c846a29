/*
 * Backs the logon panel: it holds the user ID, password and style-choice values bound to the
 * panel, checks typed values, and turns button presses into logon attempts against the connection
 * factory reached through the Logon singleton. prepare() must run before any button is handled,
 * because it sets the logon and closedPlatform fields that panelAction reads. Successful logons
 * and cancel presses are handed to the owning tasklet with postTaskletRequest. The tasklet sends
 * back PROPERTY_CHANGE and CLEAR requests through update(), which repaint the status and message
 * indicators or reset the panel. Failed logons are counted, and from the third in a row the logon
 * buttons are locked for 30 seconds.
 */
package com.ibm.hwmca.base.logon;

import com.ibm.hwmca.fw.connmgr.ConnectionFactory;
import com.ibm.hwmca.fw.connmgr.DisabledUseridException;
import com.ibm.hwmca.fw.connmgr.InvalidPasswordException;
import com.ibm.hwmca.fw.connmgr.PasswordExpiredException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.ui.HmcClient;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * This class represents the UI class for the LogonPanel class
 *
 */

public class LogonBean extends PanelBean implements LogonConstants, LogonErrorIds
{

    /** Trace masks */
    private final static String  TRACE_MASKT = "XLGNBENT";
    /**
     * Tags traces of the pressed element name and of caught exceptions, while TRACE_MASKT tags the
     * entry and exit lines.
     */
    private final static String  TRACE_MASKF = "XLGNBENF";
    /**
     * Used only for the note in logon() that an attempt is being retried.
     */
    private final static String  TRACE_MASKD = "XLGNBEND";


    /** Logon messages filename */
    private static final String LOGON_MESSAGES_FILENAME = "com.ibm.hwmca.base.res.message";


    /** UserIdentificationTextField message id constants */
    private static final String USERID_REQUIRED_ERROR_TEXT            = "LGN.LOGON.REQUIRED.USERID.ERROR.TEXT";
    /**
     * Formatted with useridLengths as its arguments, so the message can quote the allowed 4 to 32
     * range.
     */
    private static final String INVALID_USERID_ERROR_TEXT             = "LGN.LOGON.INVALID.USERID.TEXT";


    /** PasswordTextField message id constants */
    private static final String PASSWORD_REQUIRED_ERROR_TEXT          = "LGN.LOGON.REQUIRED.PASSWORD.ERROR.TEXT";
    /**
     * Formatted with passwordLengths as its arguments, giving the 6 to 32 range.
     */
    private static final String INVALID_PASSWORD_ERROR_TEXT           = "LGN.LOGON.INVALID.PASSWORD.TEXT";


    /** DisabledUseridException message id constants */
    private static final String DISABLED_USERID_ERROR_TITLE           = "LGN.LOGON.DISABLED.USERID.ERROR.TITLE";
    /**
     * Shown when the connection factory rejects the user ID as disabled; such failures do not
     * count toward the three-failure lockout.
     */
    private static final String DISABLED_USERID_ERROR_TEXT            = "LGN.LOGON.DISABLED.USERID.ERROR.TEXT";


    /** Logon Failed message id constants */
    private static final String LOGON_FAILED_TITLE                    = "LGN.LOGON.FAILED.TITLE";
    /**
     * Shown for the first and second consecutive ordinary failures.
     */
    private static final String LOGON_FAILED_TEXT                     = "LGN.LOGON.FAILED.TEXT";


    /** Logon Failed3 message id constants */
    private static final String LOGON_FAILED3_TITLE                   = "LGN.LOGON.FAILED3.TITLE";
    /**
     * Shown from the third consecutive failure on, when the logon and change-password buttons are
     * also locked for 30 seconds.
     */
    private static final String LOGON_FAILED3_TEXT                    = "LGN.LOGON.FAILED3.TEXT";


    /** Image filenames */
    private static final String WHITE_MSGS_FILE                       = "com/ibm/hwmca/fw/images/whtmsgs.gif";
    private static final String BLUE_HW_MSGS_FILE                     = "com/ibm/hwmca/fw/images/bluehwmsgs.gif";
    /**
     * WHITE_MSGS_FILE is shared by both indicators as their no-messages image; the blue and cyan
     * images mark pending hardware and operating-system messages.
     */
    private static final String CYAN_OS_MSGS_FILE                     = "com/ibm/hwmca/fw/images/cyanosmsgs.gif";

    /** STATUS BAR STYLESHEETS */
    private static final String ACCEPTABLE_STATUS_BAR                 = "<html><table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" >" +
                                                                        "<tr style=\"background-color: #008000\" >" +
                                                                        "<TD width=\"540\" height=\"40\" ></TD></tr></table></html>";
    /**
     * HTML captions for the status label, a 540 by 40 cell filled green when status is acceptable
     * and red otherwise; setStatusBar picks one.
     */
    private static final String UNACCEPTABLE_STATUS_BAR               = "<html><table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" >" +
                                                                        "<tr style=\"background-color: #FF0000\" >" +
                                                                        "<TD width=\"540\" height=\"40\" ></TD></tr></table></html>";

    /** Minimum and maximum user identification length. */
    private Integer[]            useridLengths =  { new Integer(4), new Integer(32) };
    /** Minimum and maximum password length. */
    private Integer[]            passwordLengths =  { new Integer(6), new Integer(32)};

    /** LogonPanelTasklet class name value */
    public static final String   LOGON_PANEL_TASKLET = "com.ibm.hwmca.base.logon.LogonTasklet";

    /** UserStyleChoiceCombo value */
    private String               m_sUserStyleChoice;
    /** UserIdentificationTextField value */
    private String               m_sUserIdentificationEdit;
    /** PasswordTextField value */
    private String               m_sPasswordEdit;

    /** UserStyleChoiceCombo directory values */
    private ValueDescriptor      m_cdUserStyleChoice[];



    /** Closed Platform boolean */
    private boolean              closedPlatform;

    /** DisabledUser boolean */
    private boolean              disabledUserid;

    /** PasswordExpired boolean */
    private boolean              passwordExpired;

    /** logonFailedCounter - counter to capture unsuccessful attempts */
    private int logonFailedCounter = 0;
    
    /** HmcClient singleton */
    private HmcClient hmcClient;

    /**
     * Set in prepare(); panelAction records a result code on it, so a button press before
     * prepare() would fail on a null reference.
     */
    private Logon                logon;

    /** Title of the HMC Panel */
    private String   title;
     


/**
 * The simple setter for the UserIdentificationTextField
 * @param userid the string representation of the UserIdentification text field
 */
public void setUserIdentificationEdit( String userid ) throws IllegalUserDataException
{
    // The length limits here are literals matching useridLengths, so a change to one needs the
    // other. Example: "abc" (3 characters) clears both fields and throws the invalid-userid
    // message, while "oper1" is stored as "OPER1". A null argument fails at length() with a
    // NullPointerException.
    Trace.trace(TRACE_MASKT, "-> LogonBean.setUserIdentificationEdit()");

    if (userid.length() > 0 )
    {
        if (userid.length() >= 4 && userid.length() <= 32)
        {
            m_sUserIdentificationEdit = userid.toUpperCase();
            userTaskManager.refreshElement(getMountPrefix() + "UserIdentificationEdit");
            Trace.trace(TRACE_MASKT, "<- LogonBean.setUserIdentificationEdit()");
            return;
        }
        else
        {
            // A rejected user ID also wipes the password, and both elements are refreshed so the
            // panel shows the empty values before the exception propagates.
            m_sUserIdentificationEdit = "";
            m_sPasswordEdit = "";
            userTaskManager.refreshElement( getMountPrefix() + "UserIdentificationEdit");
            userTaskManager.refreshElement( getMountPrefix() + "PasswordEdit");
            throw new IllegalUserDataException(new LocalizableText(LOGON_MESSAGES_FILENAME, INVALID_USERID_ERROR_TEXT, useridLengths).toString()); // invalid userid
        }

    }
    else
    {
        // Empty input gets the "required" message, which carries no length arguments.
        m_sUserIdentificationEdit = "";
        m_sPasswordEdit = "";
        userTaskManager.refreshElement( getMountPrefix() + "UserIdentificationEdit");
        userTaskManager.refreshElement( getMountPrefix() + "PasswordEdit");
        throw new IllegalUserDataException(new LocalizableText(LOGON_MESSAGES_FILENAME, USERID_REQUIRED_ERROR_TEXT).toString()); // userid required

    }
}

/**
 * The simple getter for the UserIdentificationTextField
 * @return userid the string representation of the UserIdentification text field
 */
public String getUserIdentificationEdit()
{
    Trace.trace(TRACE_MASKT, "<> LogonBean.getUserIdentificationEdit()");
    return m_sUserIdentificationEdit;
}

/**
 * The simple setter for the PasswordTextField
 * @param password the string representation of the Password text field
 */
public void setPasswordEdit( String password) throws IllegalUserDataException
{
    // Mirrors the user ID setter with limits of 6 to 32 matching passwordLengths, but a rejected
    // password clears only the password field. Accepted values are stored upper-cased, e.g.
    // "secret1" becomes "SECRET1", and that upper-cased text is what logon() hashes.
    Trace.trace(TRACE_MASKT, "-> LogonBean.setPasswordEdit()");

    if (password.length() > 0)
    {
        if (password.length() >= 6 && password.length() <= 32)
        {
            m_sPasswordEdit = password.toUpperCase();
            userTaskManager.refreshElement(getMountPrefix() + "PasswordEdit");
            Trace.trace(TRACE_MASKT, "<- LogonBean.setPasswordEdit()");
            return;
        }
        else
        {
            m_sPasswordEdit = "";
            userTaskManager.refreshElement( getMountPrefix() + "PasswordEdit");
            throw new IllegalUserDataException(new LocalizableText(LOGON_MESSAGES_FILENAME,  INVALID_PASSWORD_ERROR_TEXT, passwordLengths).toString()); // invalid password
        }
    }
    else
    {
        m_sPasswordEdit = "";
        userTaskManager.refreshElement( getMountPrefix() + "PasswordEdit");
        throw new IllegalUserDataException(new LocalizableText(LOGON_MESSAGES_FILENAME, PASSWORD_REQUIRED_ERROR_TEXT).toString()); // password required

    }

}

/**
 * The simple getter for the PasswordTextField
 * @return password the string representation of the Password text field
 */
public String getPasswordEdit()
{
    Trace.trace(TRACE_MASKT, "<> LogonBean.getPasswordEdit()");
    return m_sPasswordEdit;

}


/**
 * The simple getter for the UserStyleChoiceCombo
 * @return uiStyle the string representation of the UserStyleChoiceCombo (the Mnemonic value)
 */
public String getUserStyleChoice()
{
    Trace.trace(TRACE_MASKT, "<> LogonBean.getUserStyleChoice()");
    return m_sUserStyleChoice;
}

/**
 * The simple setter for the UserStyleChoiceCombo
 * @param uiStyle the string representation of the UserStyleChoiceCombo (the Mnemonic value)
 */
public void setUserStyleChoice( String uiStyle )
{
    Trace.trace(TRACE_MASKT, "-> LogonBean.setUserStyleChoice()");
    m_sUserStyleChoice = uiStyle;
    Trace.trace(TRACE_MASKT, "<- LogonBean.setUserStyleChoice()");
}

/**
 * The simple getter for the UserStyleChoiceCombo values
 * @return cdUserStyleChoice the value descriptors for the combo list
 */
public ValueDescriptor[] getUserStyleChoiceList()
{
    // Returns the array that load() sets to empty; nothing in this class fills it, which fits the
    // style group box being hidden in prepare().
    Trace.trace(TRACE_MASKT, "<> LogonBean.getUserStyleChoiceList()");
    return m_cdUserStyleChoice;
}



/**
 * Initialize all fields explicitly to clear them for this bean
 * for next use.
 */
public void load()
{
    Trace.trace(TRACE_MASKT, "-> LogonBean.load()");
    // load() also runs after every failed logon and on a CLEAR request, so it resets only the
    // typed values and the style choice, not logonFailedCounter, closedPlatform or the singleton
    // references.
    m_cdUserStyleChoice = new ValueDescriptor[0];

    m_sUserStyleChoice = "";
    m_sUserIdentificationEdit = "";
    m_sPasswordEdit = "";
    Trace.trace(TRACE_MASKT, "<- LogonBean.load()");

}


/**
 * Initialize any values that are dependent upon the availability of other variables.
 */
public void prepare()
{
    Trace.trace(TRACE_MASKT, "-> LogonBean.prepare()");

    // The singletons are fetched here; closedPlatform decides both the layout below and whether a
    // cancel press records a result code.
    logon = Logon.getLogon();
    
    hmcClient = HmcClient.getHmcClient();
    closedPlatform = hmcClient.isClosedPlatform();
    
    title = hmcClient.getTitle(); 
    userTaskManager.setCaptionText(getMountPrefix() + "HMCLogonPanel", title);

    // Hide the user interface style group box
    userTaskManager.setShown(getMountPrefix() + "UserInterStyleGB", false);

    
    // Clears any user and password left on the shared connection factory before the panel is used;
    // the boolean result is ignored.
    resetLogon();
    if (closedPlatform)
    {
        // On a closed platform the indicator group boxes stay visible and the tasklet gets a
        // request with SOURCE set to PREPARE; the indicators are later repainted through update().
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("SOURCE", "PREPARE");
        postTaskletRequest(request);
    }
    else
    {
        // On an open platform the status and message indicators are hidden, and the plain Cancel
        // button takes the place of ShutdownCancelButton.
        userTaskManager.setShown(getMountPrefix() + "StatusIndicatorGB", false);
        userTaskManager.setShown(getMountPrefix() + "MessageIndicatorsGB", false);
        userTaskManager.setShown(getMountPrefix() + "ShutdownCancelButton", false);
        userTaskManager.setShown(getMountPrefix() + "CancelButton", true);
    }

    Trace.trace(TRACE_MASKT, "<- LogonBean.prepare()");
}


/**
 * Handles a request posted back by the tasklet: property changes update the
 * status and message indicators, a clear request resets the panel and the logon.
 */
public void update( Object object )
{

    Trace.trace(TRACE_MASKT, "-> LogonBean.update()");
    // The request must carry SOURCE as a String, or equals fails with a NullPointerException. For
    // PROPERTY_CHANGE, NEW_VALUE must be a Boolean. Unknown property names and any other SOURCE
    // value are ignored.
    PanelTaskletRequest request = (PanelTaskletRequest)object;
    String source = (String) request.getData("SOURCE");
    if(source.equals("PROPERTY_CHANGE"))
    {
        String propertyName = (String) request.getData("PROPERTY_NAME");
        boolean newValue = ((Boolean) request.getData("NEW_VALUE")).booleanValue();
        if (propertyName.equals("StatusAcceptable"))
        {
            setStatusBar(newValue);
        }
        else if (propertyName.equals("HWMessagesExistProperty"))
        {
            setHWMessages(newValue);
        }
        else if (propertyName.equals("OSMessagesExistProperty"))
        {
            setOSMessages(newValue);
        }
        
        
    }
    else if(source.equals("CLEAR"))
    {
        // load() empties the fields before refreshAllElements redraws them, then resetLogon drops
        // the credentials from the connection factory.
        load();
        userTaskManager.refreshAllElements();
        resetLogon();
    }

    Trace.trace(TRACE_MASKT, "<- LogonBean.update()");

}


/**
 * Verify all the changes captured on the UI are valid. Nothing to verify here.
 */
public void verifyChanges()
{
    Trace.trace(TRACE_MASKT, "<> LogonBean.verifyChanges()");
}

/**
 * Save the panel results. Nothing to save here.
 */
public void save()
{
    Trace.trace(TRACE_MASKT, "<> LogonBean.save()");
}


/**
 * Handles the logon, change password, shutdown/cancel and cancel buttons.
 */
public void panelAction(TaskActionEvent evt)
{

    Trace.trace(TRACE_MASKT, "-> LogonBean.panelAction(" + evt + ")");

    // Stays null except for the cancel buttons. It is thrown only after the try block, so the
    // catch below never swallows it, and by then the cancel request has already been posted.
    IllegalUserDataException uiExc = null;


    String elementName = evt.getElementName();

    try
    {
        if(elementName.equals(getMountPrefix() + "LogonButton") || elementName.equals(getMountPrefix() + "ChangePasswordButton"))
        {
            Trace.trace(TRACE_MASKF, "LogonBean.panelAction(): elementName = " + elementName);

            // Both fields are stored before logon() reads the bean fields; an
            // IllegalUserDataException raised on the way reaches the catch below, which traces it
            // and skips the logon attempt.
            userTaskManager.storeElement(getMountPrefix() + "UserIdentificationEdit");
            userTaskManager.storeElement(getMountPrefix() + "PasswordEdit");

            if (logon(m_sUserIdentificationEdit, m_sPasswordEdit))
            {
                // Success ends the failure streak and hands the event, platform flag and stored
                // user ID to the tasklet. Result code 2 is written on success, 0 on failure and 1
                // on an open-platform cancel.
                logonFailedCounter = 0;
                logon.setLogonResult(2);
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setData("SOURCE", "HMCLogonPanel");
                request.setData("EVENT", evt);
                Boolean platform = new Boolean(closedPlatform);
                request.setData("PLATFORM", platform);
                request.setData("USERID", m_sUserIdentificationEdit);

                postTaskletRequest(request);
            }
            else
            {
                logon.setLogonResult(0);
                // A disabled user ID shows its own message and leaves logonFailedCounter
                // unchanged.
                if (disabledUserid)
                {
                    try
                    {
                        CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText(LOGON_MESSAGES_FILENAME, DISABLED_USERID_ERROR_TITLE), new MessageText(LOGON_MESSAGES_FILENAME, DISABLED_USERID_ERROR_TEXT));
                    }
                    catch (Exception exc)
                    {
                        Trace.trace(TRACE_MASKF, exc);
                    }
                }
                else
                {
                	// The counter is reset only by a successful logon, not by the timer, so once
                	// the streak reaches three every further failure shows the FAILED3 message and
                	// relocks the buttons. Example: failures one and two show LOGON_FAILED, and
                	// the third disables both buttons for 30000 ms. Message-box errors are only
                	// traced, so counting and clearing still run.
                	logonFailedCounter++;
                	
                	if (logonFailedCounter < 3)
                	{
	                    try
	                    {
	                        CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText(LOGON_MESSAGES_FILENAME, LOGON_FAILED_TITLE), new MessageText(LOGON_MESSAGES_FILENAME, LOGON_FAILED_TEXT));
	                    }
	                    catch (Exception exc)
	                    {
	                        Trace.trace(TRACE_MASKF, exc);
	                    }
                	}
                	else
                	{
	                    try
	                    {
	                        CommonMsgApp.showMessageBox(userTaskManager, new LocalizableText(LOGON_MESSAGES_FILENAME, LOGON_FAILED3_TITLE), new MessageText(LOGON_MESSAGES_FILENAME, LOGON_FAILED3_TEXT));
	                    }
	                    catch (Exception exc)
	                    {
	                        Trace.trace(TRACE_MASKF, exc);
	                    }
                	    
                	    /* Disable the logon button and Password change button after 3 consecutive
                	    * login failures. Re-enable the buttons after 30 seconds. */
                	    userTaskManager.setEnabled(getMountPrefix() + "LogonButton", false);
                	    userTaskManager.setEnabled(getMountPrefix() + "ChangePasswordButton", false);
                	    // Each lockout creates its own Timer with its own background thread; the
                	    // task re-enables both buttons and then cancels the timer, which ends that
                	    // thread after its single run.
                	    final Timer timer = new Timer();
                	
                	    TimerTask task = new TimerTask()
                	    {
                	    	public void run()
                	        {
                	          userTaskManager.setEnabled(getMountPrefix() + "LogonButton", true);
                	          userTaskManager.setEnabled(getMountPrefix() + "ChangePasswordButton", true);
                	          timer.cancel();
                	        }
                	    };
                	    // 30 seconds
                	    timer.schedule(task, 30000L);                		
                	}
                }
                // Runs after any failure, so the ID and password are cleared and both edit fields
                // are redrawn empty.
                load();
                userTaskManager.refreshElement(getMountPrefix() + "PasswordEdit");
                userTaskManager.refreshElement(getMountPrefix() + "UserIdentificationEdit");
            }
        }
        else if(elementName.equals(getMountPrefix() + "ShutdownCancelButton") || elementName.equals(getMountPrefix() + "CancelButton"))
        {
            Trace.trace(TRACE_MASKF, "LogonBean.panelAction(): elementName = " + elementName);

            uiExc = new IllegalUserDataException();
            // On a closed platform no result code is written, so the Logon keeps whatever value it
            // held before.
            if (!closedPlatform)
            {
                logon.setLogonResult(1);
            }

            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData("SOURCE", "HMCLogonPanel");
            request.setData("EVENT", evt);
            Boolean platform = new Boolean(closedPlatform);
            request.setData("PLATFORM", platform);

            postTaskletRequest(request);
        }

    }
    catch (IllegalUserDataException iuExc)
    {
        // Only traced; the method then goes on to the uiExc check and returns normally unless a
        // cancel button was pressed.
        Trace.trace(TRACE_MASKF, "LogonBean.panelAction(): " + iuExc);
    }


    if ( uiExc != null )
    {
        throw uiExc;
    }

    Trace.trace(TRACE_MASKT, "<- LogonBean.panelAction()");

}


/**
 * Sets the user and hashed password on the connection factory, retrying up to
 * three times on unexpected errors. Returns true if the logon succeeded.
 */
private boolean logon (String userid, String password)
{
    Trace.trace(TRACE_MASKT, "-> LogonBean.logon()");


    boolean result = false;
    int     retryLogonCount = 0;
    // Reset on each call, so a disabled flag from an earlier attempt cannot select the
    // disabled-user message for a later, different failure.
    disabledUserid = false;

    try
    {
        // If reaching the factory throws, the outer catch logs it and false is returned, which
        // panelAction treats as an ordinary failed attempt.
        ConnectionFactory connectionfactory = Logon.getLogon().getClientUserContext().getConnectionFactory();

        while(retryLogonCount < 3)
        {
            try
            {
               	// The password is hashed by CommonSystem before it reaches the factory, and
               	// returning normally counts as success. Host-lookup, class-loading, bad-password,
               	// disabled and expired errors each end the loop at once.
               	connectionfactory.setUserAndPassword(userid, CommonSystem.getCommonSystem().hashPassword(password));

                result = true;
                break;
            }
            catch (UnknownHostException exc)
            {
                new FrameworkLog(LOGINFO, (short) 98, exc).log();
                break;
            }
            catch (ClassNotFoundException exc)
            {
                new FrameworkLog(LOGINFO, (short) 98, exc).log();
                break;
            }
            catch (InvalidPasswordException exc)
            {
                break;
            }
            catch (DisabledUseridException exc)
            {
                disabledUserid = true;
                break;
            }
            catch (PasswordExpiredException exc)
            {
                // An expired password also returns false, so panelAction shows the ordinary
                // failure message and counts the attempt.
                passwordExpired = true;
                break;
            }
            catch (Exception exc)
            {
                // Only exceptions not matched above reach here. Example: attempts 0, 1 and 2 each
                // throw, retryLogonCount reaches 3, and the loop ends with result still false and
                // no flag set.
                Trace.trace(TRACE_MASKD, "LogonBean.logon(): Attempting to retry the logon");
                retryLogonCount++;
            }
        }


    }
    catch (Exception exc)
    {
        Trace.trace(TRACE_MASKF, exc);
        new FrameworkLog(LOGINFO, (short) 99, exc).log();
    }

    Trace.trace(TRACE_MASKT, "<- LogonBean.logon()");

    return result;
}


/**
 * Resets the user and password on the connection factory, retrying up to
 * three times on unexpected errors.
 */
private boolean resetLogon()
{
    Trace.trace(TRACE_MASKT, "-> LogonBean.resetLogon()");

    // Same retry shape as logon(): host-lookup and class-loading errors stop at once, other
    // exceptions are retried up to three times in total, and all are only traced apart from the
    // outer catch.
    boolean result = false;
    int     retryLogonCount = 0;

    try
    {
        ConnectionFactory connectionfactory = Logon.getLogon().getClientUserContext().getConnectionFactory();

        while(retryLogonCount < 3)
        {
            try
            {
                connectionfactory.resetUserAndPassword();

                result = true;
                break;
            }
            catch (UnknownHostException exc)
            {
                Trace.trace(TRACE_MASKF, exc);
                break;
            }
            catch (ClassNotFoundException exc)
            {
                Trace.trace(TRACE_MASKF, exc);
                break;
            }
            catch (Exception exc)
            {
                Trace.trace(TRACE_MASKF, exc);
                retryLogonCount++;
            }
        }


    }
    catch (Exception exc)
    {
        Trace.trace(TRACE_MASKF, exc);
        new FrameworkLog(LOGINFO, (short) 99, exc).log();
    }

    Trace.trace(TRACE_MASKT, "<- LogonBean.resetLogon()");

    return result;
}

/**
 * Method to set the status bar colour on the LogonPanel
 */
private void setStatusBar(boolean newValue)
{
    Trace.trace(TRACE_MASKT, "-> LogonBean.setStatusBar(" + newValue + ")");

    // The caption is replaced with one of the two HTML tables, and the enclosing StatusIndicatorGB
    // group box is refreshed rather than only the label.
    if (newValue)
    {
    	userTaskManager.setCaptionText(getMountPrefix() + "StatusImageLabel", ACCEPTABLE_STATUS_BAR);
    }
    else
    {
    	userTaskManager.setCaptionText(getMountPrefix() + "StatusImageLabel", UNACCEPTABLE_STATUS_BAR);
    }
    userTaskManager.refreshElement(getMountPrefix() + "StatusIndicatorGB");

    Trace.trace(TRACE_MASKT, "<- LogonBean.setStatusBar()");

}


/**
 * Method to set HW Messages images on the LogonPanel
 */
private void  setHWMessages(boolean newValue)
{
    Trace.trace(TRACE_MASKT, "-> LogonBean.setHWMessages(" + newValue + ")");

    // True shows the blue image and false the shared white one; HWMessageGB is refreshed so the
    // change appears.
    if (newValue)
    {

        userTaskManager.setCaptionImageSrc(getMountPrefix() + "HWMessagesImageLabel", BLUE_HW_MSGS_FILE);

    }
    else
    {
        userTaskManager.setCaptionImageSrc(getMountPrefix() + "HWMessagesImageLabel", WHITE_MSGS_FILE);
    }
    userTaskManager.refreshElement(getMountPrefix() + "HWMessageGB");
    Trace.trace(TRACE_MASKT, "<- LogonBean.setHWMessages()");

}


/**
 * Method to set Operating System Messages image on the LogonPanel
 */
private void setOSMessages(boolean newValue)
{
    Trace.trace(TRACE_MASKT, "-> LogonBean.setOSMessages(" + newValue + ")");

    // True shows the cyan image and false the shared white one; OSMessageGB is refreshed so the
    // change appears.
    if (newValue)
    {
        userTaskManager.setCaptionImageSrc(getMountPrefix() + "OpSysMessageImageLabel", CYAN_OS_MSGS_FILE);
    }
    else
    {
        userTaskManager.setCaptionImageSrc(getMountPrefix() + "OpSysMessageImageLabel", WHITE_MSGS_FILE);
    }

    userTaskManager.refreshElement(getMountPrefix() + "OSMessageGB");
    Trace.trace(TRACE_MASKT, "<- LogonBean.setOSMessages()");

}

}
