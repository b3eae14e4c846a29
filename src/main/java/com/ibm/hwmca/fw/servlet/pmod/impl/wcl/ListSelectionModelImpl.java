/*
 * Implements the Swing list selection contract over a PmListModel, which holds the selected
 * indices itself; this class keeps only the mode, anchor, lead, adjusting flag and listener list.
 * Each interval change reads the model's current array, builds a new ascending array, writes it
 * back with setSelected and notifies a copy of the listener list only when the selection changed.
 * NO_SELECT, a mode outside the Swing values, makes queries answer empty and interval changes do
 * nothing. Min and max read the ends of the array, so they depend on its ascending order.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmListModel;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class implements a way to interact with the ListData's run time
* selection state. Provides notifications for new selections.
 */
public class ListSelectionModelImpl implements ListSelectionModel {

	/**
	 * Starts in the mode that allows any set of indices; setSelectionMode is the only place the
	 * mode changes.
	 */
	private int selectionMode = MULTIPLE_INTERVAL_SELECTION;
    /**
     * Holds ListSelectionListener entries, with duplicates allowed since add does no check; each
     * change notifies over a clone, so listeners may add or remove themselves inside valueChanged.
     */
    private List listeners;
	/**
	 * Lead and anchor only record the index1 and index0 arguments of the interval methods or the
	 * explicit setters; nothing checks them against the model's selection.
	 */
	private int leadIndex;
	private int anchorIndex;
	/**
	 * Copied into each ListSelectionEvent that is fired; it does not hold back or batch
	 * notifications.
	 */
	private boolean valueIsAdjusting;

	/**
	 * Selection mode value of -1, kept apart from the Swing constants, and also what the min and
	 * max queries return when nothing is selected.
	 */
	public final static int NO_SELECT = -1;

	private static final String TRACE_MASKD = "XPMTSMID";
	private static final String TRACE_MASKF = "XPMTSMIF";
	private static final String TRACE_MASKT = "XPMTSMIT";

	/**
	 * Owner of the actual selection: every read goes through getSelected and every write through
	 * setSelected.
	 */
	private PmListModel pmListModel;

    public ListSelectionModelImpl(PmListModel pmListModel) {
    	this.pmListModel = pmListModel;
	    listeners = new ArrayList();
    }

    public int getMinSelectionIndex() {
 		Trace.trace(TRACE_MASKT, "LSMI.getMinSelectionIndex()");
		if (selectionMode == NO_SELECT) {
		    return NO_SELECT;
		}

		// Taking the first entry as the minimum relies on the model's array being ascending, which
		// every non-empty array this class writes is.
		int[] sel = getSelectedRows();
		if (sel.length == 0) {
		    return NO_SELECT;
		}
		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.getMinSelectionIndex()").append(" returning: ").append(sel[0]).toString());
		return sel[0];
    }

    /**
     * Replaces the whole selection with the closed range between the two indices, in either order;
     * for example (5, 2) stores 2, 3, 4, 5, with anchor 5 and lead 2.
     */
    public void setSelectionInterval(int index0, int index1) {

 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.setSelectionInterval(").append(index0).append(",").append(index1).append(")").toString());
		if (selectionMode == NO_SELECT) {
		    return;
		}
		// Single mode narrows the range to index0 and empties the model first, so the comparison
		// below sees an empty current selection.
		if (selectionMode == SINGLE_SELECTION) {
		    index1 = index0;
		    clearAll();
		}
		int[] currentSel = getSelectedRows();
		// The range size is the absolute difference plus one, so equal indices still yield one
		// entry.
		int newSelIntervalSize = index0 - index1;
		if (newSelIntervalSize < 0) {
			newSelIntervalSize *= -1;
		}
		newSelIntervalSize++;
		int[] newSel = new int[newSelIntervalSize];
		for (int i = 0; i < newSelIntervalSize; i++) {
				if (index0 == index1) {
				    newSel[i] = index0;
				} else if (index0 < index1) {
				    newSel[i] = index0+ i;
				} else {
				    newSel[i] = index1 +i;
				}
		}

		// When the new range equals the current array element by element, nothing is stored, no
		// event fires, and anchor and lead keep their old values.
		if (!Arrays.equals(currentSel, newSel)) {
		    anchorIndex = index0;
		    leadIndex = index1;
		    pmListModel.setSelected(newSel);
		    ListSelectionEvent e =
		    	new ListSelectionEvent(this, index0, index1, valueIsAdjusting);
		    // Listeners are iterated over a copy, so one that removes itself or registers another
		    // in valueChanged does not disturb this loop.
		    Iterator iterator = ((List) ((ArrayList) listeners).clone()).iterator();
		    while (iterator.hasNext()) {
			    ListSelectionListener listener = (ListSelectionListener)iterator.next();
			    listener.valueChanged(e);
		    }
		}
    }

    /**
     * Deselects the closed range between the indices; for example, with 1, 3, 4, 7 selected, (5,
     * 3) removes 3 and 4 and leaves 1, 7.
     */
    public void removeSelectionInterval(int index0, int index1) {

 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.removeSelectionInterval(").append(index0).append(",").append(index1).append(")").toString());
		if (selectionMode == NO_SELECT) {
		    return;
		}
		// In single mode only index0 is removed.
		if (selectionMode == SINGLE_SELECTION) {
		    index1 = index0;
		}

		int[] currentSel = getSelectedRows();

		int remSelIntervalSize = index0 - index1;
		if (remSelIntervalSize < 0) {
			remSelIntervalSize *= -1;
		}
		remSelIntervalSize++;
		int[] selSubtraction = new int[remSelIntervalSize];

		for (int i = 0; i < selSubtraction.length; i++) {
			if (index0 == index1) {
			    selSubtraction[i] = index0;
			} else if (index0 > index1) {
			    selSubtraction[i] = index1+ i;
			} else {
			    selSubtraction[i] = index0+ i;
			}
		}


		// Sizes the result by subtracting one for each range value found in the current selection,
		// 4 - 2 = 2 in the example; this count assumes each index appears at most once in the
		// model's array.
		int uniqueEntries = currentSel.length;

		for (int i = 0; i < selSubtraction.length; i++) {
		    boolean found = false;
		    for (int j = 0; j < currentSel.length; j++) {
			    if (currentSel[j] == selSubtraction[i]) {
			        found = true;
			        j = currentSel.length;
			    }
		    }
		    if (found) { uniqueEntries--; }
		}

		int[] newSelection = new int[uniqueEntries];

		for (int i = 0, j = 0; i < currentSel.length;) {
		    boolean found = false;
		    for (int k = 0; k < selSubtraction.length; k++) {
			    if (currentSel[i] == selSubtraction[k]) {
			        found = true;
			        k = selSubtraction.length;
			    }
		    }
		    if (!found)
			newSelection[j++] = currentSel[i];
		    i++;
		}

		Arrays.sort(newSelection);

	 	// Unlike setSelectionInterval, anchor and lead are updated here even when nothing was
	 	// deselected.
	 	anchorIndex = index0;
	 	leadIndex = index1;

       	// A change in length is the test for whether anything was removed; otherwise the model is
       	// not written and no event fires.
       	if (newSelection.length != currentSel.length) {
			pmListModel.setSelected(newSelection);
		    ListSelectionEvent e =
			new ListSelectionEvent(this, index0, index1, valueIsAdjusting);
		    Iterator iterator = ((List) ((ArrayList) listeners).clone()).iterator();
		    while (iterator.hasNext()) {
			ListSelectionListener listener = (ListSelectionListener)iterator.next();
			listener.valueChanged(e);
		    }
		}

 		Trace.trace(TRACE_MASKF, "new selection values:");
		for (int i = 0; i < newSelection.length;i++)
 			Trace.trace(TRACE_MASKF, new StringBuffer("newSelection[").append(i).append("]: ").append(newSelection[i]).toString());
    }

    public void insertIndexInterval(int index, int length, boolean before) {
 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.insertIndexInterval(").append(index).append(",").append(length).append(",").append(before).append(")").toString());
//     	TODO: Implement me!
 		Trace.trace(TRACE_MASKF, new StringBuffer("TSMI -- Not implemented!! --").toString());
    }

    /**
     * Merges the closed range into the current selection; for example, 1, 4 plus (2, 4) adds 2 and
     * 3, counts 2 + 2 = 4 entries, and after sorting stores 1, 2, 3, 4.
     */
    public void addSelectionInterval(int index0, int index1) {

 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.addSelectionInterval(").append(index0).append(",").append(index1).append(")").toString());
		if (selectionMode == NO_SELECT) {
	  		return;
		}

		// Single mode keeps only index0 and clears the model first without an event, so the one
		// new index always differs in length from the emptied selection and is notified.
		if (selectionMode == SINGLE_SELECTION) {
		 	index1 = index0;
		 	clearAll();
		}

	    int[] currentSel = getSelectedRows();

	    int newSelIntervalSize = index0 - index1;
	    if (newSelIntervalSize < 0) {
			newSelIntervalSize *= -1;
		}
		newSelIntervalSize++;
		int[] newSelAddition = new int[newSelIntervalSize];

		for (int i = 0; i < newSelAddition.length; i++) {
	        if (index0 == index1) {
	    		newSelAddition[i] = index0;
	        } else if (index0 > index1) {
	    		newSelAddition[i] = index1+ i;
	        } else {
	    		newSelAddition[i] = index0+ i;
	        }
		}


		Trace.trace(TRACE_MASKF, new StringBuffer("currentSel.length: ").append(currentSel.length).toString());
		for (int i = 0; i < currentSel.length; i++)
		Trace.trace(TRACE_MASKF, new StringBuffer("currentSel[").append(i).append("]: ").append(currentSel[i]).toString());
 		Trace.trace(TRACE_MASKF, new StringBuffer("newSelAddition.length: ").append(newSelAddition.length).toString());
		for (int i = 0; i < newSelAddition.length; i++)
		Trace.trace(TRACE_MASKF, new StringBuffer("newSelAddition[").append(i).append("]: ").append(newSelAddition[i]).toString());


		// Starts from the current count and adds one for each range value not already selected.
		int uniqueEntries = currentSel.length;

		for (int i = 0; i < newSelAddition.length; i++) {
		    boolean found = false;
		    for (int j = 0;	j < currentSel.length; j++) {
			    if (currentSel[j] == newSelAddition[i]) {
			        found = true;
			        j = currentSel.length;
			    }
		    }
		    if (!found) { uniqueEntries++; }

		}
 		Trace.trace(TRACE_MASKF, new StringBuffer("unique entries: ").append(uniqueEntries).toString());
		int[] newSelection = new int[uniqueEntries];

		// Current entries are copied first and new ones appended after them; the sort below
		// restores ascending order.
		System.arraycopy(currentSel, 0, newSelection, 0, currentSel.length);

		for (int i = 0, j = currentSel.length; i < newSelAddition.length;){
		    boolean found = false;
		    for (int k = 0; k < currentSel.length;k++) {
			    if (currentSel[k] == newSelAddition[i]) {
			        found = true;
			        k = currentSel.length;
			    }
		    }
		    if (!found) {
				newSelection[j++] = newSelAddition[i];
		    }
		    i++;
		}

	    Arrays.sort(newSelection);


	 	anchorIndex = index0;
	 	leadIndex = index1;

	    // Fires only when at least one index was added; merging an already selected range still
	    // moves anchor and lead.
	    if (newSelection.length != currentSel.length) {
			pmListModel.setSelected(newSelection);
		    ListSelectionEvent e =
			new ListSelectionEvent(this, index0, index1, valueIsAdjusting);
		    Iterator iterator = ((List) ((ArrayList) listeners).clone()).iterator();
		    while (iterator.hasNext()) {
			ListSelectionListener listener = (ListSelectionListener)iterator.next();
			listener.valueChanged(e);
		    }
		}

 		Trace.trace(TRACE_MASKF, "new selection values:");
		for (int i = 0; i < newSelection.length;i++)
 			Trace.trace(TRACE_MASKF, new StringBuffer("newSelection[").append(i).append("]: ").append(newSelection[i]).toString());
    }

    /**
     * Linear scan over the model's array; in NO_SELECT mode the array is empty, so the answer is
     * false.
     */
    public boolean isSelectedIndex(int index) {
 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.isSelectedIndex(").append(index).append(")").toString());
		int[] sel = getSelectedRows();
		for (int i = 0; i < sel.length; i++)    {
		    if (sel[i] == index)	{
					return true;
		    }
		}
		return false;
    }

    public void setAnchorSelectionIndex(int index) {
 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.setAnchorSelectionIndex(").append(index).append(")").toString());
 		anchorIndex = index;
    }

    public int getMaxSelectionIndex() {
 		Trace.trace(TRACE_MASKT, "LSMI.getMaxSelectionIndex()");
		if (selectionMode == NO_SELECT) {
		    return NO_SELECT;
		}
		int[] sel = getSelectedRows();
		if (sel.length == 0) {
		    return NO_SELECT;
		}
		// The last entry is the maximum under the ascending order this class writes.
		return sel[sel.length-1];
    }

    public void setLeadSelectionIndex(int index) {
 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.setLeadSelectionIndex(").append(index).append(")").toString());
 		leadIndex = index;
    }

    public int getAnchorSelectionIndex() {
 		Trace.trace(TRACE_MASKT, "LSMI.getAnchorSelectionIndex()");
		return anchorIndex;
    }

    public boolean isSelectionEmpty()  {
 		Trace.trace(TRACE_MASKT, "LSMI.isSelectionEmpty()");
		return (getSelectedRows().length == 0);
    }

    public int getLeadSelectionIndex() {
 		Trace.trace(TRACE_MASKT, "LSMI.getLeadSelectionIndex()");
		return leadIndex;
    }

    public void removeIndexInterval(int index0, int index1) {

 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.removeIndexInterval(").append(index0).append(",").append(index1).append(")").toString());
 		Trace.trace(TRACE_MASKF, new StringBuffer("TSMI -- Not implemented!! --").toString());

	 	anchorIndex = index0;
	 	leadIndex = index1;
    }

    /**
     * Empties the model in any mode and notifies no listener; clearAll does the same but does
     * nothing in NO_SELECT mode.
     */
    public void clearSelection() {
 		Trace.trace(TRACE_MASKT, "LSMI.clearSelection()");
    	pmListModel.setSelected(new int[0]);
    }

    public boolean getValueIsAdjusting() {
 		Trace.trace(TRACE_MASKT, "LSMI.getValueIsAdjusting()");
		return valueIsAdjusting;
    }

    public int getSelectionMode() {
 		Trace.trace(TRACE_MASKT, "LSMI.getSelectionMode()");
		return selectionMode;
    }

    public void setValueIsAdjusting(boolean valueIsAdjusting) {
 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.setValueIsAdjusting(").append(valueIsAdjusting).append(")").toString());
		this.valueIsAdjusting = valueIsAdjusting;
    }

    public void removeListSelectionListener(ListSelectionListener listener) {
 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.removeListSelectionListener(").append(listener).append(")").toString());
		listeners.remove(listener);
    }

    /**
     * Accepts the three Swing modes plus NO_SELECT; any other value throws and leaves the mode
     * unchanged, and the current selection is not trimmed to fit a narrower mode.
     */
    public void setSelectionMode(int selectionMode) {
 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.setSelectionMode(").append(selectionMode).append(")").toString());
 		switch (selectionMode) {
 		case SINGLE_SELECTION:
 		case SINGLE_INTERVAL_SELECTION:
 		case MULTIPLE_INTERVAL_SELECTION:
 		case NO_SELECT:
 		    this.selectionMode = selectionMode;
 		    return;
 		default:
 		    throw new IllegalArgumentException("invalid selectionMode");
 		}
    }

    public void addListSelectionListener(ListSelectionListener listener) {
 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.addListSelectionListener(").append(listener).append(")").toString());
		listeners.add(listener);
    }

/**
* Returns the selection held by the list model, or an empty array if there is none.
**/
    public int[] getSelectedRows() {
 		// Returns the array exactly as the model gives it, or a new empty array in NO_SELECT mode
 		// or when the model holds null, so callers never get null.
 		Trace.trace(TRACE_MASKT, "LSMI.getSelectedRows()");
		if (selectionMode == NO_SELECT) return new int[0];
		int[] sel = pmListModel.getSelected();
		if (sel == null) return new int[0];
		return sel;
	}

    public int getSelectedRowCount() {
    	// inefficient
 		Trace.trace(TRACE_MASKT, "LSMI.getSelectedRowCount()");
		if (this.selectionMode == NO_SELECT) return 0;
		return getSelectedRows().length;
    }

     // same entry list as from getSelectedRows()
    public int[] getSelectedModelRows() {
 		// The model-row variants give the same answers as the plain ones, with no separate
 		// view-to-model mapping.
 		Trace.trace(TRACE_MASKT, "LSMI.getSelectedModelRows()");
		if (this.selectionMode == NO_SELECT) return new int[0];
    	return getSelectedRows();
    }

    public int getSelectedModelRowCount() {
 		Trace.trace(TRACE_MASKT, "LSMI.getSelectedModelRowCount()");
		if (this.selectionMode == NO_SELECT) return 0;
    	return getSelectedRowCount();
    }

    public boolean isSelectedModelIndex(int index) {
 		Trace.trace(TRACE_MASKT, new StringBuffer("LSMI.isSelectedModelIndex(").append(index).append(")").toString());
		if (this.selectionMode == NO_SELECT) return false;
    	return isSelectedIndex(index);
    }

    /**
     * Selects every index from 0 to size - 1 without notifying listeners; in single mode it
     * selects only index 0, and nothing when the list is empty.
     */
    public void selectAll() {
 		Trace.trace(TRACE_MASKT, "LSMI.selectAll()");
		if (this.selectionMode == NO_SELECT) return;
		if (this.selectionMode == SINGLE_SELECTION) {
			if (pmListModel.getSize() > 0)
    			pmListModel.setSelected(new int[]{0});
    		return;
    	}
    	int[] newSel = new int[pmListModel.getSize()];
    	for (int i = 0; i < newSel.length; i++) { newSel[i] = i; }
    	pmListModel.setSelected(newSel);
    }

    /**
     * Empties the model without notifying listeners; the single-selection paths call it before
     * writing their one index.
     */
    public void clearAll() {
 		Trace.trace(TRACE_MASKT, "LSMI.clearAll()");
		if (this.selectionMode == NO_SELECT) return;
    	pmListModel.setSelected(new int[0]);
    }

}
