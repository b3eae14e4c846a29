/*
 * Backs the panel shown when an RSF call home has completed for the problem carried by the current
 * attention. getRSFOkBean stores that problem in theProblem, takes a display name from the managed
 * object's "UIInfo" property and has the problem's "BeanFactory" build the bean. deleteMessage
 * removes the attention.
 */
package com.ibm.hwmca.xfw.pa.tasks.spi;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfacesException;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.attention.CommonProblemAttention;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemBeanFactory;
import com.ibm.hwmca.xfw.pa.tasks.XFrameRSFCompleteOkServerTasklet;
import com.ibm.hwmca.xfw.panel.pa.rsfok.RSFOkBean;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RSFCompleteOkServerTasklet extends XFrameRSFCompleteOkServerTasklet {

	private static final String TRACE_MASKT = "XPARSOKT";
	private static final String TRACE_MASKF = "XPARSOKF";
	private static final String TRACE_MASKD = "XPARSOKD";
	/**
	 * Assigned only by getRSFOkBean.
	 */
	public CommonProblem theProblem = null;
	
	public RSFCompleteOkServerTasklet() {
		super();
	}

	@Override
	public void logException(Throwable arg0) {

	}

	public void deleteMessage() {
		Attention.deleteAttention(attention.getManagedObjectID(), attention
				.getAttentionID());
	}

	public RSFOkBean getRSFOkBean() {
		// These defaults are kept when the attention is not a CommonProblemAttention or the
		// managed object has no "UIInfo" entry.
		String name = "Local";
		RSFOkBean theBean = new RSFOkBean();
		ObjectId moId = null;

		// get the attention

		if (attention instanceof CommonProblemAttention) {
			Trace.trace(TRACE_MASKD,
					"got a common problem. Get it from the attention");

			theProblem = ((CommonProblemAttention) attention).getProblem();

			moId = attention.getManagedObjectID();

			ManagedObjectManager mom = ManagedObjectManager
					.getManagedObjectManager();
			String[] uiInfo = { "UIInfo" };
			// Each returned entry is checked, and the name is taken from the entry keyed "UIInfo".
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

		// Without a problem, the empty bean is returned; if the factory cannot be found, the
		// message "XPA9999" is set on that bean rather than an error being raised.
		if (theProblem != null) {
			try {
				// get the problem analysis beanfactory for this problem and
				// create the RSFOkBean
				ProblemBeanFactory cbf = (ProblemBeanFactory) ServiceInterfaces
						.getFactory(theProblem,
								"BeanFactory");
				theBean = (RSFOkBean) cbf.getRSFOkBean(theProblem, moId,
						name, 1);
			} catch (ServiceInterfacesException e) {
				Trace.trace(TRACE_MASKT, "can't resolve bean factory!");
				Trace.trace(TRACE_MASKF, e);
				theBean.setMessage(new BaseMessageText("XPA9999"));
			}
		}

		return (theBean);
	}

}
