/*
 * Keeps a table's row selection in the PmTableModel rather than in fields of its own: it reads the
 * selection with getSelected and replaces it whole with setSelected whenever the selection is
 * written. The interval methods map view rows to model rows through the WTable when one has been
 * set, build the inclusive range, and merge or subtract it against the current selection. They
 * then store the ascending result and notify every registered ListSelectionListener. Anchor, lead,
 * the selection mode and the adjusting flag are the only selection state held here. The mode gates
 * the interval methods and every reader of the selection, and NO_SELECT makes the class report an
 * empty selection.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.table.ITableSelectionModel;
import com.ibm.ps.wcl.components.table.WTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TableSelectionModelImpl implements ITableSelectionModel{
    /**
     * -1 serves both as an extra selection mode meaning selection is off and as the index that
     * getMinSelectionIndex and getMaxSelectionIndex return when nothing is selected.
     */
    public static final int NO_SELECT = -1;
    
    /**
     * Copied into each ListSelectionEvent sent from here; it has no effect on how the selection is
     * stored.
     */
    private boolean valueIsAdjusting;
    /**
     * Raw list of ListSelectionListener objects; duplicates are kept, so a listener added twice is
     * called twice per change.
     */
    private List listeners;
    private int selectionMode = MULTIPLE_INTERVAL_SELECTION;

    /**
     * Every selection read and write goes through this model, so it must not be null.
     */
    private PmTableModel pmTableModel;
    /**
     * Optional; while null, interval arguments are used as model rows unchanged.
     */
    private WTable wTable;
    
    /**
     * Anchor and lead start at 0 and are set either from the converted arguments of the interval
     * calls or directly by the setters; they are never checked against the row count.
     */
    private int anchorIndex;
    private int leadIndex;
    
    /**
     * TRACE_MASKT tags method-entry traces and TRACE_MASKF tags the detailed step traces.
     */
    private static final String TRACE_MASKD = "XPMTSMID";
    private static final String TRACE_MASKF = "XPMTSMIF";
    private static final String TRACE_MASKT = "XPMTSMIT";

    public TableSelectionModelImpl(PmTableModel pmTableModel) {
        this.pmTableModel = pmTableModel;
        this.listeners = new ArrayList();
    }
    
    /**
     * Set this before interval methods receive view indices; from then on every interval argument
     * is mapped through getModelRowIndex.
     */
    public void setWTable(WTable table){
        this.wTable = table;
    }
    
    /**
     * Taking the first element relies on the stored selection being ascending, which holds for
     * everything this class stores, since each writer builds or sorts its array in ascending
     * order.
     */
    public int getMinSelectionIndex() {
        Trace.trace(TRACE_MASKT,"TSMI.getMinSelectionIndex()");
        if ( selectionMode == NO_SELECT ){
            return NO_SELECT;
        }
        // This is a list which is in ascending order
        int[] sel = getSelectedRows();
        if ( sel.length == 0 ){
            return NO_SELECT;
        } else {
            return sel[0];
        }
        
    }

    /**
     * Replaces the whole selection with the inclusive range between the two rows. Example:
     * arguments 5,2 with no table in multiple mode give size |5-2|+1=4 and store {2,3,4,5}; the
     * anchor becomes 5 and the lead 2.
     */
    public void setSelectionInterval(int index0, int index1) {
        Trace.trace(TRACE_MASKT,"TSMI.setSelectionInterval("+index0+","+index1+")");
        // Conversion happens before the mode check, so it runs even when selection is off.
        if (wTable != null){
            index0 = wTable.getModelRowIndex(index0);
            index1 = wTable.getModelRowIndex(index1);
            Trace.trace(TRACE_MASKT,"new index0: "+index0+" , new index1:"+index1);
        }
        if (selectionMode == NO_SELECT){
            return;
        }
        // In single mode the range collapses to index0 and clearAll empties the model first, which
        // already sends one event. The read below then sees an empty selection, so a second event
        // follows.
        if ( selectionMode == SINGLE_SELECTION ){
            //ensure only one row selected
            index1 = index0;
            clearAll();
        }
        int[] currentSel = getSelectedRows();
        // Absolute difference plus one gives the inclusive row count in either argument order.
        int newSelIntervalSize = (index0 - index1);
        if ( newSelIntervalSize < 0 ){
            newSelIntervalSize = newSelIntervalSize * -1;
        }
        newSelIntervalSize++;
        int[] newSel = new int[newSelIntervalSize];
        for( int i = 0; i < newSelIntervalSize; i++ ){
            // Both unequal branches produce ascending values starting at the smaller index.
            if (index0==index1){
                newSel[i] = index0;
            } else if ( index0 < index1 ){
                newSel[i] = index0 + i;
            } else {
                newSel[i] = index1 + i;
            }
        }
        // Arrays.equals compares element by element in order, so the same rows stored in another
        // order still count as a change. When the selection is unchanged, anchor and lead stay as
        // they were and no event is sent.
        if ( !Arrays.equals(currentSel, newSel) ){
            //selection has changed 
            anchorIndex = index0;
            leadIndex = index1;
            pmTableModel.setSelected(newSel);
            // The event carries the converted indices in caller order, not sorted.
            ListSelectionEvent e = new ListSelectionEvent(
                    this, index0, index1, valueIsAdjusting);
            // Iterating over a clone lets a listener add or remove listeners inside valueChanged
            // without disturbing this loop.
            Iterator iterator = ((List)((ArrayList)listeners).clone()).iterator();
            while ( iterator.hasNext() ){
                ListSelectionListener listener = (ListSelectionListener)iterator.next();
                listener.valueChanged(e);
            }

        }
    }

    /**
     * Subtracts the inclusive range from the current selection. Example: stored {1,2,3,7} and
     * arguments 3,1 give selSubtraction {1,2,3}; all three are found, so uniqueEntries is 4-3=1
     * and newSelection is {7}.
     */
    public void removeSelectionInterval(int index0, int index1) {
        Trace.trace(TRACE_MASKT,"TSMI.removeSelectionInterval("+index0+","+index1+")");
        if (wTable != null){
            index0 = wTable.getModelRowIndex(index0);
            index1 = wTable.getModelRowIndex(index1);
            Trace.trace(TRACE_MASKT,"new index0: "+index0+" , new index1:"+index1);
        }
        if (selectionMode == NO_SELECT){
            return;
        }
        // Single mode only narrows the range to index0; unlike the other interval setters it does
        // not clear first.
        if ( selectionMode == SINGLE_SELECTION ){
            //ensure only one row selected
            index1 = index0;
        }
        // This is a list which is in ascending order
        int[] currentSel = getSelectedRows();
        int remSelIntervalSize = (index0 - index1);
        if ( remSelIntervalSize < 0 ){
            remSelIntervalSize = remSelIntervalSize * -1;
        }
        remSelIntervalSize++;
        Trace.trace(TRACE_MASKF,"currentSel.length: "+currentSel.length);
        int[] selSubtraction = new int[remSelIntervalSize];
        for( int i = 0; i < selSubtraction.length; i++ ){
            if (index0==index1){
                selSubtraction[i] = index0;
            } else if ( index0 > index1 ){
                selSubtraction[i] = index1 + i;
            } else {
                selSubtraction[i] = index0 + i;
            }
        }
        Trace.trace(TRACE_MASKF,"selSubtraction.length: "+selSubtraction.length);
        // Starts at the current count and drops one for each range value present. This sizes
        // newSelection exactly when the stored selection holds no repeated rows.
        int uniqueEntries = currentSel.length;
        for ( int i = 0;i < selSubtraction.length; i++){
            boolean found = false;
            for ( int j = 0; j < currentSel.length; j++ ){
                if ( currentSel[j] == selSubtraction[i] ){
                    found = true;
                    j = currentSel.length;//force loop to end                    
                }
            }
            if ( found ){
                uniqueEntries--;
            }
        }
        int[] newSelection = new int[uniqueEntries];
        int counter = 0;
        // Keeps the current rows that lie outside the range, in their stored order, before the
        // sort.
        for ( int i = 0; i < currentSel.length; i++ ){
            boolean found = false;
            for ( int j = 0; j < selSubtraction.length;j++){
                if ( currentSel[i] == selSubtraction[j] ){
                    found = true;
                    j = selSubtraction.length;
                }
            }
            if ( !found ){
                newSelection[counter++] = currentSel[i];
            }
        }
        Arrays.sort(newSelection);
        Trace.trace(TRACE_MASKF,"newSelection.length: "+newSelection.length);
        // Anchor and lead move even when nothing was removed.
        anchorIndex = index0;
        leadIndex = index1;
        // Testing only the length is enough here because removal can only shrink the array.
        if ( newSelection.length != currentSel.length  ){
            //selection has changed 
            
            pmTableModel.setSelected(newSelection);
            ListSelectionEvent e = new ListSelectionEvent(
                    this, index0, index1, valueIsAdjusting);
            Iterator iterator = ((List)((ArrayList)listeners).clone()).iterator();
            while ( iterator.hasNext() ){
                ListSelectionListener listener = (ListSelectionListener)iterator.next();
                listener.valueChanged(e);
            }
        }
        Trace.trace(TRACE_MASKF,"new selection values:");
        for(int i = 0; i < newSelection.length; i++ ){
            Trace.trace(TRACE_MASKF,"newSelection["+i+"]: "+newSelection[i]);
        }
    }
    
    public void insertIndexInterval(int index, int length, boolean before) {
        Trace.trace(TRACE_MASKT,"TSMI.insertIndexInterval("+index+","+length+","+before+")");
        Trace.trace(TRACE_MASKF,"TSMI -- Not implemented!! --");
    }

    /**
     * Merges the inclusive range into the current selection. Example: stored {2,5} and arguments
     * 4,6 give newSelAddition {4,5,6}; 4 and 6 are new, so uniqueEntries is 2+2=4, and the array
     * is {2,5,4,6} before sorting and {2,4,5,6} after.
     */
    public void addSelectionInterval(int index0, int index1) {
        Trace.trace(TRACE_MASKT,"TSMI.addSelectionInterval("+index0+","+index1+")");
        if (wTable != null){
            index0 = wTable.getModelRowIndex(index0);
            index1 = wTable.getModelRowIndex(index1);
        }
        if (selectionMode == NO_SELECT){
            return;
        }
        int[] currentSel = getSelectedRows();
        // Single mode clears the model, which sends an event, and then treats the current
        // selection as empty, so the result is exactly the one row index0.
        if ( selectionMode == SINGLE_SELECTION ){
            //ensure only one row selected
            index1 = index0;
            clearAll();
            currentSel = new int[] { };
        }
        Trace.trace(TRACE_MASKF,"currentSel.length: "+currentSel.length);
        // This is a list which is in ascending order
        int newSelIntervalSize = (index0 - index1);
        if ( newSelIntervalSize < 0 ){
            newSelIntervalSize = newSelIntervalSize * -1;
        }
        newSelIntervalSize++;
        int[] newSelAddition = new int[newSelIntervalSize];
        for( int i = 0; i < newSelAddition.length; i++ ){
            if (index0==index1){
                newSelAddition[i] = index0;
            } else if ( index0 > index1 ){
                newSelAddition[i] = index1 + i;
            } else {
                newSelAddition[i] = index0 + i;
            }
        }
        // Starts at the current count and adds one for each range value not already selected,
        // which sizes newSelection for the copy plus the appended rows.
        int uniqueEntries = currentSel.length;
        for ( int i = 0;i < newSelAddition.length; i++){
            boolean found = false;
            for ( int j = 0; j < currentSel.length; j++ ){
                if ( currentSel[j] == newSelAddition[i] ){
                    found = true;
                    j = currentSel.length;//force loop to end                    
                }
            }
            if ( !found ){
                uniqueEntries++;
            }
        }
        int[] newSelection = new int[uniqueEntries];
        // Current rows are copied first and new ones appended from position currentSel.length, so
        // before sorting the array holds current rows followed by additions.
        System.arraycopy(currentSel, 0, newSelection, 0, currentSel.length);
        int counter = currentSel.length;
        for ( int i = 0; i < newSelAddition.length; i++ ){
            boolean found = false;
            for ( int j = 0; j < currentSel.length;j++){
                if ( currentSel[j] == newSelAddition[i] ){
                    found = true;
                    j = currentSel.length;
                }
            }
            if ( !found ){
                newSelection[counter++] = newSelAddition[i];
            }
        }
        Arrays.sort(newSelection);
        anchorIndex = index0;
        leadIndex = index1;
        // Adding can only grow the array, so an unchanged length means every row was already
        // selected; in that case no event is sent.
        if ( newSelection.length != currentSel.length  ){
            //selection has changed             
            pmTableModel.setSelected(newSelection);
            ListSelectionEvent e = new ListSelectionEvent(
                    this, index0, index1, valueIsAdjusting);
            Iterator iterator = ((List)((ArrayList)listeners).clone()).iterator();
            while ( iterator.hasNext() ){
                ListSelectionListener listener = (ListSelectionListener)iterator.next();
                listener.valueChanged(e);
            }
        }
        Trace.trace(TRACE_MASKF,"new selection values:");
    }

    /**
     * Stores the index as given, with no view-to-model conversion and no event.
     */
    public void setAnchorSelectionIndex(int index) {
        Trace.trace(TRACE_MASKT,"TSMI.setAnchorSelectionIndex("+index+")");
        anchorIndex = index;
    }

    /**
     * Taking the last element relies on the same ascending order as getMinSelectionIndex.
     */
    public int getMaxSelectionIndex() {
        Trace.trace(TRACE_MASKT,"TSMI.getMaxSelectionIndex()");
        if ( selectionMode == NO_SELECT ){
            return NO_SELECT;
        }
        // This is a list which is in ascending order
        int[] sel = getSelectedRows();
        if ( sel.length == 0 ){
            return NO_SELECT;
        } else {
            return sel[sel.length-1];
        }
    }

    /**
     * Stores the index as given, with no view-to-model conversion and no event.
     */
    public void setLeadSelectionIndex(int index) {
        Trace.trace(TRACE_MASKT,"TSMI.setLeadSelectionIndex("+index+")");
        leadIndex = index;
    }

    public int getAnchorSelectionIndex() {
        Trace.trace(TRACE_MASKT,"TSMI.getAnchorSelectionIndex()");
        return anchorIndex;
    }

    /**
     * Also true while selection is off, because getSelectedRows then returns an empty array.
     */
    public boolean isSelectionEmpty() {
        Trace.trace(TRACE_MASKT,"TSMI.isSelectionEmpty()");
        return (getSelectedRows().length == 0);
    }

    public int getLeadSelectionIndex() {
        Trace.trace(TRACE_MASKT,"TSMI.getLeadSelectionIndex()");
        return leadIndex;
    }

    public void removeIndexInterval(int index0, int index1) {
        Trace.trace(TRACE_MASKT,"TSMI.removeIndexInterval("+index0+","+index1+")");
        Trace.trace(TRACE_MASKF,"TSMI -- Not implemented!! --");
        anchorIndex = index0;
        leadIndex = index1;
    }

    /**
     * Same as clearAll, including the event sent even when nothing was selected.
     */
    public void clearSelection() {
        Trace.trace(TRACE_MASKT,"TSMI.clearSelection()");
        clearAll();
    }

    public boolean getValueIsAdjusting() {
        Trace.trace(TRACE_MASKT,"TSMI.getValueIsAdjusting()");
        return valueIsAdjusting;
    }

    public int getSelectionMode() {
        Trace.trace(TRACE_MASKT,"TSMI.getSelectionMode()");
        return selectionMode;
    }

    public void setValueIsAdjusting(boolean valueIsAdjusting) {
        Trace.trace(TRACE_MASKT,"TSMI.setValueIsAdjusting("+valueIsAdjusting+")");
        this.valueIsAdjusting = valueIsAdjusting;
    }

    /**
     * ArrayList.remove drops only the first equal entry, so a listener added twice stays
     * registered once.
     */
    public void removeListSelectionListener(
            ListSelectionListener listener) {
        Trace.trace(TRACE_MASKT,"TSMI.removeListSelectionListener("+listener+")");
        listeners.remove(listener);
    }

    /**
     * Accepts NO_SELECT besides the three standard modes, and any other value throws. Changing the
     * mode leaves the rows stored in the model as they are, so switching back from NO_SELECT can
     * expose the earlier selection again.
     */
    public void setSelectionMode(int selectionMode) {
        Trace.trace(TRACE_MASKT,"TSMI.setSelectionMode("+selectionMode+")");
        switch (selectionMode) {
        case NO_SELECT:
        case SINGLE_SELECTION:
        case SINGLE_INTERVAL_SELECTION:
        case MULTIPLE_INTERVAL_SELECTION:
            this.selectionMode = selectionMode;
            break;
        default:
            throw new IllegalArgumentException("invalid selectionMode");
        }
    }

    public void addListSelectionListener(ListSelectionListener listener) {
        Trace.trace(TRACE_MASKT,"TSMI.addListSelectionListener("+listener+")");
        listeners.add(listener);
    }
    
    /**
     * Returns what pmTableModel.getSelected gives, or a new empty array when selection is off or
     * the model holds null. The values are model row indexes, the same ones getSelectedModelRows
     * returns.
     */
    public int[] getSelectedRows() {
        Trace.trace(TRACE_MASKT,"TSMI.getSelectedRows()");
        if (selectionMode==NO_SELECT){
            return new int[0];
        }
        int[] sel = pmTableModel.getSelected();
        if (sel==null){
            return new int[0]; //empty list
        }
        if (wTable != null){
            for ( int i = 0; i < sel.length; i++ ){
                // table model indexes already match displayed indexes, no conversion needed
            }
        }
        return sel;
    }

    public int getSelectedRowCount() {
        Trace.trace(TRACE_MASKT,"TSMI.getSelectedRowCount()");
        if (selectionMode == NO_SELECT){
            return 0;
        }
        return getSelectedRows().length;
    }

    /**
     * Linear scan of getSelectedRows; the index is compared with the stored model rows as given,
     * without conversion through the WTable.
     */
    public boolean isSelectedIndex(int index) {
        Trace.trace(TRACE_MASKT,"TSMI.isSelectedIndex("+index+")");
        int[] sel = getSelectedRows();
        for ( int i = 0; i < sel.length; i++){
            if ( sel[i] == index ){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Performs the same reads as getSelectedRows, without its table check.
     */
    public int[] getSelectedModelRows() {
        Trace.trace(TRACE_MASKT,"TSMI.getSelectedModelRows()");
        if ( selectionMode == NO_SELECT ){
            return new int[0];
        }
        int[] sel = pmTableModel.getSelected(); //model indeces
        if ( sel == null ){
            return new int[0]; //empty list
        }
        return sel;
    }
    
    public int getSelectedModelRowCount() {
        Trace.trace(TRACE_MASKT,"TSMI.getSelectedModelRowCount()");
        if ( selectionMode == NO_SELECT){
            return 0;
        }
        return getSelectedModelRows().length;
    }
    
    /**
     * Looks up the row directly in the model instead of calling getSelectedRows, with the same
     * NO_SELECT and null handling.
     */
    public boolean isSelectedModelIndex(int index) {
        Trace.trace(TRACE_MASKT,"TSMI.isSelectedModelIndex("+index+")");
        if ( selectionMode == NO_SELECT ){
            return false;
        }
        int[] sel = pmTableModel.getSelected();
        if ( sel == null ){
            return false;
        }
        for ( int i = 0; i < sel.length; i++){
            if ( sel[i] == index ){
                return true;
            }
        }
        return false;       
    }

    /**
     * Single mode selects only row 0, and only if the table has rows; other modes store every row
     * from 0 to rowCount-1. Example: three rows give {0,1,2} and an event spanning 0 to 3, one
     * past the last row. The event is sent even when the table is empty or everything was already
     * selected.
     */
    public void selectAll() {
        Trace.trace(TRACE_MASKT,"TSMI.selectAll()");
        if ( selectionMode != NO_SELECT ){
            if ( selectionMode != SINGLE_SELECTION ){
                int[] newSel = new int[pmTableModel.getRowCount()];
                for ( int i = 0; i < newSel.length; i++ ){
                    newSel[i] = i;
                }
                pmTableModel.setSelected(newSel);
            } else {
                if ( pmTableModel.getRowCount() > 0 ){
                    pmTableModel.setSelected(new int[] { 0 });
                }
            }
            ListSelectionEvent e = new ListSelectionEvent(
                    this, 0, pmTableModel.getRowCount(), valueIsAdjusting);
            Iterator iterator = ((List)((ArrayList)listeners).clone()).iterator();
            while ( iterator.hasNext() ){
                ListSelectionListener listener = (ListSelectionListener)iterator.next();
                listener.valueChanged(e);
            }
        }
    }

    /**
     * Stores an empty array rather than null and sends an event with the range 0 to -1, even when
     * nothing was selected; with selection off it does nothing.
     */
    public void clearAll() {
        Trace.trace(TRACE_MASKT,"TSMI.clearAll()");
        if ( selectionMode != NO_SELECT ){
            pmTableModel.setSelected(new int[] { });
            ListSelectionEvent e = new ListSelectionEvent(
                    this, 0, -1, valueIsAdjusting);
            Iterator iterator = ((List)((ArrayList)listeners).clone()).iterator();
            while ( iterator.hasNext() ){
                ListSelectionListener listener = (ListSelectionListener)iterator.next();
                listener.valueChanged(e);
            }
        }        
    }

}
