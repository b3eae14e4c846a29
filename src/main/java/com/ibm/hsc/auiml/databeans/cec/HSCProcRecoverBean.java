/*
 * Backs a table panel that lists stopped processors still assigned to partitions and asks the
 * server to unassign the ones the user selects. load clears the load error, runs the superclass
 * load, resets the processor, state and status columns and then calls loadBackendData.
 * loadBackendData asks for "getCpuRecoverInfo" only when no partition names are loaded yet, then
 * builds an ItemDescriptor per row for each column. saveChanges sends the selected processor ids
 * with "recoverCpu".
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.websm.lpar.DlparProcessorDialog;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Data bean for the panel that unassigns stopped processors
 */
public class HSCProcRecoverBean extends HSCResRecoverBean {
    /**
     * Looked up from HSCCommonBundle under CPU_INFO_DLPAR with the literal text as the third
     * argument; shown when mFromActivate is false.
     */
    protected static final String CPU_INFO_DLPAR 
        = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CPU_INFO_DLPAR", 
"Any processors listed below may be available for adding, but are in an unusable state.  The processors may be in this state temporarily because of a DLPAR operation in progress.  Select \"Help\" for other reasons why processors may be in this state.  If you are sure that no dynamic reconfiguration is in progress, you may unassign processors by highlighting desired processors from the table below and selecting \"Unassign\".  The unassigned processors can then be added to the partition.");
    /**
     * Shown when mFromActivate is true.
     */
    protected static final String CPU_INFO_ACTIVATE
        = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CPU_INFO_ACTIVATE", 
"The partition cannot be activated because there are not enough free processors to satisfy the partition's minimum requirements. However, there are stopped processors available which are still assigned to running partitions.  Select \"Help\" for explanations as to how this might have happened.  If no DLPAR operations are in progress, you may unassign processors by highlighting the desired processors and then selecting \"Unassign\". The unassigned processors can then be used to activate the partition.");

    /**
     * Parallel Vectors keyed by row, read under the "stoppedCpu" keys; mParNames sets the row
     * count, so each needs at least that many entries.
     */
    protected Vector mStoppedCPUIds = null;
    protected Vector mStoppedStatus = null;
    protected Vector mStoppedStates = null;

    protected String[] mProcColStr;        
    protected ItemDescriptor[] mProcColId;
    protected String[] mStateColStr;       
    protected ItemDescriptor[] mStateColId;
    protected String[] mStatusColStr;      
    protected ItemDescriptor[] mStatusColId;

    public HSCProcRecoverBean() {
        super();
        mPanelName = "RecoverCpu";
        mAuimlClassName = "com.ibm.hsc.auiml.databeans.cec.ProcRecover";
    }

    protected void loadRecoverData(Hashtable hashtable) {
        mStoppedCPUIds = (Vector)hashtable.get("stoppedCpuIds");
        mStoppedStatus = (Vector)hashtable.get("stoppedCpuStatus");
        mStoppedStates = (Vector)hashtable.get("stoppedCpuStates");
        mParNames = (Vector)hashtable.get("stoppedCpuPartitionsUser");
        mParIntNames = (Vector)hashtable.get("stoppedCpuPartitionsInt");
    }

    /**
     * Skips the server call when mParNames is already set. Processor id, state and status are
     * joined to "" so that any element type becomes text, while the partition name must be a
     * String.
     */
    private void loadBackendData() throws Exception {
        if (mParNames == null) {
            Hashtable hashtable = loadDataFromServer("getCpuRecoverInfo");
            loadRecoverData(hashtable);
        }
        int size = mParNames.size();
        mProcColId = new ItemDescriptor[size];
        mStateColId = new ItemDescriptor[size];
        mStatusColId = new ItemDescriptor[size];
        mParColId = new ItemDescriptor[size];

        String par;
        String cpu;
        String state;
        String status;

        for (int i=0;i<mParNames.size();i++) {
            par = (String)mParNames.elementAt(i);
            cpu = "" + mStoppedCPUIds.elementAt(i);
            state = "" + mStoppedStates.elementAt(i);
            status = "" + mStoppedStatus.elementAt(i);

            // Ids are short prefixes plus the row index, so row 0 gives "par0", "cpu0", "ste0" and
            // "stu0".
            mParColId[i] = new ItemDescriptor("par"+i,par);
            mProcColId[i] = new ItemDescriptor("cpu"+i,cpu);
            mStateColId[i] = new ItemDescriptor("ste"+i,state);
            mStatusColId[i] = new ItemDescriptor("stu"+i,status);
		}
    } 



    /**
     * The elements sent are the raw entries of mStoppedCPUIds, not the text shown in the table.
     * Example: selection {0, 3} sends the ids stored at positions 0 and 3. An empty selection
     * sends an empty Vector.
     */
    protected boolean saveChanges() throws Exception {
        int[] selection = getRecoverTableSelection();
        Vector selCpus = new Vector();

        for (int j=0;j<selection.length;j++) {
            int sel = selection[j];
            selCpus.addElement(mStoppedCPUIds.elementAt(sel));
		}

        for (int j=0;j<selCpus.size();j++) {
            System.out.println("sel cpu: "+selCpus.elementAt(j));
		}

        Object[] serverData = new Object[1];
        serverData[0] = selCpus;

        boolean success = saveDataToServer("recoverCpu", serverData);

        return success;
    }

    /**
     * Opens the processor DLPAR dialog when the inherited container is not null.
     */
    protected void showDLPARDialog() {
        if (mLparContainer != null) {
            DlparProcessorDialog.showDialog(mLparContainer);
        }
    }

    /**
     * Plain accessors; each setter stores the caller's array reference.
     */
    public void setProcColList(ItemDescriptor[] procColList) throws IllegalUserDataException {
        mProcColId = procColList;
    }

    public ItemDescriptor[] getProcColList() {
        return mProcColId;
    }

    public String[] getProcColSelection() {
        return mProcColStr;
    }

    public void setProcColSelection(String[] procColSelection) throws IllegalUserDataException {
        mProcColStr = procColSelection;
    }

    public void setStateColList(ItemDescriptor[] stateColList) throws IllegalUserDataException {
        mStateColId = stateColList;
    }

    public ItemDescriptor[] getStateColList() {
        return mStateColId;
    }

    public String[] getStateColSelection() {
        return mStateColStr;
    }

    public void setStateColSelection(String[] stateColSelection) throws IllegalUserDataException {
        mStateColStr = stateColSelection;
    }

    public void setStatusColList(ItemDescriptor[] statusColList) throws IllegalUserDataException {
        mStatusColId = statusColList;
    }

    public ItemDescriptor[] getStatusColList() {
        return mStatusColId;
    }

    public String[] getStatusColSelection() {
        return mStatusColStr;
    }

    public void setStatusColSelection(String[] statusColSelection) throws IllegalUserDataException {
        mStatusColStr = statusColSelection;
    }

    public void load() {
        try {
            mLoadException = null;
            super.load();

            // Empty arrays before loadBackendData give the framework zero rows instead of null if
            // the fetch throws.
            mProcColStr = new String[0];
            mProcColId = new ItemDescriptor[0];
            mStateColStr = new String[0];
            mStateColId = new ItemDescriptor[0];
            mStatusColStr = new String[0];
            mStatusColId = new ItemDescriptor[0];
            loadBackendData();

            if (mFromActivate) {
                mInfoArea = CPU_INFO_ACTIVATE;
            } else {
                mInfoArea = CPU_INFO_DLPAR;
            }
        }catch (Throwable t) {
            mLoadException = t;
            handleException(t, mActivateMsg);
        }
    }
}
