package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

public interface CertMgtConstants {
	
	/** The AUIML file containing the taskpad for Certificate Management */
	static final String AUIML_FILE = "com.ibm.hwmca.fw.certs.res.CertMgt";
	/** The name of the view displaying the server certificate of the BPC */
	static final String SERVER_CERT_PANEL = "ServerCertPanel";
	/** The name of the panel used to modify the server certificate of the BPC */
	static final String MODIFY_SERVER_CERT_PANEL = "ModifyServerCertPanel"; 
	/** The name of the panel used to modify the expiration date of the server certificate */
	static final String MODIFY_SERVER_CERT_EXP_PANEL = "ModifyServerCertExpPanel";
	/** The name of the view displaying the archived (expired) server certificate */
	static final String ARCHIVED_SERVER_CERT_PANEL = "ArchivedServerCertPanel";
	/** The name of the panel used to choose the type of signing certificate display */
	static final String SIGNING_CHOICE_PANEL = "SigningChoicePanel";
	/** The name of the panel used to choose the type of signing certificate
	 *  archive operation to perform on removable media */
	static final String REMOVABLE_MEDIA_CHOICE_PANEL = "RemovableMediaChoicePanel";
	/** The name of the panel used to display a list box */
	static final String LIST_BOX_PANEL = "ListBoxPanel";
	/** The name of the view used to display the signing certificate */
	static final String SIGNING_CERT_PANEL = "SigningCertPanel";
	/** The name of the view used to display the archived (expired) signing certificate */
	static final String ARCHIVED_SIGNING_CERT_PANEL = "ArchivedSigningCertPanel";
	/** This is the name of the panel used to create a new server certificate */
	static final String NEW_SERVER_CERT_PANEL = "NewServerCertPanel";
	/** The name of the "Create" menu */
	static final String CREATE_MENU = "CreateMenu";
	/** The name of the selected menu */
	static final String SELECTED_MENU = "SelectedMenu";
	/** The name of the advanced menu */
	static final String ADVANCED_MENU = "AdvancedMenu";
	/** The name of the actions menu for the archived (expired) server certificate */
	static final String ARCHIVED_SERVER_CERT_ACTIONS_MENU = "ArchivedServerCertActionsMenu";
	/** The name of the actions menu for the signing certificate */
	static final String SIGNING_CERT_ACTIONS_MENU = "SigningCertActionsMenu";
	/** The name of the actions menu for the archived (expired) signing certificate */
	static final String ARCHIVED_SIGNING_CERT_ACTIONS_MENU = "ArchivedSigningCertActionsMenu";
	/** The name of the modify menu item */
	static final String MODIFY_MENU_ITEM = "ModifyMenuItem";
	/** The name of the view signing certificate menu item */
	static final String VIEW_SIGNING_CERTIFICATE_MENU_ITEM = "ViewSigningCertificateMenuItem";
	/** The name of the install menu item */
	static final String INSTALL_MENU_ITEM = "InstallMenuItem";
	/** The name of the view archived signing certificate menu item */
	static final String VIEW_ARCHIVED_SIGNING_CERTIFICATE_MENU_ITEM = "ViewArchivedSigningCertificateMenuItem";
	/** The name of the new server certificate item */
	static final String NEW_SERVER_CERTIFICATE_MENU_ITEM = "NewServerCertificateMenuItem";
	/** The name of the delete server certificate item */
	static final String DELETE_SERVER_CERTIFICATE_MENU_ITEM = "DeleteServerCertificateMenuItem";
	/** The name of the work with archived server certificate item */
	static final String WORK_WITH_ARCHIVED_SERVER_CERTIFICATE_MENU_ITEM = "WorkWithArchivedServerCertificateMenuItem";
	/** The name of the import server certificate item */
	static final String IMPORT_SERVER_CERTIFICATE_MENU_ITEM = "ImportServerCertificateMenuItem";
	/** The name of the self-signed radio button */
	static final String SELF_SIGNED_RADIO_BUTTON = "SelfSignedRadioButton";
	/** The name of the CA signed radio button */
	static final String CA_SIGNED_RADIO_BUTTON = "CASignedRadioButton";
	/** The name of the self-signed choice */
	static final String SELF_SIGNED_CHOICE = SELF_SIGNED_RADIO_BUTTON;
	/** The name of the CA signed choice */
	static final String CA_SIGNED_CHOICE = CA_SIGNED_RADIO_BUTTON;
	/** The name of the add DNS button */
	static final String ADD_DNS_BUTTON = "AddDNSButton";
	/** The name of the add IP address button */
	static final String ADD_IPADDR_BUTTON = "AddIPAddrButton";
	/** The name of the delete DNS button */
	static final String DELETE_DNS_BUTTON = "RemoveDNSButton";
	/** The name of the delete IP address button */
	static final String DELETE_IPADDR_BUTTON = "RemoveIPAddrButton";
	/** The name of the subject alt names OK button */
	static final String SUBJECT_ALT_NAMES_OK_BUTTON = "SubjectAltNamesOKButton";
	/** The name of the OK button on the new server certificate panel */
	static final String NEW_SERVER_CERT_OK_BUTTON = "NewServerCertOKButton";
	/** The name of the apply button on the server cert panel */
	static final String SERVER_CERT_APPLY_BUTTON = "ServerCertApplyButton";
	/** The name of the OK button on the modify expiration panel */
	static final String MODIFY_SERVER_CERT_EXP_OK_BUTTON = "ModifyServerCertExpOKButton";
	/** The name of the OK button on the signing choice panel */
	static final String SIGNING_CHOICE_OK_BUTTON = "SigningChoiceOKButton";
	/** The name of the OK button on the removable media choice panel */
	static final String REMOVABLE_MEDIA_CHOICE_OK_BUTTON = "RemovableMediaChoiceOKButton";
	/** The name of the OK button on the list box panel */
	static final String LIST_BOX_OK_BUTTON = "ListBoxOKButton";
	/** The name of the cancel button */
	static final String CANCEL_BUTTON = "CancelButton";
	/** The name of the close button */
	static final String CLOSE_BUTTON = "CloseButton";
	/** The name of the "New Server Certificate" menu action */
	static final String NEW_SERVER_CERT_ACTION = CREATE_MENU + "." + NEW_SERVER_CERTIFICATE_MENU_ITEM;
	/** The name of the modify server certificate menu action */
	static final String MODIFY_SERVER_CERT_ACTION = SELECTED_MENU + "." + MODIFY_MENU_ITEM;
	/** The name of the view signing certificate menu action */
	static final String VIEW_SIGNING_SIGNING_CERT_ACTION = SIGNING_CERT_ACTIONS_MENU + "."
															+ VIEW_SIGNING_CERTIFICATE_MENU_ITEM;
	/** The name of the install archived server certificate menu action */
	static final String INSTALL_ARCHIVED_SERVER_CERT_ACTION = ARCHIVED_SERVER_CERT_ACTIONS_MENU + "."
															+ INSTALL_MENU_ITEM;
	/** The name of the view archived signing certificate menu action */
	static final String VIEW_ARCHIVED_SIGNING_CERT_ACTION = ARCHIVED_SERVER_CERT_ACTIONS_MENU + "."
															+ VIEW_ARCHIVED_SIGNING_CERTIFICATE_MENU_ITEM;
	/** The name of the view archived signing certificate menu action */
	static final String VIEW_ARCHIVED_SIGNING_SIGNING_CERT_ACTION = ARCHIVED_SIGNING_CERT_ACTIONS_MENU + "."
															+ VIEW_ARCHIVED_SIGNING_CERTIFICATE_MENU_ITEM;
	/** The name of the delete server certificate menu action */
	static final String DELETE_SERVER_CERT_ACTION = ADVANCED_MENU + "." + DELETE_SERVER_CERTIFICATE_MENU_ITEM;
	/** The name of the work with archived server certificates menu action */
	static final String WORK_WITH_ARCHIVED_SERVER_CERT_ACTION = ADVANCED_MENU + "." + WORK_WITH_ARCHIVED_SERVER_CERTIFICATE_MENU_ITEM;
	/** The name of the import server certificate menu action */
	static final String IMPORT_SERVER_CERT_ACTION = ADVANCED_MENU + "." + IMPORT_SERVER_CERTIFICATE_MENU_ITEM;
	/** The name of the view signing certificate menu action */
	static final String VIEW_SIGNING_CERT_ACTION = ADVANCED_MENU + "." + VIEW_SIGNING_CERTIFICATE_MENU_ITEM;
	/** The name of the add subject alt DNS name action */
	static final String ADD_SUBJECT_ALT_DNS_NAME_ACTION = ADD_DNS_BUTTON;
	/** The name of the add subject alt IP address action */
	static final String ADD_SUBJECT_ALT_IPADDR_ACTION = ADD_IPADDR_BUTTON;
	/** The name of the delete subject alt DNS name action */
	static final String DELETE_SUBJECT_ALT_DNS_NAME_ACTION = DELETE_DNS_BUTTON;
	/** The name of the delete subject alt IP address action */
	static final String DELETE_SUBJECT_ALT_IPADDR_ACTION = DELETE_IPADDR_BUTTON;
	/** The name of the finish new self signed server certificate action */
	static final String FINISH_NEW_SELF_SIGNED_SERVER_CERTIFICATE_ACTION = "finishSelfSignedServerCert";
	/** The name of the finish new CA signed server certificate action */
	static final String FINISH_NEW_CA_SIGNED_SERVER_CERTIFICATE_ACTION = "finishCASignedServerCert";
	/** The name of the apply changes action */
	static final String APPLY_CHANGES_ACTION = SERVER_CERT_APPLY_BUTTON;
	/** The name of the finish modify subject alt names action */
	static final String FINISH_MODIFY_SUBJECT_ALT_NAMES_ACTION = "finishModSubjectAltNames";
	/** The name of the finish modify expiration action */
	static final String FINISH_MODIFY_EXP_ACTION = "finishModExp";
	/** The name of the finish modify subject action */
	static final String FINISH_MODIFY_SUBJECT_ACTION = "finishSubject";
	/** The name of the finish signing choice action */
	static final String FINISH_SIGNING_CHOICE_ACTION = "SigningChoiceOKButton";
	/** The name of the finish removable media choice action */
	static final String FINISH_REMOVABLE_MEDIA_CHOICE_ACTION = "RemovableMediaChoiceOKButton";
	/** The name of the finish display list choice action */
	static final String FINISH_LIST_BOX_ACTION = "ListBoxOKButton";
	/** The name of the DNS entry field */
	static final String DNS_ENTRY = "DNSEntry";
	/** The name of the DNS list box */
	static final String DNS_LIST_BOX = "DNSListBox";
	/** The name of the IP address list box */
	static final String IP_ADDR_LIST_BOX = "IPAddrListBox";
	/** The name of the IP address network byte 0 field */
	static final String IP_ADDR_NETWORK_BYTE_0 = "IPAddrNetworkByte0";
	/** The name of the IP address network byte 1 field */
	static final String IP_ADDR_NETWORK_BYTE_1 = "IPAddrNetworkByte1";
	/** The name of the IP address network byte 2 field */
	static final String IP_ADDR_NETWORK_BYTE_2 = "IPAddrNetworkByte2";
	/** The name of the IP address network byte 3 field */
	static final String IP_ADDR_NETWORK_BYTE_3 = "IPAddrNetworkByte3";
	/** The name of the table containing the server cert data */
	static final String SERVER_CERT_TABLE = "ServerCertTable";
	/** The name of the OK button element on the Modify Subject Alternative Names panel */
	static final String MODIFY_SUBJECT_ALT_NAMES_OK_ELEMENT = SUBJECT_ALT_NAMES_OK_BUTTON;
	/** The name of the OK button element on the Modify Expiration panel */
	static final String MODIFY_EXPIRATION_OK_ELEMENT = MODIFY_SERVER_CERT_EXP_OK_BUTTON;
	/** The name of the list box element on the Removable Media Choice panel */
	static final String REMOVABLE_MEDIA_CHOICE_LIST_BOX = "RemovableMediaChoiceListBox";
	/** The name of the list box element on the List Box panel */
	static final String LIST_BOX = "ListBox";
	/** the number of properties displayed for a certificate */
	static final int NUM_CERT_DISPLAYED_PROPERTIES = 7;
	/** the index of the version row in the table */
	static final int VERSION_ROW_INDEX = 0;
	/** the index of the serial number row in the table */
	static final int SERIAL_NUMBER_ROW_INDEX = 1;
	/** the index of the issuer row in the table */
	static final int ISSUER_ROW_INDEX = 2;
	/** the index of the valid from row in the table */
	static final int VALID_FROM_ROW_INDEX = 3;
	/** the index of the valid till row in the table */
	static final int VALID_TILL_ROW_INDEX = 4;
	/** the index of the subject row in the table */
	static final int SUBJECT_ROW_INDEX = 5;
	/** the index of the subject alt names row in the table */
	static final int SUBJECT_ALT_NAMES_ROW_INDEX = 6;
	/** dimension count for the table normalized as <property, value> */
	static final int PROPERTY_AND_VALUE_DIMENSION = 2;
	/** 0 based index for the column in the table containing the property names */
	static final int PROPERTY_COLUMN_INDEX = 0;
	/** 0 based index for the column in the table containing the property values */
	static final int VALUE_COLUMN_INDEX = 1;
	/** the source of the request coming in on the Data Tasklet */
	static final String REQUEST_SOURCE = "Source";
	/** the type of action to perform on the certificate */
	static final String REQUEST_ACTION = "Action";
	/** the data associated with the Source and Action */
	static final String REQUEST_DATA = "Data";
	/** another chunk of data associated with the Source and Action */
	static final String REQUEST_DATA2 = "Data2";
	/** the certificate on which to perform an action */
	static final String REQUEST_CERTIFICATE = "Cert";
	/** the name of the resource bundle containing the values for the task pad fields */
	static final String CERT_MGT_BUNDLE_NAME = "com/ibm/hwmca/fw/certs/res/CertMgtText";
	/** the key used to store the Subject Alternative Names names in the tasklet data */
	static final String TASKLET_DATA_SUBJECT_ALT_NAMES = "SUBJECT_ALT_NAMES";
	/** the key used to store the expiration of the certificate in the tasklet data */
	static final String TASKLET_DATA_EXP = "EXPIRATION";
	/** the key used to store the subject of the certificate in the tasklet data */
	static final String TASKLET_DATA_SUBJECT = "SUBJECT";
	/** the key used to store the certificate in the tasklet data */
	static final String TASKLET_DATA_CERTIFICATE = "NEW_CERTIFICATE";
	/** the key used to store the reset state of a view */
	static final String TASKLET_DATA_RESET = "NEW_STATE";
	/** the key used to store the modified expiration of the certificate in the tasklet data */
	static final String TASKLET_DATA_MODIFIED_EXP = "MODIFIED_EXPIRATION";
	/** the key used to store the self signed server certificate in the opaque data field */
	static final String TASKLET_OPAQUE_DATA_SELF_SIGNED_SERVER_CERT = "SELF_SIGNED_SERVER_CERT";
	/** the key used to store the number of days the server certificate will be valid for */
	static final String TASKLET_OPAQUE_DATA_NUM_OF_DAYS_VALID = "NUM_OF_DAYS_VALID";
	/** the key used to store the type of import operation in the opaque data field */
	static final String TASKLET_OPAQUE_DATA_IMPORT_TYPE = "IMPORT_TYPE";
	/** the key used to store the list of files on a removable device in the opaque data field */
	static final String TASKLET_OPAQUE_DATA_FILES_TO_LIST = "FILES_TO_LIST";
	/** the key used to store the name of the server certificate file to import */
	static final String TASKLET_OPAQUE_DATA_SERVER_CERT_FILE = "SERVER_CERT_FILE_NAME";
	/** the key used to store the name of the removable device */
	static final String TASKLET_OPAQUE_DATA_REMOVABLE_DEVICE = "REMOVABLE_DEVICE";
	/** distinguished name property for a certificate */
	static final String COUNTRY_PROPERTY = "C";
	/** distinguished name property for a certificate */
	static final String STATE_PROPERTY = "ST";
	/** distinguished name property for a certificate */
	static final String LOCALITY_PROPERTY = "L";
	/** distinguished name property for a certificate */
	static final String ORG_PROPERTY = "O";
	/** distinguished name property for a certificate */
	static final String ORG_UNIT_PROPERTY = "OU";
	/** distinguished name property for a certificate */
	static final String HOST_NAME_PROPERTY = "CN";
	/** distinguished name property for a certificate */
	static final String EMAIL_ADDRESS_PROPERTY = "EMAILADDRESS";
	/** the choice type for server certificates */
	static final int SERVER_CERT = 1;
	/** the choice type for signing certificates */
	static final int SIGNING_CERT = 2;
	/** Error ID 0x0001 */
	static final short ERRID_0001 = 1;
	/** Error ID 0x0002 */
	static final short ERRID_0002 = 2;
	/** Error ID 0x0003 */
	static final short ERRID_0003 = 3;
	/** Error ID 0x0004 */
	static final short ERRID_0004 = 4;
	/** Error ID 0x0005 */
	static final short ERRID_0005 = 5;
	/** Error ID 0x0006 */
	static final short ERRID_0006 = 6;
	/** Error ID 0x0007 */
	static final short ERRID_0007 = 7;
	/** Error ID 0x0008 */
	static final short ERRID_0008 = 8;
	/** Error ID 0x0009 */
	static final short ERRID_0009 = 9;
	/** Error ID 0x000a */
	static final short ERRID_000A = 10;
	/** Error ID 0x000b */
	static final short ERRID_000B = 11;
	/** Error ID 0x000c */
	static final short ERRID_000C = 12;
	/** Error ID 0x000d */
	static final short ERRID_000D = 13;
	/** Error ID 0x000e */
	static final short ERRID_000E = 14;
	/** Error ID 0x000f */
	static final short ERRID_000F = 15;
	/** Error ID 0x0010 */
	static final short ERRID_0010 = 16;
	/** Error ID 0x0011 */
	static final short ERRID_0011 = 17;
	/** Error ID 0x0012 */
	static final short ERRID_0012 = 18;
	/** Error ID 0x0013 */
	static final short ERRID_0013 = 19;
	/** Error ID 0x0014 */
	static final short ERRID_0014 = 20;
	/** Error ID 0x0015 */
	static final short ERRID_0015 = 21;
	/** Error ID 0x0016 */
	static final short ERRID_0016 = 22;
	/** Error ID 0x0017 */
	static final short ERRID_0017 = 23;
	/** Error ID 0x0018 */
	static final short ERRID_0018 = 24;	
	/** Error ID 0x0019 */
	static final short ERRID_0019 = 25;	
	/** Error ID 0x001a */
	static final short ERRID_001A = 26;	
	/** Error ID 0x001b */
	static final short ERRID_001B = 27;
	/** Error ID 0x001c */
	static final short ERRID_001C = 28;
	/** Error ID 0x001d */
	static final short ERRID_001D = 29;
	/** Error ID 0x001e */
	static final short ERRID_001E = 30;
	/** Error ID 0x001f */
	static final short ERRID_001F = 31;
	/** Error ID 0x0020 */
	static final short ERRID_0020 = 32;
	/** Error ID 0x0021 */
	static final short ERRID_0021 = 33;
	/** Log information for the class */
	static final FrameworkClassLogInfo LOG_INFO = new FrameworkClassLogInfo(
			(byte) 85, "CertMgt");
}
