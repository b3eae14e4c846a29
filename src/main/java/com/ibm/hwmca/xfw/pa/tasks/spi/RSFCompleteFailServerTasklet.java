/*
 * Backs the panel shown when an RSF call home has failed for the problem carried by the current
 * attention. getRSFFailBean reads the problem into the shared theProblem field, takes a display
 * name from the managed object's "UIInfo" property and asks the problem's "BeanFactory" for the
 * failure bean. getManualCallHomeBean and noService read that field, so getRSFFailBean must run
 * first for them to see the problem. noService and deleteMessage both delete the attention.
 */
package com.ibm.hwmca.xfw.pa.tasks.spi;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfacesException;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.attention.CommonProblemAttention;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemBeanFactory;
import com.ibm.hwmca.xfw.pa.tasks.XFrameRSFCompleteFailServerTasklet;
import com.ibm.hwmca.xfw.panel.pa.rsffail.ManualCallHomeBean;
import com.ibm.hwmca.xfw.panel.pa.rsffail.RSFFailBean;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RSFCompleteFailServerTasklet extends
	XFrameRSFCompleteFailServerTasklet {

	private static final String TRACE_MASKT = "XPARSFAT";
	private static final String TRACE_MASKF = "XPARSFAF";
	private static final String TRACE_MASKD = "XPARSFAD";
	/**
	 * Set only by getRSFFailBean; null until that method runs.
	 */
	public CommonProblem theProblem = null;

	public RSFCompleteFailServerTasklet() {
		super();
	}

	@Override
	public void logException(Throwable arg0) {

	}

	public RSFFailBean getRSFFailBean() {
		// Defaults kept when the attention supplies nothing: the name "Local" and a null object
		// id.
		String name = "Local";
		RSFFailBean theBean = new RSFFailBean();
		ObjectId moId = null;

		// get the attention

		if (attention instanceof CommonProblemAttention) {
			Trace.trace(TRACE_MASKD,
					"got a common problem. Get it from the attention");

			theProblem = ((CommonProblemAttention) attention).getProblem();

			moId = attention.getManagedObjectID();

			ManagedObjectManager mom = ManagedObjectManager
					.getManagedObjectManager();
			// Only the "UIInfo" property is requested; the loop still checks each key, takes the
			// name from that entry and leaves "Local" when the entry is absent.
			String[] uiInfo = { "UIInfo" };
			Map properties = mom.getProperties(moId, uiInfo);
			Set entries = properties.entrySet();
			Iterator setIt = entries.iterator();
			while (setIt.hasNext()) {
				Map.Entry nextEntry = (Map.Entry) setIt.next();
				String property = (String) nextEntry.getKey();
				if (property.equals("UIInfo")) {
					// the property value is the UIInfo object
					UIInfo uiInfo2 = (UIInfo) nextEntry.getValue();

					name = uiInfo2.getName();
					Trace.trace(TRACE_MASKD,"the name from the ui is " + name);
				}
			}

		}

		// Without a problem, the plain new bean is returned; if the factory cannot be found, that
		// bean gets the message "XPA9999" as its problem description instead of an error being
		// thrown.
		if (theProblem != null) {
			try {
				// get the problem analysis beanfactory for this problem and
				// create the RSFFailBean
				ProblemBeanFactory cbf = (ProblemBeanFactory) ServiceInterfaces
						.getFactory(theProblem,
								"BeanFactory");
				theBean = (RSFFailBean) cbf.getRSFFailureBean(theProblem, moId,
						name, 1);
			} catch (ServiceInterfacesException e) {
				Trace.trace(TRACE_MASKT, "can't resolve bean factory!");
				Trace.trace(TRACE_MASKF, e);
				theBean.setProblemDescription(new BaseMessageText("XPA9999"));
			}
		}

		return (theBean);
	}

	/**
	 * @return a Manual Call Home Bean
	 */
	public com.ibm.hwmca.xfw.panel.pa.rsffail.ManualCallHomeBean getManualCallHomeBean()
			throws TaskletException {
		Trace.trace(TRACE_MASKT, "-->getManualCallHomeBean()");

		ManualCallHomeBean theBean = null;

		// Reads the field set by getRSFFailBean; a null problem is only traced, and any failure to
		// find the factory or to cast its operator bean is wrapped in a TaskletException.
		if (theProblem == null) {
			Trace.trace(TRACE_MASKD, "got a null problem to work with!!!");
		}

		Trace.trace(TRACE_MASKD, "go get the bean");

		try {
			ProblemBeanFactory cbf = (ProblemBeanFactory) ServiceInterfaces
					.getFactory(theProblem,
							"BeanFactory");
			theBean = (ManualCallHomeBean) cbf
					.getServiceInformationBeanOperator(theProblem, null,
							"Local", 1);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "got an exception");
			Trace.trace(TRACE_MASKF, e);
			throw new TaskletException(e);
		}

		Trace.trace(TRACE_MASKT, "<-- getManualCallHomeBean()");

		return (theBean);
	}

	/*
	 * @see com.ibm.hwmca.xfw.pa.tasks.XFrameRSFCompleteFailServerTasklet
	 * 
	 * no service -- dismiss the message
	 */
	public void noService() {
		Trace.trace(TRACE_MASKF, "--> noService()");

		// Declines service on the stored problem, if there is one, and deletes the attention in
		// either case.
		if (theProblem != null) {
			Trace.trace(TRACE_MASKF, "call problem.serviceDeclined()");
			theProblem.serviceDeclined();
		} else {
			Trace.trace(TRACE_MASKD, "got a null problem to work with!!!");
		}

		Trace.trace(TRACE_MASKD, "delete the attention");

		Attention.deleteAttention(attention.getManagedObjectID(), attention
				.getAttentionID());

		Trace.trace(TRACE_MASKF, "<-- noService()");
	}

	/**
	 * Deletes the attention without changing the problem's service state.
	 */
	public void deleteMessage() {
		Attention.deleteAttention(attention.getManagedObjectID(), attention
				.getAttentionID());
	}

	public void manualCallHomeAcknowledged() {

	}

}
