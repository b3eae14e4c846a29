package com.ibm.hwmca.base.domsec;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
*  This is the bean class for modify Domain Security panel task.
*
*/

public class DomainSecurityBean extends PanelBean implements DomainSecurityIds {

    // Trace masks
    private static final String TRACE_MASKT = "HACADSBT";
    /**
     * TRACE_MASKT traces entry and exit of the accessors and panel methods, TRACE_MASKF traces the
     * private checks and message display, and TRACE_MASKD traces detail inside panelAction.
     */
    private static final String TRACE_MASKF = "HACADSBF";
    private static final String TRACE_MASKD = "HACADSBD";

    /**
     * Use to display the Current Domain setting for the user in the output line. This
     * element is private to keep others from changing it directly.
     */
    private String m_sCurrentDomainNameOutput;

    /**
     * The domain name may be up to eight alphanumeric characters.
     */
    private String m_sDomainNameEdit;

    /**
     *  The new password must not have three matching consecutive characters
     *  and must be six to eight characters in length. The first and
     * last characters must not be numeric, but at least one character must be
     * numeric.  The password will be stored here in upper case.
     */
    private String m_sNewPasswordEdit;

    /**
     * The same new password is retyped in the Verify New Password field. It is
     * required to ensure that the new passwd is the one the user really wanted.
     * The password will be stored here and compared to the m_sNewPasswordEdit
     * case-insensitively.
     */
    private String m_sVerifyPasswordEdit;

    /**
     * This defines the types of changes the user may perform which should correspond
     * the radio buttons on the panel. The valid values are Change the domain name,
     * password or both to all defined objects, or reset the the HMC manufacturing default.
     * values: ResetMfgDefaultItem, ApplyHMCItem, ApplyDefinedObjectsItem
     */
    private String[] m_sDomainSecurityChoiceSelection;



    /** Updates the panel's Current Domain Name: output line.
     *
     *  If the domain name is populated, place it in the panel's
     *  Current Domain Name: output line.
     *
     *  @param obj the base object to get data from if needed
     */

    public void update(Object obj) {
        // The output line is computed from the domain name before load() clears that name to "",
        // so swapping these steps would always show an empty current domain. The domain name must
        // already be non-null here, or length() throws NullPointerException.
        Trace.trace(TRACE_MASKT, "-> DomainSecurityBean.update(" + obj + ")");
        // Use the data from this bean's fields to update the read only fields here.

        // The initial m_sDomainNameEdit is required to be non-null.
        // A leading NUL character indicates the domain name is not set.
        if ( getDomainNameEdit().length() > 0 && getDomainNameEdit().charAt(0) == 0 )
            setCurrentDomainNameOutput(DOMAIN_NOT_SET);     // default panel text
        else
            setCurrentDomainNameOutput(getDomainNameEdit());

        // Update the rest of this bean's fields. (Also is required to clear the
        // fields for "Change LPWs" after domain name and/or password changes.)
        load();
        // The refresh comes after load() so the panel shows the saved output while the input
        // fields it redraws are already empty.
        userTaskManager.refreshElement("CurrentDomainNameOutput");

        Trace.trace(TRACE_MASKT, "<- DomainSecurityBean.update()");
    }



    /** This method is called by the modify Domain Security panel to get the current domain name.
     *
     *  @return String name of the current domain for this HMC, SEs
     */
    public String getCurrentDomainNameOutput() {

        Trace.trace(TRACE_MASKT, "<> DomainSecurityBean.getCurrentDomainNameOutput()");
        // This is null until update() or a truncating setDomainNameEdit() has set it.
        return m_sCurrentDomainNameOutput;
    }

    /** This method is called by the update method in this bean and by setDomainNameEdit.
     *  It is required since the text is really a read only field on the panel.
     *
     *  @param  String domain name - stored in uppercase.
     */
    public void setCurrentDomainNameOutput(String domainName)
        throws IllegalUserDataException {

        Trace.trace(TRACE_MASKT, "-> DomainSecurityBean.setCurrentDomainNameOutput()");
        // A null domainName throws NullPointerException here, so callers must pass at least an
        // empty string.
        m_sCurrentDomainNameOutput = (domainName.toUpperCase());
        Trace.trace(TRACE_MASKT, "<- DomainSecurityBean.setCurrentDomainNameOutput()");

    }



    /** This method is called by the modify Domain Security panel to get the domain name to be typed.
     *
     *  @return String name of the new domain in use or to be used
     */
    public String getDomainNameEdit() {

        Trace.trace(TRACE_MASKT, "<> DomainSecurityBean.getDomainNameEdit()");
        return m_sDomainNameEdit;
    }

    /** This method is called by the Modify Domain Security panel when a new domain name
     *  is valid typed. The valid input for this method should be a String of any length.
     *
     *  @param  String domain name to be input
     */
    public void setDomainNameEdit(String domainName)
        throws IllegalUserDataException {

        Trace.trace(TRACE_MASKT, "-> DomainSecurityBean.setDomainNameEdit()");
        // Longer input is cut to eight characters and upper-cased, so "abcdefghij" becomes
        // "ABCDEFGH". A null argument throws NullPointerException.
        if ( domainName.length() > 8) {
            // This should never occur, since the panel should refuse to let the user
            // enter more than eight characters.
            m_sDomainNameEdit = domainName.substring(0, 8).toUpperCase();
            // Only this truncating branch also updates the current domain output. The normal
            // branch leaves the output alone until update() runs.
            setCurrentDomainNameOutput(m_sDomainNameEdit);
        }
        else m_sDomainNameEdit = (domainName.toUpperCase());

        Trace.trace(TRACE_MASKT, "<- DomainSecurityBean.setDomainNameEdit()");
    }



    /** This method is called by the modify Domain Security panel to get the new password.
     *
     *  @return String new password the user wishes to apply to the SEs
     */
    public String getNewPasswordEdit() {

        Trace.trace(TRACE_MASKT, "<> DomainSecurityBean.getNewPasswordEdit()");
        return m_sNewPasswordEdit;
    }

    /** This method is called by the Modify Domain Security panel when a new password
     *  is valid typed. The valid input for this method should be a String up to eight bytes.
     *
     *  @param  String new password to be input
     */
    public void setNewPasswordEdit(String password)
        throws IllegalUserDataException {

        Trace.trace(TRACE_MASKT, "-> DomainSecurityBean.setNewPasswordEdit()");
        // Upper-casing on input lets lower-case typing pass the 'A'-'Z' checks in isPasswordValid,
        // so "ab1cde" is stored and checked as "AB1CDE".
        m_sNewPasswordEdit = (password.toUpperCase());
        Trace.trace(TRACE_MASKT, "<- DomainSecurityBean.setNewPasswordEdit()");
    }



    /** This method is called by the modify Domain Security panel to get the verify password.
     *
     *  @return String verify password the user entered again
     */
    public String getVerifyPasswordEdit() {

        Trace.trace(TRACE_MASKT, "<> DomainSecurityBean.getVerifyPasswordEdit()");
        return m_sVerifyPasswordEdit;
    }

    /** This method is called by the Modify Domain Security panel when a new password
     *  is valid typed. The valid input for this method should be a String up to eight bytes.
     *
     *  @param  String verify password to be input
     */
    public void setVerifyPasswordEdit(String password)
        throws IllegalUserDataException {

        Trace.trace(TRACE_MASKT, "-> DomainSecurityBean.setVerifyPasswordEdit()");
        // Both passwords are upper-cased on the way in, so the plain equals() in isPasswordValid
        // acts case-insensitively: "ab1cde" and "AB1CDE" match.
        m_sVerifyPasswordEdit = (password.toUpperCase());
        Trace.trace(TRACE_MASKT, "<- DomainSecurityBean.setVerifyPasswordEdit()");
    }

    /** This method is called by the modify Domain Security panel to identify if the
     * user is requesting a new Domain name and/or password to be applied the whole CPC/LPAR
     * or just the HMC. (This implements the radio button function on the panel.)
     *
     *  @return String[] contains the action command corresponding to the button chosen
     */
    public String[] getDomainSecurityChoiceSelection() {

        Trace.trace(TRACE_MASKT, "<> DomainSecurityBean.getDomainSecurityChoiceSelection()");
        return m_sDomainSecurityChoiceSelection;
    }

    /** This method is called when a choice button on the panel is selected.
     *
     *  @param buttonPressed contains the action command of the button clicked
     */
    public void setDomainSecurityChoiceSelection (String[] buttonPressed)
        throws IllegalUserDataException {


        // common
        Trace.trace(TRACE_MASKT, "-> DomainSecurityBean.setDomainSecurityChoiceSelection()");

        // The array reference is kept as given. panelAction reads only element 0 and throws
        // NullPointerException if the array itself is null.
        m_sDomainSecurityChoiceSelection = (buttonPressed);

        Trace.trace(TRACE_MASKT, "<- DomainSecurityBean.setDomainSecurityChoiceSelection()");
    }

    /**
     * get the capabilities of this Bean
     *
     * @return null, no capabilities are provided.
     */
    public Capabilities getCapabilities() {

        // common
        Trace.trace(TRACE_MASKT, "<> DomainSecurityBean.getCapabilities()");

        return null;
    }

    /**
     * Prepares the panel for use, showing the reset manufacturing default choice button.
     */
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> DomainSecurityBean.prepare()");
        // The element name is the same string as HACA_SET_DEFAULTS, so renaming either one
        // requires changing the other.
        userTaskManager.setShown("ResetMfgDefaultItem", true);
        Trace.trace(TRACE_MASKT, "<- DomainSecurityBean.prepare()");
    }

    /**
     * verifyChanges performs no checks.
     *
     * @throws com.ibm.ui.framework.IllegalUserDataException
     */
    public void verifyChanges() throws IllegalUserDataException {
        // common
        Trace.trace(TRACE_MASKT, "<> DomainSecurityBean.verifyChanges()");
        // Input checking happens in panelAction when OK is pressed, not here.
        return;
    }

    /**
     * Called by the Task Manager to save; nothing is saved here.
     */
    public void save() {
        // common
        Trace.trace(TRACE_MASKT, "<> DomainSecurityBean.save()");
        // Changes are applied by the posted tasklet request, not by saving this bean.
        return;
    }

    /**
     * Clears the input fields and selects the default choice button.
     *
     */
    public void load() {

        // common
        Trace.trace(TRACE_MASKT, "-> DomainSecurityBean.load()");

        // Clear new domain name and password data fields when the panel is initialized.
        m_sDomainNameEdit = "";
        // Empty strings rather than null keep the length() calls in update() and panelAction from
        // throwing. The default choice set below is HACA_CHANGE_LPW.
        m_sNewPasswordEdit = "";
        m_sVerifyPasswordEdit = "";

        // Apply HMC domain is selected by default.
        m_sDomainSecurityChoiceSelection = new String[] { HACA_CHANGE_LPW };

        Trace.trace(TRACE_MASKT, "<- DomainSecurityBean.load()");
    }

    /**
     * When the panel associated with this bean performs an action,
     * it's panelAction method is called.  The "CANCEL" action causes
     * a PanelTaskletRequest to be posted with the event set to CANCEL.
     *
     * When the user clicks the OK button, the DomainSecurityBean validates
     * the input and posts a request for applying the changes to the HMC, all defined
     * objects, or just resetting the defaults, depending on which radio button
     * the user chose.
     *
     * @param evt   the event
     */
    public void panelAction(TaskActionEvent evt) {

        Trace.trace(TRACE_MASKT, "-> DomainSecurityBean.panelAction(" + evt + ")");
        // A null action command would throw NullPointerException at the equals() calls below.
        String cmd = evt.getActionCommand();
        Trace.trace(TRACE_MASKD, "DomainSecurityBean.panelAction(): Command is = " + cmd);

        // short circuit because UTM isn't involved
        if (cmd.equals(CANCEL)) {
            Trace.trace(TRACE_MASKD, "DomainSecurityBean.panelAction(): Handler: Cancel button.");
            // Cancel posts only the event. Panel data is never stored, so typed values are not
            // sent anywhere.
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData("event", cmd);
            postTaskletRequest(request);
        }
        else {

            // Get the UTM making the request.
            UserTaskManager utm = (UserTaskManager) evt.getSource();
            // With no source, nothing is posted and no message is shown; the event is only traced.
            if (utm == null) {
                Trace.trace(TRACE_MASKD, "DomainSecurityBean.panelAction(): evt.getSource returned null for UserTaskManager.");
            }
            else {
                // Force UTM to store all Panel data for elements.
                utm.storeAllElements();

                // Get the bean that is associated with this panel.
                DomainSecurityBean bean = (DomainSecurityBean) utm.getDataObjects()[0];


                // The checks below read this instance's fields. The object taken from the UTM is
                // only attached to the change request as its data.
                if (cmd.equals(OKAY)) {
                    // An empty selection array, or a null first element, means no choice button is
                    // selected. Only element 0 is ever examined.
                    if ( (getDomainSecurityChoiceSelection().length == 0) || (getDomainSecurityChoiceSelection()[0] == null) ) {
                        // Advise the user a radio button selection is required.
                        displayMessage(SELECT_A_CHOICE_T, SELECT_A_CHOICE_M);
                    }
                    else {
                        // Reset is allowed only when both domain name and new password are empty.
                        // The verify field is not consulted, so text left only there does not
                        // block the reset.
                        if ( getDomainSecurityChoiceSelection()[0].equals(HACA_SET_DEFAULTS) ) {
                            // If the user selected to ResetMfgDefaultItem, the fields used for
                            // applying a new domain name or password must be empty.
                            if ((getDomainNameEdit().length() == 0) && (getNewPasswordEdit().length() == 0)) {
                                // The reset request carries the event only, with no bean data.
                                PanelTaskletRequest request = new PanelTaskletRequest();
                                request.setData("event", HACA_SET_DEFAULTS);
                                postTaskletRequest(request);
                            }
                            else {
                                // If the user tries to use the reset defaults function while input
                                // fields are populated, to advise the user a radio button
                                // selection more appropriate for what they plan to do.
                                displayMessage(MAKE_A_CHOICE_T, MAKE_A_CHOICE_M);
                            }
                        }
                        else {
                            // User selected HACA_CHANGE_LPW or HACA_CHANGE_ALLPW.
                            // One of the two fields, domain name or password, must be
                            // entered for either change option to be acceptable.
                            if ((getDomainNameEdit() != null && getDomainNameEdit().length() > 0) ||
                                (getNewPasswordEdit() != null && getNewPasswordEdit().length() > 0) ) {
                                // Check that the entered domain name and password are valid.
                                if (isDomainValid() && isPasswordValid()) {
                                    // Both fields are valid, post the request to apply the changes.
                                    PanelTaskletRequest request = new PanelTaskletRequest();
                                    // Any selection that is neither reset nor HACA_CHANGE_LPW is
                                    // posted as HACA_CHANGE_ALLPW.
                                    if ( getDomainSecurityChoiceSelection()[0].equals(HACA_CHANGE_LPW)) {
                                        request.setData("event", HACA_CHANGE_LPW);
                                    }
                                    else {
                                        request.setData("event", HACA_CHANGE_ALLPW);
                                    }

                                    request.setData("data", bean);
                                    postTaskletRequest(request);
                                }
                                // Else display message is handled within isDomainValid or isPasswordValid methods.
                            }
                            else {
                                // If neither domain name nor password fields contain data, advise the user
                                // that one is required.
                                displayMessage(DATA_REQUIRED_T, DATA_REQUIRED_M);
                            }
                        }
                    }
                }
                else {
                    // Commands other than CANCEL and OKAY are only traced; nothing is posted and
                    // no message is shown.
                    Trace.trace(TRACE_MASKD, "DomainSecurityBean.panelAction(): Selection not supported.");
                }

            } // end else on evt.getSource not null
        }

        Trace.trace(TRACE_MASKT, "<- DomainSecurityBean.panelAction()");

    } // end panelAction

    /**
     * This method verifies that the domain name entered
     * consists of upper case alphabetic characters and numbers.
     *
     * @return true if domain name is valid, or false if it isn't
     */
    private boolean isDomainValid() {

        // A null or empty domain name counts as valid, which allows a password-only change. The
        // loop stops at the first bad character, so at most one message is shown.
        Trace.trace(TRACE_MASKF, "-> DomainSecurityBean.isDomainValid()");
        boolean isValid = true;


        // Note:  no check on length necessary since length is preventable.
        // If the name has any non-alphanumeric or lower case characters, thats an error.
        if (getDomainNameEdit() != null && getDomainNameEdit().length() > 0 ) {
            for (int idx = 0; idx < getDomainNameEdit().length() && isValid; idx++) {
                // A character fails when it lies outside both 'A'-'Z' and '0'-'9'. For example,
                // "SYS-1" fails at '-', and an accented letter that stays outside 'A'-'Z' after
                // upper-casing also fails.
                if ( ( (getDomainNameEdit().charAt(idx) < 'A') || (getDomainNameEdit().charAt(idx) > 'Z') )  &&
                     ( (getDomainNameEdit().charAt(idx) < '0') || (getDomainNameEdit().charAt(idx) > '9') )   )  {
                    isValid = false;
                    displayMessage(DOM_NOT_ALPHANUM_T, DOM_NOT_ALPHANUM_M);
                }
            }
        }

        Trace.trace(TRACE_MASKF, "<- DomainSecurityBean.isDomainValid(): returns " + isValid);
        return isValid;
    }

    /**
     * The new password must match the verify password, must not have three
     * matching consecutive characters and must be six to eight characters in
     * length. The first and last characters must not be numeric, but at least
     * one character must be numeric. All characters must be upper case
     * alphabetic or numeric.
     *
     * @return true if password is valid, or false if it isn't
     */
    private boolean isPasswordValid() {

        // An empty new password counts as valid whatever the verify field holds. The checks run in
        // a fixed order: match, length, first and last digit, allowed characters and repeats, at
        // least one digit. The first failure shows its single message and skips the rest. For
        // example, "AB1CDE" passes every check.
        Trace.trace(TRACE_MASKF, "-> DomainSecurityBean.isPasswordValid()");
        boolean isValid = true;
        boolean oneNumeric = false;


        // If the entered New Password and Verify Password do not match, that is an error.
        if (getNewPasswordEdit() != null && getNewPasswordEdit().length() > 0 ) {
            // A null verify password makes equals() false, so it is reported as a mismatch.
            if ( ! getNewPasswordEdit().equals(getVerifyPasswordEdit())) {
                // New Password and the Verify Password do not match.
                isValid = false;
                displayMessage(PW_NE_VPW_T, PW_NE_VPW_M);
            }
            else {
                // Verify password and new password match, check that both are six to eight bytes long.
                if ((getNewPasswordEdit().length() < 6)   || (getNewPasswordEdit().length()  > 8) ||
                    (getVerifyPasswordEdit().length() < 6)|| (getVerifyPasswordEdit().length() > 8) ) {
                    // The two strings matched above, so their lengths are equal and the verify
                    // checks repeat the new-password checks.
                    isValid = false;
                    displayMessage(LEN_ERROR_T, LEN_ERROR_M);
                 }
                else {
                    // Check if the new password is numeric as the first or last character.
                    if (((getNewPasswordEdit().charAt(0) >= '0') && (getNewPasswordEdit().charAt(0) <= '9')) ||
                        ((getNewPasswordEdit().charAt(getNewPasswordEdit().length() - 1) >= '0') &&
                         (getNewPasswordEdit().charAt(getNewPasswordEdit().length() - 1) <= '9')) ) {
                        // For example, "1ABCDE" and "ABCDE1" are both rejected here.
                        isValid = false;
                        displayMessage(NUMERIC_ERR_T, NUMERIC_ERR_M);
                    }
                    else {
                        // verify the password meets the character requirements.
                        for (int idx = 0; idx < getNewPasswordEdit().length() && isValid; idx++) {
                            // all characters have to be upper case alphabetic or numeric.
                            if ( ((getNewPasswordEdit().charAt(idx) >= 'A') && (getNewPasswordEdit().charAt(idx) <= 'Z') ) ||
                                 ((getNewPasswordEdit().charAt(idx) >= '0') && (getNewPasswordEdit().charAt(idx) <= '9') ) ) {
                                // check that each character in the password is not equal to both the next and the one after.
                                if ( (idx < (getNewPasswordEdit().length() - 2)) &&
                                ( ( getNewPasswordEdit().charAt(idx) == getNewPasswordEdit().charAt(idx + 1)) &&
                                  ( getNewPasswordEdit().charAt(idx + 1) == getNewPasswordEdit().charAt(idx + 2)) ) ) {
                                    // Keeping idx below length - 2 keeps idx + 2 in range. For
                                    // example, "AAAB1C" fails at idx 0.
                                    isValid = false;
                                    displayMessage(CHAR_REPEAT_T, CHAR_REPEAT_M);
                                }
                                // check that at least one character in the password is numeric.
                                else if ( (getNewPasswordEdit().charAt(idx) >= '0') &&
                                          (getNewPasswordEdit().charAt(idx) <= '9') ) {
                                    // A digit that starts a triple is not counted, but that case
                                    // has already failed the check above.
                                    oneNumeric = true;
                                }
                            }
                            else {
                                // Any character outside 'A'-'Z' and '0'-'9' ends the loop with
                                // this message.
                                isValid = false;
                                displayMessage(NOT_ALPHANUM_T, NOT_ALPHANUM_M);
                            }
                        }
                        // if all password characters were non-numeric, that is an error.
                        if (isValid && oneNumeric == false) {
                            // For example, "ABCDEF" passes every other check but has no digit. It
                            // gets the same message as a leading or trailing digit.
                            isValid = false;
                            displayMessage(NUMERIC_ERR_T, NUMERIC_ERR_M);
                        }
                    }
                } //  else new passswd and verify length is  6-8
            } // else new passwd and verify passwd match
        } // passwd not null or empty

        Trace.trace(TRACE_MASKF, "<- DomainSecurityBean.isPasswordValid(): returns " + isValid);
        return isValid;
    }

    /**
     * This method displays the message box with the title
     * and text according to the keys passed in Strings.
     *
     * @param titleKey - key to get a msg title
     * @param msgKey - key to get a msg text
     */
    private void displayMessage(String titleKey, String msgKey) {

        Trace.trace(TRACE_MASKF, "-> DomainSecurityBean.displayMessage(" + titleKey +", " + msgKey + ")");

        // Any exception while building or showing the message is only traced. The calling check
        // still returns false, so no request is posted.
        try {
            BaseMessageTitle messageTitle = new BaseMessageTitle(titleKey);
            BaseMessageText messageText = new BaseMessageText(msgKey);
            CommonMsgApp.showMessageBox(userTaskManager, messageTitle, messageText);

        } catch (Exception xmsg) {
             Trace.trace(TRACE_MASKF, xmsg);
        }
        Trace.trace(TRACE_MASKF, "<- DomainSecurityBean.displayMessage()");
    }
}
