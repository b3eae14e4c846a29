package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmListModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.impl.MutableListModelTreeImpl;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclGlueListModel;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Properties;

import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeEvent;

/**
<pre>
    This node is utilized for any tags which can instantiate a WCL
    object which is capable of using the WCL ListModel class.
</pre>
*/

public abstract
class Wcl_CommonListModelEnabledNode
    extends   Wcl_CommonActionEnabledNode
    implements DataModelEnabledNode, PreSerializeAction
{
    private static final String TRACE_MASKT = "XPMNWCET";
    private static final String TRACE_MASKD = "XPMNWCED";

    /**
     * Wraps pmListModel for the WCL side. It is placed in wclScope under its own scope id.
     */
    protected WclGlueListModel wclGlueListModel = null;
    protected PmListModel pmListModel = null;


    /**
        Constructor, see documentation for the super.
    */
    public Wcl_CommonListModelEnabledNode(Node     parent,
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


    public void adjustAttributes()
    {
        super.adjustAttributes();
        // hmc:model is kept out of the output. registerWclObjects reads it (required) on the
        // server to find the list model.
        removeAttribute("hmc", "model", "hmc:model");
    }


    public void registerWclObjects(WclEventProxyManager proxy)
    throws PanelModelException
    {
        super.registerWclObjects(proxy);

        // find the ListModel to utilize for this node based on the value
        // of the model attribute on this tag.
        String model = fetchAttribute("hmc", "model", true);

        // The model attribute names a list model held by the panel model. A null result means no
        // such model exists.
        pmListModel = getPanelModel().getListModel(model);

        // this is bad...
        if (pmListModel == null)
        {
            Trace.trace(TRACE_MASKD, "Pmod(" +
                getDocumentRoot()
                .getPanelModel()
                .getImplAccess()
                .getTraceId() +
                ") Unable to establish model ('" +
                model + "') for " + this + "  " +
                errorLocationMessage()
                );

            // An unknown model is fatal, and registration of this node stops here.
            throw new PanelModelException(
                "Unable to establish model for " + this + "  " + errorLocationMessage()
                );
        }

        //
        // Establish a WclGlueListModel instance wrapping our Pm ListModel
        // and push it into the wclScope.
        String osid = getDocumentRoot()
            .getPanelModel()
            .getImplAccess()
            .getObjectScopeId();

        // The glue model gets a scope id of its own, and the tag points at it through
        // listModelScopeId.
        wclGlueListModel = new WclGlueListModel(pmListModel);
        wclScope.setAttribute(osid, wclGlueListModel);

        Trace.trace(TRACE_MASKD, "Pmod(" +
            getDocumentRoot()
            .getPanelModel()
            .getImplAccess()
            .getTraceId() +
            ")" + "Adding Wcl GlueListModel to scope.  " +
            osid + " --> " + wclGlueListModel
            );

        //
        // Now we simply need to generate some necessary
        // attributes on this node: the ScopeId of the
        // glue list model, and the name of its scope.
        setAttribute("wcl", "listModelScopeId", osid);
        // The client-side list finds its model through these two attributes: the id and the scope
        // name.
        setAttribute("wcl", "listModelScope", wclScope.getScopeName());
    }


    /**
        Passes the selected index of the SingleSelectionModel on to the ListModel.
    */
    public void stateChanged(ChangeEvent e)
    {
        Trace.trace(TRACE_MASKD, "Pmod(" +
            getDocumentRoot()
            .getPanelModel()
            .getImplAccess()
            .getTraceId() +
            ") stateChanged(" + e + ")"
            );

        // Rip-off the selected integer value from the source and set it
        // as the selection of the ListModel.
        int index = ((SingleSelectionModel) e.getSource()).getSelectedIndex();
        // A negative index means nothing is selected and yields an empty array. For example, -1
        // gives {} and 2 gives {2}.
        int[] selected = (index >= 0) ? new int[] { ((SingleSelectionModel) e.getSource()).getSelectedIndex() } : new int[0];
        try
        {
            // Failures in the list model are traced and swallowed, so they do not propagate back
            // to the selection model's caller.
            pmListModel.setSelected(selected);
        }
        catch (Exception ex)
        {
            Trace.trace(TRACE_MASKT, "Excepiton calling into ListModel");
            Trace.trace(TRACE_MASKT, ex);
        }
    }


    /**
        <pre>
            Invoked immediately prior to serialization to the output stream,
            always returns false.
        </pre>
    */
    public boolean preSerializeAction()
    {
        // just invoke a ListModel.refresh()
        if (pmListModel instanceof MutableListModelTreeImpl) {
            ((MutableListModelTreeImpl) pmListModel).refresh();
        }
        // Always false. Only MutableListModelTreeImpl models are refreshed before output.
        return false;
    }
}
