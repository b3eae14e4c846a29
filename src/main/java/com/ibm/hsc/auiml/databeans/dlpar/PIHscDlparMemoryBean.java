/*
 * Drives the add, remove and move memory panels of a dynamic partition task. loadBackendData reads
 * the source partition's memory figures from the server and sets the restriction flags; for a move
 * it also builds the destination list. setDynamicValues then shows the panel for mAction and sets
 * the spinner limits from the source strings, so loadBackendData must fill those strings first.
 * The amount setters called from the panel clamp negative entries, fold MB above 1024 into GB, and
 * rebuild the "after" preview strings, which the range checks in saveChanges parse back into
 * numbers. Memory travels between these methods as display text made by the inner OurString class,
 * and saveChanges sends the total MB, timeout, detail level and no-RMC flag to the server method
 * named for the action.
 */
package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the state for one memory operation chosen by mAction ("add", "remove" or "move"); mAction,
 * mUsrTaskMgr, mMOClass, mfgDefConfig, partType and the mDisable/mCannot flags are not declared
 * here and are inherited from PIHscDlparBean.
 */
public class PIHscDlparMemoryBean extends PIHscDlparBean 
implements DataBean
{

    // Dynamic config values
    private int m_lmbsize;
    /**
     * Source memory figures are display text built by OurString(long), such as "4 <GB label> 512
     * <MB label> ", and OurString(String) parses them back whenever arithmetic is needed.
     */
    private String m_sFreeMem;
    private String m_sCurrentMemSource;
    private String m_sMinMemSource;
    private String m_sMaxMemSource;

    // add config values
    private double m_dAmountToAddGB;
    /**
     * Amounts are doubles to match the spinners, but every computation casts them to int, so 1.7
     * GB counts as 1 GB.
     */
    private double m_dAmountToAddMB;
    /**
     * Preview of current memory plus the add amount; both add setters rewrite it, and
     * addRangeError compares it with the source maximum.
     */
    private String m_sAfterAdd;

    // remove config values
    private double m_dAmountToRemoveGB;
    private double m_dAmountToRemoveMB;
    /**
     * Preview of current memory minus the remove amount; it can go negative and then carries a
     * leading "-".
     */
    private String m_sAfterRemove;

    // move config values
    private double m_dAmountToMoveGB;
    private double m_dAmountToMoveMB;
    /**
     * Source preview for a move; moveRangeError compares it with the source minimum.
     */
    private String m_sAfterMoveSource;
    /**
     * setDestinationPart sets this to the selection text before its last "("; it is set to "" when
     * that lookup fails or when loadBackendData resets the bean.
     */
    private String m_sDestinationPart;
    private String m_sDest;  // real value of m_sDestinationPart
    /**
     * Entry 0 is an empty descriptor, and entries 1..n pair each user name with a label "name
     * (prefix)" built in loadBackendData.
     */
    private ValueDescriptor [] m_vdDestinationPart;
    /**
     * Destination figures come from getMemoryData for the selected partition and use the same
     * OurString text format as the source fields.
     */
    private String m_sCurrentMemDest;
    private String m_sAfterMoveDest;
    private String m_sMaxMemDest;


    /**
     * Detail level as text, parsed to a Short in saveChanges; load and loadBackendData reset it to
     * "1".
     */
    private String m_sDetailLevel;
    private ValueDescriptor [] m_vdDetailLevel;
    /**
     * Timeout spinner value; it defaults to 5 and is truncated to an int when sent.
     */
    private double m_dTimeoutSpinner;

    /**
     * Returned by getMainPanelName; setDynamicValues writes its captions to the "MemoryMainPanel"
     * literal, not through this field.
     */
    private String mMainPanelName = "MemoryMainPanel";
    /**
     * Parallel vectors from getMoveToParNames: index i of m_lparNames is a user-visible name and
     * index i of m_intNames is its internal key. Both stay null until a move load reaches them.
     */
    private Vector m_lparNames;
 	private Vector m_intNames;

    /**
     * Package-private, so instances are created from within this package; both ids go straight to
     * the parent.
     */
    PIHscDlparMemoryBean(String id, String cuid )
    {
        super(id,cuid);
    }

    /**
     * Logical memory block size in MB, read from the CEC bean during loadBackendData;
     * setDynamicValues passes it as attribute 30 of each MB spinner.
     */
    public int getLmbSize()
    {
        return m_lmbsize;
    }

    public void setFreeMem( String s1 ) throws IllegalUserDataException
    {
        m_sFreeMem = s1;
    }

    public String getFreeMem()
    {
        return m_sFreeMem;
    }

    /**
     * Plain setter, but the add, remove and move setters tokenize this text, so it must keep the
     * "number label number label" layout.
     */
    public void setCurrentMemSource( String s1 ) throws IllegalUserDataException
    {
        m_sCurrentMemSource = s1;
    }

    public String getCurrentMemSource()
    {
        return m_sCurrentMemSource;
    }

    public void setMinMemSource( String s1 ) throws IllegalUserDataException
    {
        m_sMinMemSource = s1;
    }

    public String getMinMemSource()
    {
        return m_sMinMemSource;
    }

    public void setMaxMemSource( String s1 ) throws IllegalUserDataException
    {
        m_sMaxMemSource = s1;
    }

    public String getMaxMemSource()
    {
        return m_sMaxMemSource;
    }

    /* BEGIN ADD Config Values */
    public void setAmountToAddGB( double d1 ) throws IllegalUserDataException
    {
        // Stores the GB part and forces a negative entry to 0, writing "0" back to the field
        // between setNotifyComplete(false) and setNotifyComplete(true). It then rebuilds AfterAdd
        // from the current source memory plus both add parts.
        debug("setAmountToAddGB : " + d1);
        m_dAmountToAddGB = d1;
        OurString curr, toAdd, after;
        if ( m_dAmountToAddGB < (double) 0) {

            debug("NEGATIVE NUMBER");
            // Set to 0 
            m_dAmountToAddGB = (double) 0;
            mUsrTaskMgr.setNotifyComplete("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddGB",false);
            mUsrTaskMgr.setValue("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddGB","0");
            mUsrTaskMgr.setNotifyComplete("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddGB",true);
        } 
        // update afterAdd
        curr = new OurString(m_sCurrentMemSource);

        // Example: 1 GB and 700 MB give val 1724; with current memory 4 GB 512 MB (4608) the
        // result is 6332, shown as 6 GB 188 MB.
        toAdd = new OurString((int)m_dAmountToAddGB, (int)m_dAmountToAddMB);
        // The sum goes through OurString(long), so the preview uses the localized bundle labels
        // rather than the plain "GB"/"MB" of the two-int constructor.
        after = new OurString(curr.val + toAdd.val);

        m_sAfterAdd = after.str;
        mUsrTaskMgr.setValue("MemoryAddPanel.MemoryAddPanelGeneral.AfterAdd",after.str);
    }

    public double getAmountToAddGB()
    {
        return m_dAmountToAddGB;
    }

    public void setAmountToAddMB( double d1 ) throws IllegalUserDataException
    {

        // Same clamp as setAmountToAddGB for the MB part, plus a fold of amounts above 1024 MB
        // into the GB field before AfterAdd is rebuilt.
        debug("setAmountToAddMB : " + d1);

        OurString curr, toAdd, after;


        m_dAmountToAddMB = d1;
        if ( m_dAmountToAddMB < (double) 0) {

            debug("NEGATIVE NUMBER");
            // Set to 0 
            m_dAmountToAddMB = (double) 0;
            mUsrTaskMgr.setNotifyComplete("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddMB",false);
            mUsrTaskMgr.setValue("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddMB","0");
            mUsrTaskMgr.setNotifyComplete("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddMB",true);
        } 
        // update afterAdd
        curr = new OurString(m_sCurrentMemSource);

        // The two-int constructor already splits MB above 1024 into GB; the block below copies
        // that split back into the fields and the panel.
        toAdd = new OurString((int)m_dAmountToAddGB, (int)m_dAmountToAddMB);

        // Example: 1 GB and 2500 MB become 3 GB and 452 MB (2500 = 2*1024 + 452). Only the MB
        // write-back is bracketed by setNotifyComplete, and exactly 1024 MB is left as it is.
        if ( m_dAmountToAddMB > (double) 1024) {

            debug("OVER 1024");
            // Set the new values of GB and MB
            m_dAmountToAddGB = toAdd.gb;
            m_dAmountToAddMB = toAdd.mb;
            mUsrTaskMgr.setValue("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddGB",(new Double(toAdd.gb)).toString());
            mUsrTaskMgr.setNotifyComplete("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddMB",false);
            mUsrTaskMgr.setValue("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddMB",(new Double(toAdd.mb)).toString());
            mUsrTaskMgr.setNotifyComplete("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddMB",true);    
        } 

        // toAdd was built before the fields were rewritten, but its val is the same total either
        // way.
        after = new OurString(curr.val + toAdd.val);

        m_sAfterAdd = after.str;
        mUsrTaskMgr.setValue("MemoryAddPanel.MemoryAddPanelGeneral.AfterAdd",after.str);
    }

    public double getAmountToAddMB()
    {
        return m_dAmountToAddMB;
    }

    public void setAfterAdd( String s1 ) throws IllegalUserDataException
    {
        m_sAfterAdd = s1;
    }

    public String getAfterAdd()
    {
        return m_sAfterAdd;
    }
    /* END ADD Config Values */

    /* BEGIN REMOVE Config Values */
    public void setAmountToRemoveGB( double d1 ) throws IllegalUserDataException
    {
        // Mirrors setAmountToAddGB but subtracts, so AfterRemove becomes negative, with a "-"
        // sign, when the amount exceeds current memory.
        m_dAmountToRemoveGB = d1;
        OurString curr, toRemove, after;

        if ( m_dAmountToRemoveGB < (double) 0) {

            debug("NEGATIVE NUMBER");
            // Set to 0 
            m_dAmountToRemoveGB = (double) 0;
            mUsrTaskMgr.setNotifyComplete("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveGB",false);
            mUsrTaskMgr.setValue("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveGB","0");
            mUsrTaskMgr.setNotifyComplete("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveGB",true);
        } 
        // update afterRemove
        curr = new OurString(m_sCurrentMemSource);

        toRemove = new OurString((int)m_dAmountToRemoveGB, (int)m_dAmountToRemoveMB);
        // Example: current 2 GB 0 MB (2048) minus 3 GB gives -1024, shown as "-1 ... 0 ...", which
        // removeRangeError reads back as val -1024.
        after = new OurString(curr.val - toRemove.val);

        m_sAfterRemove = after.str;
        mUsrTaskMgr.setValue("MemoryRemovePanel.MemoryRemovePanelGeneral.AfterRemove",after.str);

    }

    public double getAmountToRemoveGB()
    {
        return m_dAmountToRemoveGB;
    }

    public void setAmountToRemoveMB( double d1 ) throws IllegalUserDataException
    {
        // Same clamp and 1024 fold as setAmountToAddMB, applied to the remove fields and the
        // AfterRemove preview.
        m_dAmountToRemoveMB = d1;
        OurString curr, toRemove, after;


        if ( m_dAmountToRemoveMB < (double) 0) {

            debug("NEGATIVE NUMBER");
            // Set to 0 
            m_dAmountToRemoveMB = (double) 0;
            mUsrTaskMgr.setNotifyComplete("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveMB",false);
            mUsrTaskMgr.setValue("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveMB","0");
            mUsrTaskMgr.setNotifyComplete("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveMB",true);
        } 
        // update afterRemove
        curr = new OurString(m_sCurrentMemSource);

        toRemove = new OurString((int)m_dAmountToRemoveGB, (int)m_dAmountToRemoveMB);

        if ( m_dAmountToRemoveMB > (double) 1024) {

            debug("OVER 1024");
            // Set the new values of GB and MB
            m_dAmountToRemoveGB = toRemove.gb;
            m_dAmountToRemoveMB = toRemove.mb;

            mUsrTaskMgr.setValue("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveGB",(new Double(toRemove.gb)).toString());
            mUsrTaskMgr.setNotifyComplete("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveMB",false);
            mUsrTaskMgr.setValue("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveMB",(new Double(toRemove.mb)).toString());
            mUsrTaskMgr.setNotifyComplete("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveMB",true);    
        } 

        after = new OurString(curr.val - toRemove.val);

        m_sAfterRemove = after.str;
        mUsrTaskMgr.setValue("MemoryRemovePanel.MemoryRemovePanelGeneral.AfterRemove",after.str);


    }

    public double getAmountToRemoveMB()
    {
        return m_dAmountToRemoveMB;
    }

    public void setAfterRemove( String s1 ) throws IllegalUserDataException
    {
        m_sAfterRemove = s1;
    }

    public String getAfterRemove()
    {
        return m_sAfterRemove;
    }
    /* END REMOVE Config Values */

    /* BEGIN MOVE Config Values */
    public void setAmountToMoveGB( double d1 ) throws IllegalUserDataException
    {
        // Updates the source preview as current minus the amount and, once a destination is
        // chosen, the destination preview as its current memory plus the amount.
        m_dAmountToMoveGB = d1;
        OurString curr, currDest, toMove, afterSource, afterDest;

        if ( m_dAmountToMoveGB < (double) 0) {

            debug("NEGATIVE NUMBER");
            // Set to 0 
            m_dAmountToMoveGB = (double) 0;
            mUsrTaskMgr.setNotifyComplete("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveGB",false);
            mUsrTaskMgr.setValue("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveGB","0");
            mUsrTaskMgr.setNotifyComplete("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveGB",true);
        } 



        // update afterMoveSource
        curr = new OurString(m_sCurrentMemSource);

        toMove = new OurString((int)m_dAmountToMoveGB, (int)m_dAmountToMoveMB);
        afterSource = new OurString(curr.val - toMove.val);

        m_sAfterMoveSource = afterSource.str;
        mUsrTaskMgr.setValue("MemoryMovePanel.MemoryMovePanelGeneral.AfterMoveSource",afterSource.str);


        // Skipped while m_sDestinationPart is null or still the "" literal set on reset, since
        // m_sCurrentMemDest is then empty and tokenizing it would throw.
        if (m_sDestinationPart != null && m_sDestinationPart != "") {


            currDest = new OurString(m_sCurrentMemDest);
            afterDest = new OurString(currDest.val + toMove.val);

            m_sAfterMoveDest = afterDest.str;
            mUsrTaskMgr.setValue("MemoryMovePanel.MemoryMovePanelGeneral.AfterMoveDest",afterDest.str);

        }


    }

    public double getAmountToMoveGB()
    {
        return m_dAmountToMoveGB;
    }

    public void setAmountToMoveMB( double d1 ) throws IllegalUserDataException
    {
        // Same clamp and 1024 fold as the other MB setters; both previews are then recomputed as
        // in setAmountToMoveGB.
        m_dAmountToMoveMB = d1;
        OurString curr, currDest, toMove, afterSource, afterDest;

        if ( m_dAmountToMoveMB < (double) 0) {

            debug("NEGATIVE NUMBER");
            // Set to 0 
            m_dAmountToMoveMB = (double) 0;
            mUsrTaskMgr.setNotifyComplete("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveMB",false);
            mUsrTaskMgr.setValue("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveMB","0");
            mUsrTaskMgr.setNotifyComplete("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveMB",true);
        } 


        // update afterMoveSource
        curr = new OurString(m_sCurrentMemSource);

        toMove = new OurString((int)m_dAmountToMoveGB, (int)m_dAmountToMoveMB);

        if ( m_dAmountToMoveMB > (double) 1024) {

            debug("OVER 1024");
            // Set the new values of GB and MB
            m_dAmountToMoveGB = toMove.gb;
            m_dAmountToMoveMB = toMove.mb;

            mUsrTaskMgr.setValue("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveGB",(new Double(toMove.gb)).toString());
            mUsrTaskMgr.setNotifyComplete("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveMB",false);
            mUsrTaskMgr.setValue("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveMB",(new Double(toMove.mb)).toString());
            mUsrTaskMgr.setNotifyComplete("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveMB",true);    
        } 

        afterSource = new OurString(curr.val - toMove.val);

        m_sAfterMoveSource = afterSource.str;
        mUsrTaskMgr.setValue("MemoryMovePanel.MemoryMovePanelGeneral.AfterMoveSource",afterSource.str);


        if (m_sDestinationPart != null && m_sDestinationPart != "") {


            currDest = new OurString(m_sCurrentMemDest);
            afterDest = new OurString(currDest.val + toMove.val);

            m_sAfterMoveDest = afterDest.str;
            mUsrTaskMgr.setValue("MemoryMovePanel.MemoryMovePanelGeneral.AfterMoveDest",afterDest.str);

        }


    }

    public double getAmountToMoveMB()
    {
        return m_dAmountToMoveMB;
    }

    public void setAfterMoveSource( String s1 ) throws IllegalUserDataException
    {
        m_sAfterMoveSource = s1;
    }

    public String getAfterMoveSource()
    {
        return m_sAfterMoveSource;
    }

    public void setDestinationPartList( ValueDescriptor avaluedescriptor[] ) throws IllegalUserDataException
    {
        m_vdDestinationPart = avaluedescriptor;
    }

    public ValueDescriptor[] getDestinationPartList()
    {
        return m_vdDestinationPart;
    }

    public void setDestinationPart( String s1 ) throws IllegalUserDataException
    {
        // Resolves the chosen destination to its internal key, fetches its allocated and maximum
        // memory, and fills the destination fields and the AfterMoveDest preview. Any exception
        // clears all of them, and a null argument empties them. The three fields are written to
        // the panel on every path.
        OurString currDest, max, toMove, afterDest;
        m_sDestinationPart = s1;
        debug("Loading destination data");

        try {
            if (m_sDestinationPart != null) {
                // store 'AmountToMoveMB' in the user task manager
                debug("about to trigger notify to AmountToMoveMB");
                mUsrTaskMgr.storeElement("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveMB");

                Object[] arrayOfObj = new Object[1];

                // m_sDest keeps the full selection text, which getMoveTo later hands to
                // saveChanges.
                m_sDest = m_sDestinationPart;

                // Text with no "(" throws here. The catch below logs it and clears the
                // destination, and the panel is then filled from the cleared values.
                m_sDestinationPart = m_sDestinationPart.substring(0,m_sDestinationPart.lastIndexOf("("));

                debug("destLparName : " + m_sDestinationPart);

                // Only the move branch of loadBackendData fills m_lparNames and m_intNames; if it
                // never did, size() throws and the catch clears the destination.
                for (int i=0; i<m_lparNames.size(); i++) {
                    debug("comparing "+(String)m_lparNames.elementAt(i)
                            +" & "+ m_sDestinationPart);

                    // Names are compared after trim because the cut before "(" leaves the space
                    // that separates the name from its suffix; the matching index selects the
                    // internal key from the parallel vector.
                    if (m_sDestinationPart.trim().equals((String)m_lparNames.elementAt(i))) {
                        debug("getting the argument to get dest data ");
                        arrayOfObj[0] = (String)m_intNames.elementAt(i);
                        destLparKey = (String)m_intNames.elementAt(i);
                        debug("destLparKey : " + destLparKey);
                        debug("getting the destination partition type for detLparKey : " + destLparKey);
                        // Also records the destination's partition type through the parent's
                        // loadDataFromServer0.
                        destPartType = loadDataFromServer0("getPartitionType", destLparKey);
                        break;
                    }
                }


                // If no name matched, arrayOfObj[0] stays null and getMemoryData receives that
                // null argument.
                Object localObject = null;
                debug("getting hash for destination data: getMemoryData arg="+(String)arrayOfObj[0]);
                localObject = mMOClass.invokeStaticMethod("getMemoryData", arrayOfObj);

                if (localObject == null) {
                    throw new Exception("destination hash is null");
                }


                Hashtable destHash = (Hashtable) localObject;

                debug("mem info destHash : " + destHash);

                // The hash values are Integers in MB; a missing key or another type throws and
                // lands in the catch.
                int currMaxMem = ((Integer) destHash.get("currMaxMem")).intValue();
                int currAllocMem = ((Integer) destHash.get("currAllocMem")).intValue();

                max = new OurString(currMaxMem);
                currDest = new OurString(currAllocMem);

                toMove = new OurString((int)m_dAmountToMoveGB, (int)m_dAmountToMoveMB);
                // Uses the amount already entered, so the preview is correct when the amount is
                // set before the destination; later amount changes update it through the move
                // setters.
                afterDest = new OurString(currDest.val + toMove.val);         

                debug("destination memory : " +currDest.str );
                debug("destination partition name : " + m_sDestinationPart);
                debug("destination max mem : " +max.str );  

                m_sMaxMemDest = max.str;
                m_sCurrentMemDest = currDest.str;
                m_sAfterMoveDest = afterDest.str;

            } else {
                m_sCurrentMemDest = "";
                m_sAfterMoveDest = "";
                m_sMaxMemDest = "";
            }

        }
        catch(Exception except) {
            // Reset to "" so the move setters skip the destination preview and moveRangeError
            // reports that no destination is selected.
            m_sDestinationPart = "";
            m_sCurrentMemDest = "";
            m_sAfterMoveDest = "";
            m_sMaxMemDest = "";
            HSCLogUtils.clientLog(except, HSCLogUtils._DLPARClassLogInfo);
            debug(except.getMessage());

            if(IDebug.enabled)
                except.printStackTrace();
        }

        // Runs after the success, null and failure paths alike, so the panel shows the latest,
        // possibly empty, destination figures.
        mUsrTaskMgr.setValue("MemoryMovePanel.MemoryMovePanelGeneral.CurrentMemDest",m_sCurrentMemDest);
        mUsrTaskMgr.setValue("MemoryMovePanel.MemoryMovePanelGeneral.AfterMoveDest",m_sAfterMoveDest);
        mUsrTaskMgr.setValue("MemoryMovePanel.MemoryMovePanelGeneral.MaxMemDest",m_sMaxMemDest);


    }

    public String getDestinationPart()
    {
        return m_sDestinationPart;
    }

    public void setCurrentMemDest( String s1 ) throws IllegalUserDataException
    {
        m_sCurrentMemDest = s1;
    }

    public String getCurrentMemDest()
    {
        return m_sCurrentMemDest;
    }

    public void setAfterMoveDest( String s1 ) throws IllegalUserDataException
    {
        m_sAfterMoveDest = s1;
    }

    public String getAfterMoveDest()
    {
        return m_sAfterMoveDest;
    }

    public void setMaxMemDest( String s1 ) throws IllegalUserDataException
    {
        m_sMaxMemDest = s1;
    }

    public String getMaxMemDest()
    {
        return m_sMaxMemDest;
    }

    // end MOVE Config Values



    public void setDetailLevelList( ValueDescriptor avaluedescriptor[] )
    {
        m_vdDetailLevel = avaluedescriptor;
    }

    public ValueDescriptor[] getDetailLevelList()
    {
        return m_vdDetailLevel;
    }


    public void setDetailLevel( String s1 ) throws IllegalUserDataException
    {
        m_sDetailLevel = s1;
    }

    public String getDetailLevel()
    {
        return m_sDetailLevel;
    }

    public void setTimeoutSpinner( double d1 ) throws IllegalUserDataException
    {
        m_dTimeoutSpinner = d1;
    }

    public double getTimeoutSpinner()
    {
        return m_dTimeoutSpinner;
    }



    /**
     * Writes to standard error with a "| MEM." prefix, and only when IDebug.enabled is set.
     */
    private  void debug(String msg){
        if (IDebug.enabled)
            System.err.println("| MEM."+msg);
    }


    /**
     * Loads the source partition's memory from the server and sets the enable and restriction
     * flags for the current action. For "move" it also builds the destination list. Amounts,
     * destination, detail level and timeout are reset at the end, but an early return or an
     * exception skips that reset.
     */
    public void loadBackendData() throws Exception
    {

        Object localObject = null;

        OurString currentMem, minMem, maxMem, freeMem;

        debug("loadBackendData()");

        try {


            String cimNameSpace = (String) mContainer.getPropertyValue("nameSpace_Prop");
            mContainer.getHost().getName();

            // mLparKey holds the CEC name before '*' and the partition name between '*' and '~',
            // so "c1*p1~x" gives "c1" and "p1". A key without '*' or '~' throws here and goes to
            // the generic catch.
            String cec_name = mLparKey.substring(0,mLparKey.indexOf("*"));
            String lpar_name = mLparKey.substring(mLparKey.indexOf("*")+1,mLparKey.indexOf("~"));



            // logical memory block size
            PICECDataBean cecBean = (PICECDataBean) mContainer.getMOClass().invokeStaticMethod("getCECDataBean", new Object[] {mContainer});
            m_lmbsize = cecBean.getMemoryRegionSize().intValue(); // in MB
            debug("lmbsize  : " + m_lmbsize);

            // partType drives the OS/400 check in setDynamicValues, and mfgDefConfig relaxes the
            // add and remove limits below and in the range checks.
            partType = loadDataFromServer1("getPartitionType");
            debug("partType = "+partType);
            mfgDefConfig = loadDataFromServer2("isMfgDefConfig");
            debug("mfgDefConfig="+mfgDefConfig);





            Object arrayOfObj[] = new Object[1];

            // The argument is the key up to '~', so "c1*p1~x" becomes "c1*p1".
            arrayOfObj[0] = mLparKey.substring(0,mLparKey.indexOf('~'));

            debug("getting source partition data with getMemoryData arg "+arrayOfObj[0]);
            localObject = mMOClass.invokeStaticMethod("getMemoryData", arrayOfObj);

            if (localObject == null) {
                throw new Exception("sourceHash is null");
            }

            Hashtable localHashtable = (Hashtable) localObject;


            // availMem arrives as a Long and the other three as Integers, all in MB; a missing key
            // or a different type throws.
            long availMem = ((Long)localHashtable.get("availMem")).longValue();
            int currAllocMem = ((Integer)localHashtable.get("currAllocMem")).intValue();
            int currMaxMem = ((Integer)localHashtable.get("currMaxMem")).intValue();
            int currMinMem = ((Integer)localHashtable.get("currMinMem")).intValue();
            // For add, no free memory disables the action, and a partition already at its maximum
            // cannot grow unless it runs the manufacturing default configuration.
            if (mAction.equals("add")) {
                if (availMem==0) {
                    mDisableAdd = true;
                }
                // current memory can be equal to max memory on mfgDef
                if (!mfgDefConfig && currAllocMem >= currMaxMem) {
                    mCannotAdd = true;
                }
            }

            if (mAction.equals("remove")) {
                // memory can be removed until it reaches minimal memory
                if (currAllocMem <= currMinMem) {
                    mCannotRemove = true;
                }
            }

            // For a move, only an exact match with the minimum sets mCannotRemove, unlike the <=
            // test used for remove.
            if (mAction.equals("move")) {
                if (currAllocMem == currMinMem) {
                    mCannotRemove = true;
                }
            }

            // Each MB figure becomes display text; for example 4608 MB becomes "4 <GB label> 512
            // <MB label> ".
            freeMem = new OurString(availMem); 
            currentMem = new OurString(currAllocMem);
            maxMem = new OurString(currMaxMem);
            minMem = new OurString(currMinMem);

            debug("free mem (mb): " + availMem + "(string): " + freeMem.str);
            debug("current mem (mb): " + currAllocMem + "(string): " + currentMem.str);
            debug("maximum mem (mb): " + currMaxMem + " (string): " + maxMem.str);
            debug("minimum mem (mb): " + currMinMem + " (string): " + minMem.str);

            m_sFreeMem = freeMem.str;
            m_sCurrentMemSource = currentMem.str;
            m_sMaxMemSource = maxMem.str;
            m_sMinMemSource = minMem.str; 

            // All three previews start at the current memory, which matches the zero amounts set
            // at the end of a successful load.
            m_sAfterAdd = currentMem.str; 
            m_sAfterRemove = currentMem.str; 
            m_sAfterMoveSource = currentMem.str;


            // Need to get destination lpars ONLY if memory move is required
            if (mAction.equals("move")) {

                Hashtable lparTable = new Hashtable();
                Hashtable dlparNamesHash = null;


                debug("getting dlpar partition list");
                // getMoveToParNames receives the container, the "cec*partition" name and the
                // literal "mem".
                arrayOfObj = new Object[3];
                arrayOfObj[0] = mContainer;
                arrayOfObj[1] = cec_name+"*"+lpar_name;
                arrayOfObj[2] = "mem";

                dlparNamesHash = (Hashtable)mMOClass.invokeStaticMethod("getMoveToParNames", arrayOfObj);


                // A null or empty result disables the move and returns before the destination list
                // and the end-of-method reset are set.
                if (dlparNamesHash == null) {
                    debug("dlparNamesHash for dlpar partition names is null");
                    mDisableMove = true;
                    return; 
                } else if (dlparNamesHash!= null && dlparNamesHash.size()==0) {
                    debug("dlparNamesHash size == 0");
                    mDisableMove = true;
                    return; 
                }


                // The hash holds two parallel vectors under "usrNames" and "intNames", and the
                // list size follows usrNames.
                m_lparNames = (Vector) dlparNamesHash.get("usrNames");
                m_intNames  = (Vector) dlparNamesHash.get("intNames");



                debug("initializing destination partition list");
                // One extra slot holds the empty entry at index 0, so three partitions give a
                // four-entry list.
                ValueDescriptor[] dlparPartNames = new ValueDescriptor[1+m_lparNames.size()];

                // null descriptor set for convenience
                dlparPartNames[0] = new ValueDescriptor(null,null);

                for (int i=0; i<m_lparNames.size(); i++) {

                    // The label suffix is the internal key up to its first '*'; an internal key
                    // "a*b" with user name "n" gives the label "n (a)". A key without '*' throws.
                    String friendlyName = (String)m_intNames.elementAt(i);
                    friendlyName = friendlyName.substring(0, friendlyName.indexOf("*")); 
                    dlparPartNames[1+i] = new ValueDescriptor((String)m_lparNames.elementAt(i),
                            (String)m_lparNames.elementAt(i)+" ("+friendlyName+")");

                    debug((String)m_lparNames.elementAt(i));

                }

                m_vdDestinationPart = dlparPartNames;

            }
            // no add/remove restrictions on a manufacturing default configuration
            if (mfgDefConfig && !mAction.equals("move")) {
                // This runs after the checks above, so it clears any add or remove flag those
                // checks set on a manufacturing default configuration.
                mCannotRemove = mDisableAdd = mCannotAdd = false;
            }
        } catch(PIHscClientException pi_er) {
            // Client exceptions are logged and swallowed, so load() sees success while the amounts
            // keep their earlier values.
            HSCLogUtils.clientLog(pi_er, HSCLogUtils._DLPARClassLogInfo);
            debug("Exception in loadBackendData() : " + pi_er.toString());

            if(IDebug.enabled)
                pi_er.printStackTrace();

            return;
        } catch (Exception except) {
            // Other exceptions are logged and rethrown for load() to report.
            HSCLogUtils.clientLog(except, HSCLogUtils._DLPARClassLogInfo);
            debug(except.getMessage());

            if(IDebug.enabled)
                except.printStackTrace();
            throw except;
        }

        // Runs after a successful load.
        m_dAmountToAddGB = (double) 0;
        m_dAmountToAddMB = (double) 0;

        m_dAmountToRemoveGB = (double) 0;
        m_dAmountToRemoveMB = (double) 0;

        m_dAmountToMoveGB = (double) 0;
        m_dAmountToMoveMB = (double) 0;

        m_sDestinationPart = "";
        m_sCurrentMemDest = "";
        m_sAfterMoveDest = "";
        m_sMaxMemDest = "";


        m_sDetailLevel = "1";
        m_dTimeoutSpinner = (double) 5;
    }


    public boolean saveChanges() {

        // Validates the request for mAction, turns the GB/MB amount into total MB and calls
        // saveDataToServer with the server method for that action. It returns false only when a
        // range check fails, and that check has already shown its message.
        String serverMethod = "";
        int argCount = 0;
        OurString memVal;
        int currIdx = 0;
        String destLparName = "";

        int mem = 0;        
        String dest = null;

        if (mAction.equals("add")) {
            debug("in Add Complete event");

            if (addRangeError()) {
                return false;
            }

            // Example: 1 GB and 300 MB give 1324 MB as the allocation argument.
            memVal = new OurString((int)m_dAmountToAddGB, (int)m_dAmountToAddMB);

            mem = (int)memVal.val;
            serverMethod = "addMem";
            argCount = 4; // alloc mem, timeout, detailLevel and no-RMC flag

        } else if (mAction.equals("remove")){
            debug("in Remove Complete event");

            if (removeRangeError()) {
                return false;
            }

            memVal = new OurString((int)m_dAmountToRemoveGB, (int)m_dAmountToRemoveMB);

            mem = (int)memVal.val;
            serverMethod = "removeMem";
            argCount = 4; // alloc mem, timeout, detailLevel and no-RMC flag

        } else if (mAction.equals("move")) {
            debug("in Move Complete event");

            if (moveRangeError()) {
                return false;
            }

            memVal = new OurString((int)m_dAmountToMoveGB, (int)m_dAmountToMoveMB);

            // getMoveTo returns the full selection text; the part before its last "(" is the
            // destination name sent to the server.
            dest = getMoveTo();

            // When "(" is absent or sits at index 0, the whole text is used as the name.
            if (dest.lastIndexOf("(") > 0) {
                destLparName = dest.substring(0,dest.lastIndexOf("("));
            } else {
                destLparName = dest;
            }

            debug("destLparName : "+destLparName);

            mem = (int)memVal.val;
            serverMethod = "moveMem";
            argCount = 5; // alloc mem, dlpar partition name, timeout, detailLevel and no-RMC flag

        }

        debug("assigning vals");


        // The timeout double is truncated to int, and m_sDetailLevel must parse as a short or this
        // throws NumberFormatException.
        Integer allocMem   = new Integer(mem );
        Integer timeout    = new Integer((int)m_dTimeoutSpinner);
        Short detailLevel  = new Short(m_sDetailLevel);

        // Argument order is amount, destination name for a move only, timeout, detail level and
        // no-RMC flag, so argCount is 4 or 5. With the defaults, adding 1324 MB sends [1324, 5, 1,
        // false].
        Object[] args = new Object[argCount];
        args[currIdx++] = allocMem;
        if (destLparName != ""){
            args[currIdx++] = destLparName;
        }
        args[currIdx++] = timeout;
        args[currIdx++] = detailLevel;

        if (mNoRMCConnection)
            args[currIdx++] = new Boolean(true);
        else
            args[currIdx++] = new Boolean(false);

        for (int i=0; i<argCount; i++) {
            debug("args["+i+"] = " + args[i]);
        }
        debug("calling saveDataToServer - " + serverMethod);
        // The third argument is true when the detail level is zero or below.
        saveDataToServer(serverMethod, args, detailLevel.intValue() <= 0, "all");

        debug("returned from save DataToServer");
        return true;
    }

    /**
     * Parses AfterAdd and the source maximum back to MB and shows a message when the sum would
     * exceed the maximum; manufacturing default configurations are never rejected here.
     */
    public boolean addRangeError() {

        OurString maxMem, afterAdd;

        // check if afterAdd > maxMemSrc
        maxMem = new OurString(m_sMaxMemSource);
        afterAdd = new OurString(m_sAfterAdd);

        // current memory can be equal to max memory on mfgDef
        if (!mfgDefConfig && afterAdd.val > maxMem.val) {
            debug("OUT OF RANGE");
            String errorTitle = HSCResourceBundleUtil.getMessage(
                    "PIDLPARBundle", 
                    "INVALID_QUANTITY_ARGUMENT_SPECIFIED",
                    "Invalid quantity");
            showInfo(errorTitle, null, null);
            return true;
        }


        return false;
    }

    /**
     * Same pattern against the source minimum; for example an AfterRemove of 512 MB against a 1 GB
     * minimum fails, unless mfgDefConfig is set.
     */
    public boolean removeRangeError() {

        OurString minMem, afterRemove;

        // check if afterRemove < minMemSrc
        minMem = new OurString(m_sMinMemSource);
        afterRemove = new OurString(m_sAfterRemove);

        if (!mfgDefConfig && afterRemove.val < minMem.val) {
            debug("OUT OF RANGE");
            String errorTitle = HSCResourceBundleUtil.getMessage(
                    "PIDLPARBundle", 
                    "INVALID_QUANTITY_ARGUMENT_SPECIFIED",
                    "Invalid quantity");
            showInfo(errorTitle, null, null);
            return true;
        }

        return false;



    }


    /**
     * Checks run in order: source minimum, destination selected, destination maximum. The first
     * failure shows its message and returns true, and unlike the add and remove checks,
     * mfgDefConfig exempts none of them.
     */
    public boolean moveRangeError() {

        OurString minMem, afterMoveSource;

        // check if afterMoveSource < minMemSrc
        minMem = new OurString(m_sMinMemSource);
        afterMoveSource = new OurString(m_sAfterMoveSource);

        if (afterMoveSource.val < minMem.val) {
            debug("OUT OF RANGE");
            String errorTitle = HSCResourceBundleUtil.getMessage(
                    "PIDLPARBundle", 
                    "INVALID_QUANTITY_ARGUMENT_SPECIFIED",
                    "Invalid quantity");
            showInfo(errorTitle, null, null);
            return true;
        }

        // This must come before the destination strings are parsed, since they are empty when no
        // destination is set.
        if (m_sDestinationPart == null || m_sDestinationPart == "") {

            String errorTitle = HSCResourceBundleUtil.getMessage(
                    "PIDLPARBundle", 
                    "ERR_NO_MEM_MOVE_DEST",
                    "No destination LPAR is selected for memory move operation.");
            showInfo(errorTitle, null, null);
            return true;
        }

        OurString afterMoveDest, maxMemDest;
        afterMoveDest = new OurString(m_sAfterMoveDest);
        maxMemDest = new OurString(m_sMaxMemDest);

        // Example: a destination at 3 GB with a 4 GB maximum accepts up to 1 GB, while moving 1 GB
        // 512 MB gives 4608 > 4096 and fails.
        if (afterMoveDest.val > maxMemDest.val) {
            debug("OUT OF RANGE");
            String errorTitle = HSCResourceBundleUtil.getMessage(
                    "PIDLPARBundle", 
                    "INVALID_QUANTITY_ARGUMENT_SPECIFIED",
                    "Invalid quantity");
            showInfo(errorTitle, null, null);
            return true;
        }



        return false;

    }


    public String getMainPanelName(){

        return mMainPanelName;
    }

    public void setMainPanelName(String name){

        mMainPanelName = name;
    }

    protected void setDestMinProcs( String s1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestMaxProcs( String s1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestCurrentProcs( String s1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestMinProcUnits( String s1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestMaxProcUnits( String s1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestCurrentProcUnits( String s1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestMinVirProc( String s1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestMaxVirProc( String s1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestCurrentVirProc( double d1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestMinIntPerf( String s1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestMaxIntPerf( String s1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestCurrentIntPerf( double d1 )
    throws IllegalUserDataException
    {
    }

    protected void setDestCurrentUncappedWeight( double d1 )
    throws IllegalUserDataException
    {
    }


    public boolean checkMaxVirProc(){
        return true;
    }

    /**
     * Returns the selection text saved by setDestinationPart, including its "(...)" suffix, or
     * null if no destination was ever set.
     */
    protected String getMoveTo()
    throws IllegalUserDataException
    {

        return m_sDest;
    }

    public void setDynamicValues() {

        // Shows the panel for mAction with its caption and spinner limits. It reads the source
        // strings, so loadBackendData must have filled them first.
        String lmbSize = (new Integer(getLmbSize())).toString();

        // hide all panels; the one for the current action is shown below
        mUsrTaskMgr.setShown("MemoryMovePanel", false);
        mUsrTaskMgr.setShown("MemoryRemovePanel", false);
        mUsrTaskMgr.setShown("MemoryAddPanel", false);


        // OPTIONS PANEL - same for all panels
        mUsrTaskMgr.setAttribute("MemoryMovePanel.OptionsPanel.TimeoutSpinner", 28, "0"); // minValue
        mUsrTaskMgr.setAttribute("MemoryAddPanel.OptionsPanel.TimeoutSpinner", 28, "0"); // minValue
        mUsrTaskMgr.setAttribute("MemoryRemovePanel.OptionsPanel.TimeoutSpinner", 28, "0"); // minValue

        mUsrTaskMgr.setAttribute("MemoryMovePanel.OptionsPanel.TimeoutSpinner", 29, "1092"); //maxValue
        mUsrTaskMgr.setAttribute("MemoryAddPanel.OptionsPanel.TimeoutSpinner", 29, "1092"); //maxValue
        mUsrTaskMgr.setAttribute("MemoryRemovePanel.OptionsPanel.TimeoutSpinner", 29, "1092"); //maxValue


        String memConfigMsg = HSCResourceBundleUtil.getMessage(
                "PIDLPARBundle",
                "CONFIG_MEM");

        if (mAction.equals("move")) {


            String moveMsg = HSCResourceBundleUtil.getMessage(
                    "PIDLPARBundle",
                    "MOVE");

            // The caption joins the action word, the CONFIG_MEM text and the partition's
            // user-defined name with spaces.
            mUsrTaskMgr.setCaptionText("MemoryMainPanel", moveMsg +" "+ memConfigMsg + " " + mUserDefinedName);


            String moveFromMsg = HSCResourceBundleUtil.getMessage(
                    "PIDLPARBundle",
                    "MOVE_FROM");    


            mUsrTaskMgr.setCaptionText("MemoryMovePanel.MemoryMovePanelGeneral.MoveFromGroup", moveFromMsg +" "+ mUserDefinedName);  


            // Attribute 30 of the MB spinner receives the logical memory block size.
            mUsrTaskMgr.setAttribute("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveMB", 30, lmbSize);
            OurString currentMem, minMem, amountToMove;



            currentMem = new OurString(m_sCurrentMemSource);
            minMem = new OurString(m_sMinMemSource);

            int mb = 0;

            // With the manufacturing default configuration, no min or max is set on the amount
            // spinners.
            if (!mfgDefConfig) {
                mUsrTaskMgr.setAttribute("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveMB", 28, "0");
                // The movable amount is current minus minimum. For example, current 4 GB 512 MB
                // and minimum 1 GB 0 MB give 3584 MB, so the GB max is 3 and the MB max is 1024;
                // with only 256 MB movable, the GB max is 0 and the MB max is 256.
                long toMove = (currentMem.gb * 1024 + currentMem.mb) - (minMem.gb * 1024 + minMem.mb); 
                amountToMove = new OurString(toMove);

                // cap the MB spinner at 1024 when at least one GB is available
                if (amountToMove.gb > 0) {
                    mb = 1024;
                } else {
                    mb = amountToMove.mb;
                }

                mUsrTaskMgr.setAttribute("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveMB",29 , ""+mb );

                mUsrTaskMgr.setAttribute("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveGB", 28, "0");
                mUsrTaskMgr.setAttribute("MemoryMovePanel.MemoryMovePanelGeneral.AmountToMoveGB",29 , ""+amountToMove.gb );
            }


            // hide the detail level option for OS/400 partitions
            if ( OS400_PARTITION.equals(partType)  ) {
                mUsrTaskMgr.setShown("MemoryMovePanel.OptionsPanel.DetailLevel", false);
            }


            mUsrTaskMgr.setShown("MemoryMovePanel", true);


        } else if (mAction.equals("remove")) {

            String removeMsg = HSCResourceBundleUtil.getMessage(
                    "PIDLPARBundle",
                    "REMOVE");

            mUsrTaskMgr.setCaptionText("MemoryMainPanel", removeMsg +" "+ memConfigMsg + " " + mUserDefinedName);


            mUsrTaskMgr.setAttribute("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveMB", 30, lmbSize);
            OurString currentMem, minMem, amountToRem;



            currentMem = new OurString(m_sCurrentMemSource);
            minMem = new OurString(m_sMinMemSource);

            int mb = 0;

            if (!mfgDefConfig) {
                // Same current-minus-minimum bound as the move branch; here the MB minimum is set
                // inside this block instead of before it.
                long toRemove = (currentMem.gb * 1024 + currentMem.mb) - (minMem.gb * 1024 + minMem.mb);
                amountToRem = new OurString(toRemove);

                // cap the MB spinner at 1024 when at least one GB is available
                if (amountToRem.gb > 0) {
                    mb = 1024;
                } else {
                    mb = amountToRem.mb;
                }

                mUsrTaskMgr.setAttribute("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveMB", 28, "0");
                mUsrTaskMgr.setAttribute("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveMB", 29, ""+mb);

                mUsrTaskMgr.setAttribute("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveGB", 28, "0");
                mUsrTaskMgr.setAttribute("MemoryRemovePanel.MemoryRemovePanelGeneral.AmountToRemoveGB", 29, ""+amountToRem.gb);
            } 

            // hide the detail level option for OS/400 partitions
            if ( OS400_PARTITION.equals(partType)  ) {
                mUsrTaskMgr.setShown("MemoryRemovePanel.OptionsPanel.DetailLevel", false);
            }

            mUsrTaskMgr.setShown("MemoryRemovePanel", true);


        } else if (mAction.equals("add")) {

            String addMsg = HSCResourceBundleUtil.getMessage(
                    "PIDLPARBundle",
                    "ADD");

            mUsrTaskMgr.setCaptionText("MemoryMainPanel", addMsg +" "+ memConfigMsg + " " + mUserDefinedName);
            mUsrTaskMgr.setAttribute("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddMB", 30, lmbSize);
            OurString maxMem, currentMem, amountToAdd;



            maxMem = new OurString(m_sMaxMemSource);
            currentMem = new OurString(m_sCurrentMemSource);

            int mb = 0;

            if (!mfgDefConfig) {
                // The addable amount is maximum minus current; for example, max 8 GB 0 MB and
                // current 6 GB 512 MB give 1536 MB, so the GB max is 1 and the MB max is 1024.
                long toAdd = (maxMem.gb * 1024 + maxMem.mb) - (currentMem.gb * 1024 + currentMem.mb); 
                amountToAdd = new OurString(toAdd);

                // cap the MB spinner at 1024 when at least one GB is available
                if (amountToAdd.gb > 0) {
                    mb = 1024;
                } else {
                    mb = amountToAdd.mb;
                }

                mUsrTaskMgr.setAttribute("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddMB", 28, "0");
                mUsrTaskMgr.setAttribute("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddMB", 29, ""+mb);

                mUsrTaskMgr.setAttribute("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddGB", 28, "0");
                mUsrTaskMgr.setAttribute("MemoryAddPanel.MemoryAddPanelGeneral.AmountToAddGB", 29, ""+amountToAdd.gb);
            }

            // hide the detail level option for OS/400 partitions
            if ( OS400_PARTITION.equals(partType)  ) {
                mUsrTaskMgr.setShown("MemoryAddPanel.OptionsPanel.DetailLevel", false);
            }


            mUsrTaskMgr.setShown("MemoryAddPanel", true);

        }
    }

    public void setPHYPIntRangeValues(String min, String max)
    {
        return;
    }

    public void setPanelState( boolean panelState )
    {
        m_bPanelState = panelState;
    }

    /**
     * Sets the detail level and timeout defaults first, so they hold even when loadBackendData
     * returns early or throws. Any exception it throws is logged, kept in mLoadException and shown
     * as a message.
     */
    public void load() 
    {

        m_sDetailLevel = "1";
        m_dTimeoutSpinner = (double) 5;

        try
        {
            loadBackendData();
        }
        catch(Exception exception)
        {
            HSCLogUtils.clientLog(exception, HSCLogUtils._DLPARClassLogInfo);
            mLoadException = exception;
            showInfo(exception.toString(), null, null);
        }	




    }

    public void verifyChanges() 
    throws IllegalUserDataException {


    }


    public void save() {

    }
    public Capabilities getCapabilities() 
    {
        return null;
    }


    /**
     * Converts memory between total MB, GB/MB parts and display text. val is the signed total in
     * MB, gb and mb are the unsigned parts, and sign is "-" only for negative totals read or built
     * as such.
     */
    class OurString {

        public String str;
        public int mb;
        public int gb;
        public long val;
        public String sign = "";

        public OurString(long totalMb) {


            // The total is cast to int before splitting; for example -1536 gives gb 1, mb 512,
            // sign "-" and val -1536.
            gb = Math.abs((int)totalMb)/1024;
            mb = Math.abs((int)totalMb)%1024;

            if (totalMb < 0) {
                sign = "-";
                val = -1* (gb*1024 + mb);
            } else {
                val = gb*1024+mb;
            }


            Integer gbInt = new Integer(gb);
            Integer mbInt = new Integer(mb);

            // Labels come from DLPARBundle and the text ends with a space, for example "1 <GB
            // label> 512 <MB label> ".
            String gblabel = HSCResourceBundleUtil.getMessage(
                    "DLPARBundle",
                    "GB_LABEL");

            String mblabel = HSCResourceBundleUtil.getMessage(
                    "DLPARBundle",
                    "MB_LABEL");


            str = new String (sign + gbInt.toString() + " " +  gblabel +
                    " " + mbInt.toString() + " " + mblabel +" ");
        }


        public OurString(String s) {
            str = new String(s);
            // Parsing needs at least three whitespace-separated tokens: the GB number, one label
            // token and the MB number. Fewer throws NoSuchElementException, and a non-numeric
            // token throws NumberFormatException; the two-int format "3 GB  452 MB" reads as "3",
            // "GB", "452".
            StringTokenizer st = new StringTokenizer(s);
            gb = Math.abs((new Integer(st.nextToken())).intValue());
            st.nextToken(); // skip the GB label
            mb = (new Integer(st.nextToken())).intValue();
            // The sign comes from the first character because gb is stored as an absolute value,
            // so "-0 GB 512 MB" still yields val -512.
            if (s.charAt(0) == '-') {
                sign = "-";
                val = -1* (gb*1024 + mb);
            } else {
                val = gb*1024+mb;
            }
        }

        public OurString (int aGb, int aMb) {
            // does mb need to be adjusted
            if (aMb > 1024) {
                debug("OVER 1024");
                int overflowGb = aMb/1024;
                gb = aGb + overflowGb;
                mb = aMb - overflowGb*1024;
            } else {
                gb = aGb;
                mb = aMb;
            }

            val = gb*1024 + mb;

            Integer gbInt = new Integer(gb);
            Integer mbInt = new Integer(mb);

            // This format uses plain "GB"/"MB" with two spaces before the MB figure, unlike the
            // labeled text of OurString(long).
            str = new String(gbInt.toString() + " GB  " +
                    mbInt.toString() + " MB");

        }
    }    

}
