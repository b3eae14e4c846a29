/*
 * Drives the Authorize task through the panel-tasklet request cycle. On the initial request it
 * checks the RSF state with ServiceAgentUtils.ESACheckRSF and shows the Authorize panel only for
 * ESA_RSF_SERVICE_SERVER; any other code shows an information message chosen by that code and ends
 * the task. Disposed or canceled requests end the task. Every other request carries the panel bean
 * and event posted by AuthorizePanelBean; OK validates the primary ID, sends an authorize request
 * and reports the result. The bean is then handed back with response.update.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Tasklet implementation for the panel based Authorize task</p>
 *
 */

public class AuthorizeTasklet
    extends PanelTasklet
{

	/* For tracing macros. */
	private static final String TRACE_MASKT = "ESA    T";
	private static final String TRACE_MASKF = "ESA    F";
	private static final String TRACE_MASKD = "ESA    D";

	private ServiceAgentUtils SAU;
    /**
     * Constructor
     */
	public AuthorizeTasklet() {
		Trace.trace(TRACE_MASKT,"<--> AuthorizeTasklet.init");
 	}
    
    public void logException(Throwable t) {
    }


    public void service(PanelTaskletRequest request,
                        PanelTaskletResponse response)
                throws TaskletException {
        // This fresh bean is used only for the initial request; later requests replace it with the
        // bean posted by the panel.
        AuthorizePanelBean myBean = new AuthorizePanelBean();


        if (request.isInitialRequest()) {

        	int iRc = ServiceAgentUtils.ESACheckRSF();
            if (iRc == ServiceAgentUtils.ESA_RSF_SERVICE_SERVER) {
            response.replace("com.ibm.hwmca.p.sa.res.ServiceAgent","Authorize",myBean);
            
        	} else { 
    			String sMsgKey;

                String sTitleKey = "ESA.title";
                String sButton0Key = "Ok.button";

        		// The message key follows the RSF check result, and any code not matched here, for
        		// example one added later, gets ESA00007.
        		if (iRc == ServiceAgentUtils.ESA_RSF_NOSERVICE_SERVER) {
        			sMsgKey = "ESA00004";
        		} else if (iRc == ServiceAgentUtils.ESA_RSF_SERVICE_NOSERVER) {
        			sMsgKey = "ESA00005";
        		} else if (iRc == ServiceAgentUtils.ESA_RSF_NOSERVICE_NOSERVER){
        			sMsgKey = "ESA00006";
        		} else {
        			sMsgKey = "ESA00007";
        		}
                	
    	        showMessageBox(true,
                        new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",sTitleKey),
                        new MessageText("com.ibm.hwmca.p.sa.res.ServiceAgent",sMsgKey),
                        MsgType.INFORMATION_MESSAGE,
                        new LocalizableText[] {
                        new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",sButton0Key)});
            
    	        // The task ends right after the message, so the panel is never shown in this case.
    	        response.terminate();

        	}
            

     
            // The initial request returns here, so it never reaches the update at the end.
            return;
            
        } else if (request.isDisposed() || request.isCanceled()) {
        	Trace.trace(TRACE_MASKF,"Terminating the task");
            response.terminate();
            return;            
        }


        // These keys match those set in AuthorizePanelBean.panelAction; both must be present or
        // the calls below fail.
        TaskActionEvent event = (TaskActionEvent)request.getData("event");

        myBean = (AuthorizePanelBean)request.getData("bean");

        String elementName = event.getElementName();

        if (elementName.equals("OKButton")) {
        	
        	//Check for data necessary before progressing
        	Trace.trace(TRACE_MASKF,"OKButton PrimaryID["+myBean.getPrimaryID()+"] OptionalID["+myBean.getOptionalID() + "]");

        	String PrimaryID = myBean.getPrimaryID();
        	String OptionalID = myBean.getOptionalID();
        	
    		int iRc = 0;
            String sTitleKey = "ESA.title";
            String sButton0Key = "Ok.button";
        	
        	//Check for Primary ID
        	if (PrimaryID.equals("")) {	
            	// An empty primary ID only shows an error box and sends nothing; a
            	// TaskletException from this box is caught here, while the other message boxes let
            	// it propagate.
            	Trace.trace(TRACE_MASKF,"PrimaryID not set["+PrimaryID+"]");
                try {
                	 showMessageBox(true,
                          new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",sTitleKey),
                          new MessageText("com.ibm.hwmca.p.sa.res.ServiceAgent","ESA00001"),
                          MsgType.ERROR_MESSAGE,
                          new LocalizableText[] {
                          new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",sButton0Key)});

                	 } catch (TaskletException e1) {
                		 Trace.trace(TRACE_MASKF, "Exception Working with MessageBox");
                	 }        		
                	
        	} else {
        	//Populate the map only with available information
        		Map xmlParms = new HashMap();
        		// The map always has "-PrimaryID"; "-OptionalID" is added only when not empty, so
        		// PrimaryID "X" with OptionalID "" gives a one-entry map.
        		xmlParms.put("-PrimaryID",PrimaryID); 
        		if ( ! OptionalID.equals("") )  xmlParms.put("-OptionalID",OptionalID); 
        		iRc = ServiceAgentUtils.ESASendAuthorizeRequest(2,xmlParms);
                // Only a return code of 0 counts as success; any other value takes the ESA00009
                // branch.
                if (iRc == 0) {
            	showMessageBox(true,
                        new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",sTitleKey),
                        new MessageText("com.ibm.hwmca.p.sa.res.ServiceAgent","ESA00008"),
                        MsgType.INFORMATION_MESSAGE,
                        new LocalizableText[] {
                        new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",sButton0Key)});                
            	// Clearing both IDs after success makes the panel show empty fields once the bean
            	// is sent back by the update below.
            	myBean.setPrimaryID("");
            	myBean.setOptionalID("");
                } else {
                showMessageBox(true,
                        new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",sTitleKey),
                        new MessageText("com.ibm.hwmca.p.sa.res.ServiceAgent","ESA00009"),
                        MsgType.INFORMATION_MESSAGE,
                        new LocalizableText[] {
                        new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent",sButton0Key)});				
                }
        		
        	}
			
		} else if (elementName.equals("CancelButton")) {
        	// Cancel, Help and unknown elements are only traced and then fall through to the
        	// update.
        	Trace.trace(TRACE_MASKF,"CancelButton");	
        } else if (elementName.equals("HelpButton")) {
        	Trace.trace(TRACE_MASKF,"HelpButton");	
        } else	{
        	Trace.trace(TRACE_MASKF,"unknown");
        }
        
        // Every non-initial request that is not terminated ends here, returning the bean with any
        // changes made above.
        response.update(myBean);


 	}

	/**
	 * Prints the ESA00004 message text built with two placeholder arguments, outside any task.
	 */
	public static void main(String[] args) {
	       String[] arg = new String [] {"a","b"};
	       MessageText msg = new MessageText("com.ibm.hwmca.p.sa.res.ServiceAgent", 
	               "ESA00004", arg);
	       System.out.println( msg );
	}
}
