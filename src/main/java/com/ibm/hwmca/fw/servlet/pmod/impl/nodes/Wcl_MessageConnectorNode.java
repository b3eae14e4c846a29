package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

/**
 * Emits a <wcl:MessageConnector> tag. setupMessageConnector adds the producer and consumer scope
 * ids.
 */
public class Wcl_MessageConnectorNode
    extends   WclScopeInteractionNode
    implements ModelConstants
{
    /**
        Establish a trace mask for this class.  Having class specific trace
        masks allows a direct correlation with traces and issue sources.
    */
    public static final String TRACE_MASKT = "XPMNMCNT";


    /**
        Specialized constructor, accepts nothing but an objectScopeId which
        is later injected into the document as the subordinate
        MessageConnector's objectScopeId.
    */
    public Wcl_MessageConnectorNode(String objectScopeId)
    {
        // Built with no parent and no tag attributes. The creating node attaches it with addChild.
        super(null, "wcl", "MessageConnector", new Properties());
        this.objectScopeId = objectScopeId;
        // Written as a tag attribute so that the connector itself is reachable under this id.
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
