package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * Emits a <wcl:EditListener> tag bound to a given objectScopeId.
 */
public class Wcl_EditListenerNode
    extends   WclScopeInteractionNode
    implements ModelConstants
{
    /**
        Establish a trace mask for this class.  Having class specific trace
        masks allows a direct correlation with traces and issue sources.
    */
    public static final String TRACE_MASK = "XPMNWEL";


    /**
        Specialized constructor, accepts nothing but an objectScopeId which
        is later injected into the document as the subordinate EditListener's
        objectScopeId.
    */
    public Wcl_EditListenerNode(String objectScopeId)
    {
        // Built with no parent and no tag attributes. Whoever creates it attaches it with
        // addChild.
        super(null, "wcl", "EditListener", new Properties());
        this.objectScopeId = objectScopeId;
        // The id is kept both as a field and as a tag attribute, so it appears in the serialized
        // output.
        setAttribute("wcl", "objectScopeId",      "wcl:objectScopeId", objectScopeId);
    }


    /**
        Handler for Visitor access patterns
    */
    public void visit(Visitor visitor)
    throws PanelModelException {
        visitor.visit(this);
    }


}
