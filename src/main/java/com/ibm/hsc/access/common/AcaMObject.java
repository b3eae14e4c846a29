package com.ibm.hsc.access.common;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaRole;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The console side of the access control client for the WebSM plug-ins: what a signed-on user
 * may do, read from the access control server through the user's roles.
 */
public class AcaMObject
{
    /**
     * The tasks the user may run under each resource of the subsystem (for example
     * "WebSMPermission"): resource name to a Vector of task names, merged over all the user's
     * roles. Empty when the user has no role that covers the subsystem.
     */
    public static Hashtable initAcaClientAndGetAccessInfo(String user, String subsystem) throws IOException
    {
        AcaTrace.IN("AcaMObject:initAcaClientAndGetAccessInfo user=" + user + " subsystem=" + subsystem);
        Hashtable access = new Hashtable();
        AcaClient aca = new AcaClient(1);
        try {
            String[] roles = aca.GetRoles(user);
            for (int i = 0; roles != null && i < roles.length; i++) {
                AcaRole role = roles[i] == null ? null : aca.GetRoleProperty(roles[i]);
                if (role == null || !role.getSubsystem().contains(subsystem))
                    continue;
                Hashtable tasks = role.getSubsystemProperty(subsystem);
                for (Enumeration e = tasks.keys(); e.hasMoreElements();) {
                    Object resource = e.nextElement();
                    Vector all = (Vector) access.get(resource);
                    if (all == null) {
                        all = new Vector();
                        access.put(resource, all);
                    }
                    Vector more = (Vector) tasks.get(resource);
                    for (int j = 0; more != null && j < more.size(); j++) {
                        if (!all.contains(more.get(j)))
                            all.add(more.get(j));
                    }
                }
            }
        } finally {
            aca.Finish();
        }
        AcaTrace.OUT("AcaMObject:initAcaClientAndGetAccessInfo resources=" + access.size());
        return access;
    }

    /** The user's (task) role; null when the user has none. */
    public static String getRoleName(String user) throws IOException
    {
        AcaClient aca = new AcaClient(1);
        try {
            String[] roles = aca.GetRoles(user);
            return roles == null || roles.length == 0 ? null : roles[0];
        } finally {
            aca.Finish();
        }
    }
}
