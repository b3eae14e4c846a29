package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.hwmca.fw.tasklet.xport.FlowableDataBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Map;

/**
 * <p>Tasklet implementation class providing facility through which client
 * UI business logic may run.</p>
 *
 */
public abstract class PanelBean implements FlowableDataBean, TaskActionListener {

    /**
     * These are the trace masks passed to Trace.trace for this class.
     */
    private static final String TRACE_MASKT = "XTSKOPBT";
    private static final String TRACE_MASKF = "XTSKOPBF";
    private static final String TRACE_MASKD = "XTSKOPBD";

    /**
     * <p><code>userTaskManager</code> is the UserTaskManager instance through which controls and
     * panels in the client render.</p>
     */
    public transient UserTaskManager userTaskManager;

    /**
     * <p><code>panelModel</code> is the panel model to be accessed or manipulated by the PanelBean class.</p>
     */
    protected transient PanelModel panelModel;

    /**
     * Not transient, so the two names stay with the bean if it is serialized. The fields declared
     * transient are skipped.
     */
    private LocalizableText displayableBeanName = null;
    private String beanName = null;

    private transient PanelTaskletRequest request = null;
    private transient Map context = null;
    private transient RequestPostTarget postTarget = null;
    private transient String mountPrefix = null;

    /**
     * <p>PanelBean derived classes implement their business logic as an
     * action handler through this method.</p>
     * 
     * @param event a TaskActionEvent containing data from the invoking AUIML
     *              action.
     */
    public abstract void panelAction(TaskActionEvent event);

    /**
     * <p>Callback for an action of the parent PanelBean. Does nothing by default.</p>
     *
     * @param event a TaskActionEvent containing data from the invoking action.
     * @param parent the parent PanelBean property.
     */
    public void parentalAction(TaskActionEvent event, PanelBean parent) {}

    /**
     * <p>Posts a parental action to the request post target.</p>
     *
     * @param event a TaskActionEvent containing data from the invoking action.
     * @param parent the parent PanelBean property.
     */
    public final void postParentalAction(TaskActionEvent event, PanelBean parent) {
        // There is no null check here, unlike postTaskletRequest(). setRequestPostTarget() must
        // have been called first.
        postTarget.postParentalAction(event,parent);
    }

    /**
     * <p>A PanelBean is an {@link TaskActionListener} for an action event through the 
     * explicit handling of the invocation of an AUIML action. The event is
     * passed into panelAction().</p>
     * 
     * @param actionEvent a TaskActionEvent to be handled by this PanelBean.
     */
    public final void actionPerformed(TaskActionEvent actionEvent) {

        // A missing userTaskManager is only traced; panelAction() is still called with the event.
        if (this.userTaskManager == null) {
            Trace.trace(TRACE_MASKF, "[PanelBean] actionPerformed() WARNING: userTaskManager is 'null',"
                    + " AUIML ACTION is probably bound.");
        }

        this.panelAction(actionEvent);
    }

    /**
     * <p>Notification of new data. Only traces by default.</p>
     * 
     * @param newData an update object describing a state change of or request 
     *                to an object in a UI.  This parameter is optional.
     */
    public void update(Object newData) {
        Trace.trace(TRACE_MASKF, "[PanelBean] update() entry");
    }

    /**
     * A notification that the configuration of the PanelBean is complete
     * and it is now available. Derived classes may examine related conversation
     * components and perform initialization logic here prior to display.
     */
    public void prepare() {
        Trace.trace(TRACE_MASKF, "[PanelBean] prepare() entry.");
    }

    /**
     * <p>Sets the LocalizableText displayable name of this bean.</p>
     * 
     * @param displayableBeanName a LocalizableText object localized to the current session's
     *                            Locale.
     */
    public final void setDisplayableBeanName(LocalizableText displayableBeanName) {
        this.displayableBeanName = displayableBeanName;
    }
    
    /**
     * <p>Gets the LocalizableText displayable name of this bean.</p>
     * 
     * @return      a LocalizableText object localized to the current session's
     *               Locale.
     */
    public final LocalizableText getDisplayableBeanName() {
        return this.displayableBeanName;
    }

    /**
     * <p>Sets the internal (not displayable) bean name, the logical tasklet name 
     * referred to from its parent.</p>
     *
     * @param beanName the String id for this instance.
     */
    public final void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    /**
     * <p>Gets the internal (not displayable) bean name, the logical tasklet name 
     * referred to from its parent.</p>
     * 
     * @return      the String id for this instance.
     */
    public final String getBeanName() {
        return this.beanName;
    }

    /**
     * <p>Sets the mount prefix.</p>
     * 
     * @param mountPrefix the String name for the mount prefix.
     */
    public final void setMountPrefix(String mountPrefix) {
        this.mountPrefix = mountPrefix;
    }
    
    /**
     * <p>Gets the mount prefix.</p>
     * 
     * @return the String name for the mount prefix.
     */
    public final String getMountPrefix() {
        return this.mountPrefix;
    }
    
    /**
     * <p>Provides this PanelBean with the RequestPostTarget to which requests are to 
     * be routed and processed.</p>
     */
    public final void setRequestPostTarget(RequestPostTarget requestPostTarget) {
        this.postTarget = requestPostTarget;
    }

    /**
      * <p>This method is used by PanelBeans to post backend requests for processing.</p>
      * @param request   Contains the data for this request
      */
    public final void postTaskletRequest(PanelTaskletRequest request) {
        Trace.trace(TRACE_MASKF,"[PanelBean] postTaskletRequest("+request+") "+this);

        // Without a post target the request is dropped, and only a trace entry records it.
        if (postTarget != null) {
            postTarget.postRequest(request);
        } else {
            Trace.trace(TRACE_MASKF,"[PanelBean] postTaskletRequest() Post target not established!.");
        }
    }
    
    /**
     * <p>This method is used by PanelBeans to post backend requests for processing.  The request is
     * handled synchronously and the incremental data map is returned as the result. </p>
     * @param request   Contains the data for this request
     * @return the data map of the response, or null if no post target is established.
     */
    public final Map getIncrementalData(PanelTaskletRequest request) throws TaskletTerminatingException {
        Trace.trace(TRACE_MASKF,"[PanelBean] postSynchronousTaskletRequest("+request+") "+this);
        Map result = null;
        if (postTarget != null) {
            // The request is marked synchronous and any old response is cleared before posting.
            // This way a response left over from an earlier use of the same request object is not
            // read as the result.
            request.setSynchronous(true);
            request.setResponse(null);
            postTarget.postRequest(request);
            // The response is read right after postRequest() returns, so a synchronous post must
            // have set it by then.
            PanelTaskletResponse response = request.getResponse();
            result = response.getDataMap();
        } else {
            Trace.trace(TRACE_MASKF,"[PanelBean] postSynchronousTaskletRequest() Post target not established!.");
        }
        
        // null means either that no post target was set or that the response carried a null data
        // map.
        return result;
    }
    
    /**
     * <p>Instructs the PanelBean that its now disposed by its owner.</p>
     */
    public void dispose() {
        Trace.trace(TRACE_MASKF,"[PanelBean].dispose()");
        // Disposal is announced by posting a request marked as disposed. With no post target, this
        // reduces to trace entries only.
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setDisposed();

        postTaskletRequest(request);
    }

    /**
     * <p>Returns the User Task Manager for the current PanelBean.</p>
     */
    public final UserTaskManager getUserTaskManager() {
        return this.userTaskManager;
    }

    public final PanelModel getPanelModel() {
        return this.panelModel;
    }

    /**
     * <p>Establishes the UserTaskManager instance for this PanelBean.</p>
     * 
     * @param userTaskManager the UserTaskManager to which this 
     *                        PanelBean instance will be connected.
     */
    public final void setUserTaskManager(UserTaskManager userTaskManager) {
        Trace.trace(TRACE_MASKF,"[PanelBean] setUserTaskManager("+userTaskManager+") bean="+this);

        this.userTaskManager = userTaskManager;
        // panelModel is assigned only when PanelTask.facade is true; otherwise it keeps its
        // previous value. Casting through Object lets the compiler accept the conversion. A
        // manager that is not a PanelModel causes a ClassCastException at runtime.
        if (PanelTask.facade) {
            this.panelModel = (PanelModel)(Object)userTaskManager;
        }
    }
    
    public Capabilities getCapabilities() {
        // Returns null by default; subclasses may override it to supply capabilities.
        return null;
    }
    
    /**
     * <p>Returns the identity hash code inherited from Object.</p>
     */
    public int hashCode() {
        // Identity-based, as inherited from Object; it does not depend on beanName.
        return super.hashCode();
    }

    /**
     * <p>A String candidate is equal if it matches the internal bean name property;
     * any other candidate is compared by reference.</p>
     */
    public boolean equals(Object candidateName) {
        // A String counts as equal when it matches beanName, so a bean can be compared directly
        // against its name. Any other argument must be this very instance.
        if (candidateName instanceof String) {
            return ((String)candidateName).equals(this.beanName);
        } else {
            return this == candidateName;
        }
    }
}
