package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hsc.common.util.Trace;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * Creates a console user: the account (in the hmc group, with password, password aging and
 * description) and its task role in the access control server.
 * Arguments: -u name -a taskrole --passwd password [-M days] [--desc description].
 */
public class PIHMCUserCreate
{
    private static final String TRACE_MASK = "HMCUSRCR";

    public PIHMCUserCreate()
    {
    }

    /**
     * Creates the user; 0 when done, 1 when an argument is missing or wrong or a step failed
     * (then nothing is left of the new user).
     */
    public int createUserFromGUI(Locale locale, String[] args)
    {
        HashMap parms = HMCCommandUtils.parseParameters(Arrays.asList(args));
        String user = (String) parms.get(HMCCommandUtils.USER_NAME_PARAM);
        String role = (String) parms.get(HMCCommandUtils.ADD_ACCESS_PARAM);
        String passwd = (String) parms.get("--passwd");
        String age = (String) parms.get("-M");
        String desc = (String) parms.get(HMCCommandUtils.DESCRIPTION_PARAM);
        if (user == null || user.length() == 0 || role == null || role.length() == 0 || passwd == null
                || passwd.length() == 0) {
            Trace.trace(TRACE_MASK, "createUserFromGUI: user, task role and password are needed");
            return 1;
        }
        AcaClient aca = null;
        try {
            aca = new AcaClient(1);
            if (!aca.isValidRole(role)) {
                Trace.trace(TRACE_MASK, "createUserFromGUI: no task role " + role);
                return 1;
            }
            PIUserUtils.addUser(user, desc);
            try {
                PIUserUtils.setPassword(user, passwd);
                if (age != null && age.length() > 0)
                    PIUserUtils.setPasswdExpiration(user, age);
                int rc = aca.RegisterUser(user, new String[] { role });
                if (rc != 0)
                    throw new IllegalStateException("RegisterUser rc=" + rc);
            } catch (Exception e) {
                PIUserUtils.removeUser(user);
                throw e;
            }
            return 0;
        } catch (Exception e) {
            Trace.trace(TRACE_MASK, "createUserFromGUI: " + user + ": " + e);
            return 1;
        } finally {
            if (aca != null)
                aca.Finish();
        }
    }
}
