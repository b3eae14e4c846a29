package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.tasklet.impl.response.AddPanelDescriptorResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.DisposeResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.MultipleResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.OpenModalChildResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.RemovePanelDescriptorResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.ReplaceResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.ResponseData;
import com.ibm.hwmca.fw.tasklet.impl.response.UpdateResponseData;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Properties;

/**
 * On the return from a tasklet, {@link PanelTask} will send a 
 * PanelTaskletResponse object to the client GUI based on the action 
 * sent from the client GUI. 
 */

public class PanelTaskletResponse extends com.ibm.hwmca.fw.tasklet.TaskletResponse {

  /** Level 1 tracing */
  private static final String TRACE_MASKT = "XTSKOPQT";
  /** Level 2 tracing */
  private static final String TRACE_MASKF = "XTSKOPQF";
  /** Level 3 tracing */
  private static final String TRACE_MASKD = "XTSKOPQD";
  /** The PanelTaskletRequest */
  private transient PanelTaskletRequest request = null;
  /** The tasklet termination flag */
  private boolean explicitTerminate = false;

  /** 
   * Sets multiple response mode.
   */
  public void setMultipleResponseMode() {
    // Outside multiple mode this goes through the superclass setter and takes the place of any
    // response data already set. Called again while already in multiple mode, it nests a new empty
    // list inside the current one instead of starting over.
    setResponseData(new MultipleResponseData());
  }

  /** 
   * Returns whether multiple response mode is set.
   */
  public boolean isMultipleResponseMode() {
    // Null response data counts as single mode.
    return responseData != null && responseData instanceof MultipleResponseData;
  }

  /** 
   * Sets the reponse data. If multiple response mode is set,
   * this method will add a response to the response data list. Otherwise, it behaves
   * like the method in its superclass.
   * @param responseData the response data object.
   */
  protected void setResponseData(ResponseData responseData) {
    // The check reads the current field, not the argument. Once a MultipleResponseData is in
    // place, every later replace, dispose, update or descriptor call is appended to its list.
    // Outside that mode the superclass setter handles the call, which is why the dispose notes
    // allow only one such action at a time.
    if( isMultipleResponseMode() ) {
      ((MultipleResponseData)this.responseData).addResponse(responseData);
    } else {
      super.setResponseData(responseData);
    }
  }

  /** 
   * Sets the PanelTaskletRequest.
   * @param request A PanelTaskletRequest.
   */
  public final void setRequest(PanelTaskletRequest request) { this.request = request; }
  
  /** 
   * Gets the PanelTaskletRequest.
   * @return the current PanelTaskletRequest if it has been set. If not, returns null.
   */
  public final PanelTaskletRequest getRequest() { return request; }

  /** 
   * Instructs the client to replace everything with the contents of this panel descriptor.
   * @param resourceName the panel resource name.
   * @param bean the panel bean.
   */
  public void replace(String resourceName, PanelBean bean) {
    replace(resourceName, null, bean);
  }

  /** 
   * Instructs the client to replace everything with the contents of this panel descriptor.
   * @param resourceName the panel resource name.
   * @param dataGroup the data group.
   * @param bean the panel bean.
   */
  public void replace(String resourceName, String dataGroup, PanelBean bean) {
    // No tab descriptors here: a null array is passed on, and the remaining descriptor fields are
    // null.
    replace(new DisplayAreaDescriptorData(resourceName, dataGroup, bean, null, null, null, null), null);
  }

  /** 
   * Instructs the client to replace this panel and its tabbed pane descriptor list.
   * @param resourceName the panel resource name.
   * @param dataGroup the data group.
   * @param panelBean the panel bean.
   * @param mountPoint the mount point name of the tabs.
   * @param tabbedPaneResourceName the tabbed pane resource name.
   * @param tabbedPaneDataGroup the tabbed pane data group.
   * @param beans the array of tabs.
   */
  public void replace(String resourceName, String dataGroup, PanelBean panelBean, String mountPoint,
                      String tabbedPaneResourceName, String tabbedPaneDataGroup, PanelBean[] beans) {
    // Same as the full form with no properties.
    replace(resourceName, dataGroup, panelBean, mountPoint, null, tabbedPaneResourceName, tabbedPaneDataGroup, beans);
  }

  /** 
   * Instructs the client to replace this panel and its tabbed pane descriptor list.
   * @param resourceName the panel resource name.
   * @param panelBean the panel bean.
   * @param mountPoint the mount point name of the tabs.
   * @param tabbedPaneResourceName the tabbed pane resource name.
   * @param tabbedPaneDataGroup the tabbed pane data group.
   * @param beans the array of tabs.
   */
  public void replace(String resourceName, PanelBean panelBean, String mountPoint,
                      String tabbedPaneResourceName, String tabbedPaneDataGroup, PanelBean[] beans) {
    // Same as the full form with no data group.
    replace(resourceName, null, panelBean, mountPoint, tabbedPaneResourceName, tabbedPaneDataGroup, beans);
  }

  /** 
   * Instructs the client to replace this panel and its tabbed pane descriptor list.
   * @param resourceName the panel resource name.
   * @param dataGroup the data group.
   * @param panelBean the panel bean.
   * @param mountPoint the mount point name of the tabs.
   * @param properties the task's locale object and properties.
   * @param tabbedPaneResourceName the tabbed pane resource name.
   * @param tabbedPaneDataGroup the tabbed pane data group.
   * @param beans the array of tabs.
   */
  public void replace(String resourceName, String dataGroup, PanelBean panelBean, String mountPoint,
                      Properties properties, String tabbedPaneResourceName, String tabbedPaneDataGroup,
                      PanelBean[] beans) {
    // Stays null when no beans are given, so the replace is sent without tab descriptors.
    DisplayAreaDescriptorData[] beanData = null;

    if( beans != null ) {
      beanData = new DisplayAreaDescriptorData[beans.length];
      for( int index = 0 ; index < beanData.length ; index ++ ) {
        // Every tab shares the same tabbed pane resource name, data group and mount point; only
        // the bean differs. For example, three beans give three descriptors, all mounted at
        // mountPoint.
        beanData[index] = new DisplayAreaDescriptorData(tabbedPaneResourceName,
                                                        tabbedPaneDataGroup,
                                                        beans[index],
                                                        null,
                                                        null,
                                                        mountPoint);
      }
    }
    // The properties apply only to the main panel descriptor, never to the tabs.
    replace(new DisplayAreaDescriptorData(resourceName, dataGroup, panelBean, null, null, null, properties), beanData);
  }

  /** 
   * Instructs the client to replace this panel and its tabbed pane descriptor list.
   * @param resourceName the panel resource name.
   * @param panelBean the panel bean.
   * @param mountPoint the mount point name of the tabs.
   * @param properties the task's locale object and properties.
   * @param tabbedPaneResourceName the tabbed pane resource name.
   * @param tabbedPaneDataGroup the tabbed pane data group.
   * @param beans the array of tabs.
   */
  public void replace(String resourceName, PanelBean panelBean, String mountPoint, Properties properties,
                      String tabbedPaneResourceName, String tabbedPaneDataGroup, PanelBean[] beans) {
    replace(resourceName, null, panelBean, mountPoint, properties, tabbedPaneResourceName, tabbedPaneDataGroup, beans);
  }

  /** 
   * Instructs the client to replace using variable number of DisplayAreaDescriptor objects.
   * @param panel The panel descriptor.
   * @param beans The beans descriptors.
   */
  public void replace(DisplayAreaDescriptorData panel, DisplayAreaDescriptor[] beans) {
    // The beans array may be null, as the shorter overloads pass it.
    setResponseData(new ReplaceResponseData(panel, beans));
  }


  /** 
   * Instructs the client to openModalChild the contents of this panel descriptor.
   * @param resourceName the panel resource name.
   * @param bean the panel bean.
   */
  public void openModalChild(String resourceName, PanelBean bean) {
    openModalChild(resourceName, null, bean);
  }

  /** 
   * Instructs the client to openModalChild the contents of this panel descriptor.
   * @param resourceName the panel resource name.
   * @param dataGroup the data group.
   * @param bean the panel bean.
   */
  public void openModalChild(String resourceName, String dataGroup, PanelBean bean) {
    openModalChild(new DisplayAreaDescriptorData(resourceName, dataGroup, bean, null, null, null, null), null);
  }

  /** 
   * Instructs the client to openModalChild this panel and its tabbed pane descriptor list.
   * @param resourceName the panel resource name.
   * @param dataGroup the data group.
   * @param panelBean the panel bean.
   * @param mountPoint the mount point name of the tabs.
   * @param tabbedPaneResourceName the tabbed pane resource name.
   * @param tabbedPaneDataGroup the tabbed pane data group.
   * @param beans the array of tabs.
   */
  public void openModalChild(String resourceName, String dataGroup, PanelBean panelBean, String mountPoint,
                             String tabbedPaneResourceName, String tabbedPaneDataGroup, PanelBean[] beans) {
    openModalChild(resourceName, dataGroup, panelBean, mountPoint, null, tabbedPaneResourceName,
                   tabbedPaneDataGroup, beans);
  }

  /** 
   * Instructs the client to openModalChild this panel and its tabbed pane descriptor list.
   * @param resourceName the panel resource name.
   * @param panelBean the panel bean.
   * @param mountPoint the mount point name of the tabs.
   * @param tabbedPaneResourceName the tabbed pane resource name.
   * @param tabbedPaneDataGroup the tabbed pane data group.
   * @param beans the array of tabs.
   */
  public void openModalChild(String resourceName, PanelBean panelBean, String mountPoint,
                             String tabbedPaneResourceName, String tabbedPaneDataGroup, PanelBean[] beans) {
    openModalChild(resourceName, null, panelBean, mountPoint, tabbedPaneResourceName, tabbedPaneDataGroup, beans);
  }

  /** 
   * Instructs the client to openModalChild this panel and its tabbed pane descriptor list.
   * @param resourceName the panel resource name.
   * @param dataGroup the data group.
   * @param panelBean the panel bean.
   * @param mountPoint the mount point name of the tabs.
   * @param properties the task's locale object and properties.
   * @param tabbedPaneResourceName the tabbed pane resource name.
   * @param tabbedPaneDataGroup the tabbed pane data group.
   * @param beans the array of tabs.
   */
  public void openModalChild(String resourceName, String dataGroup, PanelBean panelBean, String mountPoint,
                             Properties properties, String tabbedPaneResourceName, String tabbedPaneDataGroup,
                             PanelBean[] beans) {
    // As in replace, stays null when no beans are given, so the child is opened without tab
    // descriptors.
    DisplayAreaDescriptorData[] beanData = null;
    if( beans != null ) {
      beanData = new DisplayAreaDescriptorData[beans.length];
      for( int index = 0 ; index < beanData.length ; index ++ ) {
        beanData[index] = new DisplayAreaDescriptorData(tabbedPaneResourceName,
                                                        tabbedPaneDataGroup,
                                                        beans[index],
                                                        null,
                                                        null,
                                                        mountPoint);
      }
    }
    // The properties apply only to the main panel descriptor.
    openModalChild(new DisplayAreaDescriptorData(resourceName, dataGroup, panelBean, null, null, null, properties),
                   beanData);
  }

  /** 
   * Instructs the client to openModalChild this panel and its tabbed pane descriptor list.
   * @param resourceName the panel resource name.
   * @param panelBean the panel bean.
   * @param mountPoint the mount point name of the tabs.
   * @param properties the task's locale object and properties.
   * @param tabbedPaneResourceName the tabbed pane resource name.
   * @param tabbedPaneDataGroup the tabbed pane data group.
   * @param beans the array of tabs.
   */
  public void openModalChild(String resourceName, PanelBean panelBean, String mountPoint, Properties properties,
                             String tabbedPaneResourceName, String tabbedPaneDataGroup, PanelBean[] beans) {
    openModalChild(resourceName, null, panelBean, mountPoint, properties, tabbedPaneResourceName,
                   tabbedPaneDataGroup, beans);
  }

  /** 
   * Instructs the client to openModalChild using variable number of DisplayAreaDescriptor objects.
   * @param panel The panel descriptor.
   * @param beans The beans descriptors.
   */
  public void openModalChild(DisplayAreaDescriptorData panel, DisplayAreaDescriptor[] beans) {
    setResponseData(new OpenModalChildResponseData(panel, beans));
  }

  /** 
   * Instructs the client to openModalChild the contents of a panel (subtasklet).
   * @param delegate the virtual tasklet descriptor.
   */
  public void openModalChild(DisplayAreaDescriptorDelegate delegate) {
    // This changes the caller's delegate in place, so the caller sees the cleared mount point
    // afterwards. A null delegate fails here.
    delegate.setMountPoint(null);
    // Unlike the other openModalChild forms, this sends an add-panel-descriptor response, not an
    // open-modal-child response.
    setResponseData(new AddPanelDescriptorResponseData(new DisplayAreaDescriptor[] { delegate }));
  }

  /** 
   * Instructs the client to add panel descriptors.
   * @param descriptors the panel descriptors.
   */
  public void addPanelDescriptor(DisplayAreaDescriptor[] descriptors) {
    setResponseData(new AddPanelDescriptorResponseData(descriptors));
  }

  /** 
   * Instructs the client to remove panel descriptors.
   * @param names the panel mount point names.
   */
  public void removePanelConstruct(String[] names) {
    // The names are mount point names, not resource names.
    setResponseData(new RemovePanelDescriptorResponseData(names));
  }

  /**
   * Instructs the client to pop to the initial task panel(s) and abandon this task without firing model changes.
   * Do not use this method unless absolutely necessary. Use specific methods
   *   for dismissing each of the task's panels.
   * Note that only one of {@link #dispose}, 
   *   {@link #replace}, 
   *   {@link #update}, 
   *   {@link #addPanelDescriptor}, 
   *   {@link #removePanelConstruct}, 
   *   {@link #openModalChild}
   * can be called at any one time.
   */
  public void dispose() {
    // A null panel name disposes the parent panel.
    dispose(null);
  }

  /**
   * Instructs the client to dismiss this tasklet's specified panel without
   *   firing model changes.
   * Do not use this method unless absolutely necessary. Use specific methods
   *   for dismissing each of the task's panels.
   * Note that only one of {@link #dispose}, 
   *   {@link #replace}, 
   *   {@link #update}, 
   *   {@link #addPanelDescriptor}, 
   *   {@link #removePanelConstruct}, 
   *   {@link #openModalChild}
   * can be called at any one time.
   * @param panelName the name of the child panel to be disposed. The parent panel will
   * be disposed if this parameter is set to null.
   */
  public void dispose(String panelName) {

    // The trace is written before the response data is set, so it appears even if setting the data
    // fails.
    Trace.trace(TRACE_MASKF, "[PanelTaskletResponse] dispose(" + panelName + ")");

    setResponseData(new DisposeResponseData(panelName));

  }
  
  /** 
   * Instructs the client to update property bean
   * @param beanName the bean name
   * @param updateData the property object
   */
  public void update(String beanName, Object updateData) {
    // Parallel one-element arrays: the name at index 0 goes with the data at index 0.
    setResponseData(new UpdateResponseData(new String[] {beanName}, new Object[] {updateData}));
  }
  
  /** 
   * Instructs the client to update property bean
   * @param updateData the property object
   */
  public void update(Object updateData) {
    // The name array is null, so this update is not tied to a bean name.
    setResponseData(new UpdateResponseData(null, new Object[] {updateData}));
  }
  
  /**
   * Sets the tasklet termination flag of this response.
   * @param explicitTerminate tasklet termination flag
   */
  public final void setExplicitTerminate(boolean explicitTerminate) {
    Trace.trace(TRACE_MASKF, "[PanelTaskletResponse] setExplicitTerminate(" + explicitTerminate + ")");
    // Only recorded here; this class never reads the flag except for the getter and the trace.
    this.explicitTerminate = explicitTerminate;
  }
  
  /**
   * Gets the tasklet termination flag of this response.
   * @return the tasklet termination flag of this response.
   */
  public final boolean getExplicitTerminate() { return explicitTerminate; }

  /** 
   * Returns string representation for debug
   */
  public String toString() { return "PanelTaskletResponse[ResponseData=" + responseData + "]"; }

  /** 
   * Logs debug data to trace.
   */
  public void debugToTrace() {
      // This class's own flag is traced first, then the superclass data.
      Trace.trace("XTSK---F", "\texplicitTerminate = " + explicitTerminate);
    super.debugToTrace();
  }

}
