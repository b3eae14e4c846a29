/*
 * Backs a wizard that turns On/Off capacity-on-demand memory on or off for a managed system.
 * setInfo reads the current On/Off memory state and amounts through the managed object, picks
 * activate or deactivate mode, and shows, hides, limits or removes wizard controls to match. The
 * getters and setters hold the display strings and the two spin-box requests, and save checks
 * those requests against the loaded figures before calling ManageOnOffMemory. setInfo must run
 * before save, because save relies on m_obj and the mode fields it fills. Memory figures from the
 * data beans are divided by 1024 to give the whole units shown with the GB label.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

public class CoDMemoryManageOnOffBean extends AuimlDataBeanAdapter
   implements StateMachine
{
   public CoDMemoryManageOnOffBean()
   {
   }

   // Begin the OnOff values

   public String getOnOffMemStatus() 
   { 
     return m_sOnOffMemStatus; 
   }
   
   public void setOnOffMemStatus( String in_sOnOffMemStatus ) throws IllegalUserDataException
   { 
      m_sOnOffMemStatus = in_sOnOffMemStatus; 
   }


   public String getOnOffMemInUse() 
   { 
     return m_sOnOffMemInUse; 
   }
   
   public void setOnOffMemInUse( String in_sOnOffMemInUse ) throws IllegalUserDataException
   { 
      m_sOnOffMemInUse = in_sOnOffMemInUse; 
   }


   public String getOnOffMemAvailableForUse() 
   { 
     return m_sOnOffMemAvailableForUse; 
   }
   
   public void setOnOffMemAvailableForUse( String in_sOnOffMemAvailableForUse ) throws IllegalUserDataException
   { 
      m_sOnOffMemAvailableForUse = in_sOnOffMemAvailableForUse; 
   }


   public String getOnOffMemUnitSize() 
   { 
     return m_sOnOffMemUnitSize; 
   }
   
   public void setOnOffMemUnitSize( String in_sOnOffMemUnitSize ) throws IllegalUserDataException
   { 
      m_sOnOffMemUnitSize = in_sOnOffMemUnitSize; 
   }


   public String getOnOffMemUnitDaysRemainingInCurActivation() 
   { 
     return m_sOnOffMemUnitDaysRemainingInCurActivation; 
   }
   
   public void setOnOffMemUnitDaysRemainingInCurActivation( String 
     in_sOnOffMemUnitDaysRemainingInCurActivation ) throws IllegalUserDataException
   { 
      m_sOnOffMemUnitDaysRemainingInCurActivation = 
        in_sOnOffMemUnitDaysRemainingInCurActivation; 
   }

   public String getOnOffHoursRemaining() 
   { 
     return m_sOnOffHoursRemaining; 
   }
   
   public void setOnOffHoursRemaining( String in_sOnOffHoursRemaining ) throws IllegalUserDataException
   { 
      m_sOnOffHoursRemaining = in_sOnOffHoursRemaining; 
   }
   
   public String getOnOffUnreturnedMemory() 
   { 
     return m_sOnOffUnreturnedMemory;
   }
   
   public void setOnOffUnreturnedMemory( String in_sOnOffUnreturnedMemory ) throws IllegalUserDataException
   { 
      m_sOnOffUnreturnedMemory = in_sOnOffUnreturnedMemory; 
   }
   

   public String getOnOffMemDaysRemainingInCurEnablement() 
   { 
     return m_sOnOffMemDaysRemainingInCurEnablement; 
   }
   
   public void setOnOffMemDaysRemainingInCurEnablement( String 
     in_sOnOffMemDaysRemainingInCurEnablement ) throws IllegalUserDataException
   { 
      m_sOnOffMemDaysRemainingInCurEnablement =
        in_sOnOffMemDaysRemainingInCurEnablement; 
   }
     
   public double getOnOffNewMemRequestedSpinBox() 
   { 
     return m_dOnOffNewMemRequestedSpinBox; 
   }
   
   public void setOnOffNewMemRequestedSpinBox( double in_dOnOffNewMemRequestedSpinBox )  throws IllegalUserDataException
   { 
     if( IDebug.enabled )
     {
         System.err.println(" Setting mem value for SpinBox " + in_dOnOffNewMemRequestedSpinBox );
     }   

      // Mirrors the request, truncated to an int, into the legal text panel label, so 2.7 shows as
      // "2"; the stored field keeps the full double.
      getUTM().setValue("OnOffLegalTextPanel.NewOnOffRequestedLabel", (int)in_dOnOffNewMemRequestedSpinBox+""); 
      m_dOnOffNewMemRequestedSpinBox = in_dOnOffNewMemRequestedSpinBox; 
      
   }

   public double getOnOffNewDaysRequested() 
   { 
     return m_dOnOffNewDaysRequested; 
   }
   
   public void setOnOffNewDaysRequested( double in_dOnOffNewDaysRequested )  throws IllegalUserDataException
   { 
      int nDays = (int)in_dOnOffNewDaysRequested;
      // The days value goes to the label named NewHoursRequestedLabel, truncated the same way as
      // the memory request.
      getUTM().setValue("OnOffLegalTextPanel.NewHoursRequestedLabel", (int)in_dOnOffNewDaysRequested+""); 
      m_dOnOffNewDaysRequested = in_dOnOffNewDaysRequested; 
   }
 
   public String getOnOffNewMemRequested() 
   { 
     return m_sOnOffNewMemRequested; 
   }
   
   public void setOnOffNewMemRequested( String in_sOnOffNewMemRequested )  throws IllegalUserDataException
   { 
      m_sOnOffNewMemRequested = in_sOnOffNewMemRequested; 
   }
 
   public Capabilities getCapabilities()
   {
      return null;
   }

   public void verifyChanges() throws IllegalUserDataException
   {
   }

   public void save(){
      // Holds the managed object, the requested memory scaled back by 1024, and the requested
      // count, in the order ManageOnOffMemory receives them.
      Object[] argsIn = new Object[3];

      // state 3: deactivating
      if(m_onOffState != 3 && m_isManageUp)
      {
        // Activate mode: m_availableMem is -1 when the bean gave a negative figure, and 0 when
        // less than one whole unit is free, and both are rejected.
        if (m_availableMem < 1) {
           debugThis("AVAILABLE mem " + m_availableMem);
           String msg = "Insufficient amount of inactive memory for On/Off Use";
           new TaskMessage(getUTM(), msg, 1).invoke();
           throw new IllegalUserDataException();
        }

      } else if (!m_isManageUp &&
          m_onOffState != 3) {
        // Deactivate mode: m_onoffInUse stays at -1 unless setInfo took its deactivate branch.
        if (m_onoffInUse < 0) {
           String msg = "Unable to convert OnOff memory in use";
           new TaskMessage(getUTM(), msg, 1).invoke();
           throw new IllegalUserDataException();
        }

        String[] attrNamesIn = {
                                "curr_avail_sys_mem",
                               };

        // Stays 0 if the CEC lookup below throws, so any positive amount in use then fails the
        // check that follows.
        int currentAvail = 0;
        Object[] args = {
                            (Object)m_obj,
                            (Object)attrNamesIn,
                           };
        try
        {
           PICECDataBean cecBean = (PICECDataBean)
                                   m_obj.getMOClass()
                                   .invokeStaticMethod("getCECDataBean", args);
           // Converts to the same units as m_onoffInUse so the two can be compared; 3072 gives 3.
           currentAvail = cecBean.getCurAvailableMemory().intValue()/ 1024;
        }
        catch (Throwable e)
        {
           if (IDebug.enabled) {
              e.printStackTrace();
           }
        }
        // Memory now in On/Off use must fit within the system's currently available memory before
        // it can be given back.
        if (currentAvail < m_onoffInUse) {
           debugThis("Avail mem " + currentAvail);
           String msgId = "INSUFFICIENT_MEM_TO_DEACTIVATE_ERROR";
           String msg = getMessage(msgId);
           new TaskMessage(getUTM(), msg, 1).invoke();
           throw new IllegalUserDataException();
        }
      }

      // Both casts truncate the spin-box doubles; when the state is 3 (deactivating) neither check
      // above runs and these values go straight to the call.
      int nMem = (int)getOnOffNewMemRequestedSpinBox();
      int nHours = (int)getOnOffNewDaysRequested();

      argsIn[0] = m_obj;
      // Converts whole units back to the bean's scale, so 2 becomes 2048.
      argsIn[1] = new Integer(nMem*1024);
      argsIn[2] = new Integer(nHours);

      // Requested memory times requested days must not exceed
      // the days remaining in the current enablement
      if(m_isManageUp)
      {
          int nProcDaysRemaining = 0;

          String sNewDays = getOnOffMemDaysRemainingInCurEnablement();

          try
          {
              // If the remaining-days string cannot be parsed, the limit stays 0 and any positive
              // request is rejected.
              nProcDaysRemaining = Integer.parseInt(sNewDays);
          }
          catch(NumberFormatException ne)
          {
              ne.printStackTrace();
          }

          // For example, 2 units for 3 days gives 6; with "5" days remaining the request is
          // refused with the bundle message.
          if ( (nMem * nHours) > nProcDaysRemaining )
          {
              String msg = HSCResourceBundleUtil.getMessage("CECBundle", "COD_PROC_ONOFF_PROC_DAYS_INPUT_ERROR");
              throw new IllegalUserDataException(msg);
          }
        }

      try
      {
        // On success nothing further is done here; any failure is shown to the user with the
        // exception text and turned into an IllegalUserDataException.
        m_obj.getMOClass().invokeStaticMethod("ManageOnOffMemory", argsIn);
      }
      catch( Throwable e )
      {
         if (IDebug.enabled) {
             e.printStackTrace();
          }
          new TaskMessage(getUTM(), e.getMessage(), 1).invoke();

          throw new IllegalUserDataException();
      }
   }

   public void load()
   {

         // Clears only the display strings and the two requests; the mode fields and m_obj set by
         // setInfo are left as they were.
         m_sOnOffMemStatus ="";
         m_sOnOffMemInUse="";
         m_sOnOffMemAvailableForUse="";
         m_sOnOffMemUnitSize="";
         m_sOnOffMemUnitDaysRemainingInCurActivation="";
         m_sOnOffHoursRemaining="";
         m_sOnOffUnreturnedMemory="";
         m_sOnOffMemDaysRemainingInCurEnablement="";
         m_dOnOffNewMemRequestedSpinBox=0.0f;
         m_dOnOffNewDaysRequested=0.0f;
         m_sOnOffNewMemRequested="";

         // Keeps the legal text labels in step with the zeroed spin-box fields.
         getUTM().setValue( "OnOffLegalTextPanel.NewOnOffRequestedLabel","0" );
         getUTM().setValue( "OnOffLegalTextPanel.NewHoursRequestedLabel","0" );
   }

   public boolean setInfo(MOXContainerObj obj)
   {
       // Stored first so that save can use the object even if the lookup below fails.
       m_obj = obj;
       boolean update = true;

       try
       {
           String[] attrNamesIn = {
             "activated_onoff_mem",
             "onoff_mem_days_avail",
             "onoff_request_mem_days_left",
             "onoff_mem_day_hours_left",
             "mem_onoff_state",
             "avail_mem_for_onoff",
             "unreturned_onoff_mem"
            };

            Object[] argsIn = {
                (Object)m_obj,
                (Object)attrNamesIn
             };
             // Asks the managed object for a PICodMemInfoDataBean covering the listed attributes;
             // any failure, including the cast or the parameter setup, makes setInfo return false.
             Object dataBeanIn = m_obj.getMObject().invokeMethod(
            "getCoDMemBean", argsIn);

             setOnOffCoDParameters( (PICodMemInfoDataBean) dataBeanIn);
       }
       catch (Throwable e)
		{
            update = false;
			if( IDebug.enabled )
			{
				e.printStackTrace();
			}
		}
       return update;
   }

    private void setOnOffCoDParameters( PICodMemInfoDataBean in_databean)
      throws Exception
    {
        int iActivated =0 ;
        
        // The raw state drives both the status text and the mode choice below; 3 means
        // deactivating and 4 means deactivated.
        int state = GeneralUtil.getIntFromMethod(in_databean, 
                                            "getOnoffMemState");
        setOnOffMemStatus(GeneralUtil.convertOnOffState(
        									(byte)state));
        m_onOffState = state;
        iActivated = GeneralUtil.getIntFromMethod(in_databean, 
                                            "getOnoffMemActivated");
          
        int iAvail = GeneralUtil.getIntFromMethod(in_databean, 
                                            "getOnoffMemAvail");
        // Negative values are kept as they are so that save can see the failure; 4096 becomes 4.
        if (iAvail >= 0) {
           iAvail = iAvail/1024;
        }
        m_availableMem = iAvail;
        // Returns before the mode flags and the remaining display strings are set, leaving them at
        // their earlier values.
        if (iActivated < 0) {
           String msgId = "CANNOT_GET_ONOFF_MEM_ERROR";
           String msg = getMessage(msgId);
           new TaskMessage(getUTM(), msg, 1).invoke();
           return;
        } else {
           // state 3: deactivating, state 4: deactivated
           if (iActivated == 0 && state != 3) {
			// Nothing activated and state 4: every request control is hidden or disabled, and the
			// user is told that no memory is available.
			if (state == 4){
				getUTM().setShown("ProcTCODWizardPanel1.ActivateLabel",false);
				getUTM().setShown("ProcTCODWizardPanel1.DeactivateLabel",false);
				getUTM().setEnabled("ProcTCODWizardPanel1.NewRequestedSpinBox", false);
				getUTM().setEnabled("ProcTCODWizardPanel1.NumHoursRequestedString", false);
				String msgId = "NO_AVAILABLE_MEM";
				String msg = getMessage(msgId);
				new TaskMessage(getUTM(), msg, 1).invoke();		
			}
			else{
				// Activate mode: the spin box can request from 0 up to the whole units available,
				// for example 0 to 4 when iAvail is 4.
				getUTM().setShown("ProcTCODWizardPanel1.DeactivateLabel",false);
				// attribute 29: maximum, attribute 28: minimum
				getUTM().setAttribute("ProcTCODWizardPanel1.NewRequestedSpinBox", 29,
									iAvail+"");				
				getUTM().setAttribute("ProcTCODWizardPanel1.NewRequestedSpinBox", 28,
									"0");
				// Removes the deactivate confirmation group, which is not needed when activating.
				getUTM().removeGroup("OnOffDeactivateConfirmPanel");				
			}
			m_isManageUp = true;
           } else {
              // Also rescales iActivated, so the in-use string below shows whole units; this
              // branch covers any activated memory and the state 3 (deactivating) case.
              m_onoffInUse = iActivated /= 1024;
              getUTM().setShown("ProcTCODWizardPanel1.ActivateLabel",false);
              getUTM().setEnabled("ProcTCODWizardPanel1.NewRequestedSpinBox", false);
              getUTM().setEnabled("ProcTCODWizardPanel1.NumHoursRequestedString", false);
              m_isManageUp = false;
              // Deactivate mode drops the legal text panel and locks both request controls,
              // because nothing new is requested.
              getUTM().removeGroup("OnOffLegalTextPanel");
           }
        }
        // The label gets a leading space, so a value of 4 is shown as 4 followed by " (", a space,
        // the label and ")".
        String sGigaByte = HSCResourceBundleUtil.getMessage("DLPARBundle","GB_LABEL");
        sGigaByte = " "+sGigaByte;

        // In activate mode iActivated is 0 here, so the display reads zero in use.
        setOnOffMemInUse( iActivated +" ("+ sGigaByte+")");

        setOnOffMemAvailableForUse( iAvail+" ("+sGigaByte+")");

        setOnOffMemUnitSize(GeneralUtil.getStringFromMethod(in_databean, 
                                            "getOnoffMemoryUnit"));

        setOnOffMemUnitDaysRemainingInCurActivation(GeneralUtil.getStringFromMethod(in_databean, 
                                           "getOnoffRequestMemDaysLeft"));

        setOnOffHoursRemaining(GeneralUtil.getStringFromMethod(in_databean, 
                                      "getOnoffMemHoursLeft"));

        setOnOffMemDaysRemainingInCurEnablement(GeneralUtil.getStringFromMethod(in_databean,
                                           "getOnoffMemDaysAvail"));

        setOnOffUnreturnedMemory(GeneralUtil.getStringFromMethod(in_databean,
                                            "getOnoffMemUnreturned"));
    }

     /**
      * Lets debugThis print even when IDebug is disabled.
      */
     static public boolean debug = false;

     private void debugThis(String s) {
        if(IDebug.enabled || debug) {
                System.err.println("CoDMemoryManageOnOffBean >>> " + s);
        }
     }
     /**
      * Set by setInfo and needed by save for both the CEC lookup and the ManageOnOffMemory call.
      */
     private MOXContainerObj m_obj = null;
     /**
      * True for activate mode and false for deactivate mode; it selects which checks save runs.
      */
     private boolean m_isManageUp = false;
     /**
      * The raw On/Off state, or -1 until setInfo reads it.
      */
     private int m_onOffState = -1;
     /**
      * Available memory in whole units, or -1 when unknown or unreadable.
      */
     private int m_availableMem = -1;
     /**
      * Activated memory in whole units, set only in deactivate mode.
      */
     private int m_onoffInUse = -1;
     private String m_sOnOffMemStatus;
     private String m_sOnOffMemInUse;
     private String m_sOnOffMemAvailableForUse;
     private String m_sOnOffMemUnitSize;
     private String m_sOnOffMemUnitDaysRemainingInCurActivation;
     private String m_sOnOffHoursRemaining;
     private String m_sOnOffUnreturnedMemory;
     private String m_sOnOffMemDaysRemainingInCurEnablement;
     private double m_dOnOffNewMemRequestedSpinBox;
     private double m_dOnOffNewDaysRequested;
     private String m_sOnOffNewMemRequested;

     /**
      * Returns the position it is given unchanged.
      */
     public int getGroupPosition(int groupPosition) {
        return groupPosition;
     }

     /**
      * Stops the wizard from advancing while the state is 4 (deactivated), and otherwise moves to
      * the following group.
      */
     public int getNextGroup(int iGroup) {
        debugThis("Current Group is " + iGroup );

        // state 4: deactivated
        if (m_onOffState == 4) {
              // Shows the same message that setInfo gives for this state, then returns the current
              // group so the wizard stays where it is.
              String msgId = "NO_AVAILABLE_MEM";
              String msg = getMessage(msgId);
              new TaskMessage(getUTM(), msg, 1).invoke();
              return iGroup;
        }
        return iGroup + 1;
     }

     /**
      * Looks up message ids in CECBundle; the ManageOnOff input-limit message reads the same
      * bundle directly.
      */
     private String getMessage(String msgId) {
        String bundleName = "CECBundle";
        return HSCResourceBundleUtil.getMessage(bundleName, msgId);
     }
}
