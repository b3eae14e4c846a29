/*
 * Binds a WCL text area to a named bean property. parseComplete reads the required hmc:property,
 * checks the bean property exists and, when wcl:text is given, writes that text into the bean
 * through the formatter. registerWclObjects adds a property-change-listener child watching the
 * widget's "text" property and stores this node in the WCL scope under the child's id. Read-only
 * state is taken from and written to the widget once WCL objects are registered, and otherwise
 * kept in the wcl:isReadOnly attribute. preSerializeAction copies the bean property into the
 * widget's text, or into the wcl:text attribute when no widget exists yet.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.WTextArea;

import java.util.Properties;

/**
 * PanelModelImpl handler for the WTextArea widget
 */
public class Wcl_WTextAreaNode extends Wcl_CommonFunctionsNode implements PreSerializeAction {
    private static final String TRACE_MASKT = "XPMNWTXT";

    public Wcl_WTextAreaNode( Node parent, String namespace, String fullName, Properties attributes ) {
        super(parent, namespace, fullName, attributes);
    }

    public void visit( Visitor visitor ) throws PanelModelException {
        visitor.visit(this);
    }

    /**
     * @See Node#parseComplete(ParseCompleteVisitor)
     */
    public void parseComplete( ParseCompleteVisitor parseCompleteVisitor ) {
        // hmc:property is required and must name an existing bean property before any value is
        // written to it.
        property  = fetchAttribute("hmc", "property",true);
        verifyNamedBeanPropertyExists(property);

        String textValue = fetchAttribute("wcl", "text",false);
        if ( textValue != null ) {
            // The tag's initial text becomes the bean value, converted by the formatter.
            setNamedBeanProperty(property, textValue, formatter);
        }

        // pickup common form attributes if any are assigned
        Wcl_WFormNode.addStandardFormElementAttributes(this);
    }

    /**
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#adjustAttributes
     */
    public void adjustAttributes() {
        super.adjustAttributes();

        attributes.remove("hmc:property");
    }

    public boolean isReadonlyEnabled() {
        return true;
    }

    public boolean isReadonly() {
        // After registration the widget is the source of truth; before it, the attribute is.
        if ( wclObjectsRegistered ) {
            WTextArea wTextArea = (WTextArea) wclScope.getAttribute(fetchAttribute("wcl", "objectScopeId", true));
            return wTextArea.isReadOnly();    
        }
        // Any value other than exactly "false", including an absent attribute, means read-only;
        // e.g. "False" gives true.
        return ! "false".equals(fetchAttribute("wcl","isReadOnly",false));
    }

    /**
     * ReadOnly attribute support
     *
     * @param value
     */
    public void setReadonly( boolean value )
    {
        // The attribute is always updated, so the state holds even before the widget exists.
        setAttribute("wcl","isReadOnly","wcl:isReadOnly",(value?"true":"false"));
        if ( wclObjectsRegistered ) {
            WTextArea wTextArea = (WTextArea) wclScope.getAttribute(fetchAttribute("wcl", "objectScopeId", true));
            wTextArea.setReadOnly(value);    
        }
    }

    /**
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#registerWclObjects(com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager)
     */
    public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
        super.registerWclObjects(proxy);
        String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();
        Node propChild = new Wcl_PropertyChangeListenerNode(osid);
        // The listener child watches the widget's "text" property.
        propChild.setAttribute("wcl","property","text");
        addChild(propChild);
        // This node is stored under the same id given to the listener child.
        wclScope.setAttribute(osid, this);
    }

    /**
     * @See com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction#preSerializeAction()
     */
    public boolean preSerializeAction() {
        Trace.trace(TRACE_MASKT,"WTextAreaNode.preSerializeAction()");
        Object rawProperty = fetchNamedBeanProperty(property,true);
        Trace.trace(TRACE_MASKT, "rawProperty= '" + rawProperty + "'");
        try {
            // A bean property that is not a String fails this cast; the catch below then skips the
            // sync.
            String text = (String) rawProperty;
            WTextArea wTextArea = null;
            if ( wclScope != null ) {
                wTextArea = (WTextArea) wclScope.getAttribute(objectScopeId);
            }
            if ( wTextArea == null ) {
                // no widget, set attribute
                setAttribute("wcl","text",text);
            } else {
                // set attribute on existing widget
                String actualValue = wTextArea.getText();
                // The widget is updated only when its current text is non-null and differs from
                // the bean value.
                if ( actualValue != null && ! actualValue.equals(text) ) {
                    wTextArea.setText(text);
                }
            }
        } catch ( ClassCastException e ) {
            Trace.trace(TRACE_MASKT,"Warning, caught/supressed ClassCastException, suspect we " +
                      "were unable to format bean property as string, refresh activites canceled.");
        }

        // Always returns false.
        return false;
    }

}
