package com.ibm.hwmca.fw.tasklet.xport;

import com.ibm.hwmca.fw.task.ProgressCancelListener;
import com.ibm.hwmca.fw.task.ProgressChangeEvent;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.tasklet.impl.TaskletData;
import com.ibm.hwmca.fw.tasklet.impl.TaskletInitialRequest;
import com.ibm.hwmca.fw.tasklet.impl.TaskletRegistryEntry;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.DestroyBusyDialogControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.EndProgressDialogControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.PostRequestControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ProxiedProgressCancelControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ProxiedProgressEndedControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ProxiedProgressFinishedControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ShowBusyDialogControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ShowMessageBoxControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.ShowMessageBoxControlResponse;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.StartProgressDialogControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.cntrl.UpdateProgressDialogControlRequest;
import com.ibm.hwmca.fw.tasklet.impl.response.AddPanelDescriptorResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.ErrorResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.NoActionResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.OpenPanelResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.ResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.TerminateResponseData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The PanelTaskletManager:
 * - handles the requests of a 'PanelTasklet',
 * - registers subtasklets and their initialization data with the parent,
 * - provides methods which post 'ControlRequest's
 *   (busy dialog, progress dialog, message box, generic requests).
 * 
 */
public final class PanelTaskletManager extends TaskletManager {
    private static final String TRACE_MASKT="XTSKSPMT";
    private static final String TRACE_MASKF="XTSKSPMF";
    private static final String TRACE_MASKD="XTSKSPMD";

    /**
     * Used to hold onto the 'ProgressCancelListener';
     * it is called when a 'ProxiedProgressCancelControlResponse'
     * is received.
     */
    private ProgressCancelListener progressCancelListener=null;

    /**
     * Used to hold onto the 'ProgressEndedListener';
     * it is called when a 'ProxiedProgressEndedControlResponse'
     * is received.
     */
    private ProgressEndedListener progressEndedListener=null;
    
    /**
     * default constructor, only displays some traces
     */
    public PanelTaskletManager() {
	super();
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] <init>");
    }

    /**
     * accepts a 'PanelTaskletRequest' and passes it on to the super class.
     *
     * @param  passedRequest   TaskletRequest
     * @return    TaskletResponse
     * @exception TaskletException
     */
    public synchronized TaskletResponse request(TaskletRequest passedRequest)
        throws TaskletException {

        try {
	    // Set inside the try so the finally always clears it, even when the response is rejected
	    // below.
	    tooBusyToTerminate(true);
   	    TaskletResponse response = super.request(passedRequest);


	    // Synchronous requests only allow 'noAction', 'terminate' or 'error' responses
	    if (((PanelTaskletRequest)passedRequest).isSynchronous())
	    {
		ResponseData rd = response.getResponseData();
		if( (rd instanceof NoActionResponseData)   ||
		    (rd instanceof ErrorResponseData)      ||
		    (rd instanceof TerminateResponseData) )
		{
		    // Synchronous responses return here, before any subtasklet registration below.
		    return response;
		}
		else
		{
		    Trace.trace(TRACE_MASKF," ERROR: "+
			"Synchronous responses must be: "+
			"'noAction', 'terminate' or 'error'!");
		    throw new TaskletException(
			" ERROR: Synchronous response was not appropriate!");
		}
	    }

	    if (response.getResponseData() instanceof OpenPanelResponseData)
	    {
		// Registration happens before the response is returned, so the subtasklet init data is
		// already held by the parent when a subtasklet's init() asks for it.
		registerSubtaskletsWithParent(
		    ((OpenPanelResponseData)response.getResponseData())
			.getDescriptors()
		);
	    }
	    else if (response.getResponseData()
		instanceof AddPanelDescriptorResponseData)
	    {
		registerSubtaskletsWithParent(
		    ((AddPanelDescriptorResponseData)response.getResponseData())
			.getDescriptors()
		);
	    }

            return response;
        }
        catch (TaskletException t) {
            // Only TaskletException is caught; other exceptions propagate unchanged, and the
            // finally still runs for both.
            throw t;
        }
        finally {
	    tooBusyToTerminate(false);
        }
    }

    /**
     * When an 'AddPanelDescriptor' or 'OpenPanel' response is received,
     * all 'DisplayAreaDescriptorDelegates' are searched in
     * them to know which is the subTasklet to which the 'Init Data'
     * must be assigned.
     *
     * The subtasklet is then registered as authenticated with the parent
     * and its initialization data is handed over to the parent.
     *
     */
    private void registerSubtaskletsWithParent(DisplayAreaDescriptor[] descriptors) {
	// A response without descriptors registers nothing.
	if(descriptors==null) {
	    return;
	}
	for(int i=0;i<descriptors.length;i++) {
	    if(descriptors[i] instanceof DisplayAreaDescriptorDelegate) {
		DisplayAreaDescriptorDelegate delegate = 
		    (DisplayAreaDescriptorDelegate)descriptors[i];
		
		// This name is the key for both calls below. It must equal the subtasklet's server tasklet
		// class name, because newSession() and init() use that name to authenticate it and fetch
		// its data.
		String subtaskletName = delegate.getSubTaskletName();
		
		((PanelTasklet)tasklet).addAuthenticatedSubtasklet(subtaskletName);
		
		((PanelTasklet)tasklet).addSubtaskletInitData(subtaskletName, 
							      delegate.getInitData());
		// The init data is taken off the delegate that is returned in the response. From here on,
		// the parent is the only holder of it.
		delegate.setInitData(null);
		
	    }
	}
    }
    
    /**
     * Called when a 'ControlResponse' is received.
     *
     * Proxied progress responses are dispatched to the matching
     * listeners; the response is then posted to any outstanding request.
     *
     * @param response ControlResponse is the received 'ControlResponse'
     *
     * @see com.ibm.hwmca.fw.tasklet.impl.cntrl.ProxiedProgressCancelControlResponse
     */
    public void processResponse(ControlResponse response) {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] processResponse("+response+")");
        // Each cast selects the matching private overload; any other ControlResponse skips
        // straight to posting.
        if(response instanceof ProxiedProgressCancelControlResponse) {
            processResponse((ProxiedProgressCancelControlResponse)response);
        }
        else if(response instanceof ProxiedProgressEndedControlResponse) {
            processResponse((ProxiedProgressEndedControlResponse)response);
        }
        else if(response instanceof ProxiedProgressFinishedControlResponse) {
            processResponse((ProxiedProgressFinishedControlResponse)response);
        }
        
	// Each received response completes at most one outstanding request. With none waiting, the
	// response is dropped after the listener calls.
	if(outstandingRequest!=null) {
            Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] posting outstanding request..");
            outstandingRequest.postResponse(response);
	}
	// Cleared unconditionally, so a second response cannot reach the same request.
	outstandingRequest=null;
    }

    /**
     * A 'ProxiedProgressCancelControlResponse' is passed on to the
     * 'ProgressCancelListener', if one is set.
     */
    private void processResponse(ProxiedProgressCancelControlResponse response) {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] [ProxiedProgressCancelControlResponse] processResponse("+response+")");
        if(progressCancelListener!=null) {
            Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] PanelTaskletManager POSTS CANCEL LISTENER");
            //-------------------------------------------------------------
            // signal a cancel on the progress dialog
            //-------------------------------------------------------------
            progressCancelListener.progressCanceled(response.getId());
        }
    }
    
    /**
     * A 'ProxiedProgressEndedControlResponse' is passed on to the
     * 'ProgressEndedListener', if one is set.
     */
    private void processResponse(ProxiedProgressEndedControlResponse response) {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] [ProxiedProgressEndedControlResponse] processResponse("+response+")");
        if(progressEndedListener!=null) {
            Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] PanelTaskletManager POSTS ENDED LISTENER");
            //--------------------------------------
            // signal the end of the progress dialog
            //--------------------------------------
            progressEndedListener.progressEnded(response.getId());
        }
    }

    /**
     * A 'ProxiedProgressFinishedControlResponse' releases both
     * progress listeners.
     */
    private void processResponse(ProxiedProgressFinishedControlResponse response) {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] [ProxiedProgressFinishedControlResponse] processResponse("+response+")");
        // After this, cancel and ended responses reach no listener until startProgress() or
        // changeProgress() sets new ones.
        progressCancelListener = null;
        progressEndedListener = null;
    }
    
    /**
     * When the new tasklet has a registered parent, the parent authenticates
     * it, passes on its presentation task parameters, and tasklet
     * authorization checking is skipped.
     *
     */
    protected TaskletRequest newSession(TaskletRequest request)  
	throws ClassNotFoundException, InstantiationException, 
	       IllegalAccessException, TaskletException {
 
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] newSession("+request+")");
	// Non-initial requests pass straight through, and the exemption flag keeps its previous value.
	if(request instanceof TaskletInitialRequest) {
            
            TaskletData taskletData = 
                ((TaskletInitialRequest)request).getTaskletData();
            
            int parentId = taskletData.getParentTaskletId();

            TaskletInitialRequest iReq = 
                (TaskletInitialRequest)request;
	    
	    // -1 means no parent. A parent id missing from the registry is treated the same as no
	    // parent.
	    if(parentId != -1 && 
	       registry.contains(parentId)) {
                
		TaskletRegistryEntry tre = 
		    registry.get(parentId);
		
		// The registered parent must be a PanelTasklet, or this cast throws ClassCastException.
		PanelTasklet parent = 
		    (PanelTasklet)tre.tasklet;
			    
		parent.authenticateSubtasklet(iReq.getTaskletData().getServerTaskletClass());
		
		// Replaces any initialization data the request already carried with the parent's
		// presentation task parameters.
		taskletData.setInitializationData(parent.getPresentationTaskParms());

                //-----------------------------------------------------------
                // when there's a parent above, tasklet authorization
                // checking is by-passed
                //-----------------------------------------------------------
		exemptFromTaskletAuthorizationChecking=true;
	    }
	    else {
                //-----------------------------------------------------------
                // make sure that when a tasklet does not have a parent,
                // tasklet authorization checking is applied
                //-----------------------------------------------------------
		exemptFromTaskletAuthorizationChecking=false;
	    }
	}

        // Both branches above assign the exemption flag before this call, so a value from an
        // earlier session never carries over.
        return super.newSession(request);
    }
    
    /**
     * Starts the session and sends the first request.
     * Should the tasklet being initialized have a registered parent and
     * no redirection is occurring, its initial request data is
     * retrieved from the parent tasklet.
     */
    public synchronized TaskletResponse init(TaskletInitialRequest initialRequest)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] init("+initialRequest+") entry");
        TaskletResponse response;
	try {
	    // The request() call below also clears this flag in its own finally, before
	    // processThrowable() runs.
	    tooBusyToTerminate(true);
	    //---------------------------------------------------------
	    // we retrieve the parentId of the incoming tasklet
	    // in case there is a parent which needs to be called back
	    //---------------------------------------------------------
	    int parentId = initialRequest.getTaskletData().getParentTaskletId();

	    //---------------------------------------------------------
	    // we retrieve the 'initial request' built for the
	    // incoming 'TaskletInitialRequest'
	    //---------------------------------------------------------
	    TaskletRequest firstRequest = newSession(initialRequest);


	    //---------------------------------------------------------
	    // we verify that the tasklet actually has a parent which
	    // needs to be called back with respect to its initial data
	    //---------------------------------------------------------
	    if(parentId != -1 && registry.contains(parentId)) {
		Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] init() new tasklet has a parent (pid="+parentId+").");
		TaskletRegistryEntry tre = 
		    registry.get(parentId);

		PanelTasklet parent = 
		    (PanelTasklet)tre.tasklet;
		
		// With redirect data present, firstRequest keeps the data map newSession() produced
		// instead of the parent's.
		if (redirectData == null) {
		    Trace.trace(TRACE_MASKF,"[PanelTaskletManager:" + traceId
			    + "] obtaining initial request data from parent");

		    // obtain any initialization data from the parent
		    firstRequest.setDataMap(
				    parent.getSubtaskletInitData(initialRequest.getTaskletData().getServerTaskletClass()));
		}
		else {
		    Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] subtasklet redirection appears to be occuring, "+
			    "initial request data taken from redirect response data.");
		}
		    
	    }
	    else {
		Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] init() new tasklet appears to have no parent (pid="+parentId+").");
	    }
	    // request() is synchronized on the same monitor already held by init(); Java monitors are
	    // reentrant, so this does not block.
	    response= request(firstRequest);
	}
        catch (Throwable t) {
	    // Every failure, Errors included, becomes a response. init() throws only if
	    // processThrowable() does.
	    response= processThrowable(t);
	}
	finally {
	     tooBusyToTerminate(false);
	}

	return response;
    }
    
    /**
     * This is used to construct a 'PanelTaskletResponse'.
     *
     * @return PanelTaskletResponse
     */
    protected TaskletResponse getEmptyResponse()
    {
        return new PanelTaskletResponse();
    }
    
    /**
     * This is used to construct a 'PanelTaskletRequest'.
     * The 'PanelTaskletRequest' is made then set as initial,
     * taking over the data of the cause, if any.
     *
     * @return PanelTaskletRequest
     */
    protected TaskletRequest getFirstRequest(TaskletRequest cause)
    {
        TaskletRequest request = new PanelTaskletRequest();
        request.setInitialRequest(true);
	// cause must not be null. Its data map is shared with the new request only when data exists.
	if(cause.doesDataExist()) {
	    request.setDataMap(cause.getDataMap());
	}
        return request;
    }
    
    /** 
     * post show busy dialog
     */
    public void showBusyDialog(LocalizableText title, LocalizableText text) throws TaskletException
    {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] showBusyDialog("+title+","+text+")");
        postControlRequest(new ShowBusyDialogControlRequest(title,text));
    }

    /** 
     * post destroy busy dialog
     */
    public void destroyBusyDialog() throws TaskletException
    {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] destroyBusyDialog()");
        postControlRequest(new DestroyBusyDialogControlRequest());
    }
    
    
    /**
     * start progress dialog
     */
    public void startProgress(ProgressStartEvent evt) throws TaskletException
    {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] startProgress("+evt+")");
	// obtain the listener that has perhaps been set by the user of the API
        progressCancelListener = evt.getProgressCancelListener();
        progressEndedListener = evt.getProgressEndedListener();
        evt.setProgressCancelListener(null);
        evt.setProgressEndedListener(null);
        // post only whether listeners are present
        postControlRequest(new StartProgressDialogControlRequest(evt,progressCancelListener!=null,progressEndedListener!=null));
    }

    /**
     * update progress dialog
     */
    public void changeProgress(ProgressChangeEvent evt) throws TaskletException
    {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] changeProgress("+evt+")");
	// ensure that listener is properly set/reset with new objects
	// if changed by the user of the API
        if(evt.getChangeType()==3) {
            // a cancel listener was added
            progressCancelListener = evt.getProgressCancelListener();
	}
	else if(evt.getChangeType()==4) {
            // an ended listener was added
            progressEndedListener = evt.getProgressEndedListener();
	}
	// then the listeners are removed from the event before posting it
        evt.setProgressCancelListener(null);
        evt.setProgressEndedListener(null);
        // post the new progress parameters
        postControlRequest(new StartProgressDialogControlRequest(evt,progressCancelListener!=null,progressEndedListener!=null));
    }

    /**
     * end progress dialog
     */
    public void endProgress(ProgressEndEvent evt) throws TaskletException {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] endProgress("+evt+")");
        postControlRequest(new EndProgressDialogControlRequest(evt));
    }

    /**
     * update progress dialog
     */
    public void updateProgress(ProgressUpdateEvent evt) throws TaskletException {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] updateProgress("+evt+")");
        // post the new progress parameters
        postControlRequest(new UpdateProgressDialogControlRequest(evt));
    }
    
    /**
     * post generic request to the tasklet
     */
    public void postRequest(String beanName, PanelTaskletRequest request) throws TaskletException {
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] postRequest("+beanName+","+request+")");
        postControlRequest(new PostRequestControlRequest(beanName,request));
    }
    
    /**
     * show message box
     */
    public LocalizableText showMessageBox(
		    boolean modal,
		    LocalizableText title, 
                    MessageText[] message, 
                    String msgId,
		    MsgType type,
		    LocalizableText[] options) throws TaskletException
    {
        // message must hold at least one element. A null or empty array fails in this trace call,
        // before anything is posted.
        Trace.trace(TRACE_MASKF,"[PanelTaskletManager:"+traceId+"] showMessageBox("+modal+","+title+","+message[0]+","+msgId+","+type+",...)");
        ShowMessageBoxControlRequest controlRequest = 
            new ShowMessageBoxControlRequest(modal, title,message,msgId,type, options);
        postControlRequest(controlRequest);
        // Blocks the calling thread until a response is posted to this request. Any response type
        // other than ShowMessageBoxControlResponse throws ClassCastException.
        ShowMessageBoxControlResponse answer =
            (ShowMessageBoxControlResponse)controlRequest.waitForResponse();
        // return the user's answer
        return answer.getAnswer();
    }

    /**
     * display panel tasklet related information
     */
    public String toString()
    {
        return "PanelTaskletManager[...]";
    }
}
