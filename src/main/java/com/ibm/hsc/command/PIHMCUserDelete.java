package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIUserUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Removes a console user: its account, then its registration in the access control server.
 * Arguments: -u name.
 */
public class PIHMCUserDelete
{
    public PIHMCUserDelete()
    {
    }

    /**
     * Removes the user; 0 when done, 1 when there is no such user. The super administrator is
     * never removed.
     */
    public int removeUser(String[] args) throws PIHscClientException
    {
        HashMap parms = HMCCommandUtils.parseParameters(Arrays.asList(args));
        String user = (String) parms.get(HMCCommandUtils.USER_NAME_PARAM);
        if (user == null || user.length() == 0 || PIUserUtils.isHmcSuperUser(user))
            return 1;
        // the access control server unregisters only a user whose account is gone
        if (!PIUserUtils.removeUser(user))
            return 1;
        AcaClient aca;
        try {
            aca = new AcaClient(1);
        } catch (IOException e) {
            throw new PIHscClientException("access control server: " + e.getMessage());
        }
        try {
            aca.UnregisterUser(user);
        } finally {
            aca.Finish();
        }
        return 0;
    }
}
