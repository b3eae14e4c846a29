/*
 * Binds a WCL selection box widget to this node's panel-model list model and keeps the two
 * selections in step. registerWclObjects stores this node in the WCL scope under a fresh object
 * scope id, adds a list-selection-listener child node with that id and installs a scope listener.
 * When the widget is added to the scope under objectScopeId, the listener captures it once and
 * pushes the model's first selected index into it, defaulting both model and widget to index 0
 * when the model has none. Widget selection changes return through valueChanged into pmListModel,
 * and preSerializeAction re-pushes the model's first selection into the widget.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.util.IntVector;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.WSelectionBox;

import java.beans.PropertyChangeEvent;
import java.util.Properties;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Wcl_WSelectionBoxNode extends Wcl_CommonListModelEnabledNode implements DataModelEnabledNode, ListSelectionListener  {
    /**
     * Trace mask used by every trace call in this class.
     */
    private static final String TRACE_MASKT = "XPMNWSNT";

    /**
     * Null until the scope listener sees the widget added under objectScopeId; while null,
     * preSerializeAction skips the widget sync.
     */
    private WSelectionBox wSelectionBox;

    /**
     * Installed by registerWclObjects; only attributeAdded does any work, the other callbacks are
     * empty.
     */
    private class ScopeListener implements HMCCustomScopeListener {

        /** @see com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener#scopeDestroyed(com.ibm.hwmca.fw.servlet.util.HMCCustomScope) */
        public void scopeDestroyed(HMCCustomScope scope) {

        }

        /** @see com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener#attributeAdded(com.ibm.hwmca.fw.servlet.util.HMCCustomScope, java.lang.String, java.lang.Object) */
        public void attributeAdded(HMCCustomScope scope, String name,
                Object attribute) {
            // The null test on wSelectionBox makes the capture happen once; later additions under
            // the same name are ignored.
            if ( name != null && name.equals(objectScopeId) && wSelectionBox == null ) {
                wSelectionBox = (WSelectionBox) attribute;
                // enforce initial synch in the wSelectionBox
                int[] sel = wclGlueListModel.getRawModel().getSelected();
                if ( sel != null && sel.length > 0 ) {
                    Trace.trace(TRACE_MASKT,"setting selection into wselectionbox");
                    // Only the first selected index reaches the widget, e.g. a model selection of
                    // {2,5} selects index 2.
                    wSelectionBox.setSelectedIndex(sel[0]);
                } else {
                    // override to default selection if not explicity selection in the bean...
                    Trace.trace(TRACE_MASKT,"Bean does not have a default selection.  Overriding to default to index 0");
                    // With a null or empty model selection, index 0 is written to the model first
                    // and then to the widget; any exception is traced and swallowed so the scope
                    // callback still returns normally.
                    try {
                        int[] override = new int[1];
                        override[0] = 0;
                        wclGlueListModel.getRawModel().setSelected(override);
                        wSelectionBox.setSelectedIndex(override[0]);
                    } catch ( Exception e ) {
                        Trace.trace(TRACE_MASKT, "Exception during override: " + e.getMessage());
                    }
                }
            }

        }

        /** @see com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener#attributeRemoved(com.ibm.hwmca.fw.servlet.util.HMCCustomScope, java.lang.String, java.lang.Object) */
        public void attributeRemoved(HMCCustomScope scope, String name,
                Object attribute) {

        }


    }

    /**
     * Constructor for Wcl_WSelectionBoxNode.
     * @param parent
     * @param namespace
     * @param fullName
     * @param attributes
     */
    public Wcl_WSelectionBoxNode( Node parent, String namespace, String fullName, Properties attributes ) {
        super(parent, namespace, fullName, attributes);

    }

    /**
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#visit(Visitor)
     *
     * @param visitor
     */
    public void visit( Visitor visitor ) throws PanelModelException {
        visitor.visit(this);
    }

    /**
     * Collects the optional command attribute once parsing completes.
     */
    public void parseComplete( ParseCompleteVisitor parseCompleteVisitor ) throws PanelModelException {
        super.parseComplete(parseCompleteVisitor);
        // Runs the attribute pickup after the superclass has finished its own parse handling.
        parseComplete();
    }

    /**
     * Collects the optional command attribute.
     */
    public void parseComplete() {
        command = fetchAttribute("hmc", "command", false);

        // pickup common form attributes if any are assigned
        Wcl_WFormNode.addStandardFormElementAttributes(this);
    }

    /**
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#adjustAttributes
     */
    public void adjustAttributes() {
        super.adjustAttributes();

        attributes.remove("hmc:command");
    }

    /**
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged( ListSelectionEvent e ) {
        // The event source is cast to ListSelectionModel, so events must come from such a model.
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        IntVector intVector = new IntVector();
        // Every index from 0 to size-1 is tested, not just the event's range, so the array holds
        // the full current selection; e.g. size 4 with rows 1 and 3 selected yields {1,3}.
        int cnt = pmListModel.getSize();
        for ( int i=0; i<cnt; i++ ) {
            if ( lsm.isSelectedIndex(i) ) {
                intVector.add(i);
            }
        }
        // An empty widget selection is not forwarded, so the model keeps its previous selection in
        // that case.
        if ( intVector.size() > 0 ) {
            try {
                pmListModel.setSelected(intVector.toIntArray());
                // Listeners get an event whose source is the panel model, with null property name
                // and old value and the selected index array as the new value.
                propogatePropertyChangeToListeners(new PropertyChangeEvent(
                    super.getPanelModel(), null, null, intVector.toIntArray()));
            } catch (Exception ex) {
                // Failures from the model or listeners are traced only, never rethrown to the
                // widget.
                Trace.trace(TRACE_MASKT,"Excepiton calling into ListModel");
                Trace.trace(TRACE_MASKT,ex);
            }
        }

    }

    /**
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#registerWclObjects(com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager)
     */
    public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
        super.registerWclObjects(proxy);
        // The same new id is given to the listener child node and used as the key for this node in
        // wclScope.
        String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();
        Node propChild = new Wcl_ListSelectionListenerNode(osid);
        addChild(propChild);
        wclScope.setAttribute(osid, this);

        // Registering here lets the listener see the widget when it is later added to the scope.
        wclScope.addScopeListener(new ScopeListener());
    }

    /**
     * @See com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction#preSerializeAction()
     * 
     */
    public boolean preSerializeAction() {
        // The superclass result is ignored; this method always returns false.
        super.preSerializeAction();
        // enforce some type of synch into the wSelectionBox
        if ( wSelectionBox != null ) {
            int[] sel = wclGlueListModel.getRawModel().getSelected();
            // Unlike attributeAdded, no default to index 0 is applied when the model has no
            // selection.
            if ( sel != null && sel.length > 0 ) {
                Trace.trace(TRACE_MASKT,"setting selection into WSelectionBox for refresh");
                wSelectionBox.setSelectedIndex(sel[0]);
            }
        }
        return false;
    }



}
