/*
 * Backs a table panel that lists partitions whose requested memory differs from the memory
 * allocated to them, and asks the server to bring the selected ones back in line. load clears the
 * load error, runs the superclass load, empties the free memory text and every column array, and
 * then calls loadBackendData. loadBackendData asks for "getMemRecoverInfo" only when no partition
 * names are loaded yet, then builds one ItemDescriptor per row for the name, allocated, requested,
 * maximum and minimum columns. saveChanges sends the internal names of the selected rows with
 * "recoverMem". mFromActivate picks the info text.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.websm.lpar.DlparMemoryDialog;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Data bean for the panel that re-syncs requested and allocated memory
 */
public class HSCMemRecoverBean extends HSCResRecoverBean {
    /**
     * Looked up from HSCCommonBundle under MEM_INFO_DLPAR with the literal text as the third
     * argument; load uses it when mFromActivate is false.
     */
    protected static final String MEM_INFO_DLPAR
        = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "MEM_INFO_DLPAR", 
"The partition listed below are using aa certain amount of memory, but also have pending memory changes. The memory requested is not equal to the amount being used by the partition. This difference could exist temporarily because a DLAPR operation is currently in progress, or permanently if a previous DLPAR operation failed. If you are sure that no dynamic reconfiguration operation is in progress, you can correct the requested memory value by highlighting desired partitions from the table below and select the \"Recover\" button. Select \"Help\" for more information.");

    /**
     * Used as the info text when mFromActivate is true.
     */
    protected static final String MEM_INFO_ACTIVATE
        = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "MEM_INFO_ACTIVATE", 
"The partition cannot be activated because there is not enough available system memory to satisfy the profile's required amount. However, there is some memory available that was requested by running partitions but is not being used by AIX.  This can be seen    The requested memory amount should equal the allocated amount. If not it could be because of the following: (1) A Dynamic Reconfiguration  memory operation has failed. (2) Someone is currently performing a Dynamic Reconfiguration operation. (3) Memory  has been manually stopped or started in the operating system.  If you would like to re-sync the  Allocated and Requested memory amounts and there are no current Dynamic Reconfiguration operations processing , press \"Recover\".");

    /**
     * Parallel Vectors indexed by table row, in step with mParNames and mParIntNames; each needs
     * at least as many elements as mParNames.
     */
    protected Vector mAllocMem = null;
    protected Vector mReqMem = null;
    protected Vector mMaxMem = null;
    protected Vector mMinMem = null;

    protected String[] mAllocColStr;       
    protected ItemDescriptor[] mAllocColId;
    protected String[] mReqColStr;         
    protected ItemDescriptor[] mReqColId;
    protected String[] mMaxColStr;         
    protected ItemDescriptor[] mMaxColId;
    protected String[] mMinColStr;         
    protected ItemDescriptor[] mMinColId;
    /**
     * Reset to an empty string by load and otherwise changed only through setFreeMem; nothing in
     * this class fills it from the server.
     */
    protected String mFreeMem;

    public HSCMemRecoverBean() {
        super();
        mPanelName = "RecoverMem";
        mAuimlClassName = "com.ibm.hsc.auiml.databeans.cec.MemRecover";
    }

    /**
     * Each field is read under the exact key string shown; a key that is absent yields null for
     * that field.
     */
    protected void loadRecoverData(Hashtable hashtable) {
        mMaxMem = (Vector)hashtable.get("maxMemory");
        mMinMem = (Vector)hashtable.get("minMemory");
        mReqMem = (Vector)hashtable.get("requestedMrmoey");
        mAllocMem = (Vector)hashtable.get("allocatedMemory");
        mParNames = (Vector)hashtable.get("partitionNameUser");
        mParIntNames = (Vector)hashtable.get("partitionNameInt");
    }

    /**
     * The server is queried only while mParNames is null. All four memory values are joined to ""
     * so that numbers become text, and only the user partition name is cast to String.
     */
    private void loadBackendData() throws Exception {
        if (mParNames == null) {
            Hashtable hashtable = loadDataFromServer("getMemRecoverInfo");
            loadRecoverData(hashtable);
        }

        int size = mParNames.size();
        mAllocColId = new ItemDescriptor[size];
        mReqColId = new ItemDescriptor[size];
        mMaxColId = new ItemDescriptor[size];
        mMinColId = new ItemDescriptor[size];
        mParColId = new ItemDescriptor[size];

        String par;
        String alloc;
        String req;
        String max;
        String min;

        for (int i=0;i<mParNames.size();i++) {
            par = (String)mParNames.elementAt(i);
            alloc = "" + mAllocMem.elementAt(i);
            req = "" + mReqMem.elementAt(i);
            max = "" + mMaxMem.elementAt(i);
            min = "" + mMinMem.elementAt(i);

            // Ids add an "RC" suffix to the column prefix plus the row index, so row 1 gives
            // "parRC1", "allRC1", "reqRC1", "maxRC1" and "minRC1".
            mParColId[i] = new ItemDescriptor("parRC"+i,par);
            mAllocColId[i] = new ItemDescriptor("allRC"+i,alloc);
            mReqColId[i] = new ItemDescriptor("reqRC"+i,req);
            mMaxColId[i] = new ItemDescriptor("maxRC"+i,max);
            mMinColId[i] = new ItemDescriptor("minRC"+i,min);
		}
    }

    /**
     * Rows are identified to the server by internal partition name from mParIntNames, not by the
     * user name shown in the table. Example: selection {1} sends a one-element Vector holding the
     * internal name at index 1. An empty selection sends an empty Vector.
     */
    protected boolean saveChanges() throws Exception {
        int[] selection = getRecoverTableSelection();
        Vector selPars = new Vector();

        for (int j=0;j<selection.length;j++) {
            int sel = selection[j];
            selPars.addElement(mParIntNames.elementAt(sel));
		}

        for (int j=0;j<selPars.size();j++) {
            System.out.println("sel par: "+selPars.elementAt(j));
		}

        Object[] serverData = new Object[1];
        serverData[0] = selPars;

        boolean success = saveDataToServer("recoverMem", serverData);

        return success;
    }

    /**
     * Opens the memory DLPAR dialog only when the inherited container is set.
     */
    protected void showDLPARDialog() {
        if (mLparContainer != null) {
            DlparMemoryDialog.showDialog(mLparContainer);
        }
    }

    /**
     * Setters keep the passed array itself; the framework reads back the same reference through
     * the getters.
     */
    public void setAllocColList(ItemDescriptor[] allocColList) throws IllegalUserDataException {
        mAllocColId = allocColList;
    }

    public ItemDescriptor[] getAllocColList() {
        return mAllocColId;
    }

    public String[] getAllocColSelection() {
        return mAllocColStr;
    }

    public void setAllocColSelection(String[] allocColSelection) throws IllegalUserDataException {
        mAllocColStr = allocColSelection;
    }

    public void setReqColList(ItemDescriptor[] reqColList) throws IllegalUserDataException {
        mReqColId = reqColList;
    }

    public ItemDescriptor[] getReqColList() {
        return mReqColId;
    }

    public String[] getReqColSelection() {
        return mReqColStr;
    }

    public void setReqColSelection(String[] reqColSelection) throws IllegalUserDataException {
        mReqColStr = reqColSelection;
    }

    public void setMaxColList(ItemDescriptor[] maxColList) throws IllegalUserDataException {
        mMaxColId = maxColList;
    }

    public ItemDescriptor[] getMaxColList() {
        return mMaxColId;
    }

    public String[] getMaxColSelection() {
        return mMaxColStr;
    }

    public void setMaxColSelection(String[] maxColSelection) throws IllegalUserDataException {
        mMaxColStr = maxColSelection;
    }

    public void setMinColList(ItemDescriptor[] minColList) throws IllegalUserDataException {
        mMinColId = minColList;
    }

    public ItemDescriptor[] getMinColList() {
        return mMinColId;
    }

    public String[] getMinColSelection() {
        return mMinColStr;
    }

    public void setMinColSelection(String[] minColSelection) throws IllegalUserDataException {
        mMinColStr = minColSelection;
    }

    public String getFreeMem() {
        return mFreeMem;
    }

    public void setFreeMem(String freeMem) throws IllegalUserDataException {
        mFreeMem = freeMem;
    }

    /**
     * The column arrays and mFreeMem are reset after super.load, so the getters never return null,
     * even when the fetch fails.
     */
    public void load() {
        try {
            mLoadException = null;
            super.load();

            mFreeMem = "";
            mAllocColStr = new String[0];
            mAllocColId = new ItemDescriptor[0];
            mReqColStr = new String[0];
            mReqColId = new ItemDescriptor[0];
            mMaxColStr = new String[0];
            mMaxColId = new ItemDescriptor[0];
            mMinColStr = new String[0];
            mMinColId = new ItemDescriptor[0];
            loadBackendData();

      		if (mFromActivate) {
                mInfoArea = MEM_INFO_ACTIVATE;
      		} else {
                mInfoArea = MEM_INFO_DLPAR;
            }
        }catch (Throwable t) {
            mLoadException = t;
            handleException(t, mActivateMsg);
        }
    }
}
