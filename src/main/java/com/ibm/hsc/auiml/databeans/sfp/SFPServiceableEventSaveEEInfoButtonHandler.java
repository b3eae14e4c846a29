package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.RemoveableMediaType;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Specify button handlers here for SFPServiceableEventSaveEEInfoBean
 * panel.
 */
public class SFPServiceableEventSaveEEInfoButtonHandler
implements  TaskActionListener {

  private static final String TRACE_MASKD = "JSEVENTD";
  private static final String TRACE_MASKF = "JSEVENTF";
  private static final String TRACE_MASKT = "JSEVENTT";

  /**
   * <p>Empty main method for <tt>SFPServiceableEventSaveEEInfoButtonHandler</tt>.
   * @param args command line arguments in for this method, although none are currently expected
   */
  public static void main(String[] args) {

  }

/**
 * Handler method for all button clicks.  Obtains the token for
 * whichever button was clicked and directs execution appropriately.
 * @param evt the event data for the button that created the click
 */
public void actionPerformed(TaskActionEvent evt) {
  UserTaskManager gui;
  SFPServiceableEventSaveEEInfoBean bean;
  String id = evt.getElementName();

  // The event source is the task manager. Its first data object is taken to be this panel's bean.
  gui = (UserTaskManager)evt.getSource();

  // Get a handle on the bean for this panel
  bean = ((SFPServiceableEventSaveEEInfoBean)gui.getDataObjects()[0]);

  // Each save button builds a new bean from the current bean's parent and target class and passes
  // the matching media type. Element names that match no button are ignored.
  if(id.equals("CANCEL_BUTTON")){
    // Cancel closes the panel without saving.
    gui.dispose();
  } else if(id.equals("SAVE_TO_FLOPPY_BUTTON")){
    (new SFPServiceableEventSaveEEInfoBean(bean.getParentBean(),gui,bean.getTargetClass())).saveToRemoveableMedia(RemoveableMediaType.FLOPPY);
  } else if(id.equals("SAVE_TO_DVD_BUTTON")){
    (new SFPServiceableEventSaveEEInfoBean(bean.getParentBean(),gui,bean.getTargetClass())).saveToRemoveableMedia(RemoveableMediaType.DVD);
  }

} // end of actionPerformed

} // end of public class SFPServiceableEventSaveEEInfoButtonHandler()
