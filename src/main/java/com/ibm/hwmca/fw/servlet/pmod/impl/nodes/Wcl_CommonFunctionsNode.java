package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatter;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.PropertyChangeProxyRequest;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclBeanPropertyUpdateRequest;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclGlueValidator;
import com.ibm.hwmca.fw.servlet.pmod.util.NoStandardFormatterException;
import com.ibm.hwmca.fw.servlet.pmod.util.ObjectFormatter;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.form.AWInputComponent;
import com.ibm.ps.wcl.core.form.IValidator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
<pre>
    The superclass of most <wcl:> tags.  Provides the capability to attach
    validations, formatters and other functions to tags.
</pre>
*/
public abstract
class Wcl_CommonFunctionsNode
    extends   CommonDisplayableComponentNode
    implements ModelConstants, PropertyChangeListener, ChangeListener
{
    /**
        Establish a trace mask for this class.  Having class specific trace
        masks allows a direct correlation with traces and issue sources.
    */
    private static final String TRACE_MASKT = "XPMNWCFT";
    /**
     * These masks separate trace output by kind: flow, data and failure-path messages each use
     * their own mask.
     */
    private static final String TRACE_MASKF = "XPMNWCFF";
    private static final String TRACE_MASKD = "XPMNWCFD";


    /**
     * Name of the bean property this node shows. When no formatter is set, registerWclObjects
     * looks up this property's type and hands it to the validator.
     */
    protected String  property          = null;
    protected WclEventProxyManager proxy = null;
    protected PmDataFormatter formatter  = null;
    protected WclGlueValidator wclGlueValidator = null;
    /**
     * Created lazily and only ever assigned an ArrayList. propogatePropertyChangeToListeners casts
     * it to ArrayList to clone it, so it must stay an ArrayList.
     */
    protected List    propertyChangeProxyRequests = null;
    protected Wcl_MessageConnectorNode msgConnector = null;
    protected Wcl_WMessageBoxNode wMessageBox = null;


    /**
        Constructor, see documentation for the super.
    */
    public Wcl_CommonFunctionsNode(Node     parent,
                        String     prefix,
                        String     name,
                        Properties attributes
                        )
    {
        super(parent, prefix, name, attributes);
    }


    /**
        Establish a valid entry point for inner-classes...
    */
    public void visit(Visitor visitor)
    throws PanelModelException {
        visitor.visit(this);
    }


    /**
        <pre>
            Fetches the named bean property and formats it for display,
            using this node's formatter if one is set, otherwise the
            standard String formatters.
        </pre>
    */
    protected Object fetchNamedBeanProperty(final String  propertyName,
                                            final boolean required
                                           )
    {
        // The raw value comes from the superclass; everything below only changes how it is
        // presented.
        Object result = super.fetchNamedBeanProperty(propertyName, required);

        //
        // Consider the formatter for formatting the value (for display.)
        // -- Formatters exist to transform the object represneting the
        // underlying data into a representation which can be understood
        // and communicated by a web browser.
        if (formatter != null)
        {
            Trace.trace(TRACE_MASKF, "Pmod(" +
                getDocumentRoot()
                .getPanelModel()
                .getImplAccess()
                .getTraceId() +
                ") node(<" + fullName + ">) fetchNamedBeanProperty(" +
                propertyName + ") applying formatter: " + formatter
                );

            // A set formatter takes precedence, and the standard String conversion is never tried.
            return formatter.format(result);
        }

        // if the formatter is null, just try our best and use standard objects
        // formatters...
        try {
            // With no formatter, the value is converted to a String by the standard object
            // formatters.
            return ObjectFormatter.convert(result, String.class);
        } catch (NoStandardFormatterException ns) {
            Trace.trace(TRACE_MASKT, "Pmod(" +
                getDocumentRoot()
                .getPanelModel()
                .getImplAccess()
                .getTraceId() +
                ") node(<" + fullName + ">) fetchNamedBeanProperty(" +
                propertyName +
                ") had no formatter for specified property.  " +
                "Unable to apply standard formatters, possible " +
                "ClassCastException coming!"
                );

            // With no standard formatter, the value is returned unconverted, so callers expecting
            // a String may fail on a cast.
            return result;
        }
    }


    /**
        <pre>
            Records the visibility in the isVisible attribute and, once the
            WCL objects are registered, applies it to the WComponent.
        </pre>
    */
    public void setShown(boolean shown)
    {
        super.setShown(shown);
        // The attribute is always updated, so the serialized tag reflects visibility even before
        // any WComponent exists.
        setAttribute("wcl", "isVisible", "wcl:isVisible", shown ? "true" : "false");

        // Before registration there is no WComponent in the scope, and the attribute alone carries
        // the state.
        if (wclObjectsRegistered)
        {
            WComponent wComponent = (WComponent) wclScope.getAttribute(
                fetchAttribute("wcl", "objectScopeId", true));

            if (wComponent != null) {
                wComponent.setVisible(shown);
            }
        }
    }


    /**
        <pre>
            Always true for this node.
        </pre>
    */
    public boolean isEnableEnabled()
    {
        return true;
    }


    /**
        <pre>
            Checks if the WComponent which corresponds to this node is
            enabled.  This checks the WComponent _object_ variable which
            should logically be synchronized with the UI.
        </pre>
    */
    public boolean isEnabled()
    {
        // this gets weird, we want to see the object in the scope
        // for the wComponent.isEnabled() broadcast, however we really
        // need to know the "value" of the isEnabled attribute in the
        // document.  --> if no value exists, we know the component
        // is enabled...

        if (wclObjectsRegistered)
        {
            // Once registered, the live component's state takes precedence over the document
            // attribute.
            WComponent wComponent = (WComponent) wclScope.getAttribute(
                fetchAttribute("wcl", "objectScopeId", true));

            return wComponent.isEnabled();
        }

        // Only an explicit "false" disables. An absent attribute (null) or any other value counts
        // as enabled.
        return !"false".equals(fetchAttribute("wcl", "isEnabled", false));
    }


    /**
        <pre>
            Stores the argument in the isEnabled attribute and applies it
            to the WComponent, if one is found in the scope.
        </pre>
    */
    public void setEnabled(boolean value)
    {
        setAttribute("wcl", "isEnabled", "wcl:isEnabled", value ? "true" : "false");

        // Unlike setShown, this checks only for a scope, and it reads objectScopeId as optional,
        // so it can run before registration.
        if (wclScope != null)
        {
            WComponent wComponent = (WComponent) wclScope.getAttribute(
                fetchAttribute("wcl", "objectScopeId", false));

            if (wComponent != null) {
                wComponent.setEnabled(value);
            }
        }
    }


    /**
        <pre>
            Returns the name of the property represented by this node.
            Derivative classes may specificly override this method to
            return information which is more complex.
        </pre>
    */
    public String getProperty()
    {
        return property;
    }


    /**
        <pre>
            Returns the formatter which this node is utilizing.
        </pre>
    */
    public PmDataFormatter getFormatter()
    {
        return formatter;
    }


    /**
        <pre>
            Returns the WclEventProxyManager handed to registerWclObjects().
        </pre>
    */
    public WclEventProxyManager getWclEventProxyManager()
    {
        return proxy;
    }


    /**
        <pre>
            Sets the formatter applied to the data of this node.
        </pre>
    */
    public void setDataFormatter(PmDataFormatter formatter)
    {
        Trace.trace(TRACE_MASKF, "Pmod(" +
            getDocumentRoot()
            .getPanelModel()
            .getImplAccess()
            .getTraceId() + ":" + this +
            ") node(<" + fullName + ">) setDataFormatter(" +
            formatter + ")"
            );

        this.formatter  = formatter;
    }


    public WclGlueValidator wclGlueValidator()
    {
        return wclGlueValidator;
    }


    /**
        <pre>
            Adds a HMC specific Validator node.  The newNode is bound to
            this node's WclGlueValidator, which is created if needed.
        </pre>
    */
    public void addValidatorNode(Hmc_ValidatorImplNode newNode)
    {
        Trace.trace(TRACE_MASKF, "Pmod(" +
            getDocumentRoot()
            .getPanelModel()
            .getImplAccess()
            .getTraceId() + ":" + this +
            ") node(<" + fullName + ">) addValidatorNode(" +
            wclGlueValidator + ")"
            );

        // One validator per node, created on first use. Every validator node added here binds to
        // it.
        if (wclGlueValidator == null) {
            wclGlueValidator = new WclGlueValidator(this,
                getDocumentRoot()
                .getPanelModel()
                .getImplAccess()
                .getObjectScopeId()
                );
        }

        // The child validator takes the glue validator's scope id so that both resolve to the same
        // object in the scope.
        newNode.setObjectScopeId(wclGlueValidator.getObjectScopeId());
        addChild(newNode);
    }


    /**
        <pre>
            Assembles a <wcl:MessageConnector> node under this node and
            attaches the node to this objects wclGlueValidator.  After
            this method is invoked, a reference to the MsgConnector might
            be acquired by looking through the decendents of this node.
        </pre>
    */
    private void setupMessageConnector()
    {
        try
        {
            // msgConnector is assigned before the lookup below. If setup then fails, it stays
            // non-null and registerWclObjects will not try again.
            msgConnector = new Wcl_MessageConnectorNode(
                getDocumentRoot()
                .getPanelModel()
                .getImplAccess()
                .getObjectScopeId());

            // wire up the decendents
            List decendents = getPanelModel()
                .getImplAccess()
                .getOuterMostPanelModel()
                .getImplAccess()
                .getDocumentRoot().decendents();

            // locate the last wcl:WMessageBox, this will be the
            // one we use
            Iterator iterator = decendents.iterator();
            // The search starts at the outermost panel model's root, so a message box anywhere on
            // the enclosing page qualifies. The loop keeps overwriting, so the last one in
            // document order wins.
            while (iterator.hasNext())
            {
                Object o = iterator.next();
                if (o instanceof Wcl_WMessageBoxNode) {
                    wMessageBox = (Wcl_WMessageBoxNode) o;
                }
            }

            // wire up the messageConnector...
            msgConnector.setAttribute("messageConsumerScopeId",
                wMessageBox.getObjectScopeId());
            // The producer is this node's glue validator. The caller only invokes this method when
            // wclGlueValidator is non-null.
            msgConnector.setAttribute("messageProducerScopeId",
                wclGlueValidator.getObjectScopeId());

            addChild(msgConnector);
        }
        catch (Exception e)
        {
            // Any exception is traced and swallowed. The connector is then not added as a child.
            Trace.trace(TRACE_MASKF, e);
        }
    }


    /**
        <pre>
            The abstract method for a listener which might attach to this
            object.  Safe default implementation provided.
        </pre>
    */
    public void stateChanged(ChangeEvent e)
    {
        // Default only traces. Subclasses that register as ChangeListener override this.
        Trace.trace(TRACE_MASKT, "Pmod>node>wcl:CommonFunctionsNode stateChanged(" +
            e + ")  subclass should be overriding this!"
            );
    }


    /**
        <pre>
            Secondarily propogates the relay of PropertyChange events
            to the Collection PropertyChangeProxyRequest objects which
            this node might manage.
        </pre>
    */
    protected void propogatePropertyChangeToListeners(PropertyChangeEvent event)
    {
        // No requests were ever added, or all were removed: there is nothing to relay.
        if ((propertyChangeProxyRequests == null) ||
            (propertyChangeProxyRequests.isEmpty())) {
            return;
        }

        // make sure no concurrent modification exceptions, then...
        // push each proxy request to the manager.
        List cloned = (List) ((ArrayList) propertyChangeProxyRequests).clone();
        // Iterating a copy lets requests be added or removed while this loop queues them, without
        // a ConcurrentModificationException.
        Iterator iterator = cloned.iterator();
        PropertyChangeProxyRequest pr = null;
        while (iterator.hasNext())
        {
            pr = (PropertyChangeProxyRequest) iterator.next();
            // The same request objects are reused. On each event they are refilled with the
            // current bean, event and formatter before being queued again.
            pr.setBean(getPanelModel().getDataBean());
            pr.setPropertyChangeEvent(event);
            pr.setFormatter(formatter);
            proxy.queueRequest(pr);
        }
    }


    /**
        <pre>
            Lightweight accessor which relays this specific event into the
            WclEventProxyManager.
        </pre>
    */
    public void propertyChange(PropertyChangeEvent event)
    {
        Trace.trace(TRACE_MASKD, "Pmod>node>wcl:CommonFunctionsNode propertyChange(" +
            event + ")"
            );

        // The node's own update is queued before the secondary proxy requests. proxy is only set
        // by registerWclObjects, so events must not arrive before it.
        proxy.queueRequest(
            new WclBeanPropertyUpdateRequest(
                getPanelModel(),
                formatter,
                property,
                event,
                wclGlueValidator
                )
            );

        propogatePropertyChangeToListeners(event);
    }


    /**
        <pre>
            Add the PropertyChangeProxyRequest to the managed Collection
            of this object.
        </pre>
    */
    public void addPropertyChangeProxyRequest(PropertyChangeProxyRequest request)
    {
        // Created on the first add, so an unused node never allocates the list.
        if (propertyChangeProxyRequests == null) {
            propertyChangeProxyRequests = new ArrayList();
        }

        propertyChangeProxyRequests.add(request);
    }


    /**
        <pre>
            Removes the PropertyChangeProxy from this objects managed
            Collection.  does not guarantee if the remove performed any
            action, just that it attempted to find the object via the
            internal Collection.
        </pre>
    */
    public void removePropertyChangeProxyRequest(PropertyChangeProxyRequest request)
    {
        if (propertyChangeProxyRequests != null) {
            propertyChangeProxyRequests.remove(request);
        }
    }


    /**
        <pre>
            Stores the proxy, sets up the validator and message connector
            for this node and wraps the validators of the WComponent once
            it is added to the scope.
        </pre>
    */
    public void registerWclObjects(WclEventProxyManager proxy)
    throws PanelModelException
    {
        super.registerWclObjects(proxy);

        Trace.trace(TRACE_MASKD, "wcl:CommonFunctionsNode.registerWclObjects() invoked.  On " +
            "behalf of: <" + fullName + ">"
            );

        // keep a reference to the proxy manager
        this.proxy = proxy;

        // A node without an explicit objectScopeId gets a fresh one from the panel model.
        if (objectScopeId == null) {
            objectScopeId = getDocumentRoot()
                .getPanelModel()
                .getImplAccess()
                .getObjectScopeId();
        }

        // register the meta for this tag.
        setAttribute("wcl", "objectScopeId", objectScopeId);

        // If the user has supplied a data formatter
        if (formatter != null)
        {
            // If this node has framework validation components, update
            // their meta
            if (wclGlueValidator != null) {
                wclGlueValidator.setFormatter(formatter);
            }

            // Or, the node might not have provision for validations, inject
            // the validation package
            else
            {
                // A formatter alone is enough to get a validator created, so formatted input is
                // validated as well.
                wclGlueValidator = new WclGlueValidator(this,
                    getDocumentRoot()
                    .getPanelModel()
                    .getImplAccess()
                    .getObjectScopeId());

                wclGlueValidator.setFormatter(formatter);
            }
        }

        // if the user has named a property instead of supplying
        // the specific formatter...
        else if (property != null)
        {
            // beanInfo is fetched from the panel model only when not already set.
            if (beanInfo == null) {
                 beanInfo = getDocumentRoot().getPanelModel().getBeanInfo();
            }

            // if the property has been named, then note the type.
            PropertyDescriptor[] pd = beanInfo.getPropertyDescriptors();
            boolean done = false;

            // Stops at the first matching name. If no descriptor matches, the validator is left as
            // it was and may stay null.
            for (int i = 0; ((i < pd.length) && (!done)); i++)
            {
                if (property.equals(pd[i].getName()))
                {
                    if (wclGlueValidator == null)
                   {
                        wclGlueValidator = new WclGlueValidator(this,
                            getDocumentRoot()
                            .getPanelModel()
                            .getImplAccess()
                            .getObjectScopeId());
                   }

                    wclGlueValidator.setPropertyType(pd[i].getPropertyType());
                    done = true;
                }
            }
        }

        // If we have a framework validator package, put it into the scope
        // and add a validator node for it
        if (wclGlueValidator != null)
        {
            // The validator goes into the scope under its own id before the Wcl_ValidatorNode that
            // refers to that id is added.
            wclScope.setAttribute(wclGlueValidator.getObjectScopeId(), wclGlueValidator);

            addChild(
                new Wcl_ValidatorNode(
                wclGlueValidator.getObjectScopeId(),
                PM_EMPTY_PROPERTIES
                )
            );
        }

        // setup the message connector...
        // this requires a bit of finagling, we basically want to get a
        // Wcl_WMessageBoxNode node from the page, and wire up it's objectScopeId
        // into our wclGlueValidator...
        if ((msgConnector == null) && (wclGlueValidator != null)) {
            // At most one connector per node, and only when there is a validator to produce
            // messages.
            setupMessageConnector();
        }

        //
        // Now listen for new objects in the wclScope.
        wclScope.addScopeListener(
            new HMCCustomScopeListener()
            {
                public void scopeDestroyed(HMCCustomScope scope)
                {
                }

                // Fires for every attribute added to the scope. Only this node's own input
                // component is handled.
                public void attributeAdded(HMCCustomScope scope, String name, Object attribute)
                {
                    if ((objectScopeId.equals(name)) && (attribute instanceof AWInputComponent))
                    {
                        // alter the stock WclComponent, so that we implicity replace
                        // the IValidators the node is shipping with.
                        final AWInputComponent wclComponent = (AWInputComponent) attribute;
                        // Every original validator is removed here. Each is re-added below, in the
                        // same order, wrapped in a ProxyValidator. A null iterator means the
                        // component ships none.
                        Iterator iterator = wclComponent.getValidators();
                        List implicitValidators = new ArrayList();
                        while ((iterator != null) && (iterator.hasNext()))
                        {
                            IValidator validator = (IValidator) iterator.next();
                            implicitValidators.add(validator);
                            wclComponent.removeValidator(validator);
                        }

                        iterator = implicitValidators.iterator();
                        while (iterator.hasNext())
                        {
                            // skips validation when the trigger is a cancel component
                            class ProxyValidator
                                implements IValidator
                            {
                                Node node;
                                IValidator target;

                                /**
                                 * Keeps the node, so that the panel model can be resolved when
                                 * validate runs, not when the wrapper is built.
                                 */
                                ProxyValidator(Node node, IValidator target) {
                                    this.node = node;
                                    this.target = target;
                                }

                                public boolean validate(TriggerContext tc, WComponent comp, Object newValue)
                                {
                                    PanelModel pm = node.getDocumentRoot()
                                        .getPanelModel()
                                        .getImplAccess()
                                        .getOuterMostPanelModel();

                                    WComponent causeComponent = pm.getImplAccess()
                                        .getPanelModelTaskPortal()
                                        .getContentManager()
                                        .getWclFacade()
                                        .getTriggerManager()
                                        .getTargetComponent(tc);

                                    // A cancel trigger flags the event as a cancel and reports
                                    // success, so invalid input cannot block a cancel.
                                    if (pm.getImplAccess().isAWclCancelComponent(causeComponent))
                                    {
                                        Trace.trace(TRACE_MASKF, "Wcl_CommonFunctions.validate() " +
                                            "proxy, source component is " +
                                            "a 'CANCEL' initiator, abandoning " +
                                            "validation.");

                                        getPanelModel().getImplAccess()
                                            .getWclEventProxyManager().setCancelEvent(true);

                                        return true;
                                    }

                                    // Any other trigger runs the original validator unchanged.
                                    return target.validate(tc, comp, newValue);
                                }
                            }

                            // add the proxy validator...
                            wclComponent.addValidator(
                                new ProxyValidator(
                                    Wcl_CommonFunctionsNode.this, (IValidator) iterator.next()));
                        }
                    }
                }

                public void attributeRemoved(HMCCustomScope scope, String name, Object attribute)
                {
                }
            }
        );
    }
}
