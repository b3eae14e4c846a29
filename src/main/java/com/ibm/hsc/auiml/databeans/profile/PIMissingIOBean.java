package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt32;

/**
 *  PIMissingIOBean.java
 *
 *  This class gets the removed resources from the wizard and removes them from the profile
 */

public class PIMissingIOBean extends AuimlDataBeanAdapter
implements TaskActionListener {

	private String[] m_sChoiceGrpSelection;
	private ArrayList m_slotList = null;
	private PILPARProfileDataBean m_cimBean = null;

	public PIMissingIOBean(PILPARProfileDataBean cimBean, ArrayList slotList) {
		m_slotList = slotList;
		m_cimBean = cimBean;
	}

	// sets the radio button choice
	public void setChoiceGrpSelection( String[] sChoice ) throws IllegalUserDataException {
		m_sChoiceGrpSelection = sChoice;
	}

	public String[] getChoiceGrpSelection() {
		return m_sChoiceGrpSelection;
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void load() {
		m_sChoiceGrpSelection = new String[0];
	}

	public void save() {
	}

	/**
	 * Implement this method so the data objects can take action based on the specified user task event
	 *
	 * @param evt   The user task event which caused this data object notification to be fired
	 **/
	public void actionPerformed( TaskActionEvent evt ) {
		System.err.println("PIMissingIOBean.actionPerformed()...." +  evt);

		// Copies the panel values into the data beans first, so the radio choice read below is the
		// one on screen.
		m_utm.storeAllElements();

		// load() sets an empty array, so with no choice made the profile is left as is and only
		// dispose() runs.
		if (m_sChoiceGrpSelection.length != 0) {
			if (m_sChoiceGrpSelection[0].equals("RemoveResources")) {
				System.err.println ("REmove resources selected ....");
				Map ioSlots = m_cimBean.getIoSlots();
				System.err.println ("Map is " + ioSlots);
				// Entries of m_slotList must be UnsignedInt32, or the cast throws; slots not in
				// the map are skipped by remove().
				Iterator iter = m_slotList.iterator();
				while ( iter.hasNext() ) {
					UnsignedInt32 theValue = (UnsignedInt32)iter.next();
					ioSlots.remove(theValue);
				}
				System.err.println ("Slot map is now " + ioSlots);
				// The reduced map is written back, so the profile bean holds only the slots that
				// were kept.
				m_cimBean.setIoSlots(ioSlots);
			} else {
				System.err.println("Do Nothing...");
			}
		}
		// Runs on every path, whichever option was chosen.
		m_utm.dispose();
	}
}
