/*
 * Backs a panel that shows one part location's serial, part and EC number values, as output
 * strings and as text-field strings, and controls three buttons. The disableNext, disablePrevious
 * and enableOK methods only set flags. prepare reads those flags and disables the matching buttons
 * through userTaskManager. load fills the strings with empty strings and clears the flags, but
 * only on its first call.
 */
package com.ibm.hwmca.xfw.panel.repair;

import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;

public class ExchLocPanelBean extends SynchronousPanelBean 
{
   private static final String TRACE_MASKT = "XRVX002T";
   private static final String TRACE_MASKF = "XRVX002F";
   private static final String TRACE_MASKD = "XRVX002D";

   /**
    * Guards load so that its defaults are applied once. Later calls to load keep what the setters
    * and the flag methods stored.
    */
   private boolean initialized = false;

   private String  m_sSerNumOutput;
   private String  m_sPartNumOutput;
   private String  m_sECNumOutput;
   private String  m_sSerNumTextField;
   private String  m_sPartNumTextField;
   private String  m_sECNumTextField;
   private String  m_sLocationOutput;
   private boolean greyNext;
   private boolean greyPrev;
   /**
    * This flag works the other way round from greyNext and greyPrev. While it is false, prepare
    * disables the OK button, so OK is left alone only after enableOK has been called.
    */
   private boolean enableOK;

   public String getSerNumOutput(){ return m_sSerNumOutput; }
   public void setSerNumOutput(String s){ m_sSerNumOutput = s; }

   public String getPartNumOutput(){ return m_sPartNumOutput; }
   public void setPartNumOutput(String s){ m_sPartNumOutput = s; }

   public String getECNumOutput(){ return m_sECNumOutput; }
   public void setECNumOutput(String s){ m_sECNumOutput = s; }

   public String getSerNumTextField(){ return m_sSerNumTextField; }
   public void setSerNumTextField(String s){ m_sSerNumTextField = s; }

   public String getPartNumTextField(){ return m_sPartNumTextField; }
   public void setPartNumTextField(String s){ m_sPartNumTextField = s; }

   public String getECNumTextField(){ return m_sECNumTextField; }
   public void setECNumTextField(String s){ m_sECNumTextField = s; }

   public String getLocationOutput(){ return m_sLocationOutput; }
   public void setLocationOutput(String s){ m_sLocationOutput = s; }

   public Capabilities getCapabilities()
   {
      return null;
   }

   public void verifyChanges()
   {
   }

   public void save()
   {
   }

   public void load()
   {
      // If disableNext, disablePrevious or enableOK runs before the first load, load resets its
      // flag to false here. Those calls must therefore come after load to have any effect.
      if (!initialized)
      {
         initialized = true;
         m_sSerNumOutput = "";
         m_sPartNumOutput = "";
         m_sECNumOutput = "";
         m_sSerNumTextField = "";
         m_sPartNumTextField = "";
         m_sECNumTextField = "";
         m_sLocationOutput = "";
		 greyNext = false;
		 greyPrev = false;
		 enableOK = false;
      }
   }
   
   /**
    * prepare only ever disables buttons and never enables them. Example: after disablePrevious
    * alone, Previous and OK are disabled and Next is left as it is.
    */
   public void prepare()
   {
      Trace.trace(TRACE_MASKD,"ExchLocPanelBean prepare called for location:"
                   + this.getLocationOutput() 
				   + " greyNext: "
				   + this.greyNext
				   + " greyPrev: "
				   + this.greyPrev );
	  if (this.greyNext)
	  {
        this.userTaskManager.setEnabled("NextPartButton", false );
      }
	  if (this.greyPrev)
	  {
        this.userTaskManager.setEnabled("PreviousPartButton", false );
	  } 
	  if ( ! this.enableOK)
	  {
		this.userTaskManager.setEnabled("OKButton", false ); 
      }
   }
   /**
    * Records the request only. The Next button changes when prepare runs afterwards.
    */
   public void disableNext()
   {
      Trace.trace(TRACE_MASKD,"ExchLocPanelBean disableNext called for location:"
                   + this.getLocationOutput() );
      this.greyNext = true;
   }
   
   public void disablePrevious()
   {
      Trace.trace(TRACE_MASKD,"ExchLocPanelBean disablePrevious called for location:"
                   + this.getLocationOutput() );
      this.greyPrev = true;
   }
   
   public void enableOK()
   {
      Trace.trace(TRACE_MASKD,"ExchLocPanelBean enableOK called for location:"
                   + this.getLocationOutput() );
	  this.enableOK = true;  
   }
}
