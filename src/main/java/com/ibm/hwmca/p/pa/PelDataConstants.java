/*
 * Layout constants for PEL records: two-byte section identifiers, field offsets inside sections,
 * and code values found in those fields. The first offset listed for each section equals
 * SECTION_HEADER_LEN. Subsystem IDs split into nibbles through the two SSID masks. Error action
 * and FRU identity flags are single bits, while error type and extended error values are whole
 * codes.
 */
package com.ibm.hwmca.p.pa;

public interface PelDataConstants
{

    // Section IDs
    public static final byte[] SECTION_ID_PRIVATE_HEADER = {0x50, 0x48};

    /**
     * Each section ID is a two-byte array, so matching needs a content comparison such as
     * java.util.Arrays.equals; == compares only array references.
     */
    public static final byte[] SECTION_ID_USER_HEADER = {0x55, 0x48};

    public static final byte[] SECTION_ID_PRIMARY_SRC = {0x50, 0x53};

    public static final byte[] SECTION_ID_FAILING_ENCLOSURE_MTMS = {0x4D, 0x54};

    public static final byte[] SECTION_ID_SECONDARY_SRC = {0x53, 0x53};

    public static final byte[] SECTION_ID_DUMP_LOCATOR = {0x44, 0x48};

    public static final byte[] SECTION_ID_FIRMWARE_ERROR = {0x53, 0x57};

    public static final byte[] SECTION_ID_IMPACTED_PARTITION = {0x4C, 0x50};

    public static final byte[] SECTION_ID_LOGICAL_RESOURCE_ID = {0x4C, 0x52};

    public static final byte[] SECTION_ID_HMC_ID = {0x48, 0x4D};

    public static final byte[] SECTION_ID_EPOW = {0x45, 0x50};

    public static final byte[] SECTION_ID_IO_EVENT = {0x49, 0x4F};

    public static final byte[] SECTION_ID_MFG_INFO = {0x4D, 0x49};

    public static final byte[] SECTION_ID_USER_DATA = {0x55, 0x44};

    // Miscellaneous section header data.
    public static final int SECTION_HEADER_LEN = 8;

    // Private Header section data.
    public static final int PH_CREATION_TIMESTAMP = 8;

    public static final int PH_CREATOR_ID = 24;

    public static final int PH_PLID = 40;

    public static final int PH_LEID = 44;

    // User Header section data.
    public static final int UH_SUBSYSTEM_ID = 8;

    public static final int UH_EVENT_SEVERITY = 10;

    public static final int UH_EVENT_TYPE = 11;

    public static final int UH_ERROR_ACTION_FLAGS = 18;

    // Primary and Secondary SRC sections data.
    public static final int PS_SRC = 8;

    public static final int PS_HDW_COUNT = 11;

    public static final int PS_HDW1 = 12;

    public static final int PS_SRC_LEN = 14;

    /**
     * PS_HDW1 at 12 and PS_SRC_LEN at 14 leave HDW1 at most two bytes. PS_HDW2 through PS_HDW9
     * step by 4 from 16, for example PS_HDW5 = 16 + 3 * 4 = 28, and end at 48, where PS_ASCII
     * begins. PS_ASCII is 32 bytes before PS_OPTIONAL.
     */
    public static final int PS_HDW2 = 16;

    public static final int PS_HDW3 = 20;

    public static final int PS_HDW4 = 24;

    public static final int PS_HDW5 = 28;

    public static final int PS_HDW6 = 32;

    public static final int PS_HDW7 = 36;

    public static final int PS_HDW8 = 40;

    public static final int PS_HDW9 = 44;

    public static final int PS_ASCII = 48;

    public static final int PS_OPTIONAL = 80;

    // Failing Enclosure MT and MS.
    public static final int MT_MTMS = 8;

    // Values for the SRC subsystem IDs.
    public static final int SSID_MAJOR_MASK = 0xF0;

    /**
     * Split a subsystem ID with these masks: for 0x23, 0x23 & SSID_MAJOR_MASK gives 0x20, which is
     * SSID_MAJOR_MEMORY, and 0x23 & SSID_MINOR_MASK gives 0x03.
     */
    public static final int SSID_MINOR_MASK = 0x0F;

    public static final int SSID_MAJOR_PROCESSOR = 0x10;

    public static final int SSID_MAJOR_MEMORY = 0x20;

    public static final int SSID_MAJOR_IO_SUBSYSTEM = 0x30;

    public static final int SSID_MAJOR_IO_DEVICE = 0x40;

    public static final int SSID_MAJOR_CEC_HW = 0x50;

    public static final int SSID_MAJOR_POWER_COOLING = 0x60;

    public static final int SSID_MAJOR_OTHER = 0x70;

    public static final int SSID_MAJOR_PLATFORM_FIRMWARE = 0x80;

    public static final int SSID_MAJOR_SOFTWARE = 0x90;

    public static final int SSID_MAJOR_EXTERNAL = 0xA0;

    // Extended Error Data Section values.
    public static final int EES_INFO = 0x00;

    /**
     * Values fall into groups by high nibble (0x00, 0x10, 0x20, 0x40, 0x60), and the low nibble
     * matches each name's trailing digit; 0x45 & 0xF0 gives group 0x40.
     */
    public static final int EES_RECOVERED_ERROR0 = 0x10;

    public static final int EES_PREDICTIVE_ERROR0 = 0x20;

    public static final int EES_PREDICTIVE_ERROR1 = 0x21;

    public static final int EES_PREDICTIVE_ERROR2 = 0x22;

    public static final int EES_PREDICTIVE_ERROR3 = 0x23;

    public static final int EES_PREDICTIVE_ERROR4 = 0x24;

    public static final int EES_BYPASSED_UNRECOVERABLE_ERROR0 = 0x40;

    public static final int EES_BYPASSED_UNRECOVERABLE_ERROR1 = 0x41;

    public static final int EES_BYPASSED_UNRECOVERABLE_ERROR4 = 0x44;

    public static final int EES_BYPASSED_UNRECOVERABLE_ERROR5 = 0x45;

    public static final int EES_BYPASSED_UNRECOVERABLE_ERROR8 = 0x48;

    public static final int EES_DIAGNOSTIC_ERROR0 = 0x60;

    public static final int EES_DIAGNOSTIC_ERROR1 = 0x61;

    // Error Type values.
    public static final int ET_NA = 0x00;

    /**
     * These are not bit flags: ET_SR_SYSTEM_DECONFIG 0x21 shares bits with ET_SR_MANUAL_DECONFIG
     * 0x20 and ET_MISCELLANEOUS 0x01, so (type & ET_MISCELLANEOUS) != 0 is also true for 0x21.
     */
    public static final int ET_MISCELLANEOUS = 0x01;

    public static final int ET_DUMP_NOTIFICATION = 0x08;

    public static final int ET_PREVIOUS_ERROR = 0x10;

    public static final int ET_SR_MANUAL_DECONFIG = 0x20;

    public static final int ET_SR_SYSTEM_DECONFIG = 0x21;

    public static final int ET_RESOURCE_DECONFIG = 0x22;

    public static final int ET_PROBLEM_NORMAL = 0x30;

    public static final int ET_CONCURRENT_MAINTENANCE = 0x40;

    public static final int ET_CAPACITY_UPGRADE = 0x60;

    public static final int ET_RESOURCE_SPARING = 0x70;

    public static final int ET_DYNAMIC_RECONFIG = 0x80;

    public static final int ET_NORMAL_POWEROFF = 0xd0;

    public static final int ET_NON_NORMAL_POWEROFF = 0xe0;

    // Error Action Flags values.
    public static final int EAF_SERVICE_ACTION_REQ = 0x8000;

    /**
     * Each flag is a distinct bit of a 16-bit value and is tested with AND; a flags value of
     * 0x8840 has EAF_SERVICE_ACTION_REQ, EAF_CALL_HOME_REQ and EAF_HW_ERROR set.
     */
    public static final int EAF_HIDDEN_ERROR = 0x4000;

    public static final int EAF_REPORT_EXTERNALLY = 0x2000;

    public static final int EAF_DONT_REPORT = 0x1000;

    public static final int EAF_CALL_HOME_REQ = 0x0800;

    public static final int EAF_ERROR_ISOLATION_INCOMPLETE = 0x0400;

    public static final int EAF_SW_ERROR = 0x0080;

    public static final int EAF_HW_ERROR = 0x0040;

    /**
     * The two bits differ, so 0x80 + 0x40 = 0xC0 equals their OR. (flags & EAF_MIX_ERROR) ==
     * EAF_MIX_ERROR needs both bits set, while != 0 needs only one.
     */
    public static final int EAF_MIX_ERROR = EAF_SW_ERROR + EAF_HW_ERROR;

    // Common SRC placeholder section values.
    public static final int SRC_SUB_FRU = 0xC0;

    public static final byte[] FRU_SUB_IDENTITY = {0x49, 0x44};

    public static final byte[] FRU_SUB_PCE = {0x50, 0x45};

    public static final byte[] FRU_SUB_MANUFACTURING = {0x4D, 0x52};

    public static final int FRU_ID_PART_NUM = 0x08;

    /**
     * The FRU_ID values are distinct bits within one nibble, so all four together give 0x0F.
     */
    public static final int FRU_ID_CCIN = 0x04;

    public static final int FRU_ID_PROC_NUM = 0x02;

    public static final int FRU_ID_SN = 0x01;

}
