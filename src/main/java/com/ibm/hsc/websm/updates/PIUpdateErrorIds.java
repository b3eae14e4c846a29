/*
 * Defines the short reason codes, plus two staging-area names, that the update code passes around;
 * implementing the interface, as PIUpdateException does, lets a class name them without
 * qualification. Every code is negative, and the codes come in runs of consecutive values with
 * unassigned gaps between the runs. No two constants share a value, so a code identifies one
 * condition. PIUpdateException.logError records a code as the exception's reason code, logs it
 * and, for a few codes, picks a specific message ID. The INFORMATIONAL codes are shorts like the
 * rest, so they can be passed to logInformational, which logs without building an exception.
 */
package com.ibm.hsc.websm.updates;

public interface PIUpdateErrorIds
{
	
	/**
	 * The staging-area names are String constants rather than codes, and their literals are used
	 * as they stand; as interface fields with literal values they are compile-time constants, so
	 * classes compiled against them hold a copy of the value and must be recompiled if it changes.
	 */
	public static final String DISTRIBUTION_STAGING_AREA = "iqzmcf.gcf";
	public static final String EXPORT_STAGING_AREA = "tmp";	
	
	
	
	
	/**
	 * Codes from -2048 to -2014 form one unbroken run; logError maps ERROR_CREATING_CIMCLIENT to
	 * message UPD0004 in the updates bundle, along with the six IPL query codes and
	 * ERROR_GETTING_MARKER_LID.
	 */
	public static final short ERROR_CREATING_CIMCLIENT = -2048;
	public static final short ERROR_FINDING_DATA_AREA = -2047;
	public static final short ERROR_SURVEY_BAD_REPOSITORY = -2046;
	public static final short ERROR_FTP_DIR = -2045;
	public static final short ERROR_RETAIN_FIXPACK_TIMEOUT = -2044;
	/**
	 * logError groups this code, ERROR_RETAIN_FIXPACK_TIMEOUT and ERROR_OWNER_RETAIN_FAILURE under
	 * message UPD0032; other RETAIN codes in this interface, such as ERROR_UPDATER_RETAIN_FAILURE,
	 * get the generic MCL1724 message instead.
	 */
	public static final short ERROR_RETAIN_FIXPACK_FAILURE = -2043;
	public static final short ERROR_OWNER_RETAIN_FAILURE = -2042;
	/**
	 * Along with ERROR_UPDATER_NO_PHONE_SERVER, this code is logged with
	 * FrameworkLogAttributes(false) and reported with message MCL0040 from the base message
	 * bundle.
	 */
	public static final short ERROR_OWNER_NO_PHONE_SERVER = -2041;
	public static final short ERROR_WRITING_FIXPACK_LIST = -2040;
	public static final short ERROR_GETTING_CECDATA_BEAN = -2039;
	public static final short ERROR_INVALID_OBJECT = -2038;
	public static final short ERROR_GETTING_HOST_NAME = -2037;
	public static final short ERROR_READ_FILE = -2036;
	public static final short ERROR_CLOSE_FILE = -2035;
	public static final short ERROR_CLOSING_FIXPACK_LIST_AFTER_WRITE = -2034;
	public static final short ERROR_IMPORT_COVER_LETTER_BAD_REPOSITORY = -2033;
	public static final short ERROR_FTP_GET_COVER_LETTER = -2032;
	public static final short ERROR_RETAIN_IMPORT_COVER_LETTER_TIMEOUT = -2031;
	public static final short ERROR_IMPORT_COVER_LETTER_RETAIN_EXCEPTION = -2030;
	public static final short ERROR_IMPORT_COVER_LETTER_RETAIN_FAILURE = -2029;
	public static final short ERROR_IMPORT_COVER_LETTER_NO_PHONE_SERVER = -2028;
	public static final short ERROR_IMPORT_COVER_LETTER_FROM_DVD = -2027;
	public static final short ERROR_GETTING_CECDATA_BEAN_FOR_STATE = -2026;
	/**
	 * The six IPL codes from -2025 to -2020 all map to UPD0004; logError compares against the
	 * constant names, so a new value here takes effect there once both are recompiled.
	 */
	public static final short ERROR_GET_CURR_IPL_NULL = -2025;
	public static final short ERROR_GET_NEXT_IPL_NULL = -2024;
	public static final short ERROR_GET_CURR_IPL_FAILED = -2023;
	public static final short ERROR_GET_CURR_IPL_EXCEPTION = -2022;
	public static final short ERROR_GET_NEXT_IPL_FAILED = -2021;
	public static final short ERROR_GET_NEXT_IPL_EXCEPTION = -2020;
	public static final short ERROR_IMPORT_COVER_LETTER_FROM_WEBSITE = -2019;
	/**
	 * The FTP connect and login failures each get their own message, UPD0033 and UPD0034, and both
	 * are among the six codes that logError logs with custom attributes.
	 */
	public static final short ERROR_FTP_CONNECT_FAIL = -2018;
	public static final short ERROR_FTP_LOGIN_FAIL = -2017;
	public static final short ERROR_GETTING_MARKER_LID = -2016;
	public static final short ERROR_IO_READING_MARKER_LID = -2015;
	/**
	 * This run ends at -2014; the values -2013 to -2009 are not assigned in this interface.
	 */
	public static final short ERROR_FINDING_DATA_AREA3 = -2014;
	
	/**
	 * A second run from -2008 to -2005 follows, leaving -2004 to -2001 free.
	 */
	public static final short ERROR_GETTING_MASTER_LID = -2008;
	public static final short ERROR_IO_READING_MASTER_LID = -2007;
	public static final short ERROR_GETTING_MASTER_LID_HEADER = -2006;
	public static final short ERROR_FINDING_DATA_AREA2 = -2005;
	/**
	 * Between here and -1983 only -2000, -1999, -1992 and -1984 are assigned.
	 */
	public static final short ERROR_IO_READING_FLASH_LID = -2000;
	public static final short ERROR_NOT_A_LID = -1999;
	public static final short ERROR_READING_COVER_LETTER = -1992;
	public static final short ERROR_RETRIEVE_ALL_MEDIA_GETTING_ECS = -1984;
	/**
	 * From -1983 up to -1896 the values are consecutive, each constant one greater than the one
	 * before; the blank lines inside this run do not mark gaps in the numbering.
	 */
	public static final short ERROR_START_CODE_UPDATE = -1983;

	public static final short ERROR_WRITE_LID = -1982;
	public static final short ERROR_CODE_UPDATE_COMPLETE = -1981;

	public static final short ERROR_REBOOT_FSP = -1980;

	public static final short ERROR_IMPORT_BAD_REPOSITORY = -1979;
	public static final short ERROR_SWAPPING_SIDES = -1978;
	public static final short ERROR_EC_NUMBER_DOESNT_EXIST = -1977;
	public static final short ERROR_RETAIN_IMPORT_FIXPACK_TIMEOUT = -1976;
	public static final short ERROR_RETAIN_IMPORT_FIXPACK_FAILURE = -1975;
	public static final short ERROR_IMPORT_READ_FIXPACK_FILE = -1974;
	public static final short ERROR_IMPORT_CLOSE_FIXPACK_FILE = -1973;
	public static final short ERROR_LIST_ALL_MEDIA_GETTING_ECS = -1972;
	
	/**
	 * Codes without the ERROR_ prefix, such as UPDATER_COPY_ERROR and the FILTER_FILES codes, have
	 * no case in logError and end up with MCL1724 from the base bundle.
	 */
	public static final short UPDATER_COPY_ERROR = -1971;

	public static final short FILTER_FILES_NULL = -1970;
	public static final short FILTER_FILES_ZERO = -1969;

	public static final short ERROR_RPM_INSTALL_FAILED = -1968;

	public static final short ERROR_UPDATER_RETAIN_FAILURE = -1967;
	public static final short ERROR_UPDATER_NO_PHONE_SERVER = -1966;
	public static final short ERROR_FINDING_TESTLID_DIRECTORY = -1965;
	public static final short ERROR_READ_LID = -1964;
	public static final short ERROR_FTP_GET = -1963;
	public static final short ERROR_RPM_QUERY_FAILED = -1962;

	public static final short ERROR_RUNACT_FAILURE = -1961;
	public static final short ERROR_RUNACT_EXCEPTION = -1960;
	public static final short ERROR_RPM_QUERY_EXCEPTION = -1959;
	
	public static final short ERROR_RPM_INSTALL_EXCEPTION = -1958;
	public static final short ERROR_IMPORT_SPECIFIC_FROM_MEDIA = -1957;
	public static final short ERROR_COPYING_TO_P_SIDE = -1956;
	public static final short ERROR_IPLING_CEC = -1955;
	public static final short ERROR_POWERING_ON_CEC = -1954;
	public static final short ERROR_POWERING_OFF_CEC = -1953;
	public static final short ERROR_COPYING_EXPORT_FILES = -1952;
	
	public static final short ERROR_OPEN_PHYP_FILE = -1951;
	public static final short ERROR_WRITE_PHYP_FILE = -1950;
	public static final short ERROR_CLOSE_PHYP_FILE = -1949;
	public static final short ERROR_UPDATE_STATUS_EXCEPTION = -1948;
	public static final short ERROR_UPDATE_STATUS_FAILURE = -1947;
	public static final short ERROR_PHYP_UPDATE_TIMEOUT = -1946;
	public static final short ERROR_PHYP_UPDATE_INTERRUPTED = -1945;
	public static final short ERROR_START_CODE_UPDATE_SLAVE = -1944;
	public static final short ERROR_WRITE_LID_SLAVE = -1943;
	public static final short ERROR_CODE_UPDATE_COMPLETE_SLAVE = -1942;

	public static final short ERROR_RUNACT_QUERY_FAILURE = -1941;
	public static final short ERROR_RUNACT_QUERY_EXCEPTION = -1940;

	public static final short ERROR_MISSING_PHYP_FILE = -1939;
	
	public static final short ERROR_OPEN_DIFF_FILE_FAILURE = -1938;
	public static final short ERROR_WRITE_DIFF_FILE_FAILURE = -1937;
	public static final short ERROR_CLOSE_DIFF_FILE_FAILURE = -1936;

	public static final short ERROR_START_FIRMWARE_FAILURE = -1935;
	public static final short ERROR_UPDATE_STATUS_BAD_VECTOR = -1934;

	public static final short ERROR_REBOOT_DIDNT_HAPPEN = -1933;
	public static final short ERROR_REBOOT_STATE_NOT_RESTORED = -1932;
	
	public static final short ERROR_RETRIEVE_ALL_MEDIA_QUERYING_STANDBY = -1931;
	public static final short ERROR_RPM_QUERY_PACKAGE_FAILED = -1930;
	public static final short ERROR_RPM_QUERY_PACKAGE_EXCEPTION = -1929;
	public static final short ERROR_RPM_ERASE_FAILED = -1928;
	public static final short ERROR_RPM_ERASE_EXCEPTION = -1927;

	public static final short ERROR_CHMOD_FAILED = -1926;
	public static final short ERROR_CHMOD_EXCEPTION = -1925;
	public static final short ERROR_TIMEOUT_WRITE_SLAVE_FSP = -1924;
	
	/**
	 * This is the only code that logError maps to UPD0009.
	 */
	public static final short ERROR_FAILURE_IMPORTING_IO_MICROCODE = -1923;
	public static final short ERROR_IPLED_STATE_NOT_RESTORED = -1922;
	public static final short ERROR_POWERED_OFF_STATE_NOT_ACHIEVED = -1921;
	public static final short ERROR_POWERED_ON_STATE_NOT_ACHIEVED = -1920;
	public static final short ERROR_IPL_PUT_CEC_IN_ERROR_STATE = -1919;
	public static final short ERROR_POWER_OFF_PUT_CEC_IN_ERROR_STATE = -1918;
	public static final short ERROR_POWER_ON_PUT_CEC_IN_ERROR_STATE = -1917;
	public static final short ERROR_NOCONNECT_STATE_NOT_ACHIEVED = -1916;
	public static final short ERROR_NOCONNECT_STATE_NOT_CLEARED = -1915;
	/**
	 * Shares message MCL0035 with ERROR_NOTHING_TO_APPLY, but unlike that code it is not in
	 * logError's custom-attribute set, so it is logged with the plain log() call.
	 */
	public static final short ERROR_NOTHING_TO_RETRIEVE = -1914;

	public static final short ERROR_NOTHING_TO_APPLY = -1913;
	public static final short ERROR_CHSYSCFG_FAILURE = -1912;
	public static final short ERROR_CHSYSCFG_EXCEPTION = -1911;
	
	
	
	/**
	 * The INFORMATIONAL codes sit at -1910 to -1905 inside the same consecutive run as the errors,
	 * so their range alone does not set them apart; passed to logInformational they are only
	 * logged, while passed to a constructor they take the error path and get MCL1724.
	 */
	public static final short INFORMATIONAL_POWER_OFF_STARTED = -1910;
	public static final short INFORMATIONAL_READ_LID_STARTED = -1909;
	public static final short INFORMATIONAL_WRITE_LID_STARTED = -1908;
	public static final short INFORMATIONAL_REBOOT_FSP_STARTED = -1907;
	public static final short INFORMATIONAL_POWER_ON_STARTED = -1906;
	public static final short INFORMATIONAL_RESTORE_LID_STARTED = -1905;

	
	public static final short ERROR_FINDING_EXPORT_DATA_AREA = -1904;
	public static final short ERROR_IMPORT_WEBSITE = -1903;

	/**
	 * The _GENERAL codes from -1901 to -1896 have no dedicated message in logError and so are
	 * reported with MCL1724.
	 */
	public static final short ERROR_DOWNLEVEL_MUST_BE_DISRUPTIVE = -1902;
	public static final short ERROR_APPLY_GENERAL = -1901;
	public static final short ERROR_UPGRADE_GENERAL = -1900;
	public static final short ERROR_COMMIT_GENERAL = -1899;
	public static final short ERROR_EXPORT_GENERAL = -1898;
	public static final short ERROR_IMPORT_GENERAL = -1897;
	public static final short ERROR_REJECT_GENERAL = -1896;

	/**
	 * After seven unassigned values, a run from -1888 to -1879 starts.
	 */
	public static final short ERROR_READING_FIXPACK_LIST = -1888;
	public static final short ERROR_CLOSING_FIXPACK_LIST = -1887;
	
	public static final short ERROR_UPDATE_PHYP = -1886;

	public static final short ERROR_QUERY_DIFF_FILE_FAILURE = -1885;
	public static final short ERROR_QUERY_DIFF_FILE_EXCEPTION = -1884;

	public static final short ERROR_QUERY_UPDATE_STATUS = -1883;
	public static final short ERROR_SET_UPDATE_OWNER = -1882;
	public static final short ERROR_UPDATING_ENABLED_BAD_PARM = -1881;
	public static final short ERROR_QUERY_DIFF_FILE_BAD_VECTOR = -1880;
	public static final short ERROR_REIPL_GENERAL = -1879;


	/**
	 * From here on short runs are split by wider gaps: -1840 and -1839, -1824 and -1823, -1808 to
	 * -1806, then -1792 alone.
	 */
	public static final short ERROR_IO_READING_FIXPACK = -1840;
	public static final short ERROR_WRITING_LID_TO_DISK = -1839;

	public static final short IMPORT_SCHEDULABLE_EXCEPTION = -1824;
	public static final short APPLY_SCHEDULABLE_EXCEPTION = -1823;
	
	/**
	 * Both website-survey codes map to UPD0031; ERROR_IMPORT_COVER_LETTER_FROM_WEBSITE2 has no
	 * such case and gets the generic message.
	 */
	public static final short ERROR_FAILURE_SURVEYING_WEBSITE = -1808;
	public static final short ERROR_EXCEPTION_SURVEYING_WEBSITE= -1807;
	public static final short ERROR_IMPORT_COVER_LETTER_FROM_WEBSITE2 = -1806;
	
	
	
	
	/**
	 * Maps to UPD0035 and is also one of the codes logged with custom attributes; no code above
	 * -1792 has a dedicated message in logError.
	 */
	public static final short ERROR_FTP_CHDIR_FAIL = -1792;
	
	
	/**
	 * The tasklet and panel codes run consecutively from -1617 to -1537, and each is reported with
	 * MCL1724; the numeric suffixes don't follow value order, since
	 * ADV_FEATURES_TASKLET_SERVICE_ERROR10 to ERROR12 lie at -1610 to -1612 while ERROR1 to ERROR9
	 * lie at -1591 to -1583.
	 */
	public static final short ADV_FEATURES_TASKLET_LICENSE_EXIT_ERROR = -1617;
	public static final short MES_UPGRADE_TASKLET_LICENSE_EXIT_ERROR = -1616;
	public static final short UPDATE_WIZARD_TASKLET_LICENSE_EXIT_ERROR = -1615;
	public static final short UPDATE_WIZARD_PROCESSING_ERROR = -1614;
	public static final short ADV_FEATURES_PROCESSING_ERROR = -1613;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR12 = -1612;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR11 = -1611;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR10 = -1610;
	public static final short SCHED_TASKLET_MAIN_ERROR = -1609;
	public static final short MES_UPGRADE_PANEL_ACTION_ERROR = -1608;
	public static final short MES_UPGRADE_TASKLET_SERVICE_ERROR = -1607;
	public static final short MES_UPGRADE_APP_MAIN_ERROR = -1606;
	public static final short MES_UPGRADE_TASKLET_MAIN_ERROR = -1605;
	public static final short NONDISRUPT_FIRMWARE_TASKLET_OPERATION_ERROR = -1604;
	public static final short UPDATE_WIZARD_TASKLET_SERVICE_ERROR = -1603;
	public static final short UPDATE_WIZARD_TASKLET_SERVICE_ERROR2 = -1602;
	public static final short UPDATE_WIZARD_TASKLET_SERVICE_ERROR3 = -1601;
	public static final short UPDATE_WIZARD_TASKLET_SERVICE_ERROR4 = -1600;
	public static final short UPDATE_WIZARD_TASKLET_SERVICE_ERROR5 = -1599;
	public static final short UPDATE_WIZARD_TASKLET_SERVICE_ERROR6 = -1598;
	public static final short UPDATE_WIZARD_TASKLET_SERVICE_ERROR7 = -1597;
	public static final short UPDATE_WIZARD_TASKLET_SERVICE_ERROR8 = -1596;
	public static final short UPDATE_WIZARD_TASKLET_SERVICE_ERROR9 = -1595;
	public static final short UPDATE_WIZARD_TASKLET_SERVICE_ERROR10 = -1594;
	public static final short FLASH_TASKLET_MAIN_ERROR = -1593;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR = -1592;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR1 = -1591;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR2 = -1590;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR3 = -1589;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR4 = -1588;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR5 = -1587;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR6 = -1586;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR7 = -1585;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR8 = -1584;
	public static final short ADV_FEATURES_TASKLET_SERVICE_ERROR9 = -1583;
	public static final short CHANGE_INTERNAL_TASKLET_SERVICE_ERROR = -1582;
	public static final short CHANGE_INTERNAL_TASKLET_SERVICE_ERROR2 = -1581;
	public static final short CHANGE_INTERNAL_TASKLET_SERVICE_ERROR3 = -1580;
	public static final short CHANGE_INTERNAL_TASKLET_SERVICE_ERROR4 = -1579;
	public static final short CHANGE_INTERNAL_TASKLET_SERVICE_ERROR5 = -1578;
	public static final short CHANGE_INTERNAL_TASKLET_SERVICE_ERROR6 = -1577;
	/**
	 * The SYSINFO and APP_MAIN codes continue the run without a gap down to
	 * UPDATE_WIZARD_TASKLET_MAIN_ERROR at -1565.
	 */
	public static final short SYSINFO_EC_BEAN_SET_SYS_INFO_ERROR = -1576 ;
	public static final short SYSINFO_TASKLET_MAIN_ERROR = -1575 ;
	public static final short SYSINFO_SERVICE_GET_PARMS_ERROR = -1574 ;
	public static final short SYSINFO_EC_TASKLET_MAIN_ERROR = -1573 ;
	public static final short CHANGE_INTERNAL_APP_MAIN_ERROR = -1572 ;
	public static final short FLASH_APP_MAIN_ERROR = -1571 ;
	public static final short NONDISRUPT_FIRMWARE_APP_MAIN_ERROR = -1570 ;
	public static final short ADV_FEATURES_TASKLET_MAIN_ERROR = -1569 ;
	public static final short ADV_TARGETING_TASKLET_MAIN_ERROR = -1568 ;
	public static final short CHANGE_INTERNAL_TASKLET_MAIN_ERROR = -1567 ;
	public static final short NONDISRUPT_FIRMWARE_TASKLET_MAIN_ERROR = -1566 ;
	public static final short UPDATE_WIZARD_TASKLET_MAIN_ERROR = -1565;
	

	/**
	 * The panel action codes from -1564 to -1537 close the list; -1537 is the highest value
	 * defined, and every value lies well inside the short range of -32768 to 32767.
	 */
	public static final short ADV_FEATURES_PANEL_ACTION_ERROR = -1564;
	public static final short ADV_FRAME_PANEL_ACTION_ERROR = -1563;
	public static final short ADV_SYSTEM_PANEL_ACTION_ERROR = -1562;
	public static final short ADV_TYPE_PANEL_ACTION_ERROR = -1561;
	public static final short CEC_CONCURRENCY_PANEL_ACTION_ERROR = -1560;
	public static final short CEC_DETAILS_PANEL_ACTION_ERROR = -1559;
	public static final short CHANGE_FTP_PANEL_ACTION_ERROR = -1558;
	public static final short CHANGE_LEVELS_PANEL_ACTION_ERROR = -1557;
	public static final short CONFIRM_PANEL_ACTION_ERROR = -1556;
	public static final short FIX_DETAILS_PANEL_ACTION_ERROR  = -1555;
	public static final short FLASH_PANEL_ACTION_ERROR  = -1554;
	public static final short FTP_PANEL_ACTION_ERROR  = -1553;
	public static final short IMPLIED_RETRIEVE_PANEL_ACTION_ERROR  = -1552;
	public static final short INBAND_MSG_PANEL_ACTION_ERROR  = -1551;
	public static final short INSTALL_TYPE_PANEL_ACTION_ERROR  = -1550;
	public static final short LEVEL_DETAILS_PANEL_ACTION_ERROR  = -1549;
	public static final short LICENSE_PANEL_ACTION_ERROR  = -1548;
	public static final short MAIN_PANEL_ACTION_ERROR  = -1547;
	public static final short MAIN_REPOS_PANEL_ACTION_ERROR  = -1546;
	public static final short NONDISRUPT_FIRMWARE_PANEL_ACTION_ERROR  = -1545;
	public static final short RETRIEVE_PANEL_ACTION_ERROR  = -1544;
	public static final short SELECT_ADV_FRAME_PANEL_ACTION_ERROR  = -1543;
	public static final short SELECT_CHANGE_LEVEL_PANEL_ACTION_ERROR  = -1542;
	public static final short SYSTEM_INFO_PANEL_ACTION_ERROR  = -1541;
	public static final short WIZARD1_PANEL_ACTION_ERROR  = -1540;
	public static final short WIZARD2_PANEL_ACTION_ERROR  = -1539;
	public static final short WIZARD3_PANEL_ACTION_ERROR  = -1538;
	public static final short WIZARD4_PANEL_ACTION_ERROR  = -1537;
}
