package com.ibm.hwmca.p.service.managedsystem;

import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessException;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessFactory;

/**
 * The "ExternalDataAccessFactory" of the Power systems: the information center procedures
 * (enclosures, parts without a procedure of their own) open the information center page whose URL
 * the service action sets as the token, with the console's browser launcher, as
 * LaunchInfoCenterTask does.
 */
public class PIInfoCenterAccessFactory implements ExternalDataAccessFactory, java.io.Serializable
{
    public ExternalDataAccess create(Object config)
    {
        return new ExternalDataAccess()
        {
            public void launch() throws ExternalDataAccessException
            {
                try
                {
                    Process p = new ProcessBuilder("/opt/hsc/bin/hmcBrowserLaunch", String.valueOf(token)).start();
                    if (p.waitFor() != 0)
                        throw new ExternalDataAccessException("hmcBrowserLaunch " + token + " rc " + p.exitValue());
                }
                catch (ExternalDataAccessException e)
                {
                    throw e;
                }
                catch (Exception e)
                {
                    throw new ExternalDataAccessException(e);
                }
            }
        };
    }
}
