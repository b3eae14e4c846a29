/*
 * Parses the arguments with HMCCommandUtils.parseParameters and dispatches on --type. desc and
 * passwd go straight to PIUserUtils without the access control server. taskrole and assign open an
 * AcaClient, make one call and close it in a finally block. Any exception is traced and returns 1,
 * as does a type or assign form that no branch handles.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hsc.common.util.Trace;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Changes one thing of a console user. Arguments: -u name --type taskrole|desc|passwd -v value,
 * or -u name --type assign -o a -r resourcerole|resource -v list (comma-separated managed
 * resource roles, or resources such as "ALL:").
 */
public class PIHMCUserModify
{
    private static final String TRACE_MASK = "HMCUSRMD";

    public PIHMCUserModify()
    {
    }

    /** Makes the change; 0 when done, 1 when an argument is wrong or the change failed. */
    public int modifyUserFromGUI(Locale locale, String[] args)
    {
        HashMap parms = HMCCommandUtils.parseParameters(Arrays.asList(args));
        String user = (String) parms.get(HMCCommandUtils.USER_NAME_PARAM);
        String type = (String) parms.get(HMCCommandUtils.TYPE_PARAM);
        String value = (String) parms.get(HMCCommandUtils.VALUE_PARAM);
        // Only presence is checked: a flag given without a word after it maps to "" and passes, so
        // a bare -v sets an empty description or password.
        if (user == null || type == null || value == null)
            return 1;
        try {
            if (type.equals("desc")) {
                PIUserUtils.setDescription(user, value);
                return 0;
            }
            if (type.equals("passwd")) {
                PIUserUtils.setPassword(user, value);
                return 0;
            }
            // The access control client is opened only for the remaining types; the finally below
            // closes it even when a branch returns.
            AcaClient aca = new AcaClient(1);
            try {
                if (type.equals("taskrole"))
                    return aca.RedefineUser(user, new String[] { value }, 1) == 0 ? 0 : 1;
                // assign is handled only with -o a; any other operation, or an -r other than the
                // two words below, falls through to 1.
                if (type.equals("assign") && "a".equals(parms.get(HMCCommandUtils.OPERATION_PARAM))) {
                    String[] list = split(value);
                    Object res = parms.get(HMCCommandUtils.RESOURCE_TYPE_PARAM);
                    if ("resourcerole".equals(res))
                        return aca.AddUserAssignment(user, null, list) == 0 ? 0 : 1;
                    if ("resource".equals(res))
                        return aca.AddUserAssignment(user, list, null) == 0 ? 0 : 1;
                }
            } finally {
                aca.Finish();
            }
        } catch (Exception e) {
            Trace.trace(TRACE_MASK, "modifyUserFromGUI: " + user + " " + type + ": " + e);
        }
        return 1;
    }

    /**
     * StringTokenizer skips empty pieces between commas and each token is trimmed, so " a, b,,c"
     * gives {a, b, c} and "," gives an empty array.
     */
    private static String[] split(String list)
    {
        StringTokenizer st = new StringTokenizer(list, ",");
        String[] items = new String[st.countTokens()];
        for (int i = 0; i < items.length; i++)
            items[i] = st.nextToken().trim();
        return items;
    }
}
