package com.ibm.hwmca.xfw.service.managedsystem.fru;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.managedsystem.ActivateException;
import com.ibm.hwmca.fw.service.managedsystem.AlreadyLockedException;
import com.ibm.hwmca.fw.service.managedsystem.DeactivateException;
import com.ibm.hwmca.fw.service.managedsystem.IdentifyException;
import com.ibm.hwmca.fw.service.managedsystem.LockingException;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceFactory;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.TextAndSwappableGraphicDataBean;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This abstract class should be extended by each FRU definition class.
 * 
 */
abstract public class DefaultFru extends Fru { 

    private String fruLocationCode = "";
    private String powerDomainLocationCode = null;
    private ServiceableElementMaintenance hardwareInterface = null;
    protected static final String TRACE_MASKT = "XRVFRUNT";
    protected static final String TRACE_MASKF = "XRVFRUNF";
    protected static final String TRACE_MASKD = "XRVFRUND";
    protected int panelStackLimit = 200;

	/**
	 * ctor that initializes persistent data
	 */
    public DefaultFru(PersistentData persistentData){
        super(persistentData);
        Trace.trace(TRACE_MASKT,"<> DefaultFru.ctor( PersistentData )");
    }

    
	/**
	 * Constructor that sets the properties on the fru;
	 */
	public DefaultFru(Map properties){
		super(properties);
		Trace.trace(TRACE_MASKT, "<> DefaultFru.ctor( " + " Map )");
	}
	
	/**
	 * no-argument ctor	 
	 */
    public DefaultFru(){
    	 Trace.trace(TRACE_MASKT,"<> DefaultFru.ctor()");        
    }

	/**
	 * Returns a power domain for the fru.  The power domain is a String generated from the location code  
	 * for the fru.
	 * 
	 * @param userData  properties and other information about this method request
	 * @exception com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException
	 */
	public String getPowerDomain(Map userData) throws ServiceableElementException {
		return getPowerDomainFromLocationCode();
	}

	/**
	 * Returns a power domain for the fru.  The power domain is a String generated from the location code  
	 * for the fru.
	 */
	protected String getPowerDomainFromLocationCode() {
        if (powerDomainLocationCode == null) {
        	fruLocationCode = (String) getProperties().get("LOCATION");
            Trace.trace(TRACE_MASKT, "-> DefaultFru.getPowerDomainFromLocationCode for fru location: " + fruLocationCode);
        	boolean isPowerBoundary = getProperties().get("POWER_BOUNDARY_IS_FRU") == null ? false : ((Boolean) getProperties().get("POWER_BOUNDARY_IS_FRU")).booleanValue();
        	if (isPowerBoundary) {
        		getProperties().put("POWER_BOUNDARY_IS_UNIT", Boolean.FALSE);
        		powerDomainLocationCode = fruLocationCode;
        	}
        	else {
        		getProperties().put("POWER_BOUNDARY_IS_UNIT", Boolean.TRUE);
        		int dash = fruLocationCode.indexOf('-');
        		if (dash == -1) 
					powerDomainLocationCode = fruLocationCode;
				else {
					powerDomainLocationCode = fruLocationCode.substring(0, dash);
				}
        	}
		}
        Trace.trace(TRACE_MASKT, "<- DefaultFru.getPowerDomainFromLocationCode " + "power domain for fru location[" + fruLocationCode + "]=[" + powerDomainLocationCode + "]");
		return powerDomainLocationCode;
	}


    /**
     * Requests display of service effect on the specified Fru. 
     * 
     * @param userData  properties and other information about this method request
     * @exception com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException
     */
    public void displayServiceEffect(Map userData) throws ServiceableElementException {
        Trace.trace(TRACE_MASKT,"-> DefaultFru.displayServiceEffect");
        try{
            getHardwareInterface(userData).getServiceEffect(getPowerDomain(userData)); 
        }catch(Exception e){
            Trace.trace(TRACE_MASKT,"<-! DefaultFru.displayServiceEffect exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
            throw new ServiceableElementException(e);
        }
        Trace.trace(TRACE_MASKT,"<- DefaultFru.displayServiceEffect");
    }


    /**
     * Requests System Level Deactivation of the specified Fru 
     * 
     * @param userData  properties and other information about this method request
     * 
     * @exception com.ibm.hwmca.fw.service.managedsystem.DeactivateException
     */
    public void systemLevelDeactivate(Map userData) throws DeactivateException {
        Trace.trace(TRACE_MASKT,"- DefaultFru.systemLevelDeactivate");
        try{
            getHardwareInterface(userData).systemLevelDeactivate(getPowerDomain(userData));
        }catch(Exception e){
            Trace.trace(TRACE_MASKT,"<-! DefaultFru.systemLevelDeactivate exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
            throw new DeactivateException(e);
        }
        Trace.trace(TRACE_MASKT,"<- DefaultFru.systemLevelDeactivate");
    }
    
    
    /**
     * Sets the Service Lock for the specified Fru 
     * 
     * @param userData  properties and other information about this method request
     * 
     * @exception com.ibm.hwmca.fw.service.managedsystem.LockingException
     */
    public void setServiceLock(Map userData) throws AlreadyLockedException, LockingException {
        Trace.trace(TRACE_MASKT,"-> DefaultFru.setServiceLock");
        try{
            getHardwareInterface(userData).setServiceLock (getPowerDomain(userData));
        }catch(Exception e){
            Trace.trace(TRACE_MASKT,"<-! DefaultFru.setServiceLock exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
            throw new LockingException(e);
        }
        Trace.trace(TRACE_MASKT,"<- DefaultFru.setServiceLock");
    }

    
    /**
     * Requests Element Level Deactivation of the specified Fru
     * 
     * @param userData  properties and other information about this method request
     * 
     * @exception com.ibm.hwmca.fw.service.managedsystem.DeactivateException
     */
    public void elementLevelDeactivate(Map userData) throws DeactivateException {
        Trace.trace(TRACE_MASKT,"-> DefaultFru.elementLevelDeactivate");
        try{
            getHardwareInterface(userData).elementLevelDeactivate (getPowerDomain(userData));
        }catch(Exception e){
            Trace.trace(TRACE_MASKT,"<-! DefaultFru.elementLevelDeactivate exception caught: " + e);
            Trace.trace(TRACE_MASKT,e); 
           throw new DeactivateException(e);
        }
        Trace.trace(TRACE_MASKT,"<- DefaultFru.elementLevelDeactivate");
    }
    
    
    /**
     * Turns on the identify light of the Service Element.
     * Failures are traced and not rethrown.
     * 
     * @param userData  properties and other information about this method request
     */
    public void identify(Map userData) throws IdentifyException {
        Trace.trace(TRACE_MASKT,"-> DefaultFru.identify");
        try{
        	if (fruLocationCode == null || fruLocationCode.equals("")) {
                    fruLocationCode = (String) getProperties().get("LOCATION");         	
        	}
            getHardwareInterface(userData).identify (fruLocationCode, 1);
        }catch(Exception e){
            Trace.trace(TRACE_MASKT,"<-! DefaultFru.identify exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
        }
        Trace.trace(TRACE_MASKT,"<- DefaultFru.identify");
    }

    
    
    /**
     * Turns off the identify light of the Service Element.
     * Failures are traced and not rethrown.
     * 
     * @param userData  properties and other information about this method request
     */
    public void resetIdentify(Map userData) throws IdentifyException {
        Trace.trace(TRACE_MASKT,"-> DefaultFru.resetIdentify");
        try{
        	if (fruLocationCode == null || fruLocationCode.equals("")) {
            	fruLocationCode = (String) getProperties().get("LOCATION");         	
        	}
            getHardwareInterface(userData).identify (fruLocationCode, 0);
		}catch(Exception e){
            Trace.trace(TRACE_MASKT,"<-! DefaultFru.resetIdentify exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
        }
        Trace.trace(TRACE_MASKT,"<- DefaultFru.resetIdentify");
    }


    /**
     * Requests Element Level Activation of the specified Fru. 
     * 
     * @param userData  properties and other information about this method request
     * 
     * @exception com.ibm.hwmca.fw.service.managedsystem.ActivateException
     */
    public void elementLevelActivate(Map userData) throws ActivateException {
        Trace.trace(TRACE_MASKT,"-> DefaultFru.elementLevelActivate");
        try{
            getHardwareInterface(userData).elementLevelActivate(getPowerDomain(userData));
        }catch(Exception e){
            Trace.trace(TRACE_MASKT,"<-! DefaultFru.elementLevelActivate exception caught: " + e);
           Trace.trace(TRACE_MASKT,e);
            throw new ActivateException(e);
       }
        Trace.trace(TRACE_MASKT,"<- DefaultFru.elementLevelActivate");
    }

    /**
     * Resets the Service Lock for the specified Fru 
     * 
     * @param userData  properties and other information about this method request
     * 
     * @exception com.ibm.hwmca.fw.service.managedsystem.LockingException
     */
    public void resetServiceLock(Map userData) throws LockingException {
        Trace.trace(TRACE_MASKT,"-> DefaultFru.resetServiceLock");
        try{
            getHardwareInterface(userData).resetServiceLock (getPowerDomain(userData));
        }catch(Exception e){
            Trace.trace(TRACE_MASKT,"<-! DefaultFru.resetServiceLock exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
            throw new LockingException(e);
        }
        Trace.trace(TRACE_MASKT,"<- DefaultFru.resetServiceLock");
    }


    /**
     * Requests System Level Activation of the specified Fru
     * 
     * @param userData  properties and other information about this method request
     * 
     * @exception com.ibm.hwmca.fw.service.managedsystem.ActivateException
     */
    public void systemLevelActivate(Map userData) throws ActivateException {
        Trace.trace(TRACE_MASKT,"-> DefaultFru.systemLevelActivate");
        try{
            getHardwareInterface(userData).systemLevelActivate (getPowerDomain(userData));
        }catch(Exception e){
            Trace.trace(TRACE_MASKT,"<-! DefaultFru.systemLevelActivate exception caught: " + e);
            Trace.trace(TRACE_MASKT,e);
            throw new ActivateException(e);
        }
        Trace.trace(TRACE_MASKT,"<- DefaultFru.systemLevelActivate");
    }



    /**
     * This method returns a LinkedList of CommonDataBeans which was built
     * via getNextInstallBean.
     * It is implemented here so that all subclasses will get this method.
     *
     * The common substitutions are set on each bean via setCommonSubs.
     */
    public java.util.List getInstallPanelSequence (java.util.Map userData) {
      Trace.trace(TRACE_MASKT,"-> DefaultFru.getInstallPanelSequence");
      java.util.List returnList = new java.util.LinkedList();
      CommonDataBean bean = null;

      while((bean = getNextInstallBean(bean)) != null) {
        if(returnList.size() > panelStackLimit) {
          Trace.trace(TRACE_MASKT,"<-! DefaultFru.getInstallPanelSequence " + bean.getClass().getName() + " has a loop in its getNextInstallBean method");
          throw new RuntimeException(bean.getClass().getName()+" has a loop in its getNextInstallBean method");
        }
        returnList.add(setCommonSubs(bean));
      }
      Trace.trace(TRACE_MASKT,"<- DefaultFru.getInstallPanelSequence, number of panels in sequence: "+returnList.size());
      return returnList;
    }

    /**
     * This method returns a LinkedList of CommonDataBeans which was built
     * via getNextRemoveBean.
     * It is implemented here so that all subclasses will get this method.
     *
     * The common substitutions are set on each bean via setCommonSubs.
     */
    public java.util.List getRemovePanelSequence (java.util.Map userData) {
      Trace.trace(TRACE_MASKT,"-> DefaultFru.getRemovePanelSequence");
      java.util.List returnList = new java.util.LinkedList();
      CommonDataBean bean = null;

      while((bean = getNextRemoveBean(bean)) != null) {
        if(returnList.size() > panelStackLimit) {
          Trace.trace(TRACE_MASKT,"<-! DefaultFru.getRemovePanelSequence " + bean.getClass().getName() + " has a loop in its getNextRemoveBean method");
          throw new RuntimeException(bean.getClass().getName()+" has a loop in its getNextRemoveBean method");
        }
        returnList.add(setCommonSubs(bean));
      }
      Trace.trace(TRACE_MASKT,"<- DefaultFru.getRemovePanelSequence, number of panels in sequence: "+returnList.size());
      return returnList;
    }

    /**
     * This method returns a LinkedList of CommonDataBeans which was built
     * via getNextSetServicePositionBean.
     * It is implemented here so that all subclasses will get this method.
     *
     * The common substitutions are set on each bean via setCommonSubs.
     */
    public java.util.List getSetServicePositionPanelSequence (java.util.Map userData) {
      Trace.trace(TRACE_MASKT,"-> DefaultFru.getSetServicePositionPanelSequence");
      java.util.List returnList = new java.util.LinkedList();
      CommonDataBean bean = null;

      while((bean = getNextSetServicePositionBean(bean)) != null) {
        if(returnList.size() > panelStackLimit) {
          Trace.trace(TRACE_MASKT,"<-! DefaultFru.getSetServicePositionPanelSequence " + bean.getClass().getName() + " has a loop in its getNextSetServicePositionBean method");
          throw new RuntimeException(bean.getClass().getName()+" has a loop in its getNextSetServicePositionBean method");
        }
        returnList.add(setCommonSubs(bean));
      }
      Trace.trace(TRACE_MASKT,"<- DefaultFru.getSetServicePositionPanelSequence, number of panels in sequence: "+returnList.size());
      return returnList;
    }

    /**
     * This method returns a LinkedList of CommonDataBeans which was built
     * via getNextResetServicePositionBean.
     * It is implemented here so that all subclasses will get this method.
     *
     * The common substitutions are set on each bean via setCommonSubs.
     */
    public java.util.List getResetServicePositionPanelSequence (java.util.Map userData) {
      Trace.trace(TRACE_MASKT,"-> DefaultFru.getResetServicePositionPanelSequence");
      java.util.List returnList = new java.util.LinkedList();
      CommonDataBean bean = null;

      while((bean = getNextResetServicePositionBean(bean)) != null) {
        if(returnList.size() > panelStackLimit) {
          Trace.trace(TRACE_MASKT,"<-! DefaultFru.getResetServicePositionPanelSequence " + bean.getClass().getName() + " has a loop in its getNextResetServicePositionBean method");
          throw new RuntimeException(bean.getClass().getName()+" has a loop in its getNextResetServicePositionBean method");
        }
        returnList.add(setCommonSubs(bean));
      }
      Trace.trace(TRACE_MASKT,"<- DefaultFru.getResetServicePositionPanelSequence, number of panels in sequence: "+returnList.size());
      return returnList;
    }

    /**
     * This is an abstract method that a fru should implement to determine
     * the first CommonDataBean in the setServiceposition panel list
     * or the next setservicepostion panel bean after the passed in panel.
     * The substitutions for the commonpanels is assumed to have been set in the passed bean.
     */
    public abstract CommonDataBean getNextSetServicePositionBean (CommonDataBean lastBean);

    /**
     * This is an abstract method that a fru should implement to determine
     * the first CommonDataBean in the resetServiceposition panel list
     * or the next resetservicepostion panel bean after the passed in panel.
     * The substitutions for the commonpanels is assumed to have been set in the passed bean.
     */
    public abstract CommonDataBean getNextResetServicePositionBean (CommonDataBean lastBean);

    /**
     * This is an abstract method that a fru should implement to determine
     * the first CommonDataBean in the remove panel list
     * or the next remove panel bean after the passed in panel.
     * The substitutions for the commonpanels is assumed to have been set in the passed bean.
     */
    public abstract CommonDataBean getNextRemoveBean (CommonDataBean lastBean);

    /**
     * This is an abstract method that a fru should implement to determine
     * the first CommonDataBean in the install panel list
     * or the next install panel bean after the passed in panel.
     * The substitutions for the commonpanels is assumed to have been set in the passed bean.
     */
    public abstract CommonDataBean getNextInstallBean (CommonDataBean lastBean);


	/**
	 * This method default implementation of ServiceableElement.getHardwareInterface()
	 * obtains the interface from the managed system's ServiceableElementMaintenanceFactory,
	 * or uses a dummy interface when /tmp/usedummy exists and is owned by the user running this code.
	 * @param userData  properties and other information about this method request
	 * 
	 * @exception com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException thrown if the interface can't be created
	 */
	/** Whether the file exists and is owned by the user running this code (a test hook's marker in /tmp). */
	public static boolean isOwnFile(File f) {
	  try {
		  return f.exists() && java.nio.file.Files.getOwner(f.toPath(), java.nio.file.LinkOption.NOFOLLOW_LINKS).getName()
			  .equals(System.getProperty("user.name"));
	  }
	  catch (Exception e) {
		  return false;
	  }
	}

	public ServiceableElementMaintenance getHardwareInterface(Map userData) throws ServiceableElementException {
	  boolean useDummy = isOwnFile(new File("/tmp/usedummy"));
	  if(hardwareInterface == null) {
		  if(useDummy) {
			  Trace.trace(TRACE_MASKF, "DefaultFru.getHardwareInterface **** USING DUMMY HARDWARE INTERFACE ***");
			  hardwareInterface = new DummyServiceableElementMaintenance();
		  }
		  else {
			 ManagedSystem ms = (ManagedSystem) userData.get("MANAGED_SYSTEM");
			 try {       
				 ServiceableElementMaintenanceFactory sef = 
					 (ServiceableElementMaintenanceFactory) ms.getFactory("ServiceableElementMaintenanceFactory");
				 hardwareInterface = sef.create(this, userData ) ;
			 }catch(Exception e){
				Trace.trace(TRACE_MASKT,"<-! DefaultFru.getHardwareInterface exception caught: " + e);
				Trace.trace(TRACE_MASKT,e);
				throw new ServiceableElementException(e);  
			 }  
		  }
	  }
	  return hardwareInterface;
	}

	private class DummyServiceableElementMaintenance implements ServiceableElementMaintenance {
	   public DummyServiceableElementMaintenance() { }
	   public void elementLevelDeactivate(String powerDomainLocation) throws ServiceableElementMaintenanceException { }
	   public void identify(String fruLocation, int indicatorState) throws ServiceableElementMaintenanceException { }
	   public void setUserData(Map userData) { }
	   public void setServiceableElement(ServiceableElement se) { }
	   public String getServiceEffect(String powerDomainLocation) throws ServiceableElementMaintenanceException {
	      return "<informational and/or warning messages here>";
	   }
	   public void systemLevelDeactivate(String powerDomainLocation) throws ServiceableElementMaintenanceException { }
	   public void setServiceLock(String powerDomainLocation) throws ServiceableElementMaintenanceException { }
	   public void elementLevelActivate(String powerDomainLocation) throws ServiceableElementMaintenanceException { }
	   public void resetServiceLock(String powerDomainLocation) throws ServiceableElementMaintenanceException { }
	   public void systemLevelActivate(String powerDomainLocation) throws ServiceableElementMaintenanceException { }
	}

   /**
    * This is a common method that panels may use to display a sequence of
    * screens that they have built.
    * Use setCommonSubs in other panels to create the panelSequence.
    * The templates used should be com.ibm.hwmca.fw.service.panel.res.CommonPanels
    */
   public static void displayCommonPanelSequence (java.util.List panelSequence, java.util.Map userData) throws HException {
      if(panelSequence == null) return;
      GenericGui guiHandle = (GenericGui)userData.get("DISPLAY_HANDLE");
      CommonDataBean bean = null;
      int index = 0; int sequenceSize = panelSequence.size();
      boolean refreshOnly = false;

      while(index < sequenceSize) {
        bean = (CommonDataBean)panelSequence.get(index);
        if(!refreshOnly) {
           bean = (CommonDataBean)guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                                           bean.getTemplateName(),bean,userData);
        }
        else {
           bean = (CommonDataBean)guiHandle.update(bean, userData);
        }
        panelSequence.set(index,bean);
        refreshOnly = false;
        String strButtonPressed = bean.getElementName();
        if(strButtonPressed.equalsIgnoreCase("ButtonNext")) {
          index++;
        }
        else if(strButtonPressed.equalsIgnoreCase("ButtonPrevious")) {
          index = index == 0 ? 0 : index-1;
        }
        else if (bean instanceof TextAndSwappableGraphicDataBean) {
          if(strButtonPressed.equalsIgnoreCase("ButtonVideo")) {
              ((TextAndSwappableGraphicDataBean)bean).setViewStaticPicture(false);
              refreshOnly = true;
          }
          else if(strButtonPressed.equalsIgnoreCase("ButtonPicture")) {
              ((TextAndSwappableGraphicDataBean)bean).setViewStaticPicture(true);
              refreshOnly = true;
          }
        }
      }
   }

   private static class PanelSeqContainer {
      public CommonDataBean panelBean;
      public int sequenceStepsIndex;
      public int listIndex;
   }

   /**
    * This method will build a panel sequence based on the passed-in sequenceSteps
    * array and will call displayPanel to actually display the panels and allow the user
    * to move forward and back in the sequence of panels.
    * sequenceSteps[] is an array indicating which bean method should be used
    * to go forward at that step.  If there is no panels to display for that step,
    * the next step should be used.
    * A sequenceSteps[position]==0 means combine panels returned by getNextSetServicePositionBean
    * A sequenceSteps[position]==3 means combine panels returned by getNextResetServicePositionBean
    * A sequenceSteps[position]==2 means combine panels returned by getNextInstallBean
    * A sequenceSteps[position]==1 means combine panels returned by getNextRemoveBean
    */
   public static void buildAndDisplayCommonPanelSequence (ServiceableElement se, int[] sequenceSteps, java.util.Map userData) throws HException {
      if( (sequenceSteps == null) || !(se instanceof DefaultFru) ) return;
      DefaultFru df = (DefaultFru)se;
      LinkedList panelSequence = new LinkedList();

      int sequenceStepsIndex = 0; int listIndex = 0;
      boolean prevSelected = false;
      CommonDataBean currentPanelBean = null;
      boolean done = false;

      while(!done) {
          if(prevSelected) {
              currentPanelBean = displayPanel(df.setCommonSubs(currentPanelBean),userData);
          }
          else {
              boolean found = false;
              while(!found && (sequenceStepsIndex < sequenceSteps.length)) {
                  if(sequenceSteps[sequenceStepsIndex] == 0) {
                      currentPanelBean = df.getNextSetServicePositionBean(currentPanelBean);
                      if(currentPanelBean == null) sequenceStepsIndex++;
                      else found = true;
                  }
                  else if(sequenceSteps[sequenceStepsIndex] == 3) {
                      currentPanelBean = df.getNextResetServicePositionBean(currentPanelBean);
                      if(currentPanelBean == null) sequenceStepsIndex++;
                      else found = true;
                  }
                  else if(sequenceSteps[sequenceStepsIndex] == 2) {
                      currentPanelBean = df.getNextInstallBean(currentPanelBean);
                      if(currentPanelBean == null) sequenceStepsIndex++;
                      else found = true;
                  }
                  else if(sequenceSteps[sequenceStepsIndex] == 1) {
                      currentPanelBean = df.getNextRemoveBean(currentPanelBean);
                      if(currentPanelBean == null) sequenceStepsIndex++;
                      else found = true;
                  }
                  // assume that bogus values just skip this step
                  else sequenceStepsIndex++;
              }
              if(found) {
                  currentPanelBean = displayPanel(df.setCommonSubs(currentPanelBean),userData);
              }
              else done = true;
          }

          if(!done) {
              String strButtonPressed = currentPanelBean.getElementName();
              if(strButtonPressed.equalsIgnoreCase("ButtonNext")) {
                  prevSelected = false;
                  PanelSeqContainer psc = new PanelSeqContainer();
                  psc.listIndex = listIndex;
                  psc.sequenceStepsIndex = sequenceStepsIndex;
                  psc.panelBean = currentPanelBean;
                  panelSequence.add(listIndex,psc);
                  listIndex++;
              }
              else {
                  prevSelected = true;
                  if(listIndex > 0) {
                      PanelSeqContainer psc = (PanelSeqContainer)panelSequence.remove(listIndex-1);
                      listIndex = psc.listIndex;
                      sequenceStepsIndex = psc.sequenceStepsIndex;
                      currentPanelBean = psc.panelBean;
                  }
              }
          }
      }
   }

   /**
    * Displays a single panel, redisplaying it while the user toggles between
    * video and static picture, and returns the bean once another button is pressed.
    */
   private static CommonDataBean displayPanel (CommonDataBean bean, java.util.Map userData) throws HException {
      boolean done = false;
      boolean refreshOnly = false;
      GenericGui guiHandle = (GenericGui)userData.get("DISPLAY_HANDLE");
      while(!done) {
          if(!refreshOnly) {
              bean = (CommonDataBean)guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                                                       bean.getTemplateName(),bean,userData);
          }
          else {
              bean = (CommonDataBean)guiHandle.update(bean, userData);
          }
          refreshOnly = false;
          String strButtonPressed = bean.getElementName();

          if(bean instanceof TextAndSwappableGraphicDataBean) {
              if(strButtonPressed.equalsIgnoreCase("ButtonVideo")) {
                  ((TextAndSwappableGraphicDataBean)bean).setViewStaticPicture(false);
                  refreshOnly = true;
              }
              else if(strButtonPressed.equalsIgnoreCase("ButtonPicture")) {
                  ((TextAndSwappableGraphicDataBean)bean).setViewStaticPicture(true);
                  refreshOnly = true;
              }
              else done = true;
          }
          else done = true;
      }
      return bean;
   }

   /**
    * This method returns a Bean with the standard substitions set in the dataMap
    */

   public CommonDataBean setCommonSubs (CommonDataBean bean) { 
       java.util.Map commonPanelSubstitutions = new java.util.HashMap();
      commonPanelSubstitutions.put("machinetype", getProperties().get("ENCLOSURE_TYPE"));
      commonPanelSubstitutions.put("model", getProperties().get("ENCLOSURE_MODEL"));
      commonPanelSubstitutions.put("serialnumber", getProperties().get("ENCLOSURE_SERIAL"));
      commonPanelSubstitutions.put("location", getProperties().get("LOCATION"));
      commonPanelSubstitutions.put("description", getProperties().get("DESC"));
      commonPanelSubstitutions.put("partnum", getProperties().get("PART_NUM"));
      bean.setDataMap(commonPanelSubstitutions);
      return bean;
   }

   /**
    * This method returns whether the FRU requires the enclosure to be
    * powered down to replace it .
    */
 public boolean removalRequiresEnclosurePowerDown() {
    	if (powerDomainLocationCode == null) {
    		powerDomainLocationCode = getPowerDomainFromLocationCode();
    	}
    	if ((Boolean) getProperty("POWER_BOUNDARY_IS_UNIT")) {
      		return true;
      	}
      	return false;
   }  
}
