/*
 * Connects a WCL WTable to the panel-model table model named by hmc:model. registerWclObjects
 * wraps that model in a glue table model and a selection model seeded from its current selection,
 * stores both in the WCL scope under their own ids, records those ids as wcl attributes, adds one
 * column customizer child per mapped column, and registers a RefreshProxy pre-serialize action and
 * a scope listener. When the WTable is added to the scope under objectScopeId, the listener hands
 * it to the selection model and subscribes this node to its selection events, so non-adjusting
 * changes can fire the node's command when notifySelect is "immediate". Before serialization
 * RefreshProxy refires the table data and restores the prior selection, and the node's own
 * preSerializeAction refreshes its Acvt_TableModelNode children. processNotifySelect enforces the
 * rules between notifySelect and command.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumn;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl.CustomCellFactory;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_TableModelNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.TableSelectionModelImpl;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclGlueTableModel;
import com.ibm.hwmca.fw.servlet.pmod.util.IntVector;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.table.ITableSelectionModel;
import com.ibm.ps.wcl.components.table.WTable;
import com.ibm.ps.wcl.core.CommandEvent;
import com.ibm.ps.wcl.core.renderer.RendererInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * PanelModelImpl handler for the WCL WTable component
 */
public class Wcl_WTableNode extends Wcl_CommonActionEnabledNode 
 implements ListSelectionListener, PreSerializeAction  {

    /**
     * Trace masks for general, registration and detailed event tracing respectively.
     */
    private static final String TRACE_MASKT = "XPMNWTNT";
    private static final String TRACE_MASKF = "XPMNWTNF";
    private static final String TRACE_MASKD = "XPMNWTND";

    /**
     * Looked up in registerWclObjects; if the named model is absent it stays null and no scope
     * objects, columns or listeners are set up.
     */
    private transient PmTableModel pmTableModel = null;
    private transient PmTableColumn pmTableColumn = null;
    /**
     * Created in registerWclObjects and later given the WTable by the scope listener when it is a
     * TableSelectionModelImpl.
     */
    private transient ITableSelectionModel selectionModel = null;
    private transient WclGlueTableModel wclGlueTableModel = null;
    /**
     * Assigned by the scope listener; while null, RefreshProxy does nothing.
     */
    private transient WTable wTable = null;

    private class ScopeListener implements HMCCustomScopeListener {

        /** @see com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener#scopeDestroyed(com.ibm.hwmca.fw.servlet.util.HMCCustomScope) */
        public void scopeDestroyed(HMCCustomScope scope) {
        }

        /** @see com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener#attributeAdded(com.ibm.hwmca.fw.servlet.util.HMCCustomScope, java.lang.String, java.lang.Object) */
        public void attributeAdded(HMCCustomScope scope, String name, Object attribute) {
            // There is no null guard on wTable, so each addition under this name recaptures the
            // table and subscribes this node again.
            if ( name != null && name.equals(objectScopeId) ) {
                wTable = (WTable) attribute;
                if ( selectionModel instanceof TableSelectionModelImpl ) {
                    ((TableSelectionModelImpl) selectionModel).setWTable(wTable);
                }
                // This subscription is what routes widget selection changes into valueChanged.
                wTable.getSelectionModel().addListSelectionListener(Wcl_WTableNode.this);
            }
        }

        /** @see com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener#attributeRemoved(com.ibm.hwmca.fw.servlet.util.HMCCustomScope, java.lang.String, java.lang.Object) */
        public void attributeRemoved(HMCCustomScope scope, String name, Object attribute) {
        }

    }

    /**
     * This preserializeAction is a proxy for the pmTable refresh, it is
     * registered by Wcl_WTableNode.
     *
     * Basically, refresh the model.  If there are previously selected items,
     * forward that state back into the model.
     * 
     */
    class RefreshProxy implements PreSerializeAction {
        /**
         * Registered by registerWclObjects as one of the panel model's pre-serialize actions;
         * always returns false.
         */
        public boolean preSerializeAction() {
            if ( wTable != null ) {
                ITableSelectionModel selectionModel = wTable.getSelectionModel();
                // The selection is read before the data change so it can be restored after the
                // refresh.
                int[] selected = selectionModel.getSelectedModelRows();

                // mark the selection as adjusting while the table is refreshed
                selectionModel.setValueIsAdjusting(true);

                // do the update
                if ( wclGlueTableModel != null ) {
                    // Skipped when no glue model exists, but the selection is still re-applied
                    // below.
                    wclGlueTableModel.fireTableDataChanged();
                }

                // force re-selection - which forwards state from the widget into the model
                if ( selected != null ) {
                    for ( int i=0; i<selected.length; i++ ) {
                        // Each previously selected row is re-added as a single-row interval, e.g.
                        // {1,4} becomes intervals [1,1] and [4,4].
                        selectionModel.addSelectionInterval(selected[i], selected[i]);
                    }
                }
                // valueChanged ignores adjusting events, so the re-selection steps above do not
                // each trigger the immediate command.
                selectionModel.setValueIsAdjusting(false);
            }
            return false;
        }
    }

    public Wcl_WTableNode( Node parent, String namespace, String fullName, Properties attributes ) {
        super(parent, namespace, fullName, attributes);
    }

    public void visit( Visitor visitor ) throws PanelModelException {
        visitor.visit(this);
    }

    /**
     * @See Node#parseComplete(ParseCompleteVisitor)
     */
    public void parseComplete( ParseCompleteVisitor parseCompleteVisitor ) {
        // Only the command attribute is read here; the model and notifySelect attributes are read
        // in later stages.
        command = fetchAttribute("hmc", "command", false,true);
    }

    public void adjustAttributes() {
        super.adjustAttributes();

        // hmc:model is removed only after the superclass adjustment has run.
        attributes.remove("hmc:model");
    }

    protected void processNotifySelect() throws PanelModelException {
        // Checks against VALID_NOTIFY_SELECT_SETTINGS; an absent attribute leaves notifySelect
        // null and skips all checks.
        notifySelect = fetchAttribute("hmc","notifySelect", false, Wcl_CommonActionEnabledNode.VALID_NOTIFY_SELECT_SETTINGS);
        if ( notifySelect != null ) {
            if ( "immediate".equals(notifySelect) ) {
                // attributes are not mutually exclusive, try to be as robust as possible.
                if ( command == null ) {
                    // "immediate" without a command is allowed but traced, since valueChanged then
                    // never fires a command.
                    Trace.trace(TRACE_MASKT,"Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().getTraceId() + ") " +
                            "node(<" + fullName + ">) " +
                            "notify=immediate specified without 'command' attribute." + 
                            "  Action commands will not be generated from this component.");
                }
            } else if ( "delayed".equals(notifySelect) ) {
                // e.g. notifySelect="delayed" together with a command attribute is rejected with a
                // PanelModelException.
                if ( command != null ) {
                    throw new PanelModelException("<" + fullName + ">" + " tag malformed, 'notifySelect=delayed'" +
                            " with 'command' attribute specified.  They are mutually exclusive attributes.  " +
                            errorLocationMessage() );
                }
            } else {
                // Any non-null value other than "immediate" or "delayed" is rejected here.
                throw new PanelModelException("<" + fullName + ">" + " tag malformed, 'notifySelect=" + notifySelect + "'" +
                        " is not a valid value for this attribute.  " +
                        errorLocationMessage() );
            }
        }
                
    }
    
    /**
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node#registerWclObjects(com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager)
     */
    public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
        super.registerWclObjects(proxy);

        // get the PanelModel identifier of the model to be serviced
        String modelName = fetchAttribute("hmc","model", true);
        // hmc:model is required; a missing model in the panel model leads to the warning branch
        // below instead of an exception.
        pmTableModel = getPanelModel().getTableModel(modelName);
        if ( pmTableModel != null ) {
            // handle creation of TableModel unique to this WTable component
            String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();
            // The glue model wraps pmTableModel; its scope id and scope name are published as wcl
            // attributes on this node.
            wclGlueTableModel = new WclGlueTableModel(pmTableModel);
            wclScope.setAttribute(osid, wclGlueTableModel);
            setAttribute("wcl","tableModelScopeId",osid);
            setAttribute("wcl","tableModelScope",wclScope.getScopeName());

            // handle creation of SelectionModel unique to this WTable component
            osid = new StringBuffer().append(
                getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId()
                ).append("sel").toString();

            // The selection model uses its own fresh id with "sel" appended, so it never shares a
            // key with the table model.
            selectionModel = new TableSelectionModelImpl(pmTableModel);
            // seed the selection model with the current model selection
            int[] sel = pmTableModel.getSelected();
            if ( sel != null ) {
                for ( int i=0; i<sel.length; i++ ) {
                    // Seeds the selection model with each currently selected row as a single-row
                    // interval, e.g. {0,3} adds [0,0] and [3,3].
                    selectionModel.addSelectionInterval(sel[i],sel[i]);
                }
            }
            wclScope.setAttribute(osid, selectionModel);
            setAttribute("wcl","selectionModelScopeId",osid);
            setAttribute("wcl","selectionModelScope",wclScope.getScopeName());

            if ( (notifySelect==null) || notifySelect.equals("") || "delayed".equals(notifySelect) ) {
                // Set only when notifySelect is absent, empty or "delayed"; "immediate" leaves the
                // features attribute untouched.
                setAttribute("wcl","features","479");
            }
            // A new RefreshProxy is added on each call of this method.
            getPanelModel().getImplAccess().addPreSerializeAction(new RefreshProxy());

            //
            // setup WCL table columns structure; view columns are shifted by
            // one unless selectionMode is "no"
            //
            int viewColumnAdjustment = ( "no".equalsIgnoreCase(fetchAttribute("wcl", "selectionMode", false)) ? 0 : 1 );
            // Column map keyed by Integer column index, each entry a PmTableColumn.
            Map tableColumns = getPanelModel().getTableColumnMap(modelName);
            if ( tableColumns != null ) {
                Iterator iterator = tableColumns.keySet().iterator();
                Properties properties;
                while ( iterator.hasNext() ) {
                    Integer key = (Integer) iterator.next();
                    PmTableColumn ptc = (PmTableColumn) tableColumns.get(key);
                        // Two separate ids are taken per column, one for the custom cell object
                        // and one for the renderer info.
                        String customCellOsid = getPanelModel().getImplAccess().getObjectScopeId();
                        String rendererInfoOsid = getPanelModel().getImplAccess().getObjectScopeId();
                        properties = new Properties();
                        // viewColumn is the key plus the adjustment; e.g. key 2 gives "3" unless
                        // wcl:selectionMode is "no" (any case), when it gives "2"; an absent
                        // selectionMode counts as not "no".
                        properties.setProperty("viewColumn", String.valueOf(key.intValue() + viewColumnAdjustment));
                        Trace.trace(TRACE_MASKF,"MHB : " + key + " : " + viewColumnAdjustment);
                        properties.setProperty("cellScopeId",customCellOsid);
                        properties.setProperty("cellScope",wclScope.getScopeName());
                        wclScope.setAttribute(customCellOsid, CustomCellFactory.createCustomCell(getPanelModel(), ptc));
                        properties.setProperty("rendererInfoScopeId",rendererInfoOsid);
                        properties.setProperty("rendererInfoScope",wclScope.getScopeName());
                        // Every column gets RendererInfo.HTML_ALL as its renderer info.
                        wclScope.setAttribute(rendererInfoOsid, RendererInfo.HTML_ALL );
                        properties.setProperty("cellRendererClass","com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl.CustomCellRenderer");
                        // Each customizer is inserted at the front of the child list rather than
                        // appended.
                        addChildFirst(new Wcl_ColumnCustomizerNode(this,"wcl","ColumnCustomizer", properties));
                }
            }

            // The scope listener is installed last and only when the model was found.
            wclScope.addScopeListener(new ScopeListener());

        } else {
            // A missing model is traced as a warning only; registration continues without table
            // wiring.
            Trace.trace(TRACE_MASKF,"Warning: Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().getTraceId() + ") " +
                      "node(<" + fullName + ">)" +
                      " registerWclObjects() was unable to find the specified model, this *may* " +
                      "be ok if conditional processing is occuring.");
        }
    }

    /**
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged( ListSelectionEvent event ) {
        Trace.trace(TRACE_MASKD,"Pmod(" + getPanelModel().getImplAccess().getTraceId() + ") " +
                  "node(<" + fullName + ">) receives ListSelectionEvent: " + event);
        // Adjusting events are skipped entirely, including those raised while RefreshProxy
        // restores the selection.
        if ( event.getValueIsAdjusting() ) {
            Trace.trace(TRACE_MASKD,"Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().getTraceId() + ") " +
                  "node(<" + fullName + ">) ignores ListSelectionEvent: " + event + ", it is adjusting");
        } else {
            ITableSelectionModel sm = (ITableSelectionModel) event.getSource();
            int start = event.getFirstIndex();
            int end = event.getLastIndex();
            IntVector intVector = new IntVector();
            // Only rows in the event's first-to-last range are tested, and always against the
            // captured wTable rather than the event source.
            for ( int i=start; i<=end; i++ ) {
                if ( wTable.getSelectionModel().isSelectedIndex(i) ) {
                    Trace.trace(TRACE_MASKD,"Pmod(" + getPanelModel().getImplAccess().getTraceId() + ") index: " + i + " appears to be selected.");
                    intVector.add(i);
                } else {
                    Trace.trace(TRACE_MASKD,"Pmod(" + getPanelModel().getImplAccess().getTraceId() + ") index: " + i + " appears to NOT be selected.");
                }
            }
            // A command fires only when notifySelect is "immediate" and a command exists;
            // "delayed" or unset never fires one here.
            if ( "immediate".equals(notifySelect) && command != null ) {
                commandPerformed(new CommandEvent(this, null, command));
            }
        }
    }

    /**
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction#preSerializeAction()
     */
    public boolean preSerializeAction() {
        Trace.trace(TRACE_MASKD,"Pmod(" + getDocumentRoot().getPanelModel().getImplAccess().getTraceId() + ") " +
                  "node(<" + fullName + ">) receives preSerializeAction()...");
        // Only Acvt_TableModelNode children are refreshed; every other child is skipped.
        List children = getChildren();
        if ( children != null ) {
            Iterator iterator = children.iterator();
            Object kid = null;
            while ( iterator.hasNext() ) {
                kid = iterator.next();
                if ( kid != null && kid instanceof Acvt_TableModelNode ) {
                    ((Acvt_TableModelNode) kid).refresh();
                }
            }
        }
        // Always returns false, like the other pre-serialize actions in these nodes.
        return false;
    }
}
