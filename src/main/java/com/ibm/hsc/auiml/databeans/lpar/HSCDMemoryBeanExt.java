/*
 * Loads a partition's memory data from the server in logical memory blocks and works out how many
 * blocks can be added, removed or moved. It shows these amounts as "GB MB" strings and sets them
 * as spinner maxima. It then checks and sends the add, remove or move request the user picked.
 * load() must run before setDynamicValues() and saveChanges(), because it sets the block size,
 * blocks per GB and the add and remove limits that both of them read. Requests of more than 60
 * blocks with no timeout go through a confirmation dialog instead of being sent at once.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ConfirmationDialog;
import com.ibm.hsc.websm.cec.MemRecoverDialog;
import com.ibm.hsc.websm.cec.ResRecoverDialog;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Hashtable;
import java.util.Vector;

public class HSCDMemoryBeanExt extends HSCDMemoryBean {
  /**
   * Defaults of 256 MB blocks and 4 blocks per GB stay in place until loadBackendData reads the
   * server's block size.
   */
  private int mLMBSize = 256;
  private int mLMBInGB = 4;

  /**
   * Each message is looked up once, when the class loads, with the English text as fallback.
   */
  public static final String ERR_NO_MEM_MOVE_DEST = HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_NO_MEM_MOVE_DEST", "HMCERRV3DLPAR008: No destination LPAR is selected for memory move operation.");
  public static final String ERR_NO_MEM_SEL = HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_NO_MEM_SEL", "HMCERRV3DLPAR009: The amount of memory selected for DLPAR operation is equal to or less than 0 MB.");
  public static final String GB_LABEL = HSCResourceBundleUtil.getMessage("DLPARBundle", "GB_LABEL", "GB");
  public static final String MB_LABEL = HSCResourceBundleUtil.getMessage("DLPARBundle", "MB_LABEL", "MB");
  /**
   * The value "7" is put into the {0} slot of the message.
   */
  public static final String CONFIRM_MSG = HSCResourceBundleUtil.getMessage("DLPARBundle", "INFO_DLPAR_MEM_WARNING", "This operation could take longer than {0} minutes, although this will vary by the workload on the logical partition.\nIf you would like to limit the time within which this operation can complete, please click No and select a Timeout setting greater than 0, otherwise click Yes.", new String[] {
        "7"
      });
  public static final String CONFIRM_TITLE = HSCResourceBundleUtil.getMessage("DLPARBundle", "INFO_MEM_DLPAR_CONFIRM", "Memory Dynamic Logical Partitioning Confirmation");

  // Constructor
  public HSCDMemoryBeanExt() {
    mMainPanelName = "MemMainPanel";
    mAddPanelName = "MemAddPanel";
    mRemovePanelName = "MemRemovePanel";
    mMovePanelName = "MemMovePanel";
    mTaskGroupName = "MemTaskGroup";

    mAddButtonName = "MemAddButton";
    mRemoveButtonName = "MemRemoveButton";
    mMoveButtonName = "MemMoveButton";

    mAuimlClassName = "com.ibm.hsc.auiml.databeans.lpar.DMemory";

    // Built from mMovePanelName, so it must come after that field is assigned.
    mMoveDestName = mMovePanelName + ".destList";
  }

  @Override
public void load() {
    // The server data is loaded first, then the spinner and choice fields are reset so every panel
    // opens at zero.
    loadBackendData();

    // init member variables
    m_dRemoveGB = 0;
    m_dRemoveMB = 0;
    m_dAddGB = 0;
    m_dAddMB = 0;
    m_dMoveGB = 0;
    m_dMoveMB = 0;
    m_dDetail = 0;
    m_cdDetail = new ValueDescriptor[0];
    m_cdTimeout = new ValueDescriptor[0];
    m_dTimeout = 0;
    m_sDetailLevel = "";
    m_cdDetailLevel = new ValueDescriptor[0];
  }

  // converts a number of logical memory blocks to a "GB MB" UI string
  private String getMemDataStr(int size) {
    // Example: with 256 MB blocks (4 per GB), a size of 10 blocks gives "2 GB 512 MB ".
    String msg = "";
    msg += size / mLMBInGB + " " + GB_LABEL + " ";
    msg += ((size % mLMBInGB) * mLMBSize) + " " + MB_LABEL + " ";

    return msg;
  }

  private void loadBackendData() {
    try {
      Hashtable data = loadDataFromServer("getDLPARMemoryData");

      // With no data the limits keep their zero defaults and the block size keeps its default.
      if (data == null) {
        return;
      }

      int freeMems = ((Integer) data.get("freeMems")).intValue();
      int maxMems = ((Integer) data.get("maxMems")).intValue();
      int minMems = ((Integer) data.get("minMems")).intValue();
      int allocMems = ((Integer) data.get("allocMems")).intValue();

      // The partition is at or below its minimum, so it has nothing to give up to a remove or a
      // move.
      if (allocMems <= minMems) {
        mDisableMove = true;
        mDisableRemove = true;
      }

      if ((allocMems == maxMems) || (freeMems == 0)) {
        mDisableAdd = true;
      }

      // calculate max remove and add values
      mRemoveNum = allocMems - minMems;
      if (mRemoveNum < 0) {
        mRemoveNum = 0;
      }

      // Example: a maximum of 40, 20 allocated and 5 free give 20, which is capped to the 5 free
      // blocks.
      mAddNum = maxMems - allocMems;
      if (mAddNum > freeMems) {
        mAddNum = freeMems;
      }

      if (mAddNum < 0) {
        mAddNum = 0;
      }

      // The block size is read before any usage string is formatted, because getMemDataStr uses
      // it; 1024 / 256 gives 4 blocks per GB by integer division.
      mLMBSize = ((Integer) data.get("LMBSize")).intValue();
      mLMBInGB = 1024 / mLMBSize;

      // set the usages
      setFreeMem(getMemDataStr(freeMems));
      setMaxSourceUsage(getMemDataStr(maxMems));
      setSourceUsage(getMemDataStr(allocMems));

      // For moving
      // init the move to parts array
      m_cdMoveDest = initMoveToData(data);
      if (IDebug.enabled) {
        System.out.println("m_cdMoveDest.length: " + m_cdMoveDest.length);
      }

      if (m_cdMoveDest.length == 0) {
        // no move destinations: clear the destination usage
        setMoveDestUsage("");
        setMoveMaxDest("");
      }

      // for recovery
      mRecoverData = buildRecoverData("getMemRecoverInfo");
    } catch (Throwable t) {
      // A missing key makes its cast or unboxing throw, and that failure is kept in mLoadException
      // here.
      mLoadException = t;
      handleException(t);
    }
  }

  @Override
public void destChangedTo(int index) {
      if (IDebug.enabled) {
        System.out.println("inside memory destChangeTo");
      }

      int nMaxAdd = 0;

      // mAllNums, mMaxNums and mUsrNames are parallel vectors indexed by destination. With no
      // destinations, the move maximum stays 0.
      if (m_cdMoveDest.length > 0) {
        int num = ((Integer) mAllNums.elementAt(index)).intValue();
        setMoveDestUsage(getMemDataStr(num));

        int max = ((Integer) mMaxNums.elementAt(index)).intValue();
        setMoveMaxDest(getMemDataStr(max));

        String usrName = (String) mUsrNames.elementAt(index);
        setMoveDest(usrName);

        // The move is limited by both sides. Example: a destination with a maximum of 30 and 24
        // allocated can take 6, but if the source can remove only 4, the limit is 4.
        nMaxAdd = max - num;
        if (mRemoveNum < nMaxAdd) {
          nMaxAdd = mRemoveNum;
        }
      }

      setMaxVal(mMovePanelName, nMaxAdd);
  }

  // overriding of saveChanges() to validate the memory values selected
  // and ask for confirmation if more than 60 blocks are requested with no timeout.
  @Override
protected boolean saveChanges() throws Exception {
    String taskName[] = getTaskGroupSelection();

    String intName = null;
    final Integer num;
    String method = "moveMem";
    Object[] params = new Object[3];
    int count = 0;

    if (taskName[0].equals(mAddButtonName)) {
      method = "addMem";
      // Whole GB become blocks and the MB part is divided by the block size; the int cast
      // truncates. Example: 1 GB 300 MB with 256 MB blocks gives 4 + 1.17, which becomes 5.
      num = new Integer((int) (getAddGB() * mLMBInGB + getAddMB() / mLMBSize));
      if (num.intValue() > mAddNum) {
        // The error reports both the request and the limit in MB, not in blocks.
        int nMBAdd = (int) (getAddGB() * 1024 + getAddMB());
        int nMaxAdd = mAddNum * mLMBSize;
        showInfo(HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_MEM_MAX_ADD", "HMCERRV3DLPAR010: Try to add {0} MB memery. It is larger than max allowed value {1}.", new String[] {
                nMBAdd + "",
                nMaxAdd + ""
              }), null, null);

        return false;
      }
    } else if (taskName[0].equals(mRemoveButtonName)) {
      method = "removeMem";
      num = new Integer((int) (getRemoveGB() * mLMBInGB + getRemoveMB() / mLMBSize));
      if (num.intValue() > mRemoveNum) {
        int nMBRemove = (int) (getRemoveGB() * 1024 + getRemoveMB());
        int nMaxRemove = mRemoveNum * mLMBSize;
        showInfo(HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_MEM_MAX_REMOVE", "HMCERRV3DLPAR011: Try to remove {0} MB memery. It is larger than max allowed value {1}.", new String[] {
                nMBRemove + "",
                nMaxRemove + ""
              }), null, null);

        return false;
      }
    } else if (taskName[0].equals(mMoveButtonName)) {
      method = "moveMem";
      num = new Integer((int) (getMoveGB() * mLMBInGB + getMoveMB() / mLMBSize));
      // A move needs a fourth parameter, the destination's internal name.
      params = new Object[4];

      String destLp = getMoveDest();
      if (destLp == null) {
        // raise dialog here for error condition
        showInfo(ERR_NO_MEM_MOVE_DEST, null, null);
        return false;
      }

      if (IDebug.enabled) {
        System.out.println("num: " + num.intValue());
      }

      // The destination's user name finds its index in the parallel vectors.
      int indx = mUsrNames.indexOf(destLp);

      int nAll = ((Integer) mAllNums.elementAt(indx)).intValue();
      int nMax = ((Integer) mMaxNums.elementAt(indx)).intValue();
      int nMaxAdd = nMax - nAll;
      if (nMaxAdd > mRemoveNum) {
        nMaxAdd = mRemoveNum;
      }

      if (IDebug.enabled) {
        System.out.println("all: " + nAll + " max: " + nMax);
      }

      if (num.intValue() > nMaxAdd) {
        int nMBAdd = (int) (getMoveGB() * 1024 + getMoveMB());
        nMaxAdd = nMaxAdd * mLMBSize;
        showInfo(HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_MEM_MAX_MOVE", "HMCERRV3DLPAR012: Try to move {0} MB memery. It is larger than max allowed value {1}.", new String[] {
                nMBAdd + "",
                nMaxAdd + ""
              }), null, null);
        return false;
      }

      intName = (String) mIntNames.elementAt(mUsrNames.indexOf(destLp));
    } else {
      // An unknown task selection sends nothing.
      return false;
    }
    // The zero check runs after the range check, so it covers add, remove and move alike.
    if (num.intValue() <= 0) {
      showInfo(ERR_NO_MEM_SEL, null, null);
      return false;
    }
    int timeout = (int) getTimeout();
    short detLev = (short) getDetail();

    // prepare param and method depending on the button selected.
    params[count++] = num;
    if (intName != null) {
      // destination partition, only for move
      params[count++] = intName;
    }
    params[count++] = new Integer(timeout);
    params[count++] = new Short(detLev);

    // The last argument is true only when the detail level is 0.
    if (num.intValue() > 60 && timeout == 0) {
      // large request with no timeout: ask for confirmation first,
      // the dialog calls back to save the data.
      createConfirmDialog(
        method,
        params,
        (detLev > 0 ? false : true));
    } else {
      saveDataToServer(method, params, (detLev > 0 ? false : true));
    }
    // true is returned even when the request is still waiting on the confirmation dialog.
    return true;
  }

  protected void createConfirmDialog(String method, Object[] params, boolean doRP) {
    Vector v = new Vector();
    // mContainer is passed as the dialog's owner.
    v.add(mContainer);

    // The argument array is handed to the named confirm class: no panel manager, this bean, the
    // parameters, the method name and the detail flag.
    ConfirmationDialog.showDialog(
      v,
      CONFIRM_MSG,
      CONFIRM_TITLE,
      HSCResourceBundleUtil.getMessage("HSCCommonBundle", "YES", "YES"),
      HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO", "NO"),
      "com.ibm.hsc.auiml.databeans.lpar.HSCDLPARConfirm",
      new Object[] {
        (PanelManager) null,
        this,
        params,
        method,
        new Boolean(doRP)
      },
      "", // no screenhelp
      new Object[0]);
  }

  public void setDynamicValues() {
    // The superclass values are set first. Then the caption gets the partition's user-defined name
    // appended.
    super.setDynamicValues();

    String taskName = mUsrTaskMgr.getCaptionText(mMainPanelName);
    mUsrTaskMgr.setCaptionText(mMainPanelName, taskName + " " + mUserDefinedName);

    // The remove and add maxima come from the block limits worked out in loadBackendData.
    setMaxVal(mRemovePanelName, mRemoveNum);
    setMaxVal(mAddPanelName, mAddNum);

    // pass the logical memory block size to the MB spinners (attribute 30)
    mUsrTaskMgr.setAttribute(mRemovePanelName + ".mbSpinner",
      30,
      mLMBSize + "");
    mUsrTaskMgr.setAttribute(mAddPanelName + ".mbSpinner",
      30,
      mLMBSize + "");

    mUsrTaskMgr.setAttribute(mMovePanelName + ".mbSpinner",
      30,
      mLMBSize + "");

    // Index 0 starts the move panel on the first destination's usage and maximum.
    destChangedTo(0);

    if (mRecoverData == null) {
      // The info button stays off when no recovery data was built.
      mUsrTaskMgr.setEnabled("MemInfoBtn", false);
    }

    // Refresh last so that every attribute set above reaches the panels.
    mUsrTaskMgr.refreshAllElements();
  }

  private void setMaxVal(String panelName, int num) {
    // n is the number of whole GB in num blocks. With at least one GB the MB spinner can reach
    // 1024 minus one block, for example 768 with 256 MB blocks; below one GB it is capped at num
    // blocks, for example 2 blocks gives 512.
    int n = num / mLMBInGB;
    int mb = 1024 - mLMBSize; // the largest MB value below 1 GB

    if (n == 0) {
      mb = (num * mLMBSize);
    }

    // attribute 29: maximum of the MB spinner
    mUsrTaskMgr.setAttribute(panelName + ".mbSpinner", 29, mb + "");
  }

  @Override
public ResRecoverDialog getRecoverDialogInst() {
    return MemRecoverDialog.getInstance();
  }
}
