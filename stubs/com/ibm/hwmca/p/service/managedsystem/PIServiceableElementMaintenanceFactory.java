// Stand-in for the service processor interface of a Power managed system: keeps identify, lock and power state on the console.
package com.ibm.hwmca.p.service.managedsystem;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceFactory;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The maintenance interface of the parts of a Power managed system: the requests of a repair
 * (identify LED, service lock, power domain off and on) are kept as the state of the power
 * domains and indicators on this console instead of being sent to the managed system.
 */
public class PIServiceableElementMaintenanceFactory implements ServiceableElementMaintenanceFactory
{
  private static final String TRACE_MASKT = "XRVPSEMT";

  /** indicator state by FRU location */
  private static final Map indicators = new HashMap();
  /** power domains that are locked for service */
  private static final Set lockedDomains = new HashSet();
  /** power domains that are powered off */
  private static final Set poweredOffDomains = new HashSet();
  /** power domains whose partitions and applications were stopped */
  private static final Set deactivatedDomains = new HashSet();

  public ServiceableElementMaintenance create(ServiceableElement se, Map userData)
      throws ServiceableElementMaintenanceException
  {
    Maintenance m = new Maintenance();
    m.setServiceableElement(se);
    m.setUserData(userData);
    return m;
  }

  private static class Maintenance implements ServiceableElementMaintenance
  {
    private ServiceableElement element;

    public void setUserData(Map userData)
    {
    }

    public void setServiceableElement(ServiceableElement element)
    {
      this.element = element;
    }

    public String getServiceEffect(String powerDomain) throws ServiceableElementMaintenanceException
    {
      String location = (String) element.getProperty("LOCATION");
      if (powerDomain.equals(location))
      {
        return "The part at " + location + " can be exchanged while the system keeps running.";
      }
      return "The unit " + powerDomain + " is powered off while the part at " + location + " is exchanged.";
    }

    public void setServiceLock(String powerDomain) throws ServiceableElementMaintenanceException
    {
      synchronized (PIServiceableElementMaintenanceFactory.class)
      {
        if (!lockedDomains.add(powerDomain))
        {
          throw new ServiceableElementMaintenanceException("power domain " + powerDomain + " is already locked for service");
        }
      }
    }

    public void resetServiceLock(String powerDomain) throws ServiceableElementMaintenanceException
    {
      synchronized (PIServiceableElementMaintenanceFactory.class)
      {
        lockedDomains.remove(powerDomain);
      }
    }

    public void identify(String location, int on) throws ServiceableElementMaintenanceException
    {
      Trace.trace(TRACE_MASKT, "identify " + location + " " + on);
      synchronized (PIServiceableElementMaintenanceFactory.class)
      {
        indicators.put(location, new Integer(on));
      }
    }

    public void elementLevelDeactivate(String powerDomain) throws ServiceableElementMaintenanceException
    {
      Trace.trace(TRACE_MASKT, "power off " + powerDomain);
      synchronized (PIServiceableElementMaintenanceFactory.class)
      {
        poweredOffDomains.add(powerDomain);
      }
    }

    public void elementLevelActivate(String powerDomain) throws ServiceableElementMaintenanceException
    {
      Trace.trace(TRACE_MASKT, "power on " + powerDomain);
      synchronized (PIServiceableElementMaintenanceFactory.class)
      {
        poweredOffDomains.remove(powerDomain);
      }
    }

    public void systemLevelDeactivate(String powerDomain) throws ServiceableElementMaintenanceException
    {
      synchronized (PIServiceableElementMaintenanceFactory.class)
      {
        deactivatedDomains.add(powerDomain);
      }
    }

    public void systemLevelActivate(String powerDomain) throws ServiceableElementMaintenanceException
    {
      synchronized (PIServiceableElementMaintenanceFactory.class)
      {
        if (poweredOffDomains.contains(powerDomain))
        {
          throw new ServiceableElementMaintenanceException("power domain " + powerDomain + " is still powered off");
        }
        deactivatedDomains.remove(powerDomain);
      }
    }
  }
}
