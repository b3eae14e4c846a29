package com.ibm.hwmca.fw.system;

/**
 * The HwmcaProperties class manages a set of constants for various paths,
 * classes and text keys used in the HWMCA.
 *
 */
public class HwmcaProperties
{

    /* PATHS */

    /** base path for hwmca files */
    public static final String ROOT_PATH             = "com/ibm/hwmca/";

    /** base class path for hwmca files */
    public static final String ROOT_CLASS            = "com.ibm.hwmca.";

    /* SERVER-SIDE */

    /** path to server-side hwmca files */
    public static final String SERVER_PATH           = ROOT_PATH + "fw/";
    /** path to the data files, typically a data subdirectory */
    public static final String SERVER_DATA             = SERVER_PATH + "data/";
    /** path to the task permission data files */
    public static final String TASKPERM_PATH         = SERVER_DATA + "taskpermissions/";
    /** path to the management object permission data files */
    public static final String MOPERM_PATH           = SERVER_DATA + "mopermissions/";
    /** path to the User definition data files */
    public static final String USERS_PATH            = SERVER_DATA + "users/";
    /** base class path for server-side hwmca files */
    public static final String SERVER_CLASS          = "com.ibm.hwmca.fw.";

    /* COMMON */

    /** path to common hwmca files */
    public static final String COMMON_PATH           = ROOT_PATH + "fw/";
    /** base class path for common hwmca files */
    public static final String COMMON_CLASS          = "com.ibm.hwmca.fw.";

    /* CLIENT-SIDE */

    /** path to client-side hwmca files */
    public static final String CLIENT_PATH           = ROOT_PATH + "fw/";
    /** path to client-side emp files */
    public static final String CLIENT_EMP_PATH       = CLIENT_PATH + "emp/";
    /** base class path for client-side hwmca files */
    public static final String CLIENT_CLASS          = "com.ibm.hwmca.fw.";
    /** path to the general client image files */
    public static final String CLIENT_IMAGE_PATH     = CLIENT_PATH + "images/"; //$NON-NLS-1$

    public static final String CLIENT_GIF_PATH       = "com/ibm/hwmca/fw/images/";

    public static final String IMAGE_REL_URL         = "/fw"; //$NON-NLS-1$ //relative URL used for servlet alias
    public static final String IMAGE_URL         = "/images"; //$NON-NLS-1$
    public static final String IMAGE_URI_ROOT        = "/res/"; //$NON-NLS-1$
    public static final String IMAGE_URI_PATH        = "/res/" + CLIENT_GIF_PATH;

    /* TEST */

    /** path to test context files */
    public static final String TEST_PATH             = ROOT_PATH + "test/";
    /** base class path for test context files */
    public static final String TEST_CLASS            = "com.ibm.hwmca.test.";

    /* temporary path to output data for web site files */
    public static final String TEMP_WEB_PATH         = "www/tmp/";
    public static final String TEMP_WEB_CLASS        = "www.tmp.";

    /* INITIALIZERS */

    /** product name file text key */
    public static final String KEY_HWMCA_NAME        = "text.hwmca.name";
    /** product port */
    public static final int PORT                     = 5987;

    /* PROGRESS MESSAGES */

    /** in progress message key */
    public static final String PROGRESS_IN_PROGRESS            = "progress.in_progress";

    /** generic failure message key */
    public static final String PROGRESS_FAILED                 = "progress.failed";

    /** generic failure with details message key */
    public static final String PROGRESS_FAILED_WITH_DETAILS    = "progress.failed_with_details";

    /** generic success message key */
    public static final String PROGRESS_SUCCESS                = "progress.success";

    /** generic partial success message key */
    public static final String PROGRESS_PARTIAL_SUCCESS        = "progress.partial_success";

    /** generic partial success with details message key */
    public static final String PROGRESS_PARTIAL_SUCCESS_WITH_DETAILS  = "progress.partial_success_with_details";

    /** progress details title key */
    public static final String PROGRESS_DETAILS_TITLE   = "progress.details_title";


    /* BUTTONS */

    /** button text: ok */
    public static final String OK_TEXT               = "button.ok";
    /** button text: yes */
    public static final String YES_TEXT              = "button.yes";
    /** button text: no */
    public static final String NO_TEXT               = "button.no";
    /** button text: cancel */
    public static final String CANCEL_TEXT           = "button.cancel";
    /** button text: help */
    public static final String HELP_TEXT             = "button.help";

    /* DIALOGS */

	/** cancel confirmation dialog title */
	public static final String CANCEL_CONFIRM_TITLE            = "cancel.confirm.title";

	/** cancel confirmation text */
	public static final String CANCEL_CONFIRM_TEXT             = "cancel.confirm.text";

    /* BUNDLE NAMES */

    // common text (buttons, progress, nls, etc)
    public static final String COMMON_BUNDLE_NAME    = "com/ibm/hwmca/fw/res/common";
    public static final String EVENT_BUNDLE_NAME     = "com/ibm/hwmca/fw/res/event";
}
