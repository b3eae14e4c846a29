/*
 * Backs a panel that shows a service agreement and reports the user's answer to the owning
 * tasklet. The agreement is handed in through setAgreementText, and prepare copies its rendered
 * text into the text property that the panel displays. Pressing the accept or decline button posts
 * a request with source ServiceAgreementPanel and command Accept or Decline. The bean saves
 * nothing itself and acts on no update command.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

public class ServiceAgreementBean
      extends      PanelBean
      implements   OutboundConnectivityConstants
{
   private static final String   TRACE_MASKT  = "XRCSSABT";
   private static final String   TRACE_MASKF  = "XRCSSABF";
   private static final String   TRACE_MASKD  = "XRCSSABD";
   private static final FrameworkClassLogInfo classLogInfo
      = new FrameworkClassLogInfo((byte) 85,"RCS-SAgrBean");

   /**
    * Source of the displayed text; it must be set before prepare, because updateDataBeanInfo calls
    * toString on it without a null check.
    */
   private LocalizableText        agreementText;

   public ServiceAgreementBean ()
   {
      super();
   }

   // Property: text
   private String m_sText;

   public void setText ( String sText )
            throws IllegalUserDataException
   {
      m_sText = sText;
   }

   public String getText ()
   {
      return m_sText;
   }

   // Property: capabilities
   public Capabilities getCapabilities ()
   {
      return null;
   }

   public void verifyChanges ()
            throws IllegalUserDataException
   {
      Trace.trace(TRACE_MASKT, "-> verifyChanges()");

      Trace.trace(TRACE_MASKT, "<- verifyChanges()");
   }

   public void load ()
   {
      Trace.trace(TRACE_MASKT, "-> load()");

      // Clears the displayed text; the agreement itself is only copied in by prepare.
      m_sText = "";

      Trace.trace(TRACE_MASKT, "<- load()");
   }

   public void save ()
   {
      Trace.trace(TRACE_MASKT, "-> save()");

      Trace.trace(TRACE_MASKT, "<- save()");
   }

   public void setAgreementText(LocalizableText agreementText)
   {
		// The trace reads the bundle name, so a null argument throws NullPointerException here
		// before the field is set.
		Trace.trace(TRACE_MASKT, "<> setAgreementText("+agreementText.getBundleName()+")");

		this.agreementText = agreementText;
   }

   public void prepare()
   {
		Trace.trace(TRACE_MASKT, "-> prepare()");
		updateDataBeanInfo(true);

		updateUTMElements();

		Trace.trace(TRACE_MASKT, "<- prepare()");
	}

   public void panelAction(TaskActionEvent tEvent)
   {
		Trace.trace(TRACE_MASKT, "-> panelAction("+tEvent+")");

		try
		{
			String uiElement = tEvent.getElementName();

			// Matching on the suffix lets the check work whatever mount prefix the panel adds to
			// its element names.
			if (uiElement.endsWith("AcceptButton"))
			{
				PanelTaskletRequest request = new PanelTaskletRequest();

  				request.setSource("ServiceAgreementBean");

  				request.setData("Source",  "ServiceAgreementPanel");
	  			request.setData("Command", "Accept");

		  		postTaskletRequest(request);
			}
			else if (uiElement.endsWith("DeclineButton"))
			{
				PanelTaskletRequest request = new PanelTaskletRequest();

  				request.setSource("ServiceAgreementBean");

  				request.setData("Source",  "ServiceAgreementPanel");
	  			request.setData("Command", "Decline");

		  		postTaskletRequest(request);
			}
			else
			{
				Trace.trace(TRACE_MASKF, "Unknown element");
			}
		}
		catch (RuntimeException rte)
		{
			// Any runtime failure, such as a null element name, is logged and then the panel is
			// closed.
			new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();

			// Close the panel
			dispose();
		}

		Trace.trace(TRACE_MASKT, "<- panelAction()");
	}

	public void update(Object newData)
   {
		Trace.trace(TRACE_MASKT, "-> update");

		try
		{
			// Extract the command from the update data
			HashMap hashmap = (HashMap)newData;

			String command = (String)hashmap.get("Command");
			if (command == null) command = "";

			Trace.trace(TRACE_MASKF, "command=" + command);

			if (command.equals(""))
			{
				Trace.trace(TRACE_MASKF, "Unspecified command");
			}
   		else
   		{
   			Trace.trace(TRACE_MASKF, "Unknown command");
   		}
		}
		catch (RuntimeException rte)
		{
			new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();

			// Close the panel
			dispose();
		}

		Trace.trace(TRACE_MASKT, "<- update");
	}

   private void updateDataBeanInfo (boolean initialUpdate)
   {
		Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + initialUpdate + ")");

		// Only the initial update copies the agreement: prepare passes true, so the panel shows
		// agreementText.toString().
		if (initialUpdate)
		{
			m_sText = agreementText.toString();
		}

		Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
	}

   private void updateUTMElements()
   {
		Trace.trace(TRACE_MASKT, "<- updateUTMElements()");

		// Nothing to do here

		Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
	}
}
