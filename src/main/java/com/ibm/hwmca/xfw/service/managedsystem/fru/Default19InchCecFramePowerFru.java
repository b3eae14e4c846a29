/*
 * Shows power-down and power-up panel sequences for a CEC frame, but only when the inherited
 * m_bRedundant flag is false. Each element-level method builds a list by calling a subclass hook
 * repeatedly, passing in the bean the hook returned last time. It then hands the whole list, with
 * userInfo, to DefaultFru.displayCommonPanelSequence. The system-level, lock and service-effect
 * methods only write a trace entry.
 */
package com.ibm.hwmca.xfw.service.managedsystem.fru;

import com.ibm.hwmca.fw.service.managedsystem.ActivateException;
import com.ibm.hwmca.fw.service.managedsystem.AlreadyLockedException;
import com.ibm.hwmca.fw.service.managedsystem.DeactivateException;
import com.ibm.hwmca.fw.service.managedsystem.LockingException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class
Default19InchCecFramePowerFru extends DefaultPowerFru
{
   // Must override this in a subclass
   public abstract CommonDataBean getNextPowerDownCecFrameBean(CommonDataBean pb);
   public abstract CommonDataBean getNextPowerUpCecFrameBean(CommonDataBean pb);

/**
 * If the power is not redundant, displays the power-down panel sequence
 * for the CEC frame.
 */
   public void
   elementLevelDeactivate(Map userInfo)
      throws DeactivateException
   {
       Trace.trace("XRVFRUNT", "<> Default19InchCecFramePowerFru.elementLevelDeactivate");

      // When m_bRedundant is true the method only traces and returns without error.
      if (!m_bRedundant) {
          try {
              // The first hook call gets null and each later call gets the previous bean. For
              // example, null gives A, A gives B and B gives null, so the list is [A, B].
              List panelSeq = new LinkedList();
              CommonDataBean bean = null;
              // the chain of beans ends when the subclass returns null
              while ((bean = getNextPowerDownCecFrameBean(bean)) != null) {
        	  panelSeq.add(bean);
              }     
              // This is called even when the hook returns null on its first call, so the list
              // passed in may be empty.
              DefaultFru.displayCommonPanelSequence(panelSeq, userInfo);
          } catch(Exception e) {
              // Any exception from the hook or the display, checked or unchecked, reaches callers
              // wrapped as a DeactivateException.
              throw new DeactivateException(e);
          }
      }
   }

   public void
   elementLevelActivate(Map userInfo)
      throws ActivateException
   {
       Trace.trace("XRVFRUNT", "<> Default19InchCecFramePowerFru.elementLevelActivate");

      if (!m_bRedundant) {
          try {
              List panelSeq = new LinkedList();
              CommonDataBean bean = null;
              // Same chaining as the power-down loop, but through the power-up hook.
              while ((bean = getNextPowerUpCecFrameBean(bean)) != null) {
        	  panelSeq.add(bean);
              }
              DefaultFru.displayCommonPanelSequence(panelSeq, userInfo);
          } catch(Exception e) {
              // Failures from the power-up hook or the display are wrapped as an
              // ActivateException.
              throw new ActivateException(e);
          }          
      }
   }
  
   /**
    * At system level nothing is shown for either direction; only the trace entry is written.
    */
   public void
   systemLevelDeactivate(Map userInfo)
      throws DeactivateException
   {
       Trace.trace("XRVFRUNT", "<> Default19InchCecFramePowerFru.systemLevelDeactivate");

   }

   public void
   setServiceLock(Map userInfo)
      throws AlreadyLockedException,
             LockingException
   {
       Trace.trace("XRVFRUNT", "<> Default19InchCecFramePowerFru.setServiceLock");

   }

   public void
   resetServiceLock(Map userInfo)
      throws LockingException
   {
       Trace.trace("XRVFRUNT", "<> Default19InchCecFramePowerFru.resetServiceLock");

   }

   public void
   systemLevelActivate(Map userInfo)
      throws ActivateException
   {
       Trace.trace("XRVFRUNT", "<> Default19InchCecFramePowerFru.systemLevelActivate");

   }

   public void
   displayServiceEffect(Map userInfo)
      throws ServiceableElementException
   {
       Trace.trace("XRVFRUNT", "<> Default19InchCecFramePowerFru.displayServiceEfffect");

   }

}
