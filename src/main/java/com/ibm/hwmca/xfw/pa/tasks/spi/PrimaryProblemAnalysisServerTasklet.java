/*
 * Backs the primary problem analysis panels for the problem carried by the current attention. The
 * getter methods build panel beans through the problem's "BeanFactory" service. The action methods
 * record the user's service decision on the problem and then delete the attention. getProblem
 * reads the problem from the attention on every call, but only getPAPanelBean and
 * getCustomerContactInformationBean store it in the shared theProblem field. requestService,
 * noService and manualCallHomeAcknowledged act on that field, so one of those two getters must run
 * first on the same instance, or the decision is skipped and only the attention is removed.
 */
package com.ibm.hwmca.xfw.pa.tasks.spi;

import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfacesException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.attention.CommonProblemAttention;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.CriticalProblem;
import com.ibm.hwmca.xfw.pa.problem.ProblemBeanFactory;
import com.ibm.hwmca.xfw.pa.tasks.XFramePrimaryProblemAnalysisServerTasklet;
import com.ibm.hwmca.xfw.panel.pa.primary.CustomerContactInformationBean;
import com.ibm.hwmca.xfw.panel.pa.primary.DetailsBean;
import com.ibm.hwmca.xfw.panel.pa.primary.ManualCallHomeBean;
import com.ibm.hwmca.xfw.panel.pa.primary.PECEBean;

public class PrimaryProblemAnalysisServerTasklet extends XFramePrimaryProblemAnalysisServerTasklet {
	
	private static final String TRACE_MASKT = "XPARDIST";
	private static final String TRACE_MASKF = "XPARDISF";
	private static final String TRACE_MASKD = "XPARDISD";

	private static final boolean UNIT_TEST = true;

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.tasklet.impl.AbstractServerTasklet#logException(java.lang.Throwable)
	 */
	public void logException(Throwable exception) {

	}
	
	/**
	 * Problem shared between the getters and the action methods; it stays null until
	 * getPAPanelBean or getCustomerContactInformationBean runs, and each of those calls overwrites
	 * it with whatever the attention holds at that moment.
	 */
	public CommonProblem theProblem = null;
	
	public PanelBean getPAPanelBean() throws TaskletException {
		Trace.trace(TRACE_MASKT,"--> getPABean()");
		PanelBean theBean = null;
		// Unlike the other bean getters, this one stores the problem in the shared field and stops
		// with a TaskletException when it is null, so the later action methods have a problem to
		// work on.
		theProblem = this.getProblem();
		if(theProblem == null){
			Trace.trace(TRACE_MASKD,"got a null problem to work with!!!");
			throw new TaskletException("Problem is null");
		}
		
		Trace.trace(TRACE_MASKD,"go get the bean");
		try {
			// The factory is looked up for this problem under the service name "BeanFactory"; a
			// lookup failure is traced and rethrown wrapped in a TaskletException.
			ProblemBeanFactory cbf = (ProblemBeanFactory) ServiceInterfaces.getFactory(theProblem, "BeanFactory");
			// The arguments are a null object id, the name "Local" and 1, the same ones the other
			// getters in this class pass.
			theBean = cbf.getProblemAnalysisBean(theProblem, null, "Local", 1);
		} catch (ServiceInterfacesException e) {
			Trace.trace(TRACE_MASKT,"can't resolve bean factory!");
			Trace.trace(TRACE_MASKF, e);
			throw new TaskletException(e);
		}
		Trace.trace(TRACE_MASKD,"the bean is" + theBean);
		Trace.trace(TRACE_MASKT,"<-- getPABean()");
		
		return(theBean);
	}

	
	/*
	 * @return a handle to the Details Bean
	 */
	public DetailsBean getDetailsBean() throws TaskletException {
		Trace.trace(TRACE_MASKF,"--> getDetailsBean()");
		DetailsBean theBean = null;
		// get the Problem
		CommonProblem theProblem = this.getProblem();
		if( theProblem == null){
			Trace.trace(TRACE_MASKD,"got a null problem to work with!!!");
		}
		Trace.trace(TRACE_MASKD,"go get the bean");
		
		try {
			ProblemBeanFactory cbf = (ProblemBeanFactory) ServiceInterfaces.getFactory(theProblem, "BeanFactory");
			// The broad catch below also takes a ClassCastException from this cast and rethrows it
			// as a TaskletException.
			theBean = (DetailsBean) cbf.getDetailsBean(theProblem, null, "Local", 1);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,"got an exception");
			Trace.trace(TRACE_MASKF,e);
			throw new TaskletException(e);
		}
		
		Trace.trace(TRACE_MASKT,"<-- getDetailsBean()");
		return( theBean );
	}
	
	
	
	// CustomerContactInfo
	public CustomerContactInformationBean getCustomerContactInformationBean(){
		// This sets the shared field, so requestService has the problem when this panel is
		// submitted; the problem is used without a null check, so the attention must carry one.
		theProblem = this.getProblem();
		Trace.trace(TRACE_MASKF,"--> getCustomerContactInformationBean()");
		CustomerContactInformationBean theBean = new CustomerContactInformationBean();
		
		theBean.setCustomerName(theProblem.getCustomerContact());
		theBean.setCustomerPhone(theProblem.getCustomerPhone());
		
		// The panel is given exactly one transmission choice.
		String [] modList = { "ModemChoice" };
		
		theBean.setTransmitionType(modList);
		
		return(theBean);
	}
	
	/*
	 * @return a handle to the Service Operator manual Call Home Bean
	 */
	public ManualCallHomeBean getManualCallHomeBean() throws TaskletException {
		Trace.trace(TRACE_MASKT,"-->PrimaryProblemAnalysisServerTasklet.getManualCallHomeBean()");
		ManualCallHomeBean theBean = null;
		
		// get the Problem
		CommonProblem theProblem = this.getProblem();
		if( theProblem == null){
			Trace.trace(TRACE_MASKD,"got a null problem to work with!!!");
		}
		Trace.trace(TRACE_MASKD,"go get the bean");
		
		try {
			ProblemBeanFactory cbf = (ProblemBeanFactory) ServiceInterfaces.getFactory(theProblem, "BeanFactory");
			// The factory's operator service information bean is cast to ManualCallHomeBean; a
			// failed lookup or cast is wrapped in a TaskletException.
			theBean = (ManualCallHomeBean) cbf.getServiceInformationBeanOperator(theProblem, null, "Local", 1);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,"got an exception");
			Trace.trace(TRACE_MASKF,e);
			throw new TaskletException(e);
		}
		
		Trace.trace(TRACE_MASKT,"<-- PrimaryProblemAnalysisServerTasklet.getManualCallHomeBean()");
		
		return( theBean );
	}
	
	
	/*
	 * @return a handle to the Service Customer Engineer manual Call Home Bean
	 */
	public PECEBean getPECEBean() throws TaskletException {
		Trace.trace(TRACE_MASKT,"-->PrimaryProblemAnalysisServerTasklet.getPECEBean()");
	
		PECEBean theBean = null;
		
		// get the Problem
		CommonProblem theProblem = this.getProblem();
		if( theProblem == null){
			Trace.trace(TRACE_MASKD,"got a null problem to work with!!!");
		}
		
		Trace.trace(TRACE_MASKD,"go get the bean");
		
		try {
			ProblemBeanFactory cbf = (ProblemBeanFactory) ServiceInterfaces.getFactory(theProblem, "BeanFactory");
			// Here the factory is asked for the customer engineer service information bean, which
			// is cast to PECEBean.
			theBean = (PECEBean) cbf.getServiceInformationBeanCE(theProblem, null, "Local", 1);
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,"got an exception");
			Trace.trace(TRACE_MASKF,e);
			throw new TaskletException(e);
		}
		
		Trace.trace(TRACE_MASKT,"<-- PrimaryProblemAnalysisServerTasklet.getPECEBean()");
		return( theBean );
		
	}
	
	
/**
 * Returns true when the current user holds either the "base.rolegroup.pedebug" or the
 * "base.rolegroup.service" authority; both checks always run, and a user holding both still gets
 * true.
 */
public boolean isAdministrator(){
	boolean mode = false;
	
	Trace.trace(TRACE_MASKT,"--> PrimaryProblemAnalysisServerTasklet.isAdministrator()");
	
			// get the current user context
				UserContext.getCurrentUserContext();
			
				//get the current user from the user context
				User currentUser = User.getUser();
	                     
				// debug role
				if (currentUser.hasAuth("base.rolegroup.pedebug") == true) {
				   mode = true;
				}
				// service role
				if (currentUser.hasAuth("base.rolegroup.service") == true) {
					mode = true;
				}
		
		return(mode);
	}


/**
 * @return true if call home is enabled on the console RSF, false if it is not
 */
public boolean isRSFEnabled(){
	Trace.trace(TRACE_MASKT,"--> PrimaryProblemAnalysisServerTasklet.isRSFEnabled()");
	boolean RSFEnabled = false;
	
	RemoteSupportFacility rsf;
	// get the rsf object
	rsf = RsfManager.getRsfManager().getConsoleRsf();
	// This returns false when the RSF manager has no console RSF; otherwise it returns that RSF's
	// call home setting.
	if(rsf != null){
	  // check if call home is enabled
	  RSFEnabled = rsf.isCallHomeEnabled();
	}
	
	Trace.trace(TRACE_MASKD,"RSFEnabled is =" + RSFEnabled);
	
	return(RSFEnabled);
}











	/** 
	 * store the customer contact data in the problem and authorize service for it
	 */
	public void requestService(PanelTaskletRequest request) {
		// This method acts on the shared field rather than calling getProblem, so it depends on an
		// earlier getPAPanelBean or getCustomerContactInformationBean call; without one, only the
		// attention is deleted.
		PanelBean cciBean;
		
		Trace.trace(TRACE_MASKD,"--> requestService()");
		
		// get the problem and tell the problem the customer says ok
		if(theProblem != null){
			Trace.trace(TRACE_MASKF,"call problem.serviceAuthorized()");		
			
			// The submitted panel bean is read from the request key "theBean"; a missing bean or
			// one of another type skips the contact update, but service is still authorized below.
			cciBean = (PanelBean)request.getData("theBean");
			
			if( cciBean != null && cciBean instanceof CustomerContactInformationBean){
				
				// put the contact and phone in the problem
				theProblem.setCustomerContact(((CustomerContactInformationBean)cciBean).getCustomerNameEdit());
				theProblem.setCustomerPhone(((CustomerContactInformationBean)cciBean).getCustomerPhoneEdit() );
				
				Trace.trace(TRACE_MASKD,"the customer name is" + theProblem.getCustomerContact());
				Trace.trace(TRACE_MASKD,"the phone number is" + theProblem.getCustomerPhone());
				
				// ProblemManager.changed is told that the contact data was modified; if this
				// throws, the new values stay set on the problem object and a critical problem is
				// posted instead of failing the request.
				try{
					// get the problem manager
	                ProblemManager thePM = ProblemManager.getProblemManager();
	                
	                // tell the problem manager it changed
	                thePM.changed(theProblem);
	            }catch(Exception e){
	    		// if the problem manager can't be updated
	    		 // create a critical problem
	            	 Trace.trace(TRACE_MASKF,"Got an exception" );
	    			 Trace.trace(TRACE_MASKF, e);
	    			 // The reference code joins two single-byte hex strings with the hex form of
	    			 // an integer and is uppercased before the critical problem is built.
	    			 String refcode=HexString.toHex((byte)0XAA) + HexString.toHex((byte)0X32) + Integer.toHexString(4109);
	    			 CriticalProblem critProb=new CriticalProblem(refcode.toUpperCase(), "00000000");
	    			// post it
	    			 critProb.postIt();
	            }
		
				
			}
			// This runs whenever a problem is stored, whether or not contact data was supplied or
			// saved.
			theProblem.serviceAuthorized();
			
		} else {
			Trace.trace(TRACE_MASKD,"got a null problem to work with!!!");
		}
		
		// The attention is deleted in both branches, so the message is removed even when no
		// problem was known.
		Trace.trace(TRACE_MASKD,"delete the attention");
		// delete the attention
		Attention.deleteAttention(attention.getManagedObjectID(), attention.getAttentionID());
		
		Trace.trace(TRACE_MASKD,"<-- PrimaryProblemAnalysisServerTasklet.requestService()");
	}
	
	/*
	 * take any action appropriate when 'no service' is selected
	 */
	public void noService(){
		Trace.trace(TRACE_MASKF,"--> PrimaryProblemAnalysisServerTasklet.noService()");
		
		// Like requestService, this relies on the shared field; the decline is recorded before the
		// attention is removed.
		if(theProblem != null){
			Trace.trace(TRACE_MASKF,"call problem.serviceDeclined()");		
			theProblem.serviceDeclined();
		} else {
			Trace.trace(TRACE_MASKD,"got a null problem to work with!!!");
		}
		
		Trace.trace(TRACE_MASKD,"delete the attention");
		// delete the attention
		Attention.deleteAttention(attention.getManagedObjectID(), attention.getAttentionID());
		
		Trace.trace(TRACE_MASKF,"<-- PrimaryProblemAnalysisServerTasklet.noService()");
	
	}
	
	
	public void manualCallHomeAcknowledged(){
		Trace.trace(TRACE_MASKD,"--> PrimaryProblemAnalysisServerTasklet.manualCallHomeAcknowledged()");
		
		// This records manual call home handling on the stored problem; when no problem was
		// stored, the case is only traced.
		if(theProblem != null){
			Trace.trace(TRACE_MASKF,"call problem.serviceManual()");		
			theProblem.serviceManual();
		} else {
			Trace.trace(TRACE_MASKD,"got a null problem to work with!!!");
		}
		
		Trace.trace(TRACE_MASKD,"delete the attention");
		// delete the attention
		Attention.deleteAttention(attention.getManagedObjectID(), attention.getAttentionID());
	
		Trace.trace(TRACE_MASKD,"<-- PrimaryProblemAnalysisServerTasklet.manualCallHomeAcknowledged()");
		
		
	}

	
	
	
	/*
	 * remove the attention from wherever it lives
	 */
	public void deleteMessage() {
		// Removes the attention without changing the problem's service state.
		Trace.trace(TRACE_MASKT,"--> PrimaryProblemAnalysisServerTasklet.deleteMessage()");
		
		// delete the attention
		Attention.deleteAttention(attention.getManagedObjectID(), attention.getAttentionID());
		Trace.trace(TRACE_MASKT,"<-- PrimaryProblemAnalysisServerTasklet.deleteMessage()");
	}

	
	/** 
	 * @return the problem carried by the attention, or null if there is none
	 */
	public CommonProblem getProblem(){
		Trace.trace(TRACE_MASKD,"--> getProblem()");
		
		// This local result hides the shared field, so calling this method never updates
		// theProblem.
		CommonProblem theProblem = null;
		
		// get the problem
        if (attention instanceof CommonProblemAttention ) {
        	Trace.trace(TRACE_MASKD,"got a common problem. Get it form the attention");
			theProblem = ((CommonProblemAttention) attention).getProblem();
			
			if (theProblem == null){ 
				Trace.trace(TRACE_MASKD,"got a null problem in the attention");
			}
		}
        
        Trace.trace(TRACE_MASKD,"return problem " + theProblem);
        
		return (theProblem);
	}
	
	
	
}
