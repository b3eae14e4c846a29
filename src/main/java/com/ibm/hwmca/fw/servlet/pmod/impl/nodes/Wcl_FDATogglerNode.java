package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.util.FastStack;

import java.util.Properties;

/**
<pre>
    The Node which registers itself as the toggler in the
    panel model's WclFDAMeta.
</pre>
*/
public class Wcl_FDATogglerNode
    extends   Wcl_CommonFunctionsNode
{
    /**
        Establish a trace mask for this class.  Having class specific trace
        masks allows a direct correlation with traces and issue sources.
    */
    public static final String TRACE_MASKF = "XPMNWFTF";


    /**
        Constructor, see documentation for the super.
    */
    public Wcl_FDATogglerNode(Node     parent,
                        String     prefix,
                        String     name,
                        Properties attributes
                        )
    {
        // All attribute handling is left to Wcl_CommonFunctionsNode. The toggler-specific work
        // happens in parseComplete.
        super(parent, prefix, name, attributes);
    }


    /**
        Entry point for Visitor access.
    */
    public void visit(Visitor visitor)
    throws PanelModelException {
        visitor.visit(this);
    }


    /**
        Registers this node as the toggler and takes the panel model's
        objectScopeId as its own.
    */
    public void parseComplete(ParseCompleteVisitor parseCompleteVisitor)
    throws PanelModelException
    {
        // Runs once parsing is complete, so the panel model's WclFDAMeta knows this node as its
        // toggler.
        getDocumentRoot()
        .getPanelModel()
        .getImplAccess()
        .getWclFDAMeta()
        .setToggler(this);

        // The id is set here, before registerWclObjects, which then keeps it instead of generating
        // another.
        objectScopeId =
            getDocumentRoot()
            .getPanelModel()
            .getImplAccess()
            .getObjectScopeId();
    }


    /**
        <pre>
            serializes the Node's output stream.  If the panel model is
            nested, nothing is serialized, otherwise, we send like normal.
        </pre>
    */
    protected void tagSpecificSerialize(
        final ModelContentHandler handler,
        final FastStack           history,
        final FastStack              tryCatch
        )
    throws PanelModelException
    {
        // In a nested panel model, neither this tag nor any of its children is written out.
        if (!getPanelModel().getImplAccess().isNested()) {
            super.tagSpecificSerialize(handler, history, tryCatch);
        }
    }


}
