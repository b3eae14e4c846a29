package com.ibm.hsc.access.loadMod;

/** Permission of the WebSM console plug-ins ("#defineSYS WebSM" in the policy list): tasks of a plug-in resource. */
public class WebSMPermission extends AcmPermission
{
    public WebSMPermission(String mrType, String tasks, String opts)
    {
        super(mrType, tasks, opts);
    }
}
