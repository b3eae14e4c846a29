/*
 * Backs a table panel that lists adapter slots still assigned to partitions and sends the rows the
 * user picks to the server to be unassigned. load clears the inherited load error, runs the
 * superclass load, resets every column array to empty and then calls loadBackendData.
 * loadBackendData asks the server for "getSlotRecoverInfo" only when no partition names are loaded
 * yet, then turns the parallel Vectors into one ItemDescriptor per row in each column. saveChanges
 * maps the selected row indexes back to drawer and slot values and sends them with "recoverSlot".
 * mFromActivate chooses the info text.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.websm.lpar.DlparAdapterDialog;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Data bean for the panel that unassigns stopped adapters
 */
public class HSCAdapterRecoverBean extends HSCResRecoverBean {
    /**
     * Looked up from HSCCommonBundle under SLOT_INFO_DLPAR when the class loads, with the literal
     * text passed as the third argument; load shows it when mFromActivate is false.
     */
    protected static final String SLOT_INFO_DLPAR 
        = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "SLOT_INFO_DLPAR", 
"The adapters listed below may be available for adding, but are in an unusable state.  The adapters may be in this state temporarily because of a DLPAR operation in progress.  Select \"Help\" for other reasons why the adapters may be in this state. If you are sure that no dynamic reconfiguration operations are in progress,  you may unassign stopped adapters by highlighting the desired adapters in the table below and then selecting \"Unassign\".  The unassigned adapters can then be added to this partition.");

    /**
     * Shown instead of SLOT_INFO_DLPAR when mFromActivate is true.
     */
    protected static final String SLOT_INFO_ACTIVATE 
        = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "SLOT_INFO_ACTIVATE", 
"The partition cannot be activated because one or more required adapters are not free to use. However, the required adapters in the table below may still be available; they are stopped but are still assigned to running partitions. Select \"Help\" for explanations as to how this might have happened.  If no DLPAR operations are in progress, you may unassign adapters by highlighting desired adapters and then selecting \"Unassign\".  The unassigned adapters can then be used to activate the partition.");

    /**
     * Parallel Vectors filled by loadRecoverData: index i in each of them, and in the inherited
     * mParNames and mParIntNames, describes the same table row. The row count comes from
     * mParNames, so each Vector needs at least that many elements or elementAt throws.
     */
    protected Vector mDrawerIds = null;
    protected Vector mSlots = null;
    protected Vector mTypes = null;
    protected Vector mStates = null;

    /**
     * Each selection array is paired with the ItemDescriptor array after it; load resets both to
     * empty, and the public setters let the framework replace them.
     */
    protected String[] mDrawerColStr;      
    protected ItemDescriptor[] mDrawerColId;
    protected String[] mSlotColStr;        
    protected ItemDescriptor[] mSlotColId;
    protected String[] mStateColStr;       
    protected ItemDescriptor[] mStateColId;
    protected String[] mTypeColStr;        
    protected ItemDescriptor[] mTypeColId;

    /**
     * Names the panel and its AUIML class in fields inherited from HSCResRecoverBean.
     */
    public HSCAdapterRecoverBean() {
        super();
        mPanelName = "RecoverAdapters";
        mAuimlClassName = "com.ibm.hsc.auiml.databeans.cec.AdapterRecover";
    }

    /**
     * Keys must match what the server puts in the table; a missing key leaves its field null.
     */
    protected void loadRecoverData(Hashtable hashtable) {
        mDrawerIds = (Vector)hashtable.get("IODrawerDeviceID");
        mSlots = (Vector)hashtable.get("SlotID");
        mTypes = (Vector)hashtable.get("ClassCodeInfo");
        mStates = (Vector)hashtable.get("State");
        mParNames = (Vector)hashtable.get("partitionNameUser");
        mParIntNames = (Vector)hashtable.get("partitionNameInt");
    }

    /**
     * The server call runs only while mParNames is null, so rows already stored through
     * loadRecoverData are reused. Example: with two partition names this builds par0 and par1,
     * drawer0 and drawer1, and so on for each column.
     */
    private void loadBackendData() throws Exception {
        if (mParNames == null) {
            Hashtable hashtable = loadDataFromServer("getSlotRecoverInfo");
            loadRecoverData(hashtable);
        }

        // Every column array gets the length of mParNames, so all columns share one row count.
        int size = mParNames.size();
        mDrawerColId = new ItemDescriptor[size];
        mSlotColId = new ItemDescriptor[size];
        mTypeColId = new ItemDescriptor[size];
        mStateColId = new ItemDescriptor[size];
        mParColId = new ItemDescriptor[size];

        String par;
        String drawer;
        String slot;
        String type;
        String state;

        for (int i=0;i<mParNames.size();i++) {
            par = (String)mParNames.elementAt(i);
            drawer = (String)mDrawerIds.elementAt(i);
            // Slot and state are joined to "" so that any element, numeric or not, becomes text,
            // and null becomes "null". Drawer, type and partition name are cast, so a non-String
            // there throws ClassCastException, which load catches.
            slot = "" + mSlots.elementAt(i);
            type = (String)mTypes.elementAt(i);
            state = "" + mStates.elementAt(i);

            // Each id is a column prefix plus the row index (row 3 gives "par3" and "drawer3"), so
            // ids are unique within a column.
            mParColId[i] = new ItemDescriptor("par"+i,par);
            mDrawerColId[i] = new ItemDescriptor("drawer"+i,drawer);
            mSlotColId[i] = new ItemDescriptor("slot"+i,slot);
            mTypeColId[i] = new ItemDescriptor("type"+i,type);
            mStateColId[i] = new ItemDescriptor("state"+i,state);
		}
    }

    /**
     * The selected indexes point into the same parallel Vectors, so selection {0, 2} sends the
     * drawers and slots at positions 0 and 2 in matching order. An empty selection sends two empty
     * Vectors. The result is whatever saveDataToServer returns.
     */
    protected boolean saveChanges() throws Exception {
        int[] selection = getRecoverTableSelection();
        Vector selDrawers = new Vector();
        Vector selSlots = new Vector();

        for (int j=0;j<selection.length;j++) {
            int sel = selection[j];
            selDrawers.addElement(mDrawerIds.elementAt(sel));
            selSlots.addElement(mSlots.elementAt(sel));
		}

        for (int j=0;j<selDrawers.size();j++) {
            System.out.println("sel drawer: "+selDrawers.elementAt(j));
            System.out.println("sel slot: "+selSlots.elementAt(j));
		}

        // Selected drawers and slots are sent as two parallel vectors
        Object[] serverData = new Object[2];
        serverData[0] = selDrawers;
        serverData[1] = selSlots;

        boolean success = saveDataToServer("recoverSlot", serverData);

        return success;
    }

    /**
     * Opens the adapter DLPAR dialog on the inherited container and does nothing when that
     * container is null.
     */
    protected void showDLPARDialog() {
        if (mLparContainer != null) {
            DlparAdapterDialog.showDialog(mLparContainer);
        }
    }

    /**
     * Each setter stores the caller's array itself, not a copy.
     */
    public void setDrawerColList(ItemDescriptor[] drawerColList) throws IllegalUserDataException {
        mDrawerColId = drawerColList;
    }

    public ItemDescriptor[] getDrawerColList() {
        return mDrawerColId;
    }

    public String[] getDrawerColSelection() {
        return mDrawerColStr;
    }

    public void setDrawerColSelection(String[] drawerColSelection) throws IllegalUserDataException {
        mDrawerColStr = drawerColSelection;
    }

    public void setSlotColList(ItemDescriptor[] slotColList) throws IllegalUserDataException {
        mSlotColId = slotColList;
    }

    public ItemDescriptor[] getSlotColList() {
        return mSlotColId;
    }

    public String[] getSlotColSelection() {
        return mSlotColStr;
    }

    public void setSlotColSelection(String[] slotColSelection) throws IllegalUserDataException {
        mSlotColStr = slotColSelection;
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

    public void setTypeColList(ItemDescriptor[] typeColList) throws IllegalUserDataException {
        mTypeColId = typeColList;
    }

    public ItemDescriptor[] getTypeColList() {
        return mTypeColId;
    }

    public String[] getTypeColSelection() {
        return mTypeColStr;
    }

    public void setTypeColSelection(String[] typeColSelection) throws IllegalUserDataException {
        mTypeColStr = typeColSelection;
    }

    /**
     * Any failure, including an Error, ends up in mLoadException, which is cleared first so that a
     * successful load leaves it null.
     */
    public void load() {
        try {
            mLoadException = null;
            super.load();

            // Empty arrays set before the fetch mean the getters return zero rows rather than null
            // if loadBackendData throws before it fills the columns.
            mDrawerColStr = new String[0];
            mDrawerColId = new ItemDescriptor[0];
            mSlotColStr = new String[0];
            mSlotColId = new ItemDescriptor[0];
            mStateColStr = new String[0];
            mStateColId = new ItemDescriptor[0];
            mTypeColStr = new String[0];
            mTypeColId = new ItemDescriptor[0];
            loadBackendData();
      		if (mFromActivate) {
                mInfoArea = SLOT_INFO_ACTIVATE;
      		} else {
                mInfoArea = SLOT_INFO_DLPAR;
            }
        }catch (Throwable t) {
            mLoadException = t;
            handleException(t, mActivateMsg);
        }
    }
}
