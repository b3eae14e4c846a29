package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Shared base for beans that add, remove and move amounts. It recomputes the move limits when a
 * task completes.
 */
public abstract class HSCDProcMemBean extends HSCDLPARBean implements TaskNotifyCompleteListener {
  protected Hashtable mMoveToPars;

  protected Vector mAllNums;
  protected Vector mMaxNums;

  protected int mRemoveNum = 0;
  protected int mAddNum = 0;

  public HSCDProcMemBean() {}

  public void taskCompleted(TaskNotifyCompleteEvent e) {
    // let's first store all data on current state for the panels/tasks
    mUsrTaskMgr.storeAllElements();

    // change values for maximum nums add and move
    String destLp = getMoveDest();
    // With no move destination, only the store above takes effect.
    if (destLp == null) {
      return;
    }

    int indx = mUsrNames.indexOf(destLp);
    destChangedTo(indx);

    mUsrTaskMgr.refreshAllElements();
  }

  public String getMoveDest() {
    // no move destination by default; sub-classes return the selected one
    return null;
  }

  public abstract void destChangedTo(int indx);

  protected void setMaxAllNums(Hashtable data) {
    // Both lists must be parallel to mUsrNames, because destChangedTo reads them by destination
    // index.
    mMaxNums = (Vector) data.get("maxNums");
    mAllNums = (Vector) data.get("allocNums");
  }

}
