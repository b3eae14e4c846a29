/*
 * Shared names that tie the customer-information tasklets and beans together: resource bundles,
 * panel and element names, and the keys and commands carried in request data. Sender and receiver
 * both compare against these values with equals, so each must match exactly.
 */
package com.ibm.hwmca.base.custinfo;

public interface CustomerInfoConstants {

/**
 * Passed with a panel name to response.replace when a tasklet shows its panel on the initial
 * request.
 */
public static final String RES_AUIML = "com.ibm.hwmca.base.custinfo.res.CustomerInfoRes";
public static final String RES_MSGS = "com.ibm.hwmca.base.custinfo.res.CustomerInfoMsgs";

/**
 * Panel names double as KEY_SOURCE values; a request whose source matches no known panel gets no
 * action.
 */
public static final String PANEL_CUSTOMER_INFO = "CustomerInfoPanel";
public static final String PANEL_ADMINISTRATOR = "AdministratorPanel";
public static final String PANEL_SYSTEM = "SystemPanel";
public static final String PANEL_ACCOUNT = "AccountPanel";

/**
 * Element names are matched with endsWith, so any element name ending in "OkButton" counts as OK.
 */
public static final String BUTTON_OK = "OkButton";
public static final String BUTTON_CANCEL = "CancelButton";
public static final String BUTTON_HELP = "HelpButton";
public static final String CHECKBOX_USE_ADMIN_ADDRESS = "UseAdminAddessCheckbox";
public static final String COMBOBOX_COUNTRY_REGION = "CountryRegion";
public static final String COMBOBOX_STATE_PROVINCE = "StateProvince";
public static final String EDITBOX_STREET_ADDRESS = "StreetAddress";
public static final String EDITBOX_STREET_ADDRESS2 = "StreetAddress2";
public static final String EDITBOX_CITY_LOCALITY = "CityLocality";
public static final String EDITBOX_POSTAL_CODE = "PostalCode";
public static final String TABPANE_INFORMATION = "InformationTPane";

public static final String TASKLET_CUSTOMER_INFO = "com.ibm.hwmca.base.custinfo.CustomerInfoTasklet";
public static final String TASKLET_ADMINISTRATOR = "com.ibm.hwmca.base.custinfo.AdministratorTasklet";
public static final String TASKLET_SYSTEM = "com.ibm.hwmca.base.custinfo.SystemTasklet";
public static final String TASKLET_ACCOUNT = "com.ibm.hwmca.base.custinfo.AccountTasklet";

public static final String BEAN_CUSTOMER_INFO = "CustomerInfoBean";
public static final String BEAN_ADMINISTRATOR = "AdministratorBean";
public static final String BEAN_SYSTEM = "SystemBean";
public static final String BEAN_ACCOUNT = "AccountBean";

/**
 * A missing source or command in request data is treated as an empty string, and the request gets
 * no action.
 */
public static final String KEY_SOURCE = "Source";
public static final String KEY_COMMAND = "Command";
public static final String KEY_BEAN = "Bean";
public static final String KEY_CTRYREGION_CODE = "CountyRegionCode";
public static final String KEY_STATEPROV_CODE = "StateProvinceCode";
public static final String KEY_STATESPROVS = "StatesProvinces";
public static final String KEY_STATUS_INFO = "StatusInfo";

public static final String COMMAND_PARENTAL_UPDATE = "ParentalUpdate";
/**
 * On OK, CustomerInfoBean posts this action to its parent before sending its own Commit request.
 */
public static final String COMMAND_PARENTAL_COMMIT = "ParentalCommit";
public static final String COMMAND_CANCEL = "Cancel";
/**
 * A Commit request carries the bean under KEY_BEAN; when that bean is null, nothing is copied.
 */
public static final String COMMAND_COMMIT = "Commit";
public static final String COMMAND_GET_UPDATE = "GetUpdate";

public static final String MSG_DATA_NAME = "DATA_NAME";
public static final String MSG_DATA_CAPTION = "DATA_CAPTION";

}
