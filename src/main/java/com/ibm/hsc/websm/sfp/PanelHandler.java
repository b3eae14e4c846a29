package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Handles the response for a panel displayed with a
 * MultiPanelTasklet.  The MultiPanelTasklet determines which
 * PanelHandler to call based on the top item on the panel
 * handler stack.  When a new panel is displayed, a panel
 * handler must be pushed on the stack.  The peekPanelHandler()
 * method is then called to determine the panel handler to
 * use to service the response.  When a panel closes, the same
 * panel handler that was used to service the open panel
 * request is popped off the stack.
 *
 */
public abstract class PanelHandler {
    public PanelHandler() {}
    
    /**
     * Process a panel request for this object.
     * @param req Panel request
     * @param resp Panel response
     * @param tasklet Tasklet that is calling this method.
     */
    public void service(PanelTaskletRequest req, PanelTaskletResponse resp, MultiPanelTasklet tasklet) throws TaskletException {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->PanelHandler.service()");

        /*
         * If the request is disposed or canceled, then cleanup and pop the handler off the tasklet's
         * handler stack.
         */
        if (req.isDisposed() || req.isCanceled()) {
            // The bean name comes from the request itself. If the request carries none, null is
            // passed to dispose.
            String beanName = (String)req.getData("bean_name");
            if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "PanelHandler.service() about to dispose "+beanName);
            resp.dispose(beanName);
            // Pops whatever is on top, which the stack rules require to be this handler. The
            // previous panel's handler then becomes the top again.
            tasklet.popPanelHandler();
        } else if (req.getData("problem_key") != null) {
	    /*
	     * this is a request to update the close-problem panel because of an update in
	     * the problem list.
	     */
	    String problemKey = (String)req.getData("problem_key");
	    String beanName = (String)req.getData("bean_name");
	    if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "PanelHandler.service() handling refresh request for problem close (key is " +
		    problemKey + " bean is " + beanName + ")");
	    // With a bean name, only that bean is updated with the key. Without one, update is called
	    // with the key alone.
	    if (beanName != null)
		resp.update(beanName, problemKey);
	    else
		resp.update(problemKey);
	}

        // A request that is neither closing nor carrying problem_key passes through with no change
        // to the response.
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-PanelHandler.service()");
    }
    
    /**
     * Masks as used in this package: T for level-1 entry and exit traces, F for level-2 failure
     * traces, D for level-3 detail traces.
     */
    private static final String TRACE_MASKT = "JSEVENTT";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKD = "JSEVENTD";
}
