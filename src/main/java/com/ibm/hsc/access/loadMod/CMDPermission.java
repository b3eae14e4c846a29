package com.ibm.hsc.access.loadMod;

/** Permission of the command line subsystem ("#defineSYS CMD" in the policy list). */
public class CMDPermission extends AcmPermission
{
    public CMDPermission(String mrType, String tasks, String opts)
    {
        super(mrType, tasks, opts);
    }
}
