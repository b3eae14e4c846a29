package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * Emits a <wcl:ListSelectionListener> tag bound to a given objectScopeId.
 */
public class Wcl_ListSelectionListenerNode
    extends   WclScopeInteractionNode
    implements ModelConstants
{
    /**
        Establish a trace mask for this class.  Having class specific trace
        masks allows a direct correlation with traces and issue sources.
    */
    public static final String TRACE_MASK = "XPMNWLS";


    /**
        Specialized constructor, accepts nothing but an objectScopeId which
        is later injected into the document as the subordinate
        ListSelectionListener's objectScopeId.
    */
    public Wcl_ListSelectionListenerNode(String objectScopeId)
    {
        // Built with no parent and no tag attributes. It is attached later by the node that
        // creates it.
        super(null, "wcl", "ListSelectionListener", new Properties());
        this.objectScopeId = objectScopeId;
        // Written as a tag attribute so that the listener binds to the object under this id.
        setAttribute("wcl", "objectScopeId", "wcl:objectScopeId", objectScopeId);
    }


    /**
        Handler for Visitor access patterns
    */
    public void visit(Visitor visitor)
    throws PanelModelException {
        visitor.visit(this);
    }
}
