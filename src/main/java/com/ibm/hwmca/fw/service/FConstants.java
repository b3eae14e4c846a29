package com.ibm.hwmca.fw.service;

/**
 * <p><code>FConstants</code></p>
 *
 */
public class FConstants
{

    /**
     * The string value "rvType" differs from the constant's name. Anything that matches on the raw
     * string must use the value, not the name.
     */
    public static final String ACTION_TYPE_KEY = "rvType";

    /**
     * This String is the name of the HMC host that will be passed into the FRuL action handlers.
     * It will be a String value.
     */
    public static final String HMC_HOSTNAME = "HMC_HOSTNAME";

    /**
     * From here on, each key's string value is its own constant name. Renaming a value changes the
     * key under which data is stored or looked up.
     */
    public static final String EXTERNAL_DATA_ACCESS = "EXTERNAL_DATA_ACCESS";

    public static final String PROBLEM = "PROBLEM";

    public static final String PROBLEM_MONITOR = "PROBLEM_MONITOR";

    public static final String PROBLEM_VERIFICATION_FILTER = "PROBLEM_VERIFICATION_FILTER";

    /**
     * This String is the name of the currently selected host serviceable event to be passed
     * into the FRuL action handlers.
     * It will be an instance (or subclass) of HMCServiceableEvent.
     */
    public static final String SERVICEABLE_EVENT = "SERVICEABLE_EVENT";

    /**
     * This String is the name of the call home handle that will be passed into the FRuL action
     * handlers.
     * It will be an instance (or subclass) of HMCServiceableEventHandle.
     */
    public static final String DISPLAY_HANDLE = "DISPLAY_HANDLE";

    /**
     * This String is the name of the FRU list that will be passed into the FRuL action handlers.
     * It will be a List of HMCFruSet instances, or subclasses.
     */
    public static final String FRU_LIST = "FRU_LIST";

    /**
     * This String is the name of selected frus that will be passed into the FRuL action handlers.
     * It will be a List of LogicalLocationInstances
     */
    public static final String SELECTED_FRUS = "SELECTED_FRUS";


    /**
     * This String is the name of the Boolean indicating that the fru group selected is only a
     * subset of the total fru group.
     */
    public static final String PARTIAL_FRU_GROUP_SELECTED = "PARTIAL_FRU_GROUP_SELECTED";

    /**
     * This String is the name of the STS context that will be passed into the FRuL action handlers.
     * It will be a String value.
     */
    public static final String STS_CONTEXT = "STS_CONTEXT";

    /**
     * This String is the name of the HMCManagedSystem that will be passed into the FRuL action handlers.
     * It will be an instance (or subclass) of HMCManagedSystem.
     */
    public static final String MANAGED_SYSTEM = "MANAGED_SYSTEM";

    /**
     * This String is the name of the machine type of the managed system.
     */
    public static final String MANAGED_SYSTEM_TYPE = "MANAGED_SYSTEM_TYPE";

    /**
     * This String is the name of the machine model of the managed system.
     */
    public static final String MANAGED_SYSTEM_MODEL = "MANAGED_SYSTEM_MODEL";

    /**
     * This String is the name of the machine serial number of the managed system.
     */
    public static final String MANAGED_SYSTEM_SERIAL = "MANAGED_SYSTEM_SERIAL";

    /**
     * This String is the name of the verify failure exception data element to be passed into the
     * FRuL action handlers. If present, it will be an instance (or subclass) of HMCGenericVerifyFailureException
     * and will be used to better describe the verify failure to the service representative.
     */
    public static final String VERIFY_FAILURE_EXCEPTION = "VERIFY_FAILURE_EXCEPTION";

    /**
     * This String is the name of the description of the nature of the problem and of the
     * corrective actions to fix it.
     */
    public static final String FIX_DESCRIPTION = "FIX_DESCRIPTION";

    /**
     * This String is the name of the exchanged frus that will be passed into the FRuL action handlers.
     */
    public static final String EXCHANGED_FRUS = "EXCHANGED_FRUS";

    /**
     * This String is the name of repair closure type.
     */
    public static final String REPAIR = "REPAIR";

    /**
     * This String is the name of service closure type.
     */
    public static final String SERVICE = "SERVICE";

    /**
     * TYPE and MODEL are separate keys from MANAGED_SYSTEM_TYPE and MANAGED_SYSTEM_MODEL. Putting
     * data under one pair does not fill the other.
     */
    public static final String TYPE = "TYPE";

    public static final String MODEL = "MODEL";

    /**
     * This String is the data element identifier for the OK button on the confirmation form.
     */
    public static final String OK_BUTTON = "OKButton";

    /**
     * This String is the data element identifier for the cancel button on the confirmation form.
     */
    public static final String CANCEL_BUTTON = "CancelButton";

    /**
     * This String is the data element identifier for the cancel
     * value when it is being passed back to the invoking HSC FRUL page.
     */
    public static final String CANCEL = "CANCEL";
}
