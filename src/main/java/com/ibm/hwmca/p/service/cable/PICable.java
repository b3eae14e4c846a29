package com.ibm.hwmca.p.service.cable;

import com.ibm.hwmca.fw.service.managedsystem.ActivateException;
import com.ibm.hwmca.fw.service.managedsystem.AlreadyLockedException;
import com.ibm.hwmca.fw.service.managedsystem.DeactivateException;
import com.ibm.hwmca.fw.service.managedsystem.LockingException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFru;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for cables. Each service step is passed to DefaultFru only while isConcurrent_ is
 * false; for a concurrent cable these steps do nothing.
 */
public abstract class PICable extends DefaultFru
{
    /**
     * Defaults to false, so a cable that never sets it acts as non-concurrent.
     */
    protected boolean isConcurrent_ = false;

    /**
     * Constructor for the abstract Cable
     */
    public PICable()
    {
    }
    /**
     * Method called to tell if this FRU or Serviceable Element is concurrent or not
     * Subclasses know if they are concurrent, and they can call this method to
     * change the behavior of the Serviceable Element
     * @param bool The boolean value of the fru. TRUE if the fru is concurrent and FALSE
     * if it is non-concurrent
     */
    public void isConcurrent(boolean bool)
    {
        // This changes the flag for every later service step on this instance, not only the
        // current one.
        isConcurrent_ = bool;
    }
    public void setCableLocation(CommonDataBean pb)
    {
        Trace.trace("XRVFRUNT","<> PICable.setCableLocation");
        // A missing LOCATION puts a null value under "location". HashMap accepts null values.
        String sFruLoc = (String)getProperty("LOCATION");
        HashMap map = new HashMap();
        map.put("location",sFruLoc);
        // The bean receives a new map whose only key is "location".
        pb.setDataMap(map);
        Trace.trace("XRVFRUNT","Fru.LOCATION = " + sFruLoc);
    }

    /**
     * Displays the service effect, unless this element is concurrent.
     */
    public void displayServiceEffect(Map userInfo) throws ServiceableElementException
    {
        Trace.trace("XRVFRUNT","<> PICable.displayServiceEffect");
        // The same flag check guards each override below.
        if (!isConcurrent_)
        {
            super.displayServiceEffect(userInfo);
        }
    }

    /**
     *
     * @throws com.ibm.hwmca.fw.service.managedsystem.DeactivateException
     */
    public void elementLevelDeactivate(Map userInfo) throws DeactivateException
    {
        Trace.trace("XRVFRUNT","<> PICable.elementLevelDeactivate");
        if (!isConcurrent_)
        {
            super.elementLevelDeactivate(userInfo);
        }
    }

    /**
     *
     * @throws com.ibm.hwmca.fw.service.managedsystem.ActivateException
     */
    public void elementLevelActivate(Map userInfo) throws ActivateException
    {
        Trace.trace("XRVFRUNT","<> PICable.elementLevelActivate");
        if (!isConcurrent_)
        {
            super.elementLevelActivate(userInfo);
        }
    }
    /**
     *
     * @throws com.ibm.hwmca.fw.service.managedsystem.DeactivateException
     */
    public void systemLevelDeactivate(Map userInfo) throws DeactivateException
    {
        Trace.trace("XRVFRUNT","<> PICable.systemLevelDeactivate");
        if (!isConcurrent_)
        {
            super.systemLevelDeactivate(userInfo);
        }
    }
    /**
     *
     * @throws com.ibm.hwmca.fw.service.managedsystem.LockingException
     */
    public void setServiceLock(Map userInfo) throws AlreadyLockedException, LockingException
    {
        Trace.trace("XRVFRUNT","<> PICable.setServiceLock");
        if (!isConcurrent_)
        {
            super.setServiceLock(userInfo);
        }
    }
    /**
     *
     * @throws com.ibm.hwmca.fw.service.managedsystem.LockingException
     */
    public void resetServiceLock(Map userInfo) throws LockingException
    {
        Trace.trace("XRVFRUNT","<> PICable.resetServiceLock");
        if (!isConcurrent_)
        {
            super.resetServiceLock(userInfo);
        }
    }
    /**
     * @param userInfo java.util.Map
     * @throws com.ibm.hwmca.fw.service.managedsystem.ActivateException
     */
    public void systemLevelActivate(Map userInfo) throws ActivateException
    {
        Trace.trace("XRVFRUNT","<> PICable.systemLevelActivate");
        if (!isConcurrent_)
        {
            super.systemLevelActivate(userInfo);
        }
    }
}
