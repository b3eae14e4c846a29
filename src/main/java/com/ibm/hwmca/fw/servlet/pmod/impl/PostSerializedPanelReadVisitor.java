/*
 * Rewrites selected nodes of a panel that has been read back from serialized form, so each use of
 * the panel gets its own runtime values. A Foundation node receives the scope id and scope name,
 * and a context node receives the model id returned when the panel model is registered. A bundle
 * node receives the model's bundle base name. These writes happen only for a top-level panel. For
 * a nested panel, the front-matter node's children are removed and a StopVisitException is thrown.
 * All state comes from the four fields, which only the constructor sets.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Fmt_BundleNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_ContextNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Pmod_ObligFrontMatterNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.StopVisitException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Wcl_FoundationNode;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.util.Trace;

public class PostSerializedPanelReadVisitor extends Visitor {

    final public static String TRACE_MASKF = "XPMIPSPF";

    private boolean nested = false;
    private PanelModel panelModel = null;
    private HMCCustomScope scope = null;
    private String scopeId = null;

    /**
     * nested chooses between the two behaviours: false applies the attribute writes, and true
     * applies the front-matter removal. panelModel must be non-null in both cases, because every
     * visit method builds its trace text from it.
     */
    public PostSerializedPanelReadVisitor(boolean nested, String scopeId, PanelModel panelModel, HMCCustomScope scope) {
        this.nested = nested;
        this.panelModel = panelModel;
        this.scope = scope;
        this.scopeId = scopeId;
    }

    public void visit(Wcl_FoundationNode node) throws PanelModelException {
        Trace.trace(TRACE_MASKF, "Pmod("+panelModel.getImplAccess().getTraceId()+") PostSerializedPanelReadVisitor.visit() for Wcl_FoundationNode");
        if( !nested ) {
            Trace.trace(TRACE_MASKF, "Pmod("+panelModel.getImplAccess().getTraceId()+") assigning objectScopeId ='"+scopeId+"'");
            // scope must be non-null for a top-level panel, since its name is read here and again
            // below.
            Trace.trace(TRACE_MASKF, "Pmod("+panelModel.getImplAccess().getTraceId()+") assigning objectScope ='"+scope.getScopeName()+"'");
            // The id is written both as a wcl attribute and through setObjectScopeId, so the node
            // attribute and the node's own setting get the same value.
            node.setAttribute("wcl", "objectScopeId", scopeId);
            node.setObjectScopeId(scopeId);
            node.setAttribute("wcl", "objectScope", scope.getScopeName());
        }
    }

    public void visit(Hmc_ContextNode node) throws PanelModelException {
        Trace.trace(TRACE_MASKF, "Pmod("+panelModel.getImplAccess().getTraceId()+") PostSerializedPanelReadVisitor.visit() for Hmc_ContextNode");
        if( !nested ) {
            // Registration runs each time a top-level context node is visited, so a panel with two
            // context nodes calls registerModel twice.
            String mid = PanelModelRegistryImpl.getRegistry().registerModel(panelModel);
            Trace.trace(TRACE_MASKF, "Pmod("+panelModel.getImplAccess().getTraceId()+") assigning model-id ='"+mid+"'");
            node.setAttribute("hmc", "modelID", mid);
        }
    }

    public void visit(Fmt_BundleNode node) throws PanelModelException {
        Trace.trace(TRACE_MASKF, "Pmod("+panelModel.getImplAccess().getTraceId()+") PostSerializedPanelReadVisitor.visit() for Fmt_BundleNode");
        if( !nested ) {
            // The base name comes from the model, not the serialized markup, so it replaces
            // whatever value the serialized node carried.
            node.setAttribute("fmt", "basename", panelModel.getImplAccess().getFmtBundleBaseName());
        }
    }

    public void visit(Pmod_ObligFrontMatterNode node)
        throws PanelModelException {
        Trace.trace(TRACE_MASKF, "Pmod("+panelModel.getImplAccess().getTraceId()+") PostSerializedPanelReadVisitor.visit() for Pmod_ObligFrontMatterNode");
        if( nested ) {
            // for a nested panel, we want to elide the front matter
            node.getChildren().clear();
            // The children are cleared before the throw. The exception ends this method, and the
            // code that catches it decides how traversal goes on.
            throw new StopVisitException();
        }
    }



}
