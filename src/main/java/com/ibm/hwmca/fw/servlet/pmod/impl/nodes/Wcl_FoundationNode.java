package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.util.FastStack;

import java.util.Properties;

/**
<pre>
    This class provides the framework classes with the ability to
    port-over all of the common logic found in all the other Wcl
    subordinate tags.
</pre>
*/
public class Wcl_FoundationNode
    extends   Wcl_CommonFunctionsNode
    implements ModelConstants
{
    /**
        Establish a trace mask for this class.  Having class specific trace
        masks allows a direct correlation with traces and issue sources.
    */
    public static final String TRACE_MASK = "XPMNWFN";
    /**
     * A fixed id, the same for every Foundation node. It is written to the tag as
     * wcl:wclFacadeScopeId.
     */
    private static final String wclFacadeScopeId = "taskInterface.facade";


    /**
        Constructor, see documentation for the super.  Rejects nesting
        inside another <wcl:Foundation>.
    */
    public Wcl_FoundationNode(
        Node parent,
        String prefix,
        String name,
        Properties attributes
        )
    {
        super(parent, prefix, name, attributes);

        // Walks every ancestor through the parent field up to the root. A Foundation anywhere
        // above makes the constructor throw, so the node is never built.
        for (Node myParent = parent; myParent != null; myParent = myParent.parent)
        {
            if (myParent instanceof Wcl_FoundationNode)
            {
                throw new MalformedNodeException("Nested occurrence of <wcl:Foundation> tag.  " +
                    "<wcl:Foundation> tags should only be added by the panel model. "
                    );
            }
        }
    }


    /**
        Handler for Visitor access patterns
    */
    public void visit(Visitor visitor)
    throws PanelModelException {
        visitor.visit(this);
    }


    /**
        <pre>
            Registers the WCL objects and sets the pageName and the
            facade scope attributes of this node.
        </pre>
    */
    public void registerWclObjects(WclEventProxyManager proxy)
    throws PanelModelException
    {
        // The superclass sets up the common WCL objects first. The attributes below are added
        // afterwards.
        super.registerWclObjects(proxy);

        // rock the pageName up to the proper name space...
        setAttribute("wcl", "pageName", "wcl:pageName",
            fetchAttribute("wcl", "objectScope", true));

        // The facade scope is the name of the HMC session's custom scope, taken through the task
        // portal.
        setAttribute("wcl", "wclFacadeScope", "wcl:wclFacadeScope",
            (getPanelModel()
            .getImplAccess()
            .getPanelModelTaskPortal()
            .getHMCSession()
            .getHMCCustomScope()
            .getScopeName()
            )
            );

        // provide the proxy property scopeID...
        setAttribute("wcl", "wclFacadeScopeId", "wcl:wclFacadeScopeId", wclFacadeScopeId);
    }


    /**
        <pre>
            serializes the Node's output stream.  If the panel model is
            nested, we don't send the wcl:Foundation, only its children,
            otherwise, we send like normal.
        </pre>
    */
    protected void tagSpecificSerialize(
        final ModelContentHandler handler,
        final FastStack     history,
        final FastStack     tryCatch
        )
    throws PanelModelException
    {
        getPanelModel().getImplAccess().isNested();
        // In a nested panel model the Foundation tag itself is dropped, but its children are still
        // serialized. They then appear under the enclosing page's Foundation.
        if (!getPanelModel().getImplAccess().isNested()) {
            super.tagSpecificSerialize(handler, history, tryCatch);
        }
        else
        {
            serializeChildren(handler, history, tryCatch);
        }

    }


}
