/*
 * Shares the console commands' flag words, resource type words, mode and LED codes and output
 * attribute names, plus stateless parsing of their arguments. parseParameters turns the argument
 * list into a flag-to-value map. For a -F format list, getFormatDelimiter finds the separator
 * between attribute names, and parseFormatList splits the list with it and checks each piece
 * against the command's known names. Both read only the first count entries of names, so count
 * must not exceed its length.
 */
package com.ibm.hsc.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.RequiredParameterException;

/**
 * Flags, values and parsing shared by the console commands. A command line is a list of flags
 * ("-m", "--all"), each followed by its value unless the next word is another flag.
 */
public class HMCCommandUtils
{
    // ---- flags ----
    public static final String RESOURCE_TYPE_PARAM = "-r";
    public static final String MANAGED_SYSTEM_PARAM = "-m";
    public static final String OPERATION_PARAM = "-o";
    public static final String NAME_PARAM = "-n";
    public static final String SOURCE_PARTITION_NAME_PARAM = "-p";
    public static final String TARGET_PARTITION_NAME_PARAM = "-t";
    public static final String PROFILE_NAME_PARAM = "-f";
    public static final String FRAME_NAME_PARAM = "-e";
    public static final String USER_NAME_PARAM = "-u";
    public static final String TIMEOUT_PARAM = "-w";
    public static final String DETAIL_LEVEL_PARAM = "-d";
    public static final String QUANTITY_PARAM = "-q";
    public static final String SLOT_ID_PARAM = "-s";
    public static final String DRAWER_ID_PARAM = "-D";
    public static final String PHYSICAL_LOCATION_PARAM = "-l";
    public static final String FILE_PARAM = "--file";
    public static final String FORMAT_PARAM = "-F";
    public static final String ALTERNATE_FORMAT_PARAM = "--header";
    public static final String ALL_PARAM = "--all";
    public static final String HELP_PARAM = "--help";
    public static final String TYPE_PARAM = "--type";
    public static final String VALUE_PARAM = "-v";
    public static final String DESCRIPTION_PARAM = "--desc";
    public static final String ADD_ACCESS_PARAM = "-a";
    public static final String BOOT_MODE_PARAM = "-b";
    public static final String POWER_ON_MODE_PARAM = "-c";
    public static final String PROFILE_RESTORE_TYPE_PARAM = "-R";
    public static final String RECOVERY_PARAM = "--recover";
    public static final String RECOVERY_PROCESSOR_ID_PARAM = "--procid";
    public static final String LED_TYPE_PARAM = "--ledtype";
    public static final String LED_INDEX_PARAM = "--ledindex";
    public static final String LED_SETTING_PARAM = "--ledsetting";

    // ---- resource types ----
    public static final String SYSTEM_TYPE = "sys";
    public static final String FRAME_TYPE = "frame";
    public static final String PARTITION_TYPE = "lpar";
    public static final String AFFINITY_PARTITION_TYPE = "affinity";
    public static final String PROFILE_TYPE = "prof";
    public static final String SYSTEM_PROFILE_TYPE = "sysprof";
    public static final String ALL_TYPE = "all";
    public static final String CPU_TYPE = "proc";
    public static final String MEMORY_TYPE = "mem";
    public static final String SLOT_TYPE = "slot";
    public static final String DRAWER_TYPE = "drawer";
    public static final String LED_TYPE = "led";

    // ---- boot and power-on modes (codes and their command line words) ----
    public static final short NORMAL_BOOT_MODE = 1;
    public static final short SMS_BOOT_MODE = 2;
    public static final short DIAGNOSTIC_DEFAULT_BOOT_MODE = 3;
    public static final short DIAGNOSTIC_STORED_BOOT_MODE = 4;
    public static final short OPEN_FIRMWARE_BOOT_MODE = 5;
    public static final short STANDBY_BOOT_MODE = 6;
    public static final short AUTOSTART_PARTITION_MODE = 7;
    public static final String NORMAL_BOOT_MODE_STR = "norm";
    public static final String SMS_BOOT_MODE_STR = "sms";
    public static final String DIAGNOSTIC_DEFAULT_BOOT_MODE_STR = "dd";
    public static final String DIAGNOSTIC_STORED_BOOT_MODE_STR = "ds";
    public static final String OPEN_FIRMWARE_BOOT_MODE_STR = "of";
    public static final String STANDBY_BOOT_MODE_STR = "standby";
    public static final String AUTOSTART_MODE_STR = "autostart";
    public static final short FULL_POWER_ON_MODE = 1;
    public static final short LPAR_POWER_ON_MODE = 2;
    public static final String FULL_POWER_ON_MODE_STR = "full";
    public static final String LPAR_POWER_ON_MODE_STR = "lpar";

    // ---- LEDs ----
    public static final String LED_TYPE_SYSTEM_ATTENTION = "sa";
    public static final String LED_TYPE_IDENTIFY = "ident";
    public static final String LED_TYPE_VALUE_SYSTEM_ATTENTION = "SystemAttention";
    public static final String LED_TYPE_VALUE_IDENTIFY = "Identify";
    public static final String LED_SETTING_ON = "on";
    public static final String LED_SETTING_OFF = "off";
    public static final short LED_SETTING_VALUE_ON = 1;
    public static final short LED_SETTING_VALUE_OFF = 0;

    public static final String POWER_OFF_POLICY_ON = "1";
    public static final String POWER_OFF_POLICY_OFF = "0";

    // ---- attribute names of the output (the same names -F takes) ----
    public static final String NAME_ATTR = "name";
    public static final String MINIMUM_CPU_ATTR = "minimum_cpu";
    public static final String DESIRED_CPU_ATTR = "desired_cpu";
    public static final String MAXIMUM_CPU_ATTR = "maximum_cpu";
    public static final String MINIMUM_MEM_ATTR = "minimum_mem";
    public static final String DESIRED_MEM_ATTR = "desired_mem";
    public static final String MAXIMUM_MEM_ATTR = "maximum_mem";
    public static final String DESIRED_IO_ATTR = "desired_io";
    public static final String REQUIRED_IO_ATTR = "required_io";
    public static final String BOOT_MODE_ATTR = "boot_mode";
    public static final String SERVICE_AUTHORITY_ATTR = "service_authority";
    public static final String SFP_SURVEILLANCE_ATTR = "sfp_surveillance";
    public static final String SNI_CONFIG_MODE_ATTR = "sni_config_mode";
    public static final String SNI_DEVICE_ID_ATTR = "sni_device_id";
    public static final String SNI_WINDOW_ATTR = "sni_windows";
    public static final String SMALL_RMO_ATTR = "small_rmo";
    public static final String SYS_PROF_PARTITION_NAMES_ATTR = "lpar_names";
    public static final String SYS_PROF_PROFILE_NAMES_ATTR = "profile_names";

    /**
     * Flags and their values: each word starting with "-" is a flag; its value is the next word
     * unless that is a flag too (then the value is ""). Words before the first flag are skipped.
     */
    public static HashMap parseParameters(List args)
    {
        // HashMap keeps the last value of a repeated flag: '-n a -n b' yields -n -> b.
        HashMap map = new HashMap();
        String flag = null;
        for (Iterator i = args.iterator(); i.hasNext();) {
            String word = (String) i.next();
            // A word is a flag only if it starts with '-', is more than '-' alone and does not
            // parse as a number, so '-q -5' gives -q -> '-5' and a lone '-' is a value.
            if (word.startsWith("-") && word.length() > 1 && !isNumber(word)) {
                // The pending flag had no value, as in '-a -m sys', which gives -a -> '' and -m ->
                // sys.
                if (flag != null)
                    map.put(flag, "");
                flag = word;
            } else if (flag != null) {
                map.put(flag, word);
                flag = null;
            }
        }
        // A flag that ends the list gets ''.
        if (flag != null)
            map.put(flag, "");
        return map;
    }

    /**
     * Accepts whatever Double.parseDouble accepts, including exponent forms such as '-1e3'.
     */
    private static boolean isNumber(String word)
    {
        try {
            Double.parseDouble(word);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The delimiter a format list ("name:id") uses between attribute names: the characters
     * after the first known name up to the next one; "" for a single name.
     */
    public static String getFormatDelimiter(String format, String[] names, int count)
    {
        // end becomes the length of the longest listed name that the format starts with. Longest
        // matters: if only lpar matched in 'lpar_id:name', the scan below would stop at '_', which
        // is a name character, and yield ''.
        int end = -1;
        for (int i = 0; i < count; i++) {
            if (names[i] != null && format.startsWith(names[i]) && names[i].length() > end)
                end = names[i].length();
        }
        // No listed name is a prefix, so the leading run of letters, digits and underscores is
        // taken instead; 'foo,name' gives end 3.
        if (end < 0) {
            end = 0;
            while (end < format.length() && (Character.isLetterOrDigit(format.charAt(end)) || format.charAt(end) == '_'))
                end++;
        }
        // The delimiter is the whole run of other characters after the first name: 'name:lpar_id'
        // gives ':' and 'name, lpar_id' gives ', '.
        int next = end;
        while (next < format.length() && !(Character.isLetterOrDigit(format.charAt(next)) || format.charAt(next) == '_'))
            next++;
        // A single name leaves next equal to end, so the result is ''.
        return format.substring(end, next);
    }

    /** The attribute names a format list asks for, in its order; a name not among names is refused. */
    public static String[] parseFormatList(String format, String delimiter, String[] names, int count)
    throws RequiredParameterException
    {
        Vector v = new Vector();
        // With no delimiter, the whole format is one name.
        if (delimiter == null || delimiter.length() == 0) {
            v.addElement(format);
        } else {
            int start = 0;
            int i;
            // Cuts at each delimiter from left to right: 'name:lpar_id' with ':' gives name, then
            // start moves past the ':' to the last piece.
            while ((i = format.indexOf(delimiter, start)) >= 0) {
                v.addElement(format.substring(start, i));
                start = i + delimiter.length();
            }
            // An empty last piece is left out, so 'name:' gives only name. An empty piece
            // elsewhere, as in 'name::id' or ':name', is kept as '' and fails the check below.
            if (start < format.length())
                v.addElement(format.substring(start));
        }
        // Each piece must equal one of the first count names, case included; the first piece that
        // does not ends parsing with RequiredParameterException.
        for (int i = 0; i < v.size(); i++)
            if (!Arrays.asList(names).subList(0, count).contains(v.elementAt(i)))
                throw new RequiredParameterException(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "COMMAND_LINE_INVALID_PARAMETERS"));
        return (String[]) v.toArray(new String[v.size()]);
    }
}
