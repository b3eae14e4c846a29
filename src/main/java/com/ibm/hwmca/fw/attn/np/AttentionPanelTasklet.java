/*
 * The tasklet shows the attentions of managed objects in a tabbed frame, with one tab per object,
 * and keeps the tabs current. service routes framework requests: the initial request builds the
 * tabs and registers listeners, user requests delete attentions or open details panels, and SERVER
 * requests refresh, add or remove tabs. propertyChange, merge and processDetailsRequest post those
 * SERVER requests back to this tasklet, so that the changes are made inside service with a
 * response. inventory, guarded by inventoryLock, maps each ObjectId that has a tab to its bean
 * name, and pendingTabRemovals carries removed ObjectIds from listener callbacks to removeTabs.
 * cleanup unhooks the listeners and gives up primary status on shutdown, in logException and in
 * destroy.
 */
package com.ibm.hwmca.fw.attn.np;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
  * This class is used to represent the Attention Panel.
 */
public final class AttentionPanelTasklet extends PanelTasklet implements PropertyChangeListener
{
  /**
   * Mask T marks method entry and exit, F marks flow details, and D marks inventory dumps and tab
   * removals.
   */
  private static final String TRACE_MASKT = "XEMP006T";
  private static final String TRACE_MASKF = "XEMP006F";
  private static final String TRACE_MASKD = "XEMP006D";

  /**
   * ADD_TABS, REMOVE_TABS and DETAILS server requests are posted to this bean name, while REFRESH
   * requests go to the bean of the object's own tab.
   */
  private static final String frameBeanName = "Hardware Messages";

  private FrameBean frameBean = new FrameBean(frameBeanName);

  /**
   * Maps ObjectId to the object's UI name, which is also its tab bean name. createPanelBeans adds
   * entries, removeTabs removes them and propertyChange reads them to route refreshes. A key that
   * is already present stops a second tab from being made for the same object. Access it only
   * while holding inventoryLock.
   */
  private HashMap       inventory = new HashMap();
  private Object        inventoryLock = new Object();
  /**
   * removeTabs swaps this field for a fresh list, so it is guarded by the separate
   * pendingTabRemovalsLock object rather than by the list itself.
   */
  private ArrayList     pendingTabRemovals = new ArrayList();
  private Object        pendingTabRemovalsLock = new Object();

  private ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
  private HMC hmc = HMC.getHMC();

  /**
   * Set only when addAsPrimary succeeds, and reset in cleanup, so removeAsPrimary runs at most
   * once per successful add even if cleanup is called several times.
   */
  private boolean primaryTasklet = false;

/**
  * Constructor.
  */
  public AttentionPanelTasklet()
  {
    Trace.trace(TRACE_MASKT, ">> AttentionPanelTasklet()");
    Trace.trace(TRACE_MASKT, "<< AttentionPanelTasklet()");
  }
  /**
  * Entry point into tasklet.
  * @param request PanelTaskletRequest - The incoming request to the tasklet.
  * @param response PanelTaskletResponse - The outgoing response from the tasklet.
  */
  public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
  {
    Trace.trace(TRACE_MASKT, ">> service()");
    // Dumping the inventory before and after each request shows in the trace what that request
    // changed.
    dumpInventory();
    // Cancel or dispose takes precedence over any other content of the request.
    if (request.isCanceled() || request.isDisposed()) {
      processTaskShutdown(request, response);
    } else {
      if (request.isInitialRequest()) {
        processInitialRequest(request, response);
      } else {
        String source = (String)request.getData("SOURCE");
        String action = (String)request.getData("ACTION");
        Trace.trace(TRACE_MASKF, "   Source = " + source);
        Trace.trace(TRACE_MASKF, "   Action = " + action);
        // SERVER requests come from this tasklet's own postRequest calls, and processServerRequest
        // reads ACTION again to pick the branch; any other source is a user action routed by
        // ACTION here.
        if (source.equals("SERVER")) {
          processServerRequest(request, response);
        } else if (action.equals("DELETE")) {
          processDeleteRequest(request, response);
        } else if (action.equals("DETAILS")) {
          processDetailsRequest(request, response);
        } else {
          Trace.trace(TRACE_MASKF, "   Unknown request received...");
          // An unknown action is logged at info level, and no response method is called for it.
          new FrameworkLog(AttentionConstants.LOGINFO, AttentionConstants.EMP_TASKLET_ERROR, new HException("Unknown request")).log(FrameworkLogAttributes.INFO_LOG);
        }
      }
    }
    dumpInventory();
    Trace.trace(TRACE_MASKT, "<< service()");
  }
/**
  * Cleans up and logs the given exception.
  * @param exception Throwable.
  */
  public void logException(Throwable exception) {
    Trace.trace(TRACE_MASKT, ">> logException()");
    cleanup();
    new FrameworkLog(AttentionConstants.LOGINFO, AttentionConstants.EMP_TASKLET_ERROR, exception).log(FrameworkLogAttributes.INFO_LOG);
    Trace.trace(TRACE_MASKT, "<< logException()");
  }

  /**
   * Entries are copied while holding the lock and traced after it is released, so tracing does not
   * hold up listener threads that need inventoryLock.
   */
  private void dumpInventory() {
    HashMap copy = new HashMap();
    synchronized (inventoryLock) {
      Iterator iterator = inventory.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        copy.put(entry.getKey(), entry.getValue());
      }
    }
    Trace.trace(TRACE_MASKD, "   Current tab inventory : " + copy.size() + " entries");
    if (!copy.isEmpty()) {
      Iterator iterator = copy.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        Trace.trace(TRACE_MASKD, "      " + entry.getKey() + " : " + entry.getValue());
      }
    }
  }

/**
  *  Handles property changes for ManagedObjectManager and ManagedObjects.
  *  @param event PropertyChangeEvent.
  */
  public void propertyChange(PropertyChangeEvent event) {
    Trace.trace(TRACE_MASKT, ">> propertyChange()");
    ObjectId source = (ObjectId)event.getSource();
    Trace.trace(TRACE_MASKF, "   Source    = " + source);
    Trace.trace(TRACE_MASKF, "   Property  = " + event.getPropertyName());
    Trace.trace(TRACE_MASKF, "   Old Value = " + event.getOldValue());
    Trace.trace(TRACE_MASKF, "   New Value = " + event.getNewValue());
    // The manager reports removed objects in the old value as an array, and each managed object
    // reports changes to its Attentions property, for which createPanelBeans registered this
    // tasklet.
    if (source.isInstanceOf(ManagedObjectManager.class)) {
      Object[] oldValue = (Object[])event.getOldValue();
      // Only removals are handled: an event with a null or empty old value, such as one reporting
      // only additions, is ignored, so new objects do not get tabs this way.
      if (oldValue != null && oldValue.length > 0) {
        //Queue the removed objects; removeTabs picks them up under the same lock.
        synchronized (pendingTabRemovalsLock) {
          pendingTabRemovals.addAll(Arrays.asList(oldValue));
        }
        // The request carries no ObjectIds. removeTabs takes them from the queue, which may by
        // then also hold ids from later events.
        AttentionRequest request = new AttentionRequest("SERVER", "REMOVE_TABS", null, null);
        try {
          postRequest(frameBean.getBeanName(), request);
        } catch (TaskletException e) {
          Trace.trace(TRACE_MASKF, e);
          new FrameworkLog(AttentionConstants.LOGINFO, AttentionConstants.EMP_TASKLET_ERROR, new HException(e)).log(FrameworkLogAttributes.INFO_LOG);
          // If the removal cannot be posted, the tabs could no longer match the manager, so the
          // tasklet ends abnormally.
          abnormalTerminate();
        }
      }
    } else if (source.isInstanceOf(ManagedObject.class)) {
      // The third constructor argument is read back as OBJECTID and the fourth as DATA, as
      // refreshInventory and the DETAILS branch show.
      AttentionRequest request = new AttentionRequest("SERVER", "REFRESH", source, null);
      try {
        String bean = null;
        synchronized (inventoryLock) {
          // An event from an object whose tab has already been removed finds no entry and is
          // dropped.
          bean = (String)inventory.get(source);
        }
        if (bean != null) {
          Trace.trace(TRACE_MASKF, "   Post refresh request for bean : " + bean);
          postRequest(bean, request);
        } else {
          Trace.trace(TRACE_MASKF, "   Ignore refresh request for ObjectId : " + source);
        }
      } catch (TaskletException e) {
        Trace.trace(TRACE_MASKF, e);
        abnormalTerminate();
      }
    } else {
      Trace.trace(TRACE_MASKF, "   Unknown event received ... ");
      new FrameworkLog(AttentionConstants.LOGINFO, AttentionConstants.EMP_TASKLET_ERROR, new HException("Unknown event")).log(FrameworkLogAttributes.INFO_LOG);
    }
    Trace.trace(TRACE_MASKT, "<< propertyChange()");
  }
/**
  * Requests tabs for the targets of a merged task.
  * @param mergeData PresentationTaskParms
  */
  void merge(PresentationTaskParms mergeData) {
    Trace.trace(TRACE_MASKT, ">> merge()");
    ObjectId[] newIDs = mergeData.getTargetIds();
    // A task started without a target stands for the console's own messages, as in
    // processInitialRequest.
    if (newIDs == null) {
      newIDs = new ObjectId[] {hmc.getObjectId()};
    }
    // A non-null but empty target array posts nothing. ids that already have tabs are filtered out
    // later, in createPanelBeans.
    if (newIDs.length > 0) {
      AttentionRequest request = new AttentionRequest("SERVER", "ADD_TABS", null, newIDs);
      try {
        postRequest(frameBean.getBeanName(), request);
      } catch (TaskletException e) {
        Trace.trace(TRACE_MASKF, e);
        new FrameworkLog(AttentionConstants.LOGINFO, AttentionConstants.EMP_TASKLET_ERROR, new HException(e)).log(FrameworkLogAttributes.INFO_LOG);
        abnormalTerminate();
      }
    }
    Trace.trace(TRACE_MASKT, "<< merge()");
  }
/**
  * Creates the frame and its beans.
  * @param request PanelTaskletRequest.
  * @param response PanelTaskletResponse.
  */
  private void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, ">> processInitialRequest()");
    // If addAsPrimary returns false, this instance shuts down at once without showing anything.
    primaryTasklet = AttentionTaskletManager.getAttentionTaskletManager().addAsPrimary(this);
    if (primaryTasklet) {
      ObjectId[] targets = getPresentationTaskParms().getTargetIds();
      // Started from the console tasks, without a target, it shows the console's own messages.
      HwMessagesBean[] beans = createPanelBeans((targets == null || targets.length == 0) ? new ObjectId[] {hmc.getObjectId()} : targets);
      if (beans.length > 0) {
        // The frame holds the tabbed pane HwMessagesTPane with one HWMessagesPanel per bean.
        // addTabs mounts more panels into that pane, and removeTabs addresses each tab as
        // HwMessagesTPane.<bean name>.
        response.replace("com.ibm.hwmca.fw.attn.res.HwMessagesRes",
                         "HwMessagesTPanel",
                         frameBean,
                         "HwMessagesTPane",
                         "com.ibm.hwmca.fw.attn.res.HwMessagesRes",
                         "HWMessagesPanel",
                         beans);
        // Without this manager listener, objects removed from the manager would keep their tabs.
        mom.addPropertyChangeListener(this); //Initially, add when at least one target exists.
      } else {
        processTaskShutdown(request, response);
      }
    } else {
      processTaskShutdown(request, response);
    }
    Trace.trace(TRACE_MASKT, "<< processInitialRequest() : Primary = " + primaryTasklet);
  }
/**
  * Server request processing.
  * @param request PanelTaskletRequest.
  * @param response PanelTaskletResponse.
  */
  private void processServerRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, ">> processServerRequest()");
    String action = (String)request.getData("ACTION");
    if (action.equals("REFRESH")) {
      refreshInventory(request, response);
    } else if (action.equals("DETAILS")) {
      // The second and later selections from processDetailsRequest arrive here. The attention is
      // looked up again, so one deleted in the meantime gives null and the deleted-message popup.
      ObjectId moID = (ObjectId)request.getData("OBJECTID");
      AttentionID attnID = (AttentionID)request.getData("DATA");
      Attention attn = Attention.getAttention(moID, attnID);
      if (attn != null) {
        DisplayAreaDescriptorDelegate delegate = createDetailsProcessor(attn);
        if (delegate != null) {
          response.addPanelDescriptor(new DisplayAreaDescriptor[] {delegate});
        } else {
          popupNoDetailsProcessorFound();
          response.noAction();
        }
      } else {
        popupAttentionDeleted();
        response.noAction();
      }
    } else if (action.equals("ADD_TABS")) {
      addTabs(request, response);
    } else if (action.equals("REMOVE_TABS")) {
      removeTabs(request, response);
    } else {
      Trace.trace(TRACE_MASKF, "   Unknown server request");
      new FrameworkLog(AttentionConstants.LOGINFO, AttentionConstants.EMP_TASKLET_ERROR, new HException("Unknown request")).log(FrameworkLogAttributes.INFO_LOG);
    }
    Trace.trace(TRACE_MASKT, "<< processServerRequest()");
  }
/**
  * Deletes one or more attentions from a managed object.
  * @param request PanelTaskletRequest.
  * @param response PanelTaskletResponse.
  */
  private void processDeleteRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, ">> processDeleteRequest()");
    ObjectId moID = (ObjectId)request.getData("OBJECTID");
    Object[] data = (Object[])request.getData("DATA");
    Trace.trace(TRACE_MASKT, "   Managed Object = "+moID.toString());
    ManagedObject mo = (ManagedObject)mom.get(moID);
    // The HMC may not be held by the manager, so its own id falls back to the singleton, the same
    // way createPanelBeans does.
    if ((mo == null) && (moID.equals(hmc.getObjectId()))){
      mo = HMC.getHMC();
    }
    // The dialog appears before mo is checked. If mo is null, choosing OK deletes nothing.
    if (popupDeleteConfirmation().equals(CommonMsgInterface.OK_BUTTON) &&
        mo != null) {
      ArrayList attentions = new ArrayList();
      // Ids that no longer resolve to an attention are skipped, so removeAttentions receives only
      // the attentions that were found, possibly none.
      for (int i=0; i<data.length; i++) {
        Attention attention = mo.getAttention((AttentionID)data[i]);
        if (attention != null) {
          attentions.add(attention);
        }
      }
      mo.removeAttentions(attentions);
    }
    // No panel change is returned; the tab's table is redrawn only by a later REFRESH request.
    response.noAction();
    Trace.trace(TRACE_MASKT, "<< processDeleteRequest()");
  }
/**
  * Begins processing for a details request.
  * @param request PanelTaskletRequest.
  * @param response PanelTaskletResponse.
  */
  private void processDetailsRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, ">> processDetailsRequest()");
    ObjectId moID = (ObjectId)request.getData("OBJECTID");
    ManagedObject mo = (ManagedObject)mom.get(moID);
    if ((mo == null) && (moID.equals(hmc.getObjectId()))){
      mo = HMC.getHMC();
    }
    if (mo != null) {
      Object[] data = (Object[])request.getData("DATA");
      ArrayList attns = new ArrayList();
      for (int i=0; i<data.length; i++) {
        Attention attn = mo.getAttention((AttentionID)data[i]);
        if (attn != null) {
          attns.add(attn);
        }
      }
      if (attns.size() > 0) {
        //confirm if more than 1 selected - single selection doesn't confirm
        if ((attns.size() > 1) && (!popupDetailsConfirmation().equals(CommonMsgInterface.OK_BUTTON))) {
          Trace.trace(TRACE_MASKF, "   Elected not to display details ...");
          response.noAction();
        } else {
          Trace.trace(TRACE_MASKF, "   Processing "+ attns.size() +" request(s)...");
          // remove(0) takes the first attention out of the list, so the loop below posts only the
          // rest.
          DisplayAreaDescriptorDelegate delegate = createDetailsProcessor((Attention)attns.remove(0));
          if (delegate != null) {
            response.addPanelDescriptor(new DisplayAreaDescriptor[] {delegate});
          } else {
            popupNoDetailsProcessorFound();
            response.noAction();
          }
          Iterator iterator = attns.iterator();
          while (iterator.hasNext()) {
            Attention attn = (Attention)iterator.next();
            AttentionRequest attnReq = new AttentionRequest("SERVER", "DETAILS", attn.getManagedObjectID(), attn.getAttentionID());
            postRequest(frameBean.getBeanName(), attnReq);
          }
        }
      } else {
        Trace.trace(TRACE_MASKF, "   No attentions received...");
        new FrameworkLog(AttentionConstants.LOGINFO, AttentionConstants.EMP_TASKLET_ERROR, new HException("No attentions")).log(FrameworkLogAttributes.INFO_LOG);
        response.noAction();
      }
    } else {
      Trace.trace(TRACE_MASKF, "   Managed Object not found...");
      response.noAction();
    }

    Trace.trace(TRACE_MASKT, "<< processDetailsRequest()");
  }
/**
  * Refresh the table of attentions for a given bean.
  * @param request PanelTaskletRequest.
  * @param response PanelTaskletResponse.
  */
  private void refreshInventory(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, "<> refreshInventory()");
    ObjectId moID = (ObjectId)request.getData("OBJECTID");
    ManagedObject mo = (ManagedObject)mom.get(moID);
    if ((mo == null) && (moID.equals(hmc.getObjectId()))){
      mo = HMC.getHMC();
    }
    if (mo != null) {
      // The update names the tab by the object's UI name, the same name used as its bean name in
      // createPanelBeans, and replaces the table with a fresh snapshot.
      response.update(mo.getUIInfo().getName(), getCoreInfos(mo));
    } else {
      Trace.trace(TRACE_MASKF, "   Managed Object not found...");
      response.noAction();
    }
  }
/**
  * Adds new tabs to a HWM tabbed panel.
  * @param request PanelTaskletRequest.
  * @param response PanelTaskletResponse.
  */
  private void addTabs(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, ">> addTabs()");

    // DATA holds the ObjectId array that merge put into its ADD_TABS request.
    ObjectId[] moIDs = (ObjectId[])request.getData("DATA");
    if (moIDs.length > 0) {
      // createPanelBeans skips ids that already have a tab or that cannot be resolved, so beans
      // can be shorter than moIDs.
      HwMessagesBean[] beans = createPanelBeans(moIDs);
      DisplayAreaDescriptor[] descriptors = new DisplayAreaDescriptor[beans.length];
      for (int i = 0; i < beans.length; i++) {
        Trace.trace(TRACE_MASKF, "   Adding tab for Bean "+beans[i].getBeanName());
        // Each descriptor names HwMessagesTPane, the pane built by the initial replace, so the
        // panel becomes another tab there.
        descriptors[i] = new DisplayAreaDescriptorData("com.ibm.hwmca.fw.attn.res.HwMessagesRes",
                                                       "HWMessagesPanel",
                                                       beans[i],
                                                       null,
                                                       null,
                                                       "HwMessagesTPane");
      }
      response.addPanelDescriptor(descriptors);
    } else {
      response.noAction();
    }
    Trace.trace(TRACE_MASKT, "<< addTabs()");
  }

/**
  * Removes tabs from a HWM tabbed panel.
  * @param request PanelTaskletRequest.
  * @param response PanelTaskletResponse.
  */
  private void removeTabs(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, ">> removeTabs()");
    //get pending removals
    /*
      Take the pending list and replace it with a new one under the lock, so that
      removals queued by propertyChange meanwhile go into the new list and are not lost.
    */
    ArrayList remove = null;
    synchronized (pendingTabRemovalsLock) {
      remove = pendingTabRemovals;
      pendingTabRemovals = new ArrayList();
    }
    // An empty queue happens when an earlier REMOVE_TABS call already drained the ids that a later
    // posted request was meant for.
    if (remove.size() > 0) {
      ArrayList targets = new ArrayList();
      boolean empty = false;
      Iterator iterator = remove.iterator();
      while (iterator.hasNext()) {
        ObjectId moID = (ObjectId)iterator.next();
        synchronized (inventoryLock) {
          // The HMC's own tab is never removed here, and ids without a tab are ignored. Example:
          // with queue [A, B] and inventory {HMC, A}, only HwMessagesTPane.<A's name> is targeted,
          // leaving inventory {HMC}.
          if (inventory.containsKey(moID) && (!moID.equals(HMC.getHMC().getObjectId()))) {
            Trace.trace(TRACE_MASKD, "   Removing tab : " + inventory.get(moID));
            String name = new StringBuffer("HwMessagesTPane.").append((String)inventory.get(moID)).toString();
            targets.add(name);
            inventory.remove(moID);
            // When the last entry goes, the loop stops and the whole task terminates instead of
            // removing tabs one by one. Because the HMC entry is never removed here, this happens
            // only when the HMC has no tab.
            if (inventory.isEmpty()) {
              empty = true;
              break; //Break out of while
            }
          }
        }
      }
      if (targets.size() > 0 && !empty) {
        Trace.trace(TRACE_MASKF, "   Removing " + targets.size() + " tab(s)...");
        // removePanelConstruct takes the full pane-qualified names built above.
        response.removePanelConstruct(((String[])targets.toArray(new String[targets.size()])));
      } else if (empty) {
        Trace.trace(TRACE_MASKF, "   Removing last tab ... terminating tasklet ...");
        //Last tab gone: unhook listeners and terminate.
        processTaskShutdown(request, response);
      } else {
        Trace.trace(TRACE_MASKF, "   No tabs to remove...");
        response.noAction();
      }
    } else {
      Trace.trace(TRACE_MASKF, "   No tabs to remove...");
      response.noAction();
    }
    Trace.trace(TRACE_MASKT, "<< removeTabs()");
  }
/**
  * Creates HWMessagesBean for managed objects.
  * @param ids ObjectId[].
  */
  private HwMessagesBean[] createPanelBeans(ObjectId[] ids) {
    Trace.trace(TRACE_MASKT, ">> createPanelBeans()");
    List beans = new ArrayList();
    // A null array gives an empty result.
    if (ids != null) {
      for (int i = 0; i < ids.length; i++) {
        ManagedObject mo = (ManagedObject)mom.get(ids[i]);
        //Fall back to the HMC itself when the manager does not hold the object.
        if ((mo == null) && (ids[i].equals(hmc.getObjectId()))){
          mo = hmc;
        }
        if (mo != null) {
          // The UI name serves as the bean name, the inventory value that routes refreshes, and
          // the last part of the tab name that removeTabs uses.
          String beanName = mo.getUIInfo().getName();
          boolean newBean = false;
          // The check and the put happen under one lock, so two concurrent calls cannot both make
          // a tab for the same id. A duplicate id within one array is skipped the second time.
          synchronized (inventoryLock) {
            newBean = !inventory.containsKey(ids[i]);
            if (newBean) {
              inventory.put(ids[i], beanName);
            }
          }
          if (newBean) {
            HwMessagesBean bean = new HwMessagesBean(ids[i]);
            bean.setBeanName(beanName);
            bean.setDisplayableBeanName(new LocalizableText(beanName));
            // The table is filled before the bean is returned, so a new tab opens with its current
            // attentions.
            bean.refreshTableData(getCoreInfos(mo));
            beans.add(bean);
            Trace.trace(TRACE_MASKT, "   Adding tab for " + beanName);
            // The listener covers only the Attentions property, and its events reach
            // propertyChange as ManagedObject sources.
            mo.addPropertyChangeListener("Attentions", this);
          }
        }
      }
    }
    Trace.trace(TRACE_MASKT, "<< createPanelBeans() : Created " + beans.size() + " bean(s)...");
    return (HwMessagesBean[])beans.toArray(new HwMessagesBean[beans.size()]);
  }

/**
  * Snapshot a ManagedObject's Attentions.
  * @param mo ManagedObject
  * @return ArrayList - contains Attention.CoreInfo
  */
  private ArrayList getCoreInfos(ManagedObject mo) {
    // Builds a new list of each attention's CoreInfo, in the order the collection iterates. An
    // object with no attentions gives an empty list.
    ArrayList infos = new ArrayList();
    Iterator iterator = mo.getAttentions().iterator();
    while (iterator.hasNext()) {
      infos.add(((Attention)iterator.next()).getCoreInfo());
    }
    return infos;
  }
/**
  * Builds a details processor.
  * @param attn Attention.
  * @return a DisplayAreaDescriptorDelegate
  */
  private DisplayAreaDescriptorDelegate createDetailsProcessor(Attention attn) throws TaskletException {
    Trace.trace(TRACE_MASKT, ">> createDetailsProcessor()");
    DisplayAreaDescriptorDelegate delegate = null;
    // A null class name means the attention has no details panel. Callers then show
    // popupNoDetailsProcessorFound instead of a panel.
    String className = attn.getAttentionDetailsClassName();
    if (className != null) {
      HashMap initData = new HashMap();
      // The object id and attention id let the details class find the attention again.
      initData.put("OBJECT_ID", attn.getManagedObjectID());
      initData.put("ATTENTION_ID", attn.getAttentionID());
      delegate = new DisplayAreaDescriptorDelegate(className, initData);
      delegate.setMountPoint(null);
    }
    Trace.trace(TRACE_MASKT, "<< createDetailsProcessor() : "+delegate);
    return delegate;
 }
/**
  * Completes tasklet shutdown.
  * @param request PanelTaskletRequest.
  * @param response PanelTaskletResponse.
  */
  private void processTaskShutdown(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, ">> processTaskShutdown()");
    // Listeners are unhooked before terminate, so no further events post requests to a task that
    // is ending.
    cleanup();
    response.terminate();
    Trace.trace(TRACE_MASKT, "<< processTaskShutdown()");
  }
/**
  * Unhooks listeners, and releases primary lock.
  */
  private void cleanup() {
    Trace.trace(TRACE_MASKT, ">> cleanup()");
    // Listeners are removed by looking each object up again, with the same HMC fallback used when
    // they were added. Objects already gone from the manager that are not the HMC are skipped. The
    // inventory itself is left as it is.
    Iterator iterator = inventory.keySet().iterator();
    while (iterator.hasNext()) {
      ObjectId moID = (ObjectId)iterator.next();
      ManagedObject mo = (ManagedObject)mom.get(moID);
      if (mo != null) {
        mo.removePropertyChangeListener(this);
      } else if (moID.equals(hmc.getObjectId())) {
        hmc.removePropertyChangeListener(this);
      }
    }
    // This is also called on instances that never added the manager listener, such as one that was
    // not primary. cleanup can run more than once, from shutdown, logException and destroy.
    mom.removePropertyChangeListener(this);
    if (primaryTasklet) {
      AttentionTaskletManager.getAttentionTaskletManager().removeAsPrimary(this);
      primaryTasklet = false;
    }
    Trace.trace(TRACE_MASKT, "<< cleanup()");
  }

/**
  * A task the framework ends without a shutdown request (an error in a details panel) releases
  * its listeners and primary lock too.
  */
  public void destroy() {
    // The parent is destroyed first, then listeners and primary status are released.
    super.destroy();
    cleanup();
  }

/**
  * Popup a delete confirmation.
  * @return LocalizableText, the user's choice.
  */
  public LocalizableText popupDeleteConfirmation() throws TaskletException  {
    // Callers compare the returned choice with CommonMsgInterface.OK_BUTTON; any other answer
    // cancels the delete.
    return showMessageBox(true,
                          new LocalizableText("com.ibm.hwmca.fw.attn.res.message", "EMP.MSG.TITLE"),
                          new MessageText("com.ibm.hwmca.fw.attn.res.message", "EMP.DELETE.SELECTED.TEXT"),
                          MsgType.WARNING_MESSAGE,
                          null);
  }

 /**
  * Popup a details confirmation.
  * @return LocalizableText, the user's choice.
  */
 public LocalizableText popupDetailsConfirmation() throws TaskletException  {
   // The returned choice decides whether details for more than one attention are opened.
   return showMessageBox(true,
                         new LocalizableText("com.ibm.hwmca.fw.attn.res.message", "EMP.MSG.TITLE"),
                         new MessageText("com.ibm.hwmca.fw.attn.res.message", "EMP.DETAILS.DISPLAY.TEXT"),
                         MsgType.WARNING_MESSAGE,
                         null);
}

 /**
  * Shown when an attention has no details class name; callers follow it with noAction.
  */
 public LocalizableText popupNoDetailsProcessorFound() throws TaskletException {
   return showMessageBox(true,
                         new LocalizableText("com.ibm.hwmca.fw.attn.res.message", "EMP.MSG.TITLE"),
                         new MessageText("com.ibm.hwmca.fw.attn.res.message", "EMP.NO.DETAILS.EXIST.TEXT"),
                         MsgType.WARNING_MESSAGE,
                         null);
 }

 /**
  * Shown when a DETAILS server request finds that its attention no longer exists.
  */
 public LocalizableText popupAttentionDeleted() throws TaskletException {
   return showMessageBox(true,
                         new LocalizableText("com.ibm.hwmca.fw.attn.res.message", "EMP.MSG.TITLE"),
                         new MessageText("com.ibm.hwmca.fw.attn.res.message", "EMP.MESSAGE.DELETED.TEXT"),
                         MsgType.WARNING_MESSAGE,
                         null);
 }

 /**
  * This class represents the PanelBean for the frame.
  */
  private static class FrameBean extends PanelBean {

    /**
     * The bean takes the fixed frame name, which is also the target of the ADD_TABS, REMOVE_TABS
     * and DETAILS requests this tasklet posts.
     */
    public FrameBean(String name) {
      setBeanName(name);
      setDisplayableBeanName(new LocalizableText(getBeanName()));
    }
    public void panelAction(TaskActionEvent event) {
      Trace.trace(TRACE_MASKT, ">> panelAction() : \n"+
                               "   Bean Name     : "+ getBeanName() + "\n" +
                               "   CurrentElement: "+ event.getCurrentElement() + "\n" +
                               "   ElementName   : "+ event.getElementName() + "\n" +
                               "   ActionCommand : "+ event.getActionCommand());
      // Only CANCEL is acted on: it disposes the bean, and every other frame action is only
      // traced.
      if (event.getActionCommand().equals("CANCEL")) {
        dispose();
      }
      Trace.trace(TRACE_MASKT, "<< panelAction()");
    }

    /**
     * The frame bean holds no user data, so it reports no capabilities and has nothing to verify,
     * save or load.
     */
    public Capabilities getCapabilities() {return null;};
    public void verifyChanges() throws IllegalUserDataException {};
    public void save() {};
    public void load() {};
  }
}
