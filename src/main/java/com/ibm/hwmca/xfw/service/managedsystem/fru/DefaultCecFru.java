/*
 * Base CEC unit whose service steps (activate, deactivate, lock, unlock and service effect) only
 * write a trace entry. Subclasses override just the steps they need. It carries a concurrency flag
 * that starts false, and frame-bean hooks that return null by default.
 */
package com.ibm.hwmca.xfw.service.managedsystem.fru;

import com.ibm.hwmca.fw.service.managedsystem.ActivateException;
import com.ibm.hwmca.fw.service.managedsystem.AlreadyLockedException;
import com.ibm.hwmca.fw.service.managedsystem.DeactivateException;
import com.ibm.hwmca.fw.service.managedsystem.LockingException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

public abstract class
DefaultCecFru
extends DefaultFru {

    /**
     * Stays false unless a subclass sets it; the DefaultConcurrentCecFru constructor sets it to
     * true.
     */
    protected boolean isConcurrent_ = false;
    
    public void
    displayServiceEffect(Map userInfo)
    throws ServiceableElementException
    {
        Trace.trace("XRVFRUNT", "<> DefaultCecFru.displayServiceEffect");
    }

    public void 
    elementLevelDeactivate(Map userInfo)
    throws DeactivateException
    {
        Trace.trace("XRVFRUNT", "<> DefaultCecFru.elementLevelDeactivate");
    }

    public void
    elementLevelActivate(Map userInfo)
    throws ActivateException
    {
        Trace.trace("XRVFRUNT", "<> DefaultCecFru.elementLevelActivate");
    }

    public void
    systemLevelDeactivate(Map userInfo)
    throws DeactivateException
    {
        Trace.trace("XRVFRUNT", "<> DefaultCecFru.systemLevelDeactivate");

    }

    public void
    setServiceLock(Map userInfo)
    throws AlreadyLockedException,
    LockingException
    {
        Trace.trace("XRVFRUNT", "<> DefaultCecFru.setServiceLock");

    }

    public void
    resetServiceLock(Map userInfo)
    throws LockingException
    {
        Trace.trace("XRVFRUNT", "<> DefaultCecFru.resetServiceLock");

    }

    public void
    systemLevelActivate(Map userInfo)
    throws ActivateException
    {
        Trace.trace("XRVFRUNT", "<> DefaultCecFru.systemLevelActivate");

    }

    // By default there are no frame beans; subclasses may override
    public CommonDataBean getNextPowerDownCecFrameBean(CommonDataBean pb) {
        // A null result tells any caller that chains these calls that there is no next bean, so
        // its chain ends at once.
        return null;
    }    

    public CommonDataBean getNextPowerUpCecFrameBean(CommonDataBean pb) {
        // Same default for the power-up direction: no bean, so a chain built from it is empty.
        return null;
    }
   
}
