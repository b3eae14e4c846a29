package com.ibm.hwmca.fw.servlet.pmod;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.ExpressionEnabled;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmListModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTreeModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumn;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumnModel;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionCancelEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionListener;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelSelectionEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelSelectionListener;
import com.ibm.hwmca.fw.servlet.pmod.impl.ModelResources;
import com.ibm.hwmca.fw.servlet.pmod.impl.NamespaceIndex;
import com.ibm.hwmca.fw.servlet.pmod.impl.PanelModelInputSource;
import com.ibm.hwmca.fw.servlet.pmod.impl.PanelModelParserElementHandler;
import com.ibm.hwmca.fw.servlet.pmod.impl.PanelModelRegistryImpl;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParserConstants;
import com.ibm.hwmca.fw.servlet.pmod.impl.PostSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.impl.PostSerializedPanelReadVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.impl.ResourceLookupInputSource;
import com.ibm.hwmca.fw.servlet.pmod.impl.StackedInputStream;
import com.ibm.hwmca.fw.servlet.pmod.impl.TerminateSerializationException;
import com.ibm.hwmca.fw.servlet.pmod.impl.WclSetupVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.compiler.SerializedPanel;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.DocumentRootNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Html_TitleNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.MalformedNodeException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.PanelModelNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.TextNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Wcl_WNotebookPageNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.BoundActionListenerManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParser;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserFactory;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserSource;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserSourceImpl;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclFDAMeta;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyActionEventRequest;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.pmod.task.TaskEndedException;
import com.ibm.hwmca.fw.servlet.pmod.util.MarkupNodeInterface;
import com.ibm.hwmca.fw.servlet.pmod.util.PanelModelRegistry;
import com.ibm.hwmca.fw.servlet.pmod.util.TracingHandler;
import com.ibm.hwmca.fw.servlet.pmod.util.TransactionLock;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.StringUtils;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.UserTaskManager;

import java.awt.Dimension;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

/**
 * This class parses a panel definition into a node tree and serializes it once render() has
 * granted permission. It can nest other models, which share the outermost model's lock and scope.
 */
public class PanelModel implements ModelConstants {

  private static final String TRACE_MASKT = "XPMODELT";
  private static final String TRACE_MASKF = "XPMODELF";
  private static final String TRACE_MASKD = "XPMODELD";
  private static final Class[] EMPTY_SIGNATURE = new Class[0];
  private static final Object[] EMPTY_ARGUMENTS = new Object[0];

  /**
   * These defaults are used until setWindowSize changes them.
   */
  public static final int DEFAULT_WINDOW_SIZE_HEIGHT = 500;
  public static final int DEFAULT_WINDOW_SIZE_WIDTH = 500;

  /**
   * Every leader and terminator begins with a newline. The String leaders are completed in
   * formParseStream with an attribute value and a closing quote and bracket, while the byte arrays
   * are pushed as they are.
   */
  public final static String FMT_BUNDLE_LEADER =
      "\n<fmt:bundle basename=\"";
  public final static byte[] FMT_BUNDLE_TERMINATOR =
      "\n</fmt:bundle>".getBytes();
  public final static String HMC_CONTEXT_LEADER =
      "\n<hmc:context modelID=\"";
  public final static byte[] HMC_CONTEXT_TERMINATOR =
      "\n</hmc:context>".getBytes();
  public final static String WCL_FOUNDATION_LEADER =
      "\n<wcl:Foundation objectScope=\"";
  public final static byte[] WCL_FOUNDATION_TERMINATOR =
      "\n</wcl:Foundation>".getBytes();
  public final static byte[] WCL_CONTAINER_LEADER =
      "\n<wcl:WContainer>".getBytes();
  public final static byte[] WCL_CONTAINER_TERMINATOR =
      "\n</wcl:WContainer>".getBytes();
  public final static byte[] WCL_FDA_LAYOUT_LEADER =
      "\n<wcl:WFDALayout>".getBytes();
  public final static byte[] WCL_FDA_LAYOUT_TERMINATOR =
      "\n</wcl:WFDALayout>".getBytes();
  public final static byte[] WCL_FDA_TOGGLER_LEADER =
      "\n<wcl:FDAToggler/>".getBytes();

  private static InheritableThreadLocal trPortal =
      new InheritableThreadLocal();

  /**
   * StringBuffer for passing to methods or constructing parameters.
   *
   * @return The thread's local copy of a StringBuffer
   */
  public static StringBuffer getTraceArgSB() {

    // The buffer is reused per thread and cleared on each call. Its contents are valid only until
    // the next call on the same thread.
    StringBuffer sb =
        (StringBuffer) localTraceArgumentStringBuffer.get();

    if (sb == null) {
      sb = new StringBuffer(128);
      localTraceArgumentStringBuffer.set(sb);
    } else {
      sb.setLength(0);
    }

    return sb;
  }

  private static final ThreadLocal localTraceArgumentStringBuffer =
      new ThreadLocal();

  public static PanelModel convertFromUTM(UserTaskManager utm) {

    return (PanelModel) (Object) utm;
  }

  /** Generates the next object scope id. */
  private static synchronized String getNextObjectScopeId() {

    // This yields "osid0", "osid1" and so on. The counters are class-wide and never reset;
    // getObjectScopeId joins them into ids such as "msid3.osid12".
    return "osid".concat(Long.toString(osidCounter++));
  }

  /** Generates the next scope id. */
  private static synchronized String getNextScopeId() {

    return "sid".concat(Long.toString(sidCounter++));
  }

  /** Generates the next model scope number. */
  private static synchronized long getNextModelScopeId() {

    return msidCounter++;
  }

  /**
   * Associates the task portal with the current thread (and threads it
   * creates), held by a weak reference.
   *
   * @param portal
   *           The portal newly created models will attach to.
   */
  public static void setThreadLocalPanelModelTaskPortal(
      PanelModelTaskPortal portal) {

    // Threads created after this call inherit the reference. The weak reference lets the portal be
    // collected, after which the getter returns null.
    trPortal.set(new WeakReference(portal));
  }

  /**
   * @return The task portal associated with the current thread, or
   *         <code>null</code> if there is none.
   */
  public static PanelModelTaskPortal getThreadLocalPanelModelTaskPortal() {

    WeakReference portalRef = (WeakReference) trPortal.get();

    if (portalRef == null) {
      return null;
    }

    return (PanelModelTaskPortal) portalRef.get();
  }

  public static PanelModelRegistry getPanelModelRegistry() {

    return PanelModelRegistryImpl.getRegistry();
  }

  /**
   * Each instance is bound to one PanelModel and gives framework code access to that model's
   * internals.
   */
  public class ImplAccess {

    /**
     * block() waits on the ImplAccess monitor until release() has run. Interrupts are swallowed
     * and the wait resumes.
     */
    private class LockCaller {

      boolean release = false;

      Thread holder = null;

      int holdCount = 0;

      LockCaller(Thread holder) {

        this.holder = holder;
      }

      void release() {

        synchronized (ImplAccess.this) {
          release = true;
          ImplAccess.this.notifyAll();
        }
      }

      void block() {

        synchronized (ImplAccess.this) {
          while (!release) {

            try {
              ImplAccess.this.wait();
            } catch (InterruptedException e) {
            }
          }
        }
      }

      public String toString() {

        return new StringBuffer().append("'").append(
            holder.getName()).append("' count=").append(holdCount).toString();
      }
    }

    /**
    * An opaque object that may optionally be associated with a model.
    */
    private Object portalMeta = null;

    /**
    * An optional form data adapter meta object, crated only upon
    * request.
    */
    private WclFDAMeta wclFDAMeta = null;

    private List preSerializeActions = new ArrayList();

    private List postSerializeActions = new ArrayList();

    /**
     * A construct used to keep track of WCLTools that require
     * cancellation treatment upon the next modal operation
     * on the panel model.
     */
    private Set wclCancelComponents = null;

    /**
    * Table containing mappings as to which PanelModel-aware components
    * are actively bound on the panel model.  If one of the components
    * fires an action event, then we query here to determine if that
    * bound event has an listeners to handle the event.
    */
    private BoundActionListenerManager boundActionListenerManager =
        new BoundActionListenerManager();

    /** Transaction lock for single thread operation */
    private TransactionLock transactionLock = new TransactionLock();

    /** Construct to allow an element to register itself for bound events. */
    public void addBoundActionListener(String className) {

      boundActionListenerManager.addBoundActionListener(className);
    }

    public void fireNotebookPageActivateEvent() {

      trace("fireNotebookPageActivateEvent()");

      if (notebookPageActivateCommand != null) {

        ModelActionEvent mae =
            new ModelActionEvent(PanelModel.this, name,
                notebookPageActivateCommand);

        // Bound listeners get the event first. The event is queued on the proxy only when fire
        // reports it was not handled.
        if (!boundActionListenerManager.fire(wclEventProxy, mae)) {
          wclEventProxy.queueRequest(new WclProxyActionEventRequest(mae));
        }
      } else {

        trace("fireNotebookPageActivateEvent(), "
            + "supressed, notebookPageActivateCommand is null.");
      }
    }

    public void fireNotebookPageDeactivateEvent() {

      trace("fireNotebookPageDeactivateEvent()");

      if (notebookPageDeactivateCommand != null) {

        ModelActionEvent mae =
            new ModelActionEvent(PanelModel.this, name,
                notebookPageDeactivateCommand);

        if (!boundActionListenerManager.fire(wclEventProxy, mae)) {
          wclEventProxy.queueRequest(new WclProxyActionEventRequest(mae));
        }
      } else {

        trace("fireNotebookPageDeactivateEvent(), "
            + "supressed, notebookPageDeactivateCommand is null.");
      }
    }

    /**
     * Allows the caller on nested panel models to get the top most
     * panel model.
     *
     * @return The top-most panel model that this model is a nested part of.
     */
    public PanelModel getOuterMostPanelModel() {

      if (parentPanelModel == null) {
        return PanelModel.this;
      }

      // The recursion climbs parents until it reaches a model without one.
      return parentPanelModel.getImplAccess().getOuterMostPanelModel();
    }

    public boolean isSerializationInProgress() {

      return serializationInProgress;
    }

    public boolean isRendered() {

      return rendered;
    }

    public void addWclCancelComponent(Object element) {

      // The set is created on first add, and the query methods treat a null set as empty.
      if (wclCancelComponents == null) {
        wclCancelComponents = new HashSet();
      }

      wclCancelComponents.add(element);
    }

    public void removeWclCancelComponent(Object element) {

      if (wclCancelComponents == null) {
        return;
      }

      wclCancelComponents.remove(element);
    }

    public void clearWclCancelComponent() {

      if (wclCancelComponents == null) {
        return;
      }

      wclCancelComponents.clear();
    }

    public boolean isAWclCancelComponent(Object element) {

      if (wclCancelComponents == null) {
        return false;
      }

      return wclCancelComponents.contains(element);
    }

    public void addPostSerializeAction(
        PostSerializeAction postSerializeAction) {

      // An action already present, by equals, is not added twice.
      if (!postSerializeActions.contains(postSerializeAction)) {
        postSerializeActions.add(postSerializeAction);
      }
    }

    public void removePostSerializeAction(
        PostSerializeAction postSerializeAction) {

      postSerializeActions.remove(postSerializeAction);
    }

    public void addPreSerializeAction(PreSerializeAction preSerializeAction) {

      if (!preSerializeActions.contains(preSerializeAction)) {
        preSerializeActions.add(preSerializeAction);
      }
    }

    public void removePreSerializeAction(
        PreSerializeAction preSerializeAction) {

      preSerializeActions.remove(preSerializeAction);
    }

    public void setPortalMeta(Object portalMeta) {

      this.portalMeta = portalMeta;
    }

    public Object getPortalMeta() {

      return portalMeta;
    }

    public boolean isParsed() {

      return parsed;
    }

    public boolean isDisposed() {

      return disposed;
    }

    /**
     * This is created on first request and reused afterwards.
     */
    public WclFDAMeta getWclFDAMeta() {

      if (wclFDAMeta == null) {
        wclFDAMeta = new WclFDAMeta();
      }

      return wclFDAMeta;
    }

    public String getFmtBundleBaseName() {

      return fmtBundleBaseName;
    }

    public NamespaceIndex getNamespaceIndex() {

      return namespaceIndex;
    }

    public Node getDocumentRoot() throws PanelModelException {

      trace("getDocumentRoot()");

      // This parses on demand, so it can throw parse failures.
      if (!parsed) {
        parse();
      }

      return documentRoot;
    }

    public void setPanelModelTaskPortal(
        PanelModelTaskPortal panelModelTaskPortal) {

      trace(getTraceArgSB().append("setPanelModelTaskPortal(").append(
          panelModelTaskPortal).append(")"));

      PanelModel.this.panelModelTaskPortal = panelModelTaskPortal;
    }

    public PanelModelTaskPortal getPanelModelTaskPortal() {

      trace("getPanelModelTaskPortal()");

      return panelModelTaskPortal;
    }

    public void registerListModel(String name, PmListModel model) {

      trace(getTraceArgSB().append("registerListModel(").append(name).append(
          ",").append(model).append(")"));

      listModels.put(name, model);

      if (model instanceof ExpressionEnabled) {
        ((ExpressionEnabled) model).getExpressionNodes();
      }
    }

    public void registerTableModel(String name, PmTableModel model) {

      trace(getTraceArgSB().append("registerTableModel(").append(name).append(
          ",").append(model).append(")"));

      tableModels.put(name, model);

      if (model instanceof ExpressionEnabled) {
        ((ExpressionEnabled) model).getExpressionNodes();
      }
    }

    public void registerTableColumn(
        String name, int column, PmTableColumn model) {

      trace(getTraceArgSB().append("registerTableColumn(").append(name).append(
          ", ").append(column).append(", ").append(model).append(")"));

      // Each table name gets its own map keyed by column index. A later registration for the same
      // index replaces the earlier one.
      Map theColumns = (Map) PanelModel.this.tableColumns.get(name);

      if (theColumns == null) {

        theColumns = new HashMap();
        PanelModel.this.tableColumns.put(name, theColumns);
      }

      theColumns.put(new Integer(column), model);

      if (model instanceof ExpressionEnabled) {
        ((ExpressionEnabled) model).getExpressionNodes();
      }
    }

    public void registerTreeModel(String name, PmTreeModel model) {

      trace(getTraceArgSB().append("registerTreeModel(").append(name).append(
          ",").append(model).append(")"));

      treeModels.put(name, model);
    }

    public boolean isNested() {

      trace("isNested()");

      return nested;
    }

    public void setFocusRequestCommand(String focusRequestCommand) {

      trace(getTraceArgSB().append("setFocusRequestCommand(\'").append(
          focusRequestCommand).append("\')"));

      PanelModel.this.focusRequestCommand = focusRequestCommand;
    }

    public String getFocusRequestCommand() {

      return focusRequestCommand;
    }

    public void setCloseCommand(String closeCommand) {

      trace(getTraceArgSB().append("setCloseCommand(\'").append(
          closeCommand).append("\')"));

      PanelModel.this.closeCommand = closeCommand;
    }

    public void setName(String name) {

      trace(getTraceArgSB().append("setName(\'").append(name).append("\')"));

      PanelModel.this.name = name;
    }

    public void setNotebookPageActivateCommand(String notebookPageActivateCommand) {

      trace(getTraceArgSB().append("setNotebookPageActivateCommand(\'")
          .append(notebookPageActivateCommand).append("\')"));

      PanelModel.this.notebookPageActivateCommand = notebookPageActivateCommand;
    }

    public void setNotebookPageDeactivateCommand(String notebookPageDeactivateCommand) {

      trace(getTraceArgSB().append("setNotebookPageDeactivateCommand(\'")
          .append(notebookPageDeactivateCommand).append("\')"));

      PanelModel.this.notebookPageDeactivateCommand = notebookPageDeactivateCommand;
    }

    public void windowClosed() {

      trace("windowClosed()");

      // Active outstanding model action canceling guys
      getWclEventProxyManager().setCancelEvent(true);
      fireCancelEvent();

      // The cancel flag and cancel event come before the refresh, so the refresh sees the
      // cancelled state.
      panelModelTaskPortal.refresh();
    }

    public void requestFocus() {

      trace("requestFocus()");

      // A focus command is fired under the transaction lock. Without one, the refresh is forced.
      if (focusRequestCommand != null) {

        try {
          obtainTransactionLock();

          PanelModel.this.fireEvent(new ModelActionEvent(
              PanelModel.this, "", focusRequestCommand));
        } finally {
          releaseTransactionLock();
        }

      } else {

        trace("requestFocus() fires no event; issuing refresh().");

        // Indicate we should *always* refresh
        panelModelTaskPortal.refresh(true);
      }
    }

    public String getObjectScopeId() {

      return panelModelScopeId.concat(getNextObjectScopeId());
    }

    public String getPanelModelScopeId() {

      return panelModelScopeId;
    }

    public String getTraceId() {

      return traceId;
    }

    public HMCCustomScope getScope() {

      trace("getScope()");

      return hmcCustomScope;
    }

    public WclEventProxyManager getWclEventProxyManager() {

      trace("getWclEventProxyManager()");

      return wclEventProxy;
    }

    public boolean isWclObjectsRegistered() {

      return wclObjectsRegistered;
    }

    public void setWclObjectsRegistered(boolean value) {

      wclObjectsRegistered = value;
    }

    /**
     * Method invoked by those that wish to wait on a serialization
     * event to start.
     */
    public void waitForSerializationStart() {

      synchronized (serializationNotificationLock) {

        // This waits only for the first serialization. After that it returns at once, and
        // interrupts are ignored.
        while (!serializationOccured) {

          try {
            serializationNotificationLock.wait();
          } catch (InterruptedException e) {
          }
        }
      }
    }

    public void serializeWithHistory(
        ModelContentHandler handler, FastStack history, FastStack tryCatch)
        throws PanelModelException {

      trace(getTraceArgSB().append("serializeWithHistory(").append(
          handler).append(")"));

      if (disposed) {
        disposedAssertFailure();
      }

      // This blocks on the model's monitor until setPermissionToSerialize(true), which render()
      // calls. Until then, a serializer waits here indefinitely.
      waitForPermissionToSerialize();

      try {

        // Wake up... we're coming alive!
        synchronized (serializationNotificationLock) {

          // This is set before parsing, so waitForSerializationStart() callers wake even if the
          // parse then fails. Nothing here clears it again.
          serializationOccured = true;
          serializationNotificationLock.notifyAll();
        }

        // Complex lifecycle.
        serializationInProgress = true;

        if (!parsed) {
          parse();
        }

        // Only a top-level model registers its scope. A nested model holds its parent's scope
        // object (see makeNested), and the parent does the registering.
        if (!nested) {

          trace("registers with scope.");

          panelModelTaskPortal.getContentManager().registerNameInContext(
              hmcCustomScope.getScopeName(), hmcCustomScope);
        } else {
          trace("appears to be a nested model.");
        }

        // This runs on every serialization. The wclObjectsRegistered flag lets the visitor tell a
        // first pass from a repeat.
        registerWclObjects();

        // Grab a copy of all the pre serialization actions
        // that have been registered, and run the ones
        // that are supposed to be run during the next serialization.
        if (!preSerializeActions.isEmpty()) {

          // The actions run from a copy so that an action may add or remove actions. An action
          // that returns true is dropped from the live list; one that returns false runs again on
          // the next serialization.
          List cloned =
              (List) ((ArrayList) preSerializeActions).clone();

          Iterator iterator = cloned.iterator();

          while (iterator.hasNext()) {

            PreSerializeAction psa =
                (PreSerializeAction) iterator.next();

            if (psa.preSerializeAction()) {
              // Nuke it from the live list.
              preSerializeActions.remove(psa);
            }
          }
        }

        panelModelTaskPortal.realized();

        // A nested model writes into the enclosing model's document, so only the top level opens
        // and closes it.
        if (!nested) {
          handler.startDocument();
        }

        // TerminateSerializationException ends node output early without an error, and endDocument
        // and the post actions still run. Any other exception still reaches endDocument through
        // the finally, but it skips the post actions and propagates.
        try {
          documentRoot.serialize(handler, history, tryCatch);
        } catch (TerminateSerializationException e) {
        } finally {

          if (!nested) {
            handler.endDocument();
          }
        }

        // Grab a copy of all the post serialization actions
        // that have been registered, and run the ones
        // that are supposed to be run after this serialization.
        if (!postSerializeActions.isEmpty()) {

          List cloned =
              (List) ((ArrayList) postSerializeActions).clone();

          Iterator iterator = cloned.iterator();

          while (iterator.hasNext()) {

            PostSerializeAction psa =
                (PostSerializeAction) iterator.next();

            if (psa.postSerializeAction()) {
              // Nuke it from the live list.
              postSerializeActions.remove(psa);
            }
          }
        }
      } finally {
        // This is reset on every exit path, so isSerializationInProgress() cannot stay true after
        // a failure.
        serializationInProgress = false;
      }
    }

    public void registerWclObjects()
        throws PanelModelException {

      trace("registerWclObjects() entry.");

      try {

        trace("registerWclObjects() kicks off wcl setup visitor.");

        // Visit all and send proxies, scopes and id's along
        Visitor.visit(documentRoot,
            new WclSetupVisitor(wclEventProxy, wclObjectsRegistered));

        trace("registerWclObjects() kicks off wcl setup "
            + "visitor completes.");
      } finally {
        // This is set even if the visitor throws, so the next pass is treated as a repeat.
        wclObjectsRegistered = true;
      }
    }

    /** Releases the transaction lock */
    public void releaseTransactionLock() {

      trace("releaseTransactionLock()");

      // Every lock operation climbs parentPanelModel to the outermost model, so a whole nested
      // tree shares one transaction lock. parentPanelModel is assigned last in makeNested, so
      // calls made before that use this model's own lock.
      if (parentPanelModel != null) {
        trace("releaseTransactionLock() defers to parent");
        parentPanelModel.getImplAccess().releaseTransactionLock();
      } else {
        transactionLock.releaseTransactionLock();
      }
    }

    /**
     * Allows the invoker to give the lock to the stated thread.
     *
     * @param friend
     *           The thread that the transaction lock is being given to.
     */
    public void yieldTransactionLock(Thread friend) {

      trace("yieldTransactionLock()");

      if (parentPanelModel != null) {
        trace("yieldTransactionLock() defers to parent");
        parentPanelModel.getImplAccess().yieldTransactionLock(friend);
      } else {
        transactionLock.yieldTransactionLock(friend);
      }
    }

    /**
     * Strip the thread of transaction lock rights.
     */
    public void revokeTransactionLock() {

      trace("revokeTransactionLock()");

      if (parentPanelModel != null) {
        trace("revokeTransactionLock() defers to parent");
        parentPanelModel.getImplAccess().revokeTransactionLock();
      } else {
        transactionLock.revokeTransactionLock();
      }
    }

    /**
     * Determine if the thread is the transaction lock holder.
     *
     * @param thread
     *           The thread to query against the transaction lock.
     *
     * @return True if the stated thread is the transaction lock holder.
     */
    public boolean isTransactionLockHolder(Thread thread) {

      trace(" isTransactionLockHolder()");

      if (parentPanelModel != null) {

        trace(" isTransactionLockHolder() defers to parent");
        return parentPanelModel.getImplAccess().isTransactionLockHolder(thread);
      } else {
        return transactionLock.isTransactionLockHolder(thread);
      }
    }

    /** Query to obtain transaction lock */
    public void obtainTransactionLock() {

      trace(" obtainTransactionLock()");

      if (parentPanelModel != null) {

        trace(" obtainTransactionLock() defers to parent");
        parentPanelModel.getImplAccess().obtainTransactionLock();
      } else {
        transactionLock.obtainTransactionLock();
      }
    }

    /**
     * This returns the live Dimension, which the setters below modify in place.
     */
    public Dimension getWindowSize() {

      return windowSize;
    }

    public void setWindowSize(int width, int height) {

      windowSize.setSize(width, height);
    }

    public void setWindowSizeWidth(int width) {

      setWindowSize(width, windowSize.height);
    }

    public void setWindowSizeHeight(int height) {

      setWindowSize(windowSize.width, height);
    }

    public int getWindowSizeWidth() {

      return (int) windowSize.getWidth();
    }

    public int getWindowSizeHeight() {

      return (int) windowSize.getHeight();
    }

    public void trace(Object msg) {

      PanelModel.this.trace(msg);
    }

    public void trace(String mask, Object msg) {

      PanelModel.this.trace(mask, msg);
    }
  }

  /** Access reference for isolated interfaces */
  private ImplAccess implAccess = new ImplAccess();

  private static SAXParserFactory parserFactory =
      null; // Created on startup below.

  /** Transient storage while parsing. */
  private FastStack nodeStack = new FastStack();

  /** Root of the parse tree */
  protected DocumentRootNode documentRoot = null;

  /** Set to true upon parse() successful completion */
  protected boolean parsed = false;

  /** The data bean object that populates this panel. */
  protected PmDataBean dataBean = null;

  /** BeanInfo about the data bean <b>FIXME</b> */
  protected BeanInfo dataBeanInfo = null;

  /** Locales that define our look and feel */
  protected Locale[] locales = null;

  /** The namespace index on this model */
  protected NamespaceIndex namespaceIndex = new NamespaceIndex();

  /** User supplied meta data */
  private Object userMeta = null;

  /** Identifiable object scope id for this model on its creation */
  private String panelModelScopeId = null;

  /** Trace identifier of this model */
  protected String traceId = null;

  /** Source input stream; cached for later usage */
  protected PanelModelInputSource inputSource = null;

  /** Object used to as a synchronization lock for listeners */
  private Object listenerLock = new Object();

  /** ModelActionListeners, invoked on callbacks from events */
  private List actionListeners = new ArrayList();

  /** ModelSelectionListeners, invoked on callbacks from events */
  private List selectionListeners = new ArrayList();

  /** True when it is okay to serialize */
  private boolean serializable = false;

  /** True when serialization is in progress */
  private boolean serializationInProgress = false;

  /** Once serialization has occured once upon this model */
  private boolean serializationOccured = false;

  /** Object for fancy lock signals across serialization attempts */
  private Object serializationNotificationLock = new Object();

  /** True after the main thread has called render() */
  private boolean rendered = false;

  /** True when nested as a ModelSubordinate */
  private boolean nested = false;

  /** WCL objects:  false on start.  True after one serialization */
  private boolean wclObjectsRegistered = false;

  /** True after object is disposed */
  protected boolean disposed = false;

  /** Portal into user task manager */
  protected PanelModelTaskPortal panelModelTaskPortal = null;

  /** Object wide event proxy used to communicate with the databean */
  protected WclEventProxyManager wclEventProxy = null;

  /** Custom scope made available to communicate with the databean */
  protected HMCCustomScope hmcCustomScope = null;

  /** The fmt:bundle surrounding the XML document */
  protected String fmtBundleBaseName = null;

  /** List models bound to elements of the panel */
  protected Map listModels = new HashMap();

  /** Table models bound to elements of the panel */
  protected Map tableModels = new HashMap();

  /** Tree models bound to elements of the panel */
  protected Map treeModels = new HashMap();

  /** Table cells bound to elements of the panel */
  protected Map tableColumns = new HashMap();

  /** Title of the model */
  protected String title = null;

  /** Window size */
  protected Dimension windowSize =
      new Dimension(DEFAULT_WINDOW_SIZE_WIDTH,
          DEFAULT_WINDOW_SIZE_HEIGHT);

  /** Parent model, if nested */
  protected PanelModel parentPanelModel = null;

  /** Command provided by the window close operation */
  protected String closeCommand = null;

  /** Command for grabbing user focus */
  protected String focusRequestCommand = null;

  /**
   * Command for when notebook page becomes active. <note>Applies only to ibmhmc-tool-wcl-notebook-page.</note>
   */
  protected String notebookPageActivateCommand = null;

  /**
   * Command for when notebook page becomes inactive. <note>Applies only to ibmhmc-tool-wcl-notebook-page.</note>
   */
  protected String notebookPageDeactivateCommand = null;

  /**
   * Plug-in name of the model, if nested.
   */
  protected String name = null;

  /**
   * Content we inject into each document before processing. We also use it
   * to modify our model counting
   */
  public static byte[] obligatoryDocumentFrontContent = null;

  /**
   * Generated object IDS are based upon a thread safe, ever
   * increasing long generator
   */
  private static long osidCounter = 0;

  /**
   * Generated model IDS are based upon a thread safe, ever
   * increasing long generator
   */
  private static long msidCounter = 0;

  /**
   * Generated scope IDS are based upon a thread safe, ever
   * increasing long generator
   */
  private static long sidCounter = 0;

  static {

    // Load up constants
    ParserConstants.loadThyself();

    // Look up additional, optional content from the resource bundle
    try {

      ResourceBundle rb = ModelResources.getModelResources();

      boolean done = false;
      Enumeration e = rb.getKeys();
      String key = null;

      // The scan stops at the first matching key. getKeys() also lists keys from parent bundles.
      while (e.hasMoreElements() && !done) {

        key = (String) e.nextElement();

        if ("obligatory.front.content".equals(key)) {

          String string = rb.getString(key);
          // The bytes come from the platform default charset.
          obligatoryDocumentFrontContent = string.getBytes();

          done = true;
        }
      }
    } catch (MissingResourceException e) {
      // Without the bundle, the front content stays null and class initialization still completes.
      e.printStackTrace();
    }

    // Finally, create the SAX parser factory
    parserFactory = SAXParserFactory.newInstance();
  }

  /**
   * Constructor for access to parsing resources available to the JVM.
   *
   * @param documentResourceName
   *           The resource name of the document, used to locate the input
   *           stream.
   *
   * @param resourceName
   *           The resource name of resource containing resource bundle(s).
   *           This name may be used multiple times for different document
   *           resource names.
   *
   * @param dataBean
   *           The data bean, or <code>null</code> if there is none.
   *
   * @param locales
   *           Ordered list of locales that may be applicable, from most
   *           desirable to least desirable.
   *
   * @see #getLocales()
   */
  public PanelModel(
      String documentResourceName, String resourceName, PmDataBean dataBean,
      Locale[] locales) {

    this(dataBean, locales);

    trace(getTraceArgSB().append("<ctor> (dres=\'").append(
        documentResourceName).append("\', res=\'").append(
        resourceName).append("\' bean=\'").append(dataBean).append("\')"));

    // The resource name doubles as the fmt bundle base name. A null or empty name leaves out the
    // fmt:bundle wrapping.
    fmtBundleBaseName = resourceName;
    inputSource =
        new ResourceLookupInputSource(documentResourceName, locales);
  }

  /**
   * Constructor for parsing files based upon a full resource name.
   *
   * @param resourceName
   *           The resource name, full path qualified, of the resource
   *           containing the panel model definition. It also names the
   *           resource bundle.
   *
   * @param dataBean
   *           The data bean, or <code>null</code> if there is none.
   *
   * @param locales
   *           Ordered list of locales that may be applicable, from most
   *           desirable to least desirable.
   *
   * @see #getLocales()
   */
  public PanelModel(String resourceName, PmDataBean dataBean, Locale[] locales) {

    // One name serves as both the document resource and the bundle.
    this(resourceName, resourceName, dataBean, locales);
  }

  /**
   * Creates a model bound to the task portal associated with the current
   * thread.
   *
   * @exception RuntimeException
   *              If no task portal is associated with the current thread.
   */
  public PanelModel() {

    // Object ID is needed early
    long msid = getNextModelScopeId();
    // traceId must be set before the first trace call, because every trace line prints it.
    traceId = "id=".concat(Long.toString(msid));

    trace("<ctor>");

    // For msid 3 this gives "msid3.", the prefix of every object scope id this model hands out.
    panelModelScopeId =
        new StringBuffer().append("msid").append(msid).append(".").toString();

    // Field initializers have already run, so the field is null here and the portal always comes
    // from the thread local. With no portal there, construction fails with a RuntimeException.
    if (panelModelTaskPortal == null) {

      // See if anyone before us has hooked um in.
      panelModelTaskPortal = getThreadLocalPanelModelTaskPortal();

      if (panelModelTaskPortal == null) {

        // If null, panic for the lack of connectivity
        String msg =
            "Unable to establish portal via thread local reference.";

        trace(msg);

        throw new RuntimeException(msg);
      }
    }
  }

  /**
   * Constructor for a panel model instance.
   *
   * @param dataBean
   *           The data bean that describes the content that is
   *           represented by this panel model.
   *
   * @param locales
   *           An ordered list of locales that may be applicable for
   *           the model, with the most appropriate locale being the
   *           first entry in the array.
   *
   * @see #getLocales()
   */
  protected PanelModel(PmDataBean dataBean, Locale[] locales) {

    // this() assigns the ids and the portal first. The scope and proxy made below are replaced if
    // the model is later nested.
    this();

    this.dataBean = dataBean;
    this.locales = locales;

    // Create anything needed according that we need later
    hmcCustomScope = new HMCCustomScope(this);
    wclEventProxy =
        new WclEventProxyManager(dataBean, hmcCustomScope, traceId);

    // Our overall model is not nested
  }

  /**
   * Hook for a nested subordinte.  This marks the model instance as being
   * a subordinate.
   *
   * @param superiorModel
   *           The model that we will be referred to by.
   *
   * @param parentsScope
   *           The scope that this model is supposed to be a part of.
   */
  void makeNested(PanelModel superiorModel, HMCCustomScope parentsScope) throws PanelModelException {

    // Only an unrendered model may be nested. Afterwards it shares the superior's scope, gets a
    // new event proxy linked to the superior's, and uses the outermost model's lock.
    trace("makeNested()");

    // Validation, a subordinate model can not have yet been served up
    if (rendered) {

      String msg =
          "Subordinate panel model instances can not have "
              + "been rendered before being added to parent instance.";

      trace(msg);

      throw new ModelDefinitionException(msg);
    }

    // Our scope will be that of our parent
    hmcCustomScope = parentsScope;

    // Property related to our event proxy
    trace(" replacing our event proxy.");

    // This replaces the proxy the constructor built. The link is made both ways: the superior is
    // set on the new proxy, and the new proxy is added to the superior as a subordinate.
    wclEventProxy =
        new WclEventProxyManager(dataBean, hmcCustomScope, traceId);

    wclEventProxy.setSuperiorProxy(
        superiorModel.getImplAccess().getWclEventProxyManager());
    superiorModel.getImplAccess().getWclEventProxyManager().addSubordinateProxy(
        wclEventProxy);

    // Set our state as that of being nested
    setNested(true);

    // For access to the superior model
    parentPanelModel = superiorModel;
  }

  /**
   * Method invoked when a method is used on a disposed model.
   */
  protected void disposedAssertFailure() {

    trace("disposeAssertFailure() !!");

    throw new RuntimeException(
        "A method was used on a disposed panel model object.");
  }

  /**
   * @see Object#finalize()
   */
  protected void finalize() {

    // If there is circular references which make the object garbage collection
    // candidate, and the 'dispose()' didn't get called, then do the dispose
    dispose();
  }

  /**
   * Set nested status on this model instance.
   *
   * @param nested
   *           Set to true when nested.
   */
  void setNested(boolean nested) {

    trace("setNested(" + nested + ")");
    this.nested = nested;
  }

  /**
   * Recursive functionality to gather children of the child, on down.
   *
   * @param child
   *           The root to query on for the children
   * @param accumulator
   *           Place to throw all of the children
   */
  protected void fetchChildren(Node child, List accumulator) {

    List children = child.getChildren();

    if (children == null) {
      return;
    }

    Iterator iterator = children.iterator();

    while (iterator.hasNext()) {
      Node node = (Node) iterator.next();
      accumulator.add(node);
      fetchChildren(node, accumulator);
    }
  }

  /** Releases the transaction lock */
  protected void releaseTransactionLock() {

    implAccess.releaseTransactionLock();
  }

  /** Query to obtain transaction lock */
  protected void obtainTransactionLock() {

    implAccess.obtainTransactionLock();
  }

  /** Invoked by the serialization method */
  protected synchronized void waitForPermissionToSerialize() {

    trace("waitForPermissionToSerialize()");

    // This waits on this model's monitor, and any exception from wait() is ignored.
    while (!serializable) {

      try {

        trace(" waiting for permission to render.");
        wait();
      } catch (Exception e) {
      }
    }

    trace("waitForPermissionToSerialize(), returns, permission granted.");
  }

  protected synchronized void setPermissionToSerialize(boolean value) {

    // notifyAll wakes every serializer blocked waiting for permission.
    trace("setPermissionToSerialize(" + value + ")");
    serializable = value;
    notifyAll();
  }

  public ImplAccess getImplAccess() {

    return implAccess;
  }

  /**
   * Returns the title of the HTML document.
   *
   * @return the title of the HTML document.
   */
  public String getTitle() {

    return title;
  }

  /**
   * Sets the title of the HTML document.
   *
   * @param title
   *           the new title for the document.
   */
  public void setTitle(String title) {

    trace(getTraceArgSB().append("setTitle(").append(title).append(")"));

    this.title = title;

    // Before parse() has run there is no document yet; the title node takes the title field when
    // its WCL objects are registered. Afterwards only the first text node of the first title node
    // with registered WCL objects changes.
    if (documentRoot == null) {
      return;
    }
    List decendents = documentRoot.decendents();
    Iterator iterator = decendents.iterator();

    while (iterator.hasNext()) {

      Object o = iterator.next();

      if (o instanceof Html_TitleNode) {

        Html_TitleNode titleNode = (Html_TitleNode) o;

        if (titleNode.isWclObjectsRegistered()) {

          Iterator tnIterator = titleNode.decendents().iterator();

          while (tnIterator.hasNext()) {

            Object o2 = tnIterator.next();

            if (o2 instanceof TextNode) {

              ((TextNode) o2).clear();
              ((TextNode) o2).append(title);

              return;
            }
          }
        }
      }
    }
  }

  /**
   * Returns the list model implementation responsible for the given named
   * list.
   *
   * @param name
   *           The model name, which may be arbitrary. This name, for bean
   *           backed models, is the property name.
   *
   * @return The bound list model.
   */
  public PmListModel getListModel(String name) {

    trace(getTraceArgSB().append("getListModel(").append(name).append(")"));

    // containsKey is used, so a name registered with a null model returns null without falling
    // back to the bean.
    if (listModels.containsKey(name)) {
      return (PmListModel) listModels.get(name);
    } else if (dataBean instanceof ModelEnabledBean) {
      return ((ModelEnabledBean) dataBean).getListModel(name);
    }

    return null;
  }

  /**
   * Returns the table model implementation responsible for the given named
   * table.
   *
   * @param name
   *           The model name, which may be arbitrary. This name, for bean
   *           backed models, is the read method name for a bean property.
   *
   * @return The bound table model.
   */
  public PmTableModel getTableModel(String name) {

    trace(getTraceArgSB().append("getTableModel(").append(name).append(")"));

    if (tableModels.containsKey(name)) {
      return (PmTableModel) tableModels.get(name);
    } else if (dataBean instanceof ModelEnabledBean) {
      return ((ModelEnabledBean) dataBean).getTableModel(name);
    }

    return null;
  }

  /**
   * Returns the table column implementation responsible for the given named
   * column.
   *
   * @param name
   *           The model name, which may be arbitrary. This name, for bean
   *           backed models, is the property name.
   *
   * @param column
   *           The table column to render.
   *
   * @return The table column, or <code>null</code> if one could not be
   *         found.
   */
  public PmTableColumn getTableColumn(String name, int column) {

    trace(getTraceArgSB().append("getTableColumn(").append(name).append(
        ", ").append(column).append(")"));

    // Lookup order is: a registered column first, then the data bean if it is a
    // PmTableColumnModel, then the table model. The bean wins over the model.
    if (tableColumns.containsKey(name)) {

      Map theColumns = (Map) tableColumns.get(name);
      Integer key = new Integer(column);

      if (theColumns.containsKey(key)) {
        return (PmTableColumn) theColumns.get(key);
      }
    }

    PmTableModel model = getTableModel(name);

    if (dataBean instanceof PmTableColumnModel) {
      return ((PmTableColumnModel) dataBean).getColumn(name, column);
    }

    if (model instanceof PmTableColumnModel) {
      return ((PmTableColumnModel) model).getColumn(name, column);
    }

    return null;
  }

  /**
   * Returns a map of all table columns accessible for the named model. This
   * map is based upon the <code>getColumnCount()</code> method exposed on
   * the table model.
   *
   * @param name
   *           The model name, which may be arbitrary. This name, for bean
   *           backed models, is the read method name for a bean property.
   *
   * @return The map of all table columns.
   */
  public Map getTableColumnMap(String name) {

    trace(getTraceArgSB().append("getTableColumnMap(").append(name).append(
        ")"));

    // When columns were registered under this name, the registered map itself is returned, not a
    // copy. Otherwise a new map is built for indexes 0 to getColumnCount() - 1, with null columns
    // left out; a count of 3 with column 1 null gives keys 0 and 2.
    Map rawMap = (Map) tableColumns.get(name);

    if (rawMap == null) {

      rawMap = new HashMap();

      PmTableModel pmTableModel = getTableModel(name);

      if (pmTableModel != null) {

        int columnCnt = pmTableModel.getColumnCount();
        Object col;

        for (int i = 0; i < columnCnt; i++) {

          if ((col = getTableColumn(name, i)) != null) {
            rawMap.put(new Integer(i), col);
          }
        }
      } else {
        throw new RuntimeException(
            "Unable to locate table model named '" + name + "'");
      }
    }

    return rawMap;
  }

  /**
   * Returns the tree model implementation responsible for the given named
   * tree.
   *
   * @param name
   *           The model name, which may be arbitrary. This name, for bean
   *           backed models, is the read method name for a bean property.
   *
   * @return The bound tree model.
   */
  public PmTreeModel getTreeModel(String name) {

    trace(getTraceArgSB().append("getTreeModel(").append(name).append(")"));

    if (treeModels.containsKey(name)) {
      return (PmTreeModel) treeModels.get(name);
    } else if (dataBean instanceof ModelEnabledBean) {
      return ((ModelEnabledBean) dataBean).getTreeModel(name);
    }

    return null;
  }

  /**
   * Returns the bean information object corresponding to the layout bean for
   * this model.
   *
   * @return The bean information for the layout bean.
   */
  public synchronized BeanInfo getBeanInfo() {

    trace("getBeanInfo()");

    // The result is computed once and cached. A non-null data bean is required.
    if (dataBeanInfo == null) {

      try {
        dataBeanInfo = Introspector.getBeanInfo(dataBean.getClass());
      } catch (IntrospectionException e) {

        String msg =
            "IntrospectionException while fetching bean info on databean";

        trace(msg);

        Trace.trace(TRACE_MASKT, e);

        throw new RuntimeException(msg.concat(e.getMessage()));
      }
    }

    return dataBeanInfo;
  }

  /**
   * Returns the meta data object, if it exists.
   *
   * @return The user meta data.
   *
   * @see #setMetaData(Object)
   */
  public Object getMetaData() {

    trace("getMetaData()");

    return userMeta;
  }

  /**
   * Sets the user meta data.
   *
   * @param userMeta
   *           The user meta data that will contain any arbitrary user
   *           information they wish.
   *
   * @see #getMetaData()
   */
  public void setMetaData(Object userMeta) {

    trace(getTraceArgSB().append("setMetaData(").append(userMeta).append(
        ")"));

    this.userMeta = userMeta;
  }

  /**
   * Fetches the specified node from the document.
   *
   * @param id
   *           The identifier of the node.
   *
   * @return The node
   *
   * @see #addManagedModel(PanelModel, String, String, String)
   */
  public MarkupNodeInterface getMarkupNode(String id) throws PanelModelException {

    trace(getTraceArgSB().append("getMarkupNode(").append(id).append(")"));

    if (disposed) {
      disposedAssertFailure();
    }

    if (!parsed) {
      parse();
    }

    Node node = (Node) namespaceIndex.get(id);

    if (node == null) {

      String msg =
          "Unable to locate specified id \'" + id + "\'";

      trace(msg);

      throw new ModelDefinitionException(msg);
    }

    return node;
  }

  /**
   * Parses the resource the caller specified at constructor invocation.
   * When this methods completes, then if it returned successfully, then a
   * syntax tree will be ready for the caller to work with.
   *
   * @exception PanelModelException
   *              Thrown when reading or parsing the content fails; other
   *              exceptions are wrapped in it.
   */
  public void parse() throws PanelModelException {

    if (parsed) {
      trace("parse() invoked, already parsed.");
      return;
    }

    trace("parse()");

    // Catch order matters here. MalformedNodeException is wrapped, PanelModelException passes
    // through unchanged, any other Exception is wrapped, and an Error is traced and rethrown. The
    // specific catches must stay ahead of catch (Exception). The lock is held for the whole parse
    // and released in the finally.
    try {

      implAccess.obtainTransactionLock();

      trace("parse() beginning parse.");

      InputStream documentInputStream = inputSource.getInputStream();

      trace(getTraceArgSB().append("parse() working with strata: ").append(
          inputSource.getStrata()));

      // There are two input forms. A serialized panel replaces the node tree and index wholesale,
      // and anything else is parsed as text inside injected wrapper markup.
      if ("Strata:serializedPanel".equals(inputSource.getStrata())) {

        try {

          trace("parse() attempting to read serialized object.");

          long then = System.currentTimeMillis();

          ObjectInputStream ois =
              new ObjectInputStream(documentInputStream);

          SerializedPanel serializedPanel =
              (SerializedPanel) ois.readObject();

          namespaceIndex = serializedPanel.getNamespaceIndex();
          documentRoot = serializedPanel.getDocumentRootNode();

          trace("parse() read completes... post processing.");

          // The model must be set on the root before the visitor runs, so that visited nodes can
          // reach this model. Each read also consumes a fresh scope id.
          documentRoot.setPanelModel(this);

          // Visit all and send proxies, scopes and id's along
          Visitor.visit(
              documentRoot, new PostSerializedPanelReadVisitor(
                  nested, getNextScopeId(), this, hmcCustomScope));

          trace(getTraceArgSB().append(
              "parse() elapsed time: ").append(
              System.currentTimeMillis() - then));

        } catch (Exception e) {

          Trace.trace(TRACE_MASKT, "Exception reading serialized panel");
          Trace.trace(TRACE_MASKT, "rethrowing.", e);
          // The rethrown exception is traced again by the outer handlers and wrapped unless it is
          // already a PanelModelException.
          throw e;
        } finally {
          documentInputStream.close();
        }

      } else {

        // Build the parse stream around the raw document content

        long then = System.currentTimeMillis();

        ModelParser parser =
            ModelParserFactory.getParser();

        StackedInputStream stackedInputStream =
            new StackedInputStream();

        int modelAddedFrontMatter =
            formParseStream(
                stackedInputStream, documentInputStream,
                hmcCustomScope.getScopeName(), getNextScopeId(),
                fmtBundleBaseName);

        ModelParserSource source =
            new ModelParserSourceImpl(
                stackedInputStream, modelAddedFrontMatter);

        // Our agent
        PanelModelParserElementHandler handler =
            new PanelModelParserElementHandler(
                this, inputSource, source, nodeStack, namespaceIndex);

        parser.setHandler(handler);

        trace(" parse() invoking parse impl.");

        parser.parse(source);

        // fixme: object scope for each..
        // Test for any exceptions that might have ocurred
        handler.checkException();

        // Define the root, which will default to a document node if we
        // have no <wcl:Foundation> surrounding content.
        documentRoot = handler.getDocumentRoot();

        trace(getTraceArgSB().append(" parse() elapsed time: ").append(
            System.currentTimeMillis() - then));
      }

      // At this point, the "fixup" visitors all need to do their thang.
      trace(" parse() enable namespace db for events.");
      namespaceIndex.setDocumentRoot(documentRoot);

      // This is set before the completion visitor runs, so a getDocumentRoot() or parse() call
      // from inside a visitor returns at once instead of parsing again. The flag also stays true
      // if that visitor throws.
      parsed = true;

      // Now we visit nodes to complete any fussing over around
      // deferred parse time issues
      trace(TRACE_MASKD, "parseComplete() visitor.");

      ParseCompleteVisitor pcv =
          new ParseCompleteVisitor();

      Visitor.visit(
          documentRoot, pcv);

      pcv.complete();

      trace(TRACE_MASKD, "parseComplete() visitor surfaces.");
    } catch (MalformedNodeException e) {

      Trace.trace(TRACE_MASKT,
          new StringBuffer().append("Pmod(").append(traceId).append(
              ") ").append("during parse() ").toString());

      Trace.trace(TRACE_MASKT, e);

      throw new PanelModelException(e);
    } catch (PanelModelException e) {

      Trace.trace(TRACE_MASKT,
          new StringBuffer().append("Pmod(").append(traceId).append(
              ") ").append("during parse() ").toString());

      Trace.trace(TRACE_MASKT, e);

      throw e;
    } catch (Exception e) {

      Trace.trace(TRACE_MASKT,
          new StringBuffer().append("Pmod(").append(traceId).append(
              ") ").append("during parse() ").toString());

      Trace.trace(TRACE_MASKT, e);

      throw new PanelModelException(e);
    } catch (Error e) {

      Trace.trace(TRACE_MASKT,
          new StringBuffer().append("Pmod(").append(traceId).append(
              ") ").append("java.lang.Error during parse()!! ").toString());

      Trace.trace(TRACE_MASKT, e);

      throw e;
    } finally {

      implAccess.releaseTransactionLock();
    }

    trace("parse() completes normally.");
  }

  /**
   * Sets up the stacked input stream by pushing the document and the
   * markup that surrounds it.
   *
   * @param stackedInputStream
   * @param documentInputStream
   * @param wcl_objectScope
   * @param wcl_objectScopeId
   * @param fmtBundleBaseName
   * @return The number of bytes that will be added in front of the original model.
   */
  private int formParseStream(StackedInputStream stackedInputStream,
      InputStream documentInputStream, String wcl_objectScope,
      String wcl_objectScopeId, String fmtBundleBaseName) throws PanelModelException {

    trace("formParseStream( ... )");

    // The pushes run in the reverse of reading order, so every leader must be pushed after the raw
    // document and every terminator before it. The parser then reads: obligatory front content,
    // the context leader, the fmt leader, the foundation or container leader, the document, and
    // then the terminators in mirror order. Moving one push breaks the nesting of the wrapping
    // elements.
    boolean includeFmtBundle =
        fmtBundleBaseName != null && !"".equals(fmtBundleBaseName);
    // This counts only bytes injected ahead of the document; terminators never count. For example,
    // a nested model with no fmt bundle and a registry id that renders as 3 characters adds 17
    // bytes for the container leader plus 23 + 3 + 2 for the context leader, which is 45 in all.
    // The counts are bytes from getBytes(), so a non-ASCII scope or bundle name adds more than its
    // character count under a multi-byte default charset.
    int modelAddedFrontMatter = 0;

    // Will be technically top-most
    stackedInputStream.push(
        new ByteArrayInputStream(HMC_CONTEXT_TERMINATOR));

    if (includeFmtBundle) {

      stackedInputStream.push(
          new ByteArrayInputStream(FMT_BUNDLE_TERMINATOR));
    }

    // Add the foundation end block
    if (!nested) {
      stackedInputStream.push(
          new ByteArrayInputStream(WCL_FOUNDATION_TERMINATOR));
    }

    // Add the 'dummy' wcl:Container around our content
    if (nested) {
      stackedInputStream.push(
          new ByteArrayInputStream(WCL_CONTAINER_TERMINATOR));
    }

    // Push our "raw" content as a buffered stream
    stackedInputStream.push(new BufferedInputStream(
        documentInputStream, 8 * 1024));

    // Add the container
    if (nested) {

      stackedInputStream.push(
          new ByteArrayInputStream(WCL_CONTAINER_LEADER));

      modelAddedFrontMatter += WCL_CONTAINER_LEADER.length;
    }

    // Add the 'dummy' wcl:Foundation around our content
    if (!nested) {

      // Add the foundation leader and snarf its length if in root mode.
      byte[] fndLeader =
          new StringBuffer().append(WCL_FOUNDATION_LEADER).append(
              wcl_objectScope).append("\" objectScopeId=\"").append(
              wcl_objectScopeId).append("\">").toString().getBytes();

      modelAddedFrontMatter += fndLeader.length;

      stackedInputStream.push(
          new ByteArrayInputStream(fndLeader));
    }

    // Push the optional fmt bundle
    if (includeFmtBundle) {

      byte[] fmtLeader =
          new StringBuffer().append(FMT_BUNDLE_LEADER).append(
              fmtBundleBaseName).append("\">").toString().getBytes();

      modelAddedFrontMatter += fmtLeader.length;

      stackedInputStream.push(
          new ByteArrayInputStream(fmtLeader));
    }

    // Define the ID
    byte[] hmcLeader =
        new StringBuffer().append(HMC_CONTEXT_LEADER).append(
            PanelModelRegistryImpl.getRegistry().registerModel(
                this)).append("\">").toString().getBytes();

    // registerModel runs on every text parse, nested models included. Only dispose() deregisters
    // the model again.
    modelAddedFrontMatter += hmcLeader.length;

    // Push the context leader
    stackedInputStream.push(
        new ByteArrayInputStream(hmcLeader));

    // Push optional, obligatory leader content, for non-nested models only
    if (obligatoryDocumentFrontContent != null) {

      // Only a top-level model gets the obligatory content, because a nested model's text ends up
      // inside its parent's document.
      if (!nested) {

        modelAddedFrontMatter += obligatoryDocumentFrontContent.length;

        stackedInputStream.push(
            new ByteArrayInputStream(
                obligatoryDocumentFrontContent));
      }
    }

    return modelAddedFrontMatter;
  }

  /**
   * Fetches the panel model that the caller requires. This method fetches
   * models even if they are nested deeply. This method would be used as
   * follows:
   *
   * <pre>
   * panelModel1.getPanelModel(&quot;PanelModelNode1ID!PanelModelModel2ID&quot;);
   * </pre>
   *
   * If the identified object is not a model object, then a
   * ModelDefinitionException is thrown.
   *
   * @param key
   *           The key segments in the namespace db.
   *
   * @return The panel model identified in the path.
   *
   * @see #addManagedModel(PanelModel, String, String, String)
   */
  public PanelModel getPanelModel(String key) throws PanelModelException {

    trace(getTraceArgSB().append("getPanelModel(").append(key).append(")"));

    if (disposed) {
      disposedAssertFailure();
    }

    if (!parsed) {
      parse();
    }

    // This splits on "!". Given "A!B!C", A is found here, B in A's subordinate model, and C in
    // B's. Every segment, the last included, must name a PanelModelNode, and the result is the
    // subordinate model of the last one.
    int dotIndex = key.indexOf("!");

    if (dotIndex == -1) {

      // This should be the last key
      Node target = (Node) namespaceIndex.get(key);

      if (target != null && target instanceof PanelModelNode) {
        return ((PanelModelNode) target).getSubordinateModel();
      }

      String msg =
          new StringBuffer().append("Named node, ").append(key).append(
              ", is unlocateable.").toString();

      Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(
          traceId).append(") ".concat(msg)).toString());

      throw new ModelDefinitionException(msg);
    } else {

      // This is a multi-segment string of keys
      Node target = (Node) namespaceIndex.get(key.substring(0, dotIndex));

      if (target != null && target instanceof PanelModelNode) {

        return ((PanelModelNode) target).getSubordinateModel().getPanelModel(
            key.substring(dotIndex + 1));
      }

      String msg =
          new StringBuffer().append("Named node, ").append(key).append(
              ", is unlocateable or not of the correct type.").toString();

      Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(
          traceId).append(") ".concat(msg)).toString());

      throw new ModelDefinitionException(msg);
    }
  }

  /**
   * Returns the data bean used during the parsing process. This bean must be
   * bound as it was during the original parse.
   *
   * @return The data bean object that was associated with this model.
   */
  public PmDataBean getDataBean() {

    trace("getDataBean()");

    if (disposed) {
      trace("getDataBean() WARNING: PM is disposed, tolerating call.");
    }

    return dataBean;
  }

  /**
   * Gets all of the data beans associated with this model and both it's
   * direct descendent and all decendents of subordinates as well, nested or
   * otherwise.
   *
   * @return The resulting array.
   */
  public PmDataBean[] getDataBeans() throws PanelModelException {

    trace("getDataBeans()");

    if (disposed) {
      disposedAssertFailure();
    }

    if (!parsed) {
      parse();
    }

    List list = new ArrayList();
    documentRoot.getDataBeans(list);

    // Slot 0 always holds this model's own bean, which may be null. The rest follow in the order
    // the tree reports them, so two nested beans give an array of length 3.
    PmDataBean[] beans = new PmDataBean[list.size() + 1];

    beans[0] = dataBean;

    int i = 1;

    Iterator iterator = list.iterator();

    while (iterator.hasNext()) {
      beans[i++] = (PmDataBean) iterator.next();
    }

    return beans;
  }

  /**
   * Returns the locale objects that influence translations and models.
   *
   * @return The array of locale objects.
   */
  public Locale[] getLocales() {

    trace("getLocales()");

    if (disposed) {
      disposedAssertFailure();
    }

    return locales;
  }

  /**
   * Serializes the model's content to the handler. This call blocks until
   * the model has been given permission to serialize by render().
   *
   * @param handler
   *           The content handler
   *
   * @exception PanelModelException
   *              Thrown when errors occur on the serialization process.
   */
  public void serialize(ModelContentHandler handler)
      throws PanelModelException {

    // This is untriggered in scenarios where data has changed and
    // our data invarients have changed, but callbacks have not been made
    implAccess.getPanelModelTaskPortal().acknowledgeRefreshes();

    // Refreshes are acknowledged before waiting for permission. Each call gets fresh history and
    // try-catch stacks, and a tracing wrapper around the handler.
    implAccess.serializeWithHistory(
        new TracingHandler(handler), new FastStack(), new FastStack());
  }

  /**
   * Requests web content to be generated for the model. The speed for the
   * render is asynchronous, the serialize method must be called on the model
   * to actually obtain the content.
   */
  public void render() {

    trace("render()");

    if (disposed) {
      disposedAssertFailure();
    }

    // UserTaskManager that this object is tied to.
    try {

      obtainTransactionLock();

      // rendered is set before the portal checks. If the push then fails, the model stays marked
      // rendered and later render() calls skip registration.
      trace("render() transaction lock obtained.");

      // Only the first render of a non-nested model registers it
      if (!rendered && !nested) {

        // Set the rendered state
        rendered = true;

        // Add our model to the manager
        if (panelModelTaskPortal != null) {

          try {

            // Test for a dup, in manager, which would be illegal
            if (panelModelTaskPortal.isOnStack(this)) {

              String msg =
                  "PanelModel object already exists in PanelModelTask object.";

              Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(
                  traceId).append(") ".concat(msg)).toString());

              throw new RuntimeException(msg);
            }

            // Push ourselves
            panelModelTaskPortal.pushModel(this);
          } catch (TaskEndedException e) {

            String msg = "PanelModelTask object appears to have ended.";

            Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(
                traceId).append(") ".concat(msg)).toString());

            throw new RuntimeException(msg);
          }
        } else {

          String msg =
              "PanelModel object unable to find PanelModelTask object to use.";

          Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(
              traceId).append(") ".concat(msg)).toString());

          throw new RuntimeException(msg);
        }
      }
    } finally {

      trace("render() transaction lock being released.");

      releaseTransactionLock();

      trace("render() transaction lock released.");
    }

    // Release any serialize() that acts upon us
    trace("render() giving permission to serialize.");

    // Permission is granted after the lock is released and on every call, including for nested
    // models and repeat renders. This wakes any serialize() blocked in
    // waitForPermissionToSerialize.
    setPermissionToSerialize(true);
  }

  /**
   * Requests a refresh operation to be performed through the task portal.
   * The request is ignored if the model has not been rendered.
   *
   * @see #render()
   */
  public void refresh() {

    trace("refresh()");

    // rendered is only ever set for non-nested models, and makeNested refuses rendered ones.
    // Refresh on a nested model is therefore always ignored.
    if (rendered) {
      panelModelTaskPortal.refresh(this);
    } else {
      trace("model not rendered, refresh() is ignored.");
    }
  }

  /**
   * Signals that the user task that supports web content for this model
   * should be refreshed. The request is ignored if the model has not been
   * rendered.
   *
   * @param delay
   *           The delay passed on to the task portal.
   */
  public void refresh(int delay) {

    trace("refresh(" + delay + ")");

    if (rendered) {
      panelModelTaskPortal.refresh(this, delay);
    } else {
      trace("model not rendered, refresh() is ignored.");
    }
  }

  /**
   * Disposes of the model's resources. The object remains viable to the caller
   * when disposed, but the user task that supports it is disconnected. The
   * object should be considered garbage. Best practice is for the user to
   * request a dispose operation when the client has taken their last interest
   * in the model.
   */
  public void dispose() {

    trace("dispose()");

    try {

      obtainTransactionLock();

      // Repeated calls do nothing, including the one made from finalize().
      if (disposed) {

        trace("dispose() model already considered "
            + "\'disposed\', ignoring invocation.");
      } else {

        disposed = true;

        if (!nested) {
          trace("\'non-nested\' taking place dispose()");

          // Removes itself from the user task and stops non-ui activity
          try {
            // The model leaves the task before the refresh, which still runs because rendered
            // stays true.
            panelModelTaskPortal.removeModel(this);
          } catch (TaskEndedException e) {

            // A race condition is happening, we can ignore
          }

          refresh();
          panelModelTaskPortal.getContentManager().deregisterNameInContext(
              hmcCustomScope.getScopeName());

          // Only a top-level model destroys its scope, since a nested model's scope belongs to its
          // parent.
          hmcCustomScope.destroy();
        } else {

          trace("\'nested\' taking place dispose()");
          trace("dispose(): dispose gopher digging through nodes.");

          // Failures from node disposal are traced and swallowed, so registry removal and proxy
          // disposal below still happen.
          try {

            // Issue dispose calls on all children
            Visitor.visit(documentRoot, new Visitor() {

              public void common(Node node) throws PanelModelException {
                node.dispose();
              }
            });

            trace("dispose(): dispose gopher surfaces.");
          } catch (Exception exc) {

            Trace.trace(TRACE_MASKT, "Exception during node dispose operation.");
            Trace.trace(TRACE_MASKT, exc);
          }
        }

        // Clean up registry association
        trace("dispose(): deregistering this model from registry.");
        PanelModelRegistryImpl.getRegistry().deregisterModel(this);
        wclEventProxy.dispose();
      }
    } finally {
      releaseTransactionLock();
    }

    trace("dispose() completes.");
  }

  /**
   * Adds a panel model managed by the custom scope object. These models do
   * not need to be rendered in order for any activity to take place during
   * the request for which this method call is made.
   *
   * @param panelModel
   *           The sub-ordinate panel model to add into the model.
   *
   * @param address
   *           Address, using the "!" character as a delimiter. For example,
   *           this would pop into a node called "PMNBook" and then traverse
   *           to a subordinate model in a node called "PMModel": <code>PMNBook!PMModel</code>.
   *
   * @param id
   *           The id to use for this placement if looking for children.
   *
   * @param insert
   *           An id to insert this new child before, or <code>null</code>
   *           if it should be added to the end of the children.
   *
   * @exception PanelModelException
   *              Thrown when parameter or processing contraints are
   *              violated.
   */
  public void addManagedModel(
      PanelModel panelModel, String address, String id, String insert) throws PanelModelException {

    trace(getTraceArgSB().append("addManagedModel( ").append(
        panelModel).append(", ").append(address).append(
        ", ").append(id).append(", ").append(insert).append(" )"));

    trace(getTraceArgSB().append("inbound managed model's trace id is: ").append(
        panelModel.implAccess.getTraceId()));

    // Only unrendered models may be nested
    if (panelModel.rendered) {
      String msg =
          "The passed model has been rendered.  "
              + "Only unrendered models may be added to another"
              + " panel model instance.";

      Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(
          traceId).append(") ".concat(msg)).toString());

      throw new ModelDefinitionException(msg);
    }

    if (disposed) {
      disposedAssertFailure();
    }

    try {

      obtainTransactionLock();

      // Gotta be parsed
      if (!parsed) {
        parse();
      }

      // Parse address
      String addrThis = address;
      String addrRemaining = null;
      boolean lastAddress = false;

      // Isolate the address around the delimiter
      int delimIndex = address.indexOf("!");

      // Only the first "!" splits. "PMNBook!PMModel" gives "PMNBook" here and "PMModel" for the
      // next hop.
      if (delimIndex != -1) {

        addrThis = address.substring(0, delimIndex);
        addrRemaining =
            address.substring(delimIndex + 1);

        lastAddress = (addrRemaining == null);
      } else {
        lastAddress = true;
      }

      trace(getTraceArgSB().append("Address decomposed: this=\'").append(
          addrThis).append("\', remaining=\'").append(
          addrRemaining).append("\', lastAddress=").append(
          lastAddress));

      // Each hop is looked up in this model's own index only.
      Node parentNode = (Node) namespaceIndex.get(addrThis);

      if (parentNode == null) {

        String msg =
            "No node found, unable to proceed" + " with traversal.";

        Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(
            traceId).append(") ".concat(msg)).toString());

        throw new ModelDefinitionException(msg);
      }

      // PanelModelNode
      if (parentNode instanceof PanelModelNode) {

        // Each PanelModelNode hop hands the rest of the address to its subordinate model.
        // Insertion happens in the model where the segment names some other kind of node.
        trace(getTraceArgSB().append(
            "passing remaining address to parent (\'").append(
            addrThis).append("\').").toString());

        ((PanelModelNode) parentNode).getSubordinateModel().addManagedModel(
            panelModel, addrRemaining, id, insert);
      } else {

        // We should be pointing at a node that can have nested models
        if (!lastAddress) {

          String msg =
              "Unable to traverse to final nested panel"
                  + " model, encountered a node that is not"
                  + " instance of PanelModelNode.";

          Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(
              traceId).append(") ".concat(msg)).toString());

          throw new ModelDefinitionException(msg);
        }

        // On the last hop, in the unique index
        if (namespaceIndex.containsKey(id)) {

          // The id only has to be unique within the index of the model being inserted into.
          String msg =
              new StringBuffer().append(
                  "Local namespace already contains a node called \'").append(
                  id).append("\'").toString();

          Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(
              traceId).append(") ".concat(msg)).toString());

          throw new ModelDefinitionException(msg);
        }

        // Must insert before an id that is really there, if the caller
        // asks for something special. We can look at the parent of the
        // insert to surgically detect a wrong insertion.  If the insert
        // node sits in a wcl notebook page, then the page's parent must
        // be the parent node.
        if (insert != null) {

          // The insert node must be a child of parentNode. Inside a notebook page, the page's
          // parent must be parentNode instead.
          Node insertNode =
              (Node) namespaceIndex.get(insert);

          trace(getTraceArgSB().append("parentNode: ").append(parentNode));

          Node insertNodeParent =
              insertNode != null ? insertNode.getParent() : null;

          if (insertNodeParent instanceof Wcl_WNotebookPageNode) {
            insertNodeParent = insertNodeParent.getParent();
          }
          trace(getTraceArgSB().append("insertNodeParent: ").append(
              insertNodeParent));

          if (!(insertNode != null && insertNodeParent == parentNode)) {

            String msg =
                "Unable to locate specified \'insert\'"
                    + " relationship in this model.";

            Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(
                traceId).append(") ".concat(msg)).toString());

            throw new ModelDefinitionException(msg);
          }
        }

        // The new node is linked under the parent and put in the index before makeNested moves the
        // added model onto this model's scope and lock.
        trace(getTraceArgSB().append(
            "constructing new PanelModelNode and inserting into the tree at: ").append(
            id));

        // Now register the model subordinate as a placeholder node in this
        // model tree
        PanelModelNode newNode =
            new PanelModelNode(parentNode, id, panelModel);

        // Cheat package in
        newNode.setPanelModel(this);

        // Insert under the parent
        parentNode.addChild(newNode, insert);

        // Add the new node to the index
        namespaceIndex.put(id, newNode);

        // Now "parent" the sub-ordinate model
        panelModel.makeNested(this, hmcCustomScope);
      }
    } finally {
      // The refresh runs after the lock is released. It has no effect unless this model is a
      // rendered top-level one.
      releaseTransactionLock();
    }

    // Cheat, no need to test for nested in callback here
    refresh();
  }

  /**
   * Removes the identified node from the model and disposes of it.
   *
   * @param id
   *           The id of the node to remove from the model.
   *
   * @see #addManagedModel(PanelModel, String, String, String)
   */
  public void removeNode(String id) throws PanelModelException {

    trace(getTraceArgSB().append("removeNode(").append(id).append(")"));

    if (disposed) {
      disposedAssertFailure();
    }

    try {

      obtainTransactionLock();

      if (!parsed) {
        parse();
      }

      // Find the node in the index
      Node target = (Node) namespaceIndex.remove(id);

      if (target == null) {

        String msg =
            new StringBuffer().append("Unable to locate specfied id \'").append(
                id).append("\' in model.").toString();

        Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").append(
            traceId).append(") ".concat(msg)).toString());

        throw new ModelDefinitionException(msg);
      }

      // Remove it from the parent
      if (target.getParent() != null) {

        Iterator iterator =
            target.getParent().removeChild(target).iterator();

        while (iterator.hasNext()) {

          Node child = (Node) iterator.next();

          trace(getTraceArgSB().append(
              "calling dispose() on child: ").append(child));

          child.dispose();
        }
      } else {

        trace(getTraceArgSB().append("calling dispose() on target: ").append(
            target));

        // Dispose of the node
        target.dispose();
      }
    } finally {
      releaseTransactionLock();
    }

    trace(getTraceArgSB().append("removeNode(").append(id).append(
        ") completes."));
  }

  /**
   * Adds a listener that is notified through {@link #fireEvent(ModelActionEvent)}.
   *
   * @param listener
   *           The listener to be notified whenever such an event occurs.
   *
   * @see #removeModelActionListener(ModelActionListener)
   */
  public void addModelActionListener(ModelActionListener listener) {

    trace(getTraceArgSB().append("addModelActionListener(").append(
        listener).append(")"));

    if (disposed) {
      disposedAssertFailure();
    }

    synchronized (listenerLock) {

      // Adding an equal listener twice has no effect.
      if (!actionListeners.contains(listener)) {
        actionListeners.add(listener);
      }
    }
  }

  /**
   * Removes a model action listener from the model.
   *
   * @param listener
   *           The model action listener to remove.
   *
   * @see #addModelActionListener(ModelActionListener)
   */
  public void removeModelActionListener(ModelActionListener listener) {

    trace(getTraceArgSB().append("removeModelActionListener(").append(
        listener).append(")"));

    if (disposed) {
      disposedAssertFailure();
    }

    synchronized (listenerLock) {

      if (actionListeners.contains(listener)) {
        actionListeners.remove(listener);
      }
    }
  }

  protected void fireCancelEvent() {

    trace(getTraceArgSB().append("fireCanceEvent(), cmd=\'").append(
        closeCommand).append("\'"));

    if (closeCommand != null) {

      fireEvent(new ModelActionCancelEvent(this, "", closeCommand));
    } else {

      trace("fireCanceEvent() fires no event, no closeCommand specified.");
    }
  }

  /**
   * Fires a model action event to all listeners.
   *
   * @param event
   *           The event to fire.
   */
  public void fireEvent(ModelActionEvent event) {

    trace(getTraceArgSB().append("fireEvent(").append(event).append(")"));

    List cloned = null;

    synchronized (listenerLock) {

      // The list is copied under the lock and callbacks run outside it, so a listener may add or
      // remove listeners without deadlock. There is no disposed check here, so events are still
      // delivered after dispose().
      cloned = (List) ((ArrayList) actionListeners).clone();
    }

    // Gotta clone and release -- cycles are normal
    Iterator iterator = cloned.iterator();

    while (iterator.hasNext()) {
      ((ModelActionListener) iterator.next()).actionPerformed(event);
    }
  }

  protected void fireEvent(ModelSelectionEvent event) {

    trace(getTraceArgSB().append("fireEvent(").append(event).append(")"));

    if (disposed) {
      disposedAssertFailure();
    }

    List cloned;

    synchronized (listenerLock) {

      cloned =
          (List) ((ArrayList) selectionListeners).clone();
    }

    Iterator iterator = cloned.iterator();

    while (iterator.hasNext()) {
      ((ModelSelectionListener) iterator.next()).selected(event);
    }
  }

  public void addModelSelectionListener(ModelSelectionListener listener) {

    trace(getTraceArgSB().append("addModelSelectionListener(").append(
        listener).append(")"));

    if (disposed) {
      disposedAssertFailure();
    }

    synchronized (listenerLock) {

      if (!selectionListeners.contains(listener)) {
        selectionListeners.add(listener);
      }
    }
  }

  public void removeModelSelectionListener(ModelSelectionListener listener) {

    trace(getTraceArgSB().append("removeModelSelectionListener(").append(
        listener).append(")"));

    if (disposed) {
      disposedAssertFailure();
    }

    synchronized (listenerLock) {

      if (selectionListeners.contains(listener)) {
        selectionListeners.remove(listener);
      }
    }
  }

  /**
   * Returns a printable summary of the detail object suitable for capture in
   * a trace.
   */
  public String toString() {

    return new StringBuffer().append("PanelModel(").append(traceId).append(
        ")").toString();
  }

  /**
   * Converts the incoming argument to a string and then trace's the result
   * upon the method mask.
   *
   * @param msg
   *           The message to route through to the trace, which may be of any
   *           reference type.
   */
  void trace(Object msg) {

    // The single-argument form always traces on the XPMODELF mask.
    StringBuffer buf = StringUtils.getThreadLocalStringBuffer();

    buf.append("Pmod(").append(traceId).append(") ").append(msg);

    Trace.trace(TRACE_MASKF, buf.toString());
  }

  /**
   * Converts the incoming argument to a string and then trace's the result
   * upon the passed mask.
   *
   * @param mask
   *           The mask to use.
   *
   * @param msg
   *           The message to route through to the trace, which may be of any
   *           reference type.
   */
  void trace(String mask, Object msg) {

    StringBuffer buf = StringUtils.getThreadLocalStringBuffer();

    buf.append("Pmod(").append(traceId).append(") ").append(msg);

    Trace.trace(mask, buf.toString());
  }
}
