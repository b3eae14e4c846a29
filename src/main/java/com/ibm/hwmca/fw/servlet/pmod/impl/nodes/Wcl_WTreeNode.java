/*
 * Connects a WCL tree tag to a panel-model tree model. parseComplete reads the command and
 * root-visibility attributes, and for a plain DataBean it builds a caching introspection model
 * registered under the hmc:model name. registerWclObjects looks up the model by hmc:model,
 * initializes it, wraps it in a WclGlueTreeModel stored in the scope, and writes the scope id and
 * scope name as attributes. A scope listener waits for the WTree itself to appear under
 * objectScopeId, then forwards selections to the model, applies root visibility and expands
 * requested rows. RefreshProxy, added as a pre-serialize action, refreshes the caching model and
 * announces a structure change before each serialization.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelEnabledBean;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTreeModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.impl.MutableCachingTreeModelTreeImpl;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.impl.MutableTreeModelTreeImpl;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclGlueTreeModel;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScopeListener;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.tree.WTree;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.NodeDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Implementation Node for 'wcl:WTree' tag in panel model.
 */

public class Wcl_WTreeNode extends Wcl_CommonActionEnabledNode {

  private static final String TRACE_MASKD = "XPMNWTRD";

  /**
   * Set only inside the scope listener, when the WTree object is added to the scope.
   */
  private WTree wTree;
  /**
   * Built in parseComplete for DataBean panels, then replaced in registerWclObjects by the model
   * looked up through hmc:model.
   */
  private transient PmTreeModel pmTreeModel = null;
  /**
   * Created in registerWclObjects; RefreshProxy fires its event only once this is non-null.
   */
  private transient WclGlueTreeModel wclGlueTreeModel = null;

  private boolean displayRootNode = true;

  public Wcl_WTreeNode(Node parent_, String prefix_, String name_,
                       Properties attributes_) {
      super(parent_, prefix_, name_, attributes_);
  }

  public void visit(Visitor v) throws PanelModelException  {
      v.visit(this);

      // NOTE: We do not process our children.  They are just data.
  }

  public void parseComplete(ParseCompleteVisitor pv) {

      //
      // We do not use our children but we check their properties here.
      //
       command = fetchAttribute("hmc", "command", false); // actionCommand...


       // WTree.setRootVisible(...)
       String rootVisible = fetchAttribute("wcl", "isRootVisible", false, true);
       // A missing attribute gives false, so the initial true survives only until parseComplete
       // runs; "TRUE" or "true" keeps the root visible.
       displayRootNode = (rootVisible != null && rootVisible.equalsIgnoreCase("true"));

       // Figure out if ModelEnabledBean.
       // Build introspection model if necessary:
       PmDataBean pmdb = getPanelModel().getDataBean();

       // A ModelEnabledBean needs nothing built here; any other bean type that is not a DataBean
       // also gets no model.
       if (pmdb instanceof ModelEnabledBean) {
           // ok..
       } else if (pmdb instanceof DataBean) {
           //
           // Build legacy introspection model.
           //
           Trace.trace(TRACE_MASKD,
                       "Pmod>node>wcl:WTreeNode:" + this + " building introspection model");
           pmTreeModel = new MutableCachingTreeModelTreeImpl(this);
           // Registering under the hmc:model name lets the later getTreeModel lookup in
           // registerWclObjects find this model.
           getPanelModel().getImplAccess().
                   registerTreeModel(getAttribute("hmc:model"), pmTreeModel);
       }
  }

  public void adjustAttributes() {
      super.adjustAttributes();
      // hmc:model is removed after the base class adjustments run.
      attributes.remove("hmc:model");
  }

  protected void processNotifySelect() throws PanelModelException {

      // The value is restricted to VALID_NOTIFY_SELECT_SETTINGS, and the branches below then check
      // it against the command.
      notifySelect = fetchAttribute("hmc", "notifySelect", false,
                                    VALID_NOTIFY_SELECT_SETTINGS);
      if( notifySelect != null ) {
            // Ensure immediate is legal..
            if( "immediate".equals(notifySelect)) {
                // warn if no command bound then this
                // is useless...
                if (command == null) {
                  // Immediate notification without a command is only traced, not rejected.
                  Trace.trace(TRACE_MASKD,
                      "Pmod(" +
                      getDocumentRoot().getPanelModel().getImplAccess().getTraceId() + ") node(<" +
                           fullName +
                           ">) notify=immediate specified without 'command' attribute." +
                           "  Action commands will not be generated from this component.");
                }
            }
            else if( "delayed".equals( notifySelect )) {
                // Delayed notification together with a command is rejected.
                if (command != null) {
                    // error.
                    throw new PanelModelException("<" + fullName +
                                                  "> tag malformed, 'notifySelect=delayed'" +
                                                  " with 'command' attribute specified.  They are mutually exclusive attributes.  " +
                                                  errorLocationMessage());
                }
            }
            else { // error
                   // Any value other than "immediate" or "delayed" is rejected.
                   throw new PanelModelException("<" + fullName +
                                                 "> tag malformed, 'notifySelect=" + notifySelect +"'" +
                                                  " is not a valid value for this attribute.  " +
                                                  errorLocationMessage());
            }
        }
    }


    //
    // Actual refresh model
    //
    class RefreshProxy implements PreSerializeAction {
        /**
         * Holds no state; each call reads the enclosing node's current models.
         */
        public RefreshProxy() {
        }

        public boolean preSerializeAction() {
          Trace.trace(TRACE_MASKD, "Wcl_WTreeNode: preSerializeAction()");
          // Only the caching implementation is refreshed; other model types are left as they are.
          if (pmTreeModel instanceof MutableCachingTreeModelTreeImpl) {
            ((MutableCachingTreeModelTreeImpl) pmTreeModel).refresh();
          }
          // Before registerWclObjects has run the glue model is null, and no event is fired.
          if (wclGlueTreeModel != null) {
            // The event path holds just the root, so the whole tree is reported as changed.
            TreeModelEvent evt =
                new TreeModelEvent(wclGlueTreeModel,
                                   new Object[]{pmTreeModel.getRoot()});
            Trace.trace(TRACE_MASKD,
                        "Wcl_WTreeNode: firing tree structure changed event");
            wclGlueTreeModel.fireTreeStructureChangedEvent(evt);
          }
          return false;
        }
    }

    public void registerWclObjects(WclEventProxyManager wclEventProxyManager) throws
        PanelModelException {
        super.registerWclObjects(wclEventProxyManager);

        // The tree tag must be empty; any child tag is an error.
        if (!children.isEmpty()) {
            throw new PanelModelException("The <" + fullName +
                                          "> tag must not contain other tags. " +
                                          errorLocationMessage());
        }

        // hmc:model is required, and its value names the registered tree model.
        pmTreeModel = getPanelModel().
                getTreeModel( fetchAttribute("hmc", "model", true) );

        if (pmTreeModel == null) {
            throw new PanelModelException("Unable to establish model for <" +
                                          fullName + "> " +
                                          errorLocationMessage());
        }

        // Either mutable implementation is initialized; any other model type is used as given.
        if (pmTreeModel instanceof MutableTreeModelTreeImpl) {
          ( (MutableTreeModelTreeImpl) pmTreeModel).init();
        }
        else
        if (pmTreeModel instanceof MutableCachingTreeModelTreeImpl) {
           ( (MutableCachingTreeModelTreeImpl) pmTreeModel).init();
        }

        // Ensure filtering set to notify true...
        if (notifySelect != null && notifySelect.equals("delayed")) {
            setAttribute("wcl", "features", "10");
        }

        // The glue model is stored under this id, and the id and scope name are written as
        // attributes so the client can find it.
        String osid = getDocumentRoot().getPanelModel().getImplAccess().
            getObjectScopeId();

        wclGlueTreeModel = new WclGlueTreeModel(pmTreeModel);
        wclScope.setAttribute(osid, wclGlueTreeModel);
        // Finally set the id so that it gets to the client:
        setAttribute("wcl", "treeModelScopeId", osid);
        setAttribute("wcl", "treeModelScope", wclScope.getScopeName());

        //
        // Hook up the WTree once it is placed in the scope.
        //
        wclScope.addScopeListener(new HMCCustomScopeListener() {
                                  public void scopeDestroyed(HMCCustomScope scope) {
                                  }

                                  public void attributeRemoved(HMCCustomScope scope,
                                                               String proxyName,
                                                               Object proxy) {
                                  }

                                  // Called for every attribute added to the scope; only the one
                                  // named objectScopeId, the WTree, is handled.
                                  public void attributeAdded(HMCCustomScope scope,
                                                             String attrName,
                                                             Object attrObject) {
                                      if (attrName.equals(objectScopeId)) {
                                          Trace.trace(TRACE_MASKD,
                                                      "wcl:WTreeNode:" + this +
                                                      " CustomScopeListener adding tree selection listener.");

                                          // The tree is kept so that later code in this callback
                                          // can use it.
                                          wTree = (WTree) attrObject;
                                          wTree.addTreeSelectionListener(new TreeSelectionListener() {
                                              public void valueChanged(
                                                      TreeSelectionEvent e) {
                                                  Trace.trace(TRACE_MASKD,
                                                      "wcl:WTreeNode:" + this +
                                                      " TreeSelectionListener valueChanged()");

                                                  // getPaths holds both newly selected and deselected
                                                  // paths; for example, moving the selection from A to
                                                  // B gives [A, B] with only B added, so the model
                                                  // receives [B].
                                                  TreePath paths[] = e.getPaths();
                                                  List selectedPaths = new ArrayList();

                                                  // Keep only newly added paths.
                                                  for (int i = 0; i < paths.length; i++) {
                                                      if (e.isAddedPath(paths[i])) {
                                                          selectedPaths.add(paths[i]);
                                                      }
                                                  }
                                                  paths = new TreePath[selectedPaths.size()];
                                                  paths = (TreePath[]) selectedPaths.
                                                          toArray(paths);

                                                  //
                                                  // Tell item it has been selected...
                                                  pmTreeModel.setSelected(paths);
                                                  // After the model records the selection, the whole
                                                  // tree is reported as changed through the glue
                                                  // model.
                                                  TreeModelEvent evt =
                                                          new TreeModelEvent(
                                                                  wclGlueTreeModel,
                                                                  new Object[] {
                                                                  pmTreeModel.
                                                                  getRoot()});
                                                  Trace.trace(TRACE_MASKD,
                                                          "Wcl_WTreeNode: firing tree structure changed event");
                                                  wclGlueTreeModel.
                                                          fireTreeStructureChangedEvent(
                                                                  evt);
                                              }
                                          });
                                          // Root visibility is applied only now, because the WTree
                                          // does not exist before it enters the scope.
                                          wTree.setRootVisible(displayRootNode);

                                          // Expand rows whose nodes request expansion;
                                          // the row scan ends when getPathForIndex runs out of rows.
                                          List expl = new ArrayList();
                                          int row = 0;

                                          try {
                                              // The loop has no exit test; it ends only when a
                                              // Throwable is raised during the row scan, and that
                                              // Throwable is swallowed so the paths gathered so
                                              // far are still expanded.
                                              for (; ; ) {
                                                  Trace.trace(TRACE_MASKD,
                                                          "Wcl_WTreeNode: examining a path");
                                                  TreePath tp = wTree.
                                                          getPathForIndex(row);
                                                  Object last = tp.
                                                          getLastPathComponent();
                                                  if (last instanceof
                                                      NodeDescriptor &&
                                                      ( (NodeDescriptor)
                                                       last).
                                                      isExpandRequested()) {
                                                      // Paths are only collected here and expanded after
                                                      // the scan, so expansion does not change the rows
                                                      // while they are still being walked.
                                                      expl.add(tp);
                                                  }
                                                  row++;
                                              }
                                          } catch (Throwable t) {

                                          }
                                          for (Iterator it = expl.
                                                  iterator();
                                                  it.hasNext(); ) {
                                              Trace.trace(TRACE_MASKD,
                                                      "Wcl_WTreeNode: expanding a path");
                                              TreePath tp = (TreePath) it.
                                                      next();
                                              wTree.expandPath(tp);
                                          }
                                      }
                                  }
        });

        // The proxy runs before every serialization, keeping the client tree in step with the
        // model.
        getDocumentRoot().getPanelModel().
                getImplAccess().addPreSerializeAction(new RefreshProxy());
    }
}
