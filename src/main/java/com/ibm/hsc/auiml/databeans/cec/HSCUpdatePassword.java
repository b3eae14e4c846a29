/*
 * Holds the values of a password-update dialog for a managed system and applies them through
 * static methods called on a managed object's class. Each password setter accepts a value only if
 * its length lies in a range chosen by the default locale; otherwise it blanks the matching panel
 * field and throws IllegalUserDataException with a localized message. save picks one of three
 * paths by which fields are non-null: a current platform password leads to one platform update, a
 * login password leads to a platformPassword call, and otherwise up to three new passwords are
 * applied in a fixed order. Return codes from the remote calls become localized messages, and
 * every failure reaches the caller of save as IllegalUserDataException.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DynamicPanelManager;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.swing.PropertySheetManager;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;

import java.util.Locale;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Checking happens in two stages: each password setter checks length alone, and the save helpers
 * check that each new value equals its verify value and then read the remote return codes.
 */
public class HSCUpdatePassword implements DataBean {


    /**
     * Identity of the managed system; the shown code reads these three only as arguments to the
     * deleteCEC call after a partial failure, and load resets them to empty strings.
     */
    String m_sManagedSysName, m_sManagedSysIntName, m_sHostName;
    /**
     * Managed object whose cimObjectPath_PROP property and MO class host name form the first two
     * arguments of every remote call, and whose MO class receives each invokeStaticMethod call;
     * load sets it to null, so a save after load without setMOXContainerObj fails with
     * NullPointerException, which save rewraps.
     */
    MOXContainerObj m_obj;
    MOXReference m_sMoxRef;

    /**
     * New and verify values stay null until their setter accepts one; in
     * doUpdatePasswordPendingAuthentication a non-null new value is what marks that kind of
     * password as requested.
     */
    String m_sNewAsmGeneralPassword;
    String m_sVerifyAsmGeneralPassword;
    String m_sNewPlatformPassword;
    String m_sVerifyPlatformPassword;
    String m_sNewAsmAdminPassword;
    String m_sVerifyAsmAdminPassword;

    /**
     * These two decide the path save takes: a non-null current password wins over a non-null login
     * password, and if both are null the pending path runs.
     */
    String m_sLoginPlatformPassword;
    String m_sCurrentPlatformPassword;

    /**
     * The setters use these to blank a rejected field, so they must be set before any setter gets
     * an out-of-range value, or the setter throws NullPointerException instead of the localized
     * error.
     */
    DynamicPanelManager m_dpm;
    PropertySheetManager m_psm;

    /**
     * String forms of the int limits below, passed as message arguments; each string must stay
     * equal to its int twin or messages will state limits that differ from the ones enforced.
     */
    final String m_maxDoubleByteLocaleLen = "31";
    final String m_minDoubleByteLocaleLen = "2";
    final String m_maxSingleByteLocaleLen = "63";
    final String m_minSingleByteLocaleLen = "4";

    /**
     * Inclusive length range used when the default locale prints exactly as ja_JP, ko_KR, zh_CN or
     * zh_TW.
     */
    final int MAX_DOUBLE_BYTE_PW_LEN = 31;
    final int MIN_DOUBLE_BYTE_PW_LEN = 2;

    /**
     * Inclusive length range used for every other default locale, including language-only ones
     * such as plain "ja".
     */
    final int MAX_SINGLE_BYTE_PW_LEN = 63;
    final int MIN_SINGLE_BYTE_PW_LEN = 4;

    /**
     * Holds {min, max} for the last length message; each failing setter and each
     * INVALID_NEW_PASSWORD branch overwrites it just before building its message.
     */
    String[] m_nlsMsgArgs;

    /**
     * Third argument of setPassword, telling the remote method which password the call changes.
     */
    static final UnsignedInt8 PLATFORM_PASSWORD = new UnsignedInt8((short)1);
    static final UnsignedInt8 ASMGENERAL_PASSWORD = new UnsignedInt8((short)2);
    static final UnsignedInt8 ASMADMIN_PASSWORD = new UnsignedInt8((short)3);

    /**
     * Return codes compared against the setPassword and platformPassword results;
     * INCORRECT_LOGIN_PASSWORD shares the value 38 with INCORRECT_OLD_PASSWORD and is compared
     * only against the platformPassword result.
     */
    static final int INCORRECT_OLD_PASSWORD = 38;
    static final int INVALID_NEW_PASSWORD = 40;
    static final int PASSWORD_IS_LOCKED = 515;
    static final int INCORRECT_LOGIN_PASSWORD = 38;
    /**
     * Shared by every error path and overwritten each time, so after a failure they hold only the
     * text of the last error built.
     */
    String titleText,msgText;

    /**
     * Leaves every field null; load or the setters fill them.
     */
    public HSCUpdatePassword () {
    }

    public DynamicPanelManager getDpm() {
        return m_dpm;
    }

    public void setDpm(DynamicPanelManager dpm) {
        m_dpm = dpm;
    }

    public PropertySheetManager getPsm() {
        return m_psm;
    }

    public void setPsm(PropertySheetManager psm) {
        m_psm = psm;
    }

    public String getManagedSysName() {
        return m_sManagedSysName;
    }

    public void setManagedSysName(String str) {
        m_sManagedSysName = str;
    }

    public String getManagedSysIntName() {
        return m_sManagedSysIntName;
    }

    public void setManagedSysIntName(String str) {
        m_sManagedSysIntName = str;
    }

    public String getHostName() {
        return m_sHostName;
    }

    public void setHostName(String str) {
        m_sHostName = str;
    }

    public MOXContainerObj getMOXContainerObj() {
        return m_obj;
    }

    public void setMOXContainerObj(MOXContainerObj obj) {
        m_obj = obj;
    }

    public MOXReference getMoxRef() {
        return m_sMoxRef;
    }

    public void setMoxRef(MOXReference ref) {
        m_sMoxRef = ref;
    }

    /**
     * Returns null until setNewPlatformPassword has accepted a value.
     */
    public String getNewPlatformPassword() {
    	return m_sNewPlatformPassword;
    }

    /**
     * Checks length only. With an en_US default locale, "abc" has length 3, below 4, so the field
     * is blanked and the error reads with {"4", "63"}; "abcd" is stored. A null argument throws
     * NullPointerException at length().
     */
    public void setNewPlatformPassword(String password) throws IllegalUserDataException{
        boolean error = false;
        // Exact string match on Locale.toString, so a locale carrying a variant or a script falls
        // through to the single-byte limits.
        if(Locale.getDefault().toString().equals("ja_JP") || Locale.getDefault().toString().equals("ko_KR") || Locale.getDefault().toString().equals("zh_CN") || Locale.getDefault().toString().equals("zh_TW")){
            // Both bounds are inclusive: in the double-byte case lengths 2 through 31 pass and 1
            // or 32 fail.
            if((password.length() > MAX_DOUBLE_BYTE_PW_LEN) || (password.length() < MIN_DOUBLE_BYTE_PW_LEN)){
                error = true;
                // Clears the same input in both the dynamic panel and the property sheet, so the
                // rejected text is not shown again.
                getDpm().setValue("NewPlatformPassword", "");
                getPsm().setValue("PlatformPasswordPanel.NewPlatformPasswdLabel", "");
                m_nlsMsgArgs = new String[] {m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
            }
        }
        else{
            if((password.length() > MAX_SINGLE_BYTE_PW_LEN) || (password.length() < MIN_SINGLE_BYTE_PW_LEN)){
                error = true;
                getDpm().setValue("NewPlatformPassword", "");
                getPsm().setValue("PlatformPasswordPanel.NewPlatformPasswdLabel", "");
                m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen, m_maxSingleByteLocaleLen};
            }
        }
        // On error the stored field keeps its earlier value, which is null if no value was ever
        // accepted.
        if (error) {
            String titleBarText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
            // Message 199B is filled with the {min, max} pair chosen above, for example {"2",
            // "31"} under ja_JP.
            msgText =  HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "199B", null ,m_nlsMsgArgs);
            throw new IllegalUserDataException(msgText, titleBarText);
        }
        else{
            m_sNewPlatformPassword = password;
        }
    }

    public String getVerifyPlatformPassword() {
    	return m_sVerifyPlatformPassword;
    }

    /**
     * Same length rule and panel blanking as setNewPlatformPassword; whether the two values match
     * is checked only later, in the save helpers.
     */
    public void setVerifyPlatformPassword(String password) {
        boolean error = false;
        if(Locale.getDefault().toString().equals("ja_JP") || Locale.getDefault().toString().equals("ko_KR") || Locale.getDefault().toString().equals("zh_CN") || Locale.getDefault().toString().equals("zh_TW")){
            if((password.length() > MAX_DOUBLE_BYTE_PW_LEN) || (password.length() < MIN_DOUBLE_BYTE_PW_LEN)){
                error = true;
                getDpm().setValue("VerifyPlatformPassword", "");
                getPsm().setValue("PlatformPasswordPanel.VerifyPlatformPasswdLabel", "");
                m_nlsMsgArgs = new String[] {m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
            }
        }
        else{
            if((password.length() > MAX_SINGLE_BYTE_PW_LEN) || (password.length() < MIN_SINGLE_BYTE_PW_LEN)){
                error = true;
                getDpm().setValue("VerifyPlatformPassword", "");
                getPsm().setValue("PlatformPasswordPanel.VerifyPlatformPasswdLabel", "");
                m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen, m_maxSingleByteLocaleLen};
            }

        }

        if (error) {
            String titleBarText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
            msgText =  HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "199B", null ,m_nlsMsgArgs);
            throw new IllegalUserDataException(msgText, titleBarText);
        }
        else {
            m_sVerifyPlatformPassword = password;
        }
    }

    public String getLoginPlatformPassword() {
        return m_sLoginPlatformPassword;
    }

    /**
     * Blanks only the dynamic-panel field String14 on error. An accepted value sends save to
     * doUpdatePasswordFailedAuthentication, unless a current platform password is also set.
     */
    public void setLoginPlatformPassword(String password) {

        boolean error = false;
        if(Locale.getDefault().toString().equals("ja_JP") || Locale.getDefault().toString().equals("ko_KR") ||Locale.getDefault().toString().equals("zh_CN") || Locale.getDefault().toString().equals("zh_TW")){
            if((password.length() > MAX_DOUBLE_BYTE_PW_LEN) || (password.length() < MIN_DOUBLE_BYTE_PW_LEN)){
                error =true;
                getDpm().setValue("String14", "");
                m_nlsMsgArgs = new String[] {m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
            }
        }
        else{
            if((password.length() > MAX_SINGLE_BYTE_PW_LEN) || (password.length() < MIN_SINGLE_BYTE_PW_LEN)){
                error = true;
                getDpm().setValue("String14", "");
                m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen, m_maxSingleByteLocaleLen};
            }
        }

        if (error) {
            String titleBarText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
            msgText =  HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "199B", null ,m_nlsMsgArgs);
            throw new IllegalUserDataException(msgText, titleBarText);
        }
        else {
            m_sLoginPlatformPassword = password;
        }
    }

    public String getNewAsmAdminPassword() {
        return m_sNewAsmAdminPassword;
    }

    /**
     * Same length rule as the platform setters, but on error only the property-sheet entry is
     * blanked, and the message uses key 199D.
     */
    public void setNewAsmAdminPassword(String password) {

        boolean error = false;
        if(Locale.getDefault().toString().equals("ja_JP") || Locale.getDefault().toString().equals("ko_KR") || Locale.getDefault().toString().equals("zh_CN") || Locale.getDefault().toString().equals("zh_TW")){
            if((password.length()>MAX_DOUBLE_BYTE_PW_LEN) || (password.length() < MIN_DOUBLE_BYTE_PW_LEN)) {
                error = true;
                getPsm().setValue("ASMAdminPanel.NewASMAdminPasswdString", "");
                m_nlsMsgArgs = new String[]{m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
            }
        } else {

            if((password.length() > MAX_SINGLE_BYTE_PW_LEN) || (password.length() < MIN_SINGLE_BYTE_PW_LEN)){
                error = true;
                getPsm().setValue("ASMAdminPanel.NewASMAdminPasswdString", "");
                m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen, m_maxSingleByteLocaleLen};
            }
        }

        if (error) {
            String titleBarText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
            msgText =  HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "199D", null ,m_nlsMsgArgs);
            throw new IllegalUserDataException(msgText, titleBarText);
        }
        else {
            m_sNewAsmAdminPassword = password;
        }
    }

    public String getVerifyAsmAdminPassword() {
        return m_sVerifyAsmAdminPassword;
    }

    /**
     * Mirrors setNewAsmAdminPassword for the verify field; the two values are compared only in
     * doUpdatePasswordPendingAuthentication.
     */
    public void setVerifyAsmAdminPassword(String password) {

        boolean error = false;
        if(Locale.getDefault().toString().equals("ja_JP") || Locale.getDefault().toString().equals("ko_KR") || Locale.getDefault().toString().equals("zh_CN") || Locale.getDefault().toString().equals("zh_TW")){
            if((password.length() > MAX_DOUBLE_BYTE_PW_LEN) || (password.length() < MIN_DOUBLE_BYTE_PW_LEN)){
                error = true;
                getPsm().setValue("ASMAdminPanel.VerifyASMAdminPasswdString", "");
                m_nlsMsgArgs = new String[]{m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
            }
        } else {
            if((password.length() > MAX_SINGLE_BYTE_PW_LEN) || (password.length() < MIN_SINGLE_BYTE_PW_LEN)){
                error = true;
                getPsm().setValue("ASMAdminPanel.VerifyASMAdminPasswdString", "");
                m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen, m_maxSingleByteLocaleLen};
            }
        }

        if (error) {
            String titleBarText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
            msgText =  HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "199D", null ,m_nlsMsgArgs);
            throw new IllegalUserDataException(msgText, titleBarText);
        }
        else {
            m_sVerifyAsmAdminPassword = password;
        }
    }

    public String getNewAsmGeneralPassword() {
        return m_sNewAsmGeneralPassword;
    }

    /**
     * Same length rule, with the ASM general property-sheet entry blanked and message key 199C.
     */
    public void setNewAsmGeneralPassword(String password) {

        boolean error = false;
        if(Locale.getDefault().toString().equals("ja_JP") || Locale.getDefault().toString().equals("ko_KR") || Locale.getDefault().toString().equals("zh_CN") || Locale.getDefault().toString().equals("zh_TW")){
            if((password.length() > MAX_DOUBLE_BYTE_PW_LEN) || (password.length() < MIN_DOUBLE_BYTE_PW_LEN)){
                error = true;
                getPsm().setValue("ASMGeneralPanel.NewASMGeneralPasswdLabel", "");
                m_nlsMsgArgs = new String[] {m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
            }
        }
        else{
            if((password.length() >MAX_SINGLE_BYTE_PW_LEN) || (password.length() < MIN_SINGLE_BYTE_PW_LEN)) {
                error = true;
                getPsm().setValue("ASMGeneralPanel.NewASMGeneralPasswdLabel", "");
                m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen, m_maxSingleByteLocaleLen};
            }
        }

        if (error) {
            String titleBarText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
            msgText =  HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "199C", null ,m_nlsMsgArgs);
            throw new IllegalUserDataException(msgText, titleBarText);
        }
        else {
            m_sNewAsmGeneralPassword = password;
        }
    }

    public String getVerifyAsmGeneralPassword() {
        return m_sVerifyAsmGeneralPassword;
    }

    /**
     * Mirrors setNewAsmGeneralPassword for the verify field.
     */
    public void setVerifyAsmGeneralPassword(String password) {
        boolean error = false;
        if(Locale.getDefault().toString().equals("ja_JP") || Locale.getDefault().toString().equals("ko_KR") || Locale.getDefault().toString().equals("zh_CN") || Locale.getDefault().toString().equals("zh_TW")){
            if((password.length() > MAX_DOUBLE_BYTE_PW_LEN) || (password.length() < MIN_DOUBLE_BYTE_PW_LEN)){
                error = true;
                getPsm().setValue("ASMGeneralPanel.VerifyASMGeneralPasswdLabel", "");
                m_nlsMsgArgs = new String[] {m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
            }
        }
        else{
            if((password.length() > MAX_SINGLE_BYTE_PW_LEN) || (password.length() < MIN_SINGLE_BYTE_PW_LEN)){
                error = true;
                getPsm().setValue("ASMGeneralPanel.VerifyASMGeneralPasswdLabel", "");
                m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen, m_maxSingleByteLocaleLen};
            }
        }

        if (error) {
            String titleBarText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
            msgText =  HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "199C", null ,m_nlsMsgArgs);
            throw new IllegalUserDataException(msgText, titleBarText);
        }
        else {
            m_sVerifyAsmGeneralPassword = password;
        }
    }

    public String getCurrentPlatformPassword() {
        return m_sCurrentPlatformPassword;
    }

    /**
     * An accepted value makes save take doUpdatePasswordPassedAuthentication, and it becomes the
     * fifth setPassword argument there.
     */
    public void setCurrentPlatformPassword(String password) {

        boolean error = false;
        if(Locale.getDefault().toString().equals("ja_JP") || Locale.getDefault().toString().equals("ko_KR") || Locale.getDefault().toString().equals("zh_CN") || Locale.getDefault().toString().equals("zh_TW")){
            if((password.length() > MAX_DOUBLE_BYTE_PW_LEN) || (password.length() < MIN_DOUBLE_BYTE_PW_LEN)){
                error = true;
                getDpm().setValue("CurrentPlatformPassword", "");
                m_nlsMsgArgs = new String[] {m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
            }
        }
        else{
             if((password.length() > MAX_SINGLE_BYTE_PW_LEN) || (password.length() < MIN_SINGLE_BYTE_PW_LEN)){
                error = true;
                getDpm().setValue("CurrentPlatformPassword", "");
                m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen, m_maxSingleByteLocaleLen};
             }
        }

        if (error) {
            String titleBarText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
            msgText =  HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "199B", null ,m_nlsMsgArgs);
            throw new IllegalUserDataException(msgText, titleBarText);
        }
        else {
            m_sCurrentPlatformPassword = password;
        }
    }


    /**
     * Returns null; the shown code defines no capabilities for this bean.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Does nothing; length checks run in the setters and match checks run in the save helpers.
     */
    public void verifyChanges() {
    }

    /**
     * Runs exactly one helper, chosen by which password fields are non-null, and converts any
     * failure into IllegalUserDataException for the dialog.
     */
    public void save() throws IllegalUserDataException {
        // code to save the changes made

        try{
            // The current password is tested first, so if both it and the login password are set,
            // the login password is ignored.
            if(m_sCurrentPlatformPassword != null){
                doUpdatePasswordPassedAuthentication();
            }
            else if(m_sLoginPlatformPassword != null){
                doUpdatePasswordFailedAuthentication();
            }
            else{
                doUpdatePasswordPendingAuthentication();
            }
        }
        catch(Throwable ex){
            // An IllegalUserDataException is rebuilt with its own message and title; any other
            // Throwable, including NullPointerException or a failure of a remote call, gets the
            // generic update error title and keeps its own message.
            if(ex instanceof IllegalUserDataException){
                throw new IllegalUserDataException(ex.getMessage(), ((IllegalUserDataException)ex).getTitleBarText());
            }
            else{
                titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                throw new IllegalUserDataException(ex.getMessage(), titleText);
            }
        }
        finally{
            // Runs on success and on failure, so the current console window always leaves its
            // working state.
            WConsole.getConsole().getCurrentWindow().setWorking(false);
        }
    }

    /**
     * Verifies that each requested new password matches its verify value, then sets platform, ASM
     * administrator and ASM general passwords in that order. A locked, invalid or unknown result
     * throws at once, leaving any earlier changes applied. An incorrect-old result gets one retry,
     * and a failed retry is recorded so the method can report a partial failure at the end.
     */
    public void doUpdatePasswordPendingAuthentication() throws IllegalUserDataException, Throwable{
        //boolean to indicate if any passwords need to be changed
        int granular=0;
        boolean platformRequested=false, asmAdminRequested=false, asmGeneralRequested=false;
        //boolean to store any password errors.
        boolean invalidPasswdError=false, passwdsMismatch=false;
        //used to keep track of passwords that were successfully/unsuccessfully updated.
        String list ="", listToUse=null;
        // One slot per password kind; each kind is added to at most one list once, so the counters
        // stay within 0 to 3.
        String[] goodList = new String[3], badList= new String[3];
        int goodListItr=0, badListItr=0;
        boolean unknownError = false;

        //verify the passwords that need to be changed
        if (m_sNewPlatformPassword != null) {
            // equals on the new value, so a null verify value counts as a mismatch; all three
            // matches are checked before any remote call, so a mismatch changes nothing remotely.
            if(m_sNewPlatformPassword.equals(m_sVerifyPlatformPassword)) {
                platformRequested=true;
            }
            else {
                titleText = HSCResourceBundleUtil.getMessage("CECBundle", "PLATFORM_PASSWDS_MISMATCH_ERROR_TITLE");
                msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "198D");
                throw new IllegalUserDataException(msgText, titleText);
            }
        }

        if (m_sNewAsmAdminPassword != null) {
            if(m_sNewAsmAdminPassword.equals(m_sVerifyAsmAdminPassword)) {
                asmAdminRequested=true;
            }
            else{
                titleText=HSCResourceBundleUtil.getMessage("CECBundle", "ASM_PASSWDS_MISMATCH_ERROR_TITLE");
                msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "198F");
                throw new IllegalUserDataException(msgText,titleText);
            }
        }

        if (m_sNewAsmGeneralPassword != null) {
            if(m_sNewAsmGeneralPassword.equals(m_sVerifyAsmGeneralPassword)) {
                asmGeneralRequested=true;
            }
            else{
                titleText=HSCResourceBundleUtil.getMessage("CECBundle", "ASM_PASSWDS_MISMATCH_ERROR_TITLE");
                msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "198E");
                throw new IllegalUserDataException(msgText,titleText);
            }
        }

        // Arguments are object path, host name, password kind, new password and a fifth value,
        // which in doUpdatePasswordPassedAuthentication holds the current password. The array is
        // reused for all three kinds: slots 0 and 1 are set once, and slots 2 to 4 are set again
        // for each kind.
        Object[] pwdMethodParams = new Object[5];
        // These labels name each kind in the success and failure lists and fill the
        // password-locked message.
        final String HMCAccess = "HMC Access";
        final String HCAdmin = "ASM Administrator";
        final String HCGeneral = "ASM General";

        pwdMethodParams[0] = (CIMObjectPath) m_obj.getPropertyValue("cimObjectPath_PROP");
        pwdMethodParams[1] = m_obj.getMOClass().getHost().getName();

        if(platformRequested){
            pwdMethodParams[2] = PLATFORM_PASSWORD;
            pwdMethodParams[3] = getNewPlatformPassword();
            // The fifth argument here is a fixed literal, not a value the user entered.
            pwdMethodParams[4] = "$$Not$$Set$$";

            UnsignedInt16 returnCode = (UnsignedInt16)m_obj.getMOClass().invokeStaticMethod("setPassword", pwdMethodParams);

            // A zero result counts as success. Platform is the first kind tried, so a throw from
            // this block leaves nothing changed by this method.
            if(returnCode.intValue() != 0){
                // The retry passes the new password in both slots 3 and 4. If it returns 0 the
                // kind counts as updated; otherwise it is listed as failed and the method goes on
                // to the next kind instead of throwing.
                if (returnCode.intValue() == INCORRECT_OLD_PASSWORD){
                    pwdMethodParams[2] = PLATFORM_PASSWORD;
                    pwdMethodParams[3] = getNewPlatformPassword();
                    pwdMethodParams[4] = getNewPlatformPassword();

                    UnsignedInt16 revertBackCode = (UnsignedInt16)m_obj.getMOClass().invokeStaticMethod("setPassword", pwdMethodParams);
                    if(revertBackCode.intValue() != 0){
                        invalidPasswdError = true;
                        badList[badListItr] = HMCAccess;
                        badListItr++;
                    }
                    else {
                        goodList[goodListItr] = HMCAccess;
                        goodListItr++;
                    }
                }
                else if (returnCode.intValue() == PASSWORD_IS_LOCKED){
                    titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                    String pwdLockedline = new String(HMCAccess);
                    msgText = HSCResourceBundleUtil.getMessage("CecNoConnSrcBundle", "0240", null ,new String[]{pwdLockedline});
                    throw new IllegalUserDataException(msgText, titleText);
                }
                else if (returnCode.intValue() == INVALID_NEW_PASSWORD){
                    titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
                    // try for length
                    if (!(Locale.getDefault().toString().equals("ja_JP") ||
                            Locale.getDefault().toString().equals("ko_KR") ||
                            Locale.getDefault().toString().equals("zh_CN") ||
                            Locale.getDefault().toString().equals("zh_TW")
                            )){
                        m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen, m_maxSingleByteLocaleLen};
                    }
                    else {
                        m_nlsMsgArgs = new String[] {m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
                    }
                    msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1992", null, m_nlsMsgArgs);
                    throw new IllegalUserDataException(msgText, titleText);
                } else {
                    // Any other nonzero code gets message 1978 with no arguments.
                    titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                    msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1978");
                    throw new IllegalUserDataException(msgText, titleText);
                }
            }
            else {
                goodList[goodListItr] = HMCAccess;
                goodListItr++;
            }
        }

        // A throw in this block leaves an already applied platform change in place.
        if(asmAdminRequested){
            pwdMethodParams[2] = ASMADMIN_PASSWORD;
            pwdMethodParams[3] = getNewAsmAdminPassword();
            // As for the platform call, the fifth argument is a fixed literal.
            pwdMethodParams[4] = "admin";

            UnsignedInt16 returnCode = (UnsignedInt16)m_obj.getMOClass().invokeStaticMethod("setPassword", pwdMethodParams);
            if(returnCode.intValue() != 0){
                if (returnCode.intValue() == INCORRECT_OLD_PASSWORD){
                    pwdMethodParams[2] = ASMADMIN_PASSWORD;
                    pwdMethodParams[3] = getNewAsmAdminPassword();
                    pwdMethodParams[4] = getNewAsmAdminPassword();
                    // Same retry rule as for the platform password: both slots 3 and 4 hold the
                    // new value, and failure adds the kind to the failed list.
                    UnsignedInt16 revertBackCode = (UnsignedInt16)m_obj.getMOClass().invokeStaticMethod("setPassword",pwdMethodParams);

                    if(revertBackCode.intValue() != 0){
                        invalidPasswdError = true;
                        badList[badListItr] = HCAdmin;
                        badListItr++;
                    }
                    else{
                        goodList[goodListItr] = HCAdmin;
                        goodListItr++;
                    }
                }
                else if (returnCode.intValue() == PASSWORD_IS_LOCKED){
                    titleText =  HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                    String pwdLockedline = new String(HCAdmin);
                    msgText = HSCResourceBundleUtil.getMessage("CecNoConnSrcBundle", "0240", null ,new String[]{pwdLockedline});
                    throw new IllegalUserDataException(msgText, titleText);
                }
                else if (returnCode.intValue() == INVALID_NEW_PASSWORD){
                    titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
                    if (!(Locale.getDefault().toString().equals("ja_JP") ||
                            Locale.getDefault().toString().equals("ko_KR") ||
                            Locale.getDefault().toString().equals("zh_CN") ||
                            Locale.getDefault().toString().equals("zh_TW")
                        )){
                        m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen , m_maxSingleByteLocaleLen };
                    }
                    else{
                        m_nlsMsgArgs = new String[] {m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
                    }
                    // Message 1994 is the ASM administrator form of the length message.
                    msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1994", null, m_nlsMsgArgs);
                    throw new IllegalUserDataException(msgText, titleText);
                }
                else {
                    titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                    msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "197A");
                    throw new IllegalUserDataException(msgText, titleText);
                }
            }
            else {
                goodList[goodListItr] = HCAdmin;
                goodListItr++;
            }
        }

        // The codes are tested in a different order than in the two blocks above, but they are
        // distinct values, so each code still reaches the same kind of branch.
        if(asmGeneralRequested){
            pwdMethodParams[2] = ASMGENERAL_PASSWORD;
            pwdMethodParams[3] = getNewAsmGeneralPassword();
            pwdMethodParams[4] = "general";

            UnsignedInt16 returnCode = (UnsignedInt16)m_obj.getMOClass().invokeStaticMethod("setPassword", pwdMethodParams);

            if(returnCode.intValue() != 0){
                if (returnCode.intValue() == INCORRECT_OLD_PASSWORD){
                    pwdMethodParams[2] = ASMGENERAL_PASSWORD;
                    pwdMethodParams[3] = getNewAsmGeneralPassword();
                    pwdMethodParams[4] = getNewAsmGeneralPassword();
                    UnsignedInt16 revertBackCode = (UnsignedInt16)m_obj.getMOClass().invokeStaticMethod("setPassword", pwdMethodParams);

                    if(revertBackCode.intValue() != 0){
                        invalidPasswdError = true;
                        badList[badListItr] = HCGeneral;
                        badListItr++;
                    }
                    else{
                        goodList[goodListItr] = HCGeneral;
                        goodListItr++;
                    }
                }

                else if (returnCode.intValue() == INVALID_NEW_PASSWORD){
                    titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
                    if (!(Locale.getDefault().toString().equals("ja_JP") ||
                            Locale.getDefault().toString().equals("ko_KR") ||
                            Locale.getDefault().toString().equals("zh_CN") ||
                            Locale.getDefault().toString().equals("zh_TW")
                         )){
                        m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen, m_maxSingleByteLocaleLen };
                    }
                    else{
                        m_nlsMsgArgs = new String[] {m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
                    }
                    // Message 1993 is the ASM general form of the length message.
                    msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1993", null, m_nlsMsgArgs);
                    throw new IllegalUserDataException(msgText, titleText);
                }
                else if (returnCode.intValue() == PASSWORD_IS_LOCKED){
                    titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                    String pwdLockedline = new String(HCGeneral);
                    msgText = HSCResourceBundleUtil.getMessage("CecNoConnSrcBundle", "0240", null ,new String[]{pwdLockedline});
                    throw new IllegalUserDataException(msgText, titleText);
                }
                else {
                    titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                    msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1979");
                    throw new IllegalUserDataException(msgText, titleText);
                }
            }
            else{
                goodList[goodListItr] = HCGeneral;
                goodListItr++;
            }
        }

        // Reached only when at least one retry failed and no earlier branch threw. With platform
        // updated and an admin retry failing, list is "HMC Access", listToWrite is "ASM
        // Administrator", and the message uses key 1996, or 1998 if deleteCEC throws.
        if(invalidPasswdError){
            IllegalUserDataException exceptionToThrow = null;
            String[] subList=null;
            titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INCORRECT_ERROR_TITLE");
            // Arguments for deleteCEC: the MOX reference, host name, the literal "1", internal
            // name and display name, all taken from the identity setters.
            Object[] storeRegionArgs = new Object[5];
            storeRegionArgs[0] = getMoxRef();
            storeRegionArgs[1] = getHostName();
            storeRegionArgs[2] = "1";
            storeRegionArgs[3] = getManagedSysIntName();
            storeRegionArgs[4] = getManagedSysName();

            // Joins the succeeded kinds with ", "; for goodList {"HMC Access", "ASM General"} and
            // goodListItr 2 the result is "HMC Access, ASM General".
            if (goodListItr == 0){
                list = "";
            }
            else {
                for (int i =0; i<goodListItr; i++){
                    list = list.concat(goodList[i]);
                    if((i+1) == goodListItr){
                    }
                    else{
                        list = list.concat(", ");
                    }
                }
            }

            String listToWrite = "";
            // badListItr is at least 1 here, because invalidPasswdError is set only together with
            // a failed-list entry.
            for(int j=0; j< badListItr; j++){
                listToWrite = listToWrite.concat(badList[j]);
                if((j+1) == badListItr){
                }
                else{
                    listToWrite = listToWrite.concat(", ");
                }
            }

            // list is still the empty literal only when nothing succeeded, since any concat here
            // adds a label. subList then holds only the failed names; otherwise it holds succeeded
            // names first and failed names second, matching the two message forms.
            if (list != "")
                subList = new String[]{list,listToWrite};
            else
                subList = new String[]{listToWrite};

            // Every outcome ends in a throw: keys 1997 and 1998 report a deleteCEC failure, and
            // keys 1995 and 1996 a completed deleteCEC, each split by whether anything succeeded.
            try {
                m_obj.getMOClass().invokeStaticMethod("deleteCEC",storeRegionArgs);
            }    catch (Exception ex) {
                if(list == ""){
                    msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1997",null, subList);
                }
                else {
                    msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1998", null , subList);
                }
                throw new IllegalUserDataException(msgText, titleText);
            }

            if (list == ""){
                msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1995",null, subList);
            }
            else {
                msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1996",null, subList);
            }

            throw new IllegalUserDataException(msgText, titleText);
        }
    }


    /**
     * Sends the login platform password through platformPassword and returns normally on 0 without
     * doing anything else; any nonzero code becomes IllegalUserDataException.
     */
    public void doUpdatePasswordFailedAuthentication() throws IllegalUserDataException, Throwable{

        Object[] storeRegionArgs = new Object[3];
        storeRegionArgs[0] = (CIMObjectPath) m_obj.getPropertyValue("cimObjectPath_PROP");
        storeRegionArgs[1] = m_obj.getMOClass().getHost().getName();
        storeRegionArgs[2] = getLoginPlatformPassword();

        UnsignedInt16  returnCode = (UnsignedInt16)m_obj.getMOClass().invokeStaticMethod("platformPassword", storeRegionArgs);

        if(returnCode.intValue() != 0){

            // INCORRECT_LOGIN_PASSWORD gives message 1991. The locked case uses key 0241 instead
            // of the 0240 used by the setPassword paths.
            if (returnCode.intValue() == INCORRECT_LOGIN_PASSWORD){
                titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INCORRECT_ERROR_TITLE");
                msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1991");
                throw new IllegalUserDataException(msgText, titleText);
            }
            else if (returnCode.intValue() == PASSWORD_IS_LOCKED){
                titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                String platformPass = new String("HMC Access");
                msgText = HSCResourceBundleUtil.getMessage("CecNoConnSrcBundle", "0241", null ,new String[]{platformPass});
                throw new IllegalUserDataException(msgText, titleText);
            }
            else{
                titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1978");
                throw new IllegalUserDataException(msgText, titleText);
            }
       }
    }

    /**
     * Checks that the new and verify platform passwords match, then makes one setPassword call
     * with the current password as the fifth argument. If no new platform password was accepted,
     * getNewPlatformPassword returns null and the equals call throws NullPointerException, which
     * save rewraps with the generic title.
     */
    public void doUpdatePasswordPassedAuthentication() throws IllegalUserDataException, Throwable{

        if(getNewPlatformPassword().equals(getVerifyPlatformPassword())){
            Object[] storeRegionArgs = new Object[5];
            storeRegionArgs[0] = (CIMObjectPath ) m_obj.getPropertyValue("cimObjectPath_PROP");
            storeRegionArgs[1] = m_obj.getMOClass().getHost().getName();
            storeRegionArgs[2] = PLATFORM_PASSWORD;
            storeRegionArgs[3] = getNewPlatformPassword();
            storeRegionArgs[4] = getCurrentPlatformPassword();

            UnsignedInt16 returnCode = (UnsignedInt16)m_obj.getMOClass().invokeStaticMethod("setPassword", storeRegionArgs);

            if(returnCode.intValue() != 0){
                // The retry replaces only slot 4 with the new password; slots 2 and 3 keep their
                // values. If the retry returns 0 the method returns normally, as if the first call
                // had succeeded; otherwise it throws with message 1990.
                if(returnCode.intValue() == INCORRECT_OLD_PASSWORD){
                    storeRegionArgs[4] = getNewPlatformPassword();

                    UnsignedInt16 revertBackCode = (UnsignedInt16)m_obj.getMOClass().invokeStaticMethod("setPassword", storeRegionArgs);
                    if(revertBackCode.intValue() != 0){
                        titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INCORRECT_ERROR_TITLE");
                        msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1990");

                        throw new IllegalUserDataException(msgText, titleText);
                    }
                }
                else if (returnCode.intValue() == PASSWORD_IS_LOCKED){
                    titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                    String platformPass = new String("HMC Access");
                    msgText = HSCResourceBundleUtil.getMessage("CecNoConnSrcBundle", "0240", null ,new String[]{platformPass});
                    throw new IllegalUserDataException(msgText, titleText);
                }
                else if (returnCode.intValue() == INVALID_NEW_PASSWORD){
                    // Same locale-based length message as in the pending path, using key 1992.
                    titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_INVALID_ERROR_TITLE");
                    if (!(Locale.getDefault().toString().equals("ja_JP") ||
                            Locale.getDefault().toString().equals("ko_KR") ||
                            Locale.getDefault().toString().equals("zh_CN") ||
                            Locale.getDefault().toString().equals("zh_TW")
                            )){
                        m_nlsMsgArgs = new String[] {m_minSingleByteLocaleLen, m_maxSingleByteLocaleLen };
                    }
                    else{
                        m_nlsMsgArgs = new String[] {m_minDoubleByteLocaleLen, m_maxDoubleByteLocaleLen};
                    }
                    msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1992", null, m_nlsMsgArgs);
                    throw new IllegalUserDataException(msgText, titleText);
                }
                else {
                    titleText = HSCResourceBundleUtil.getMessage("CECBundle", "UPDATE_PASSWD_ERROR_TITLE");
                    msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "1978");
                    throw new IllegalUserDataException(msgText, titleText);
                }
            }
        }
        else{
            // A mismatch throws before any remote call, with the same title and message the
            // pending path uses for the platform password.
            titleText = HSCResourceBundleUtil.getMessage("CECBundle", "PLATFORM_PASSWDS_MISMATCH_ERROR_TITLE");
            msgText = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "198D");
            throw new IllegalUserDataException(msgText, titleText);
        }
    }

    /**
     * Resets only the identity fields, the managed object and the reference; password fields,
     * m_dpm and m_psm keep their values, so passwords accepted before load still steer the path
     * save takes.
     */
    public void load() {
        m_sManagedSysName = "";
        m_sManagedSysIntName = "";
        m_sHostName = "";
        m_obj = null;
        m_sMoxRef = null;
   }

}
