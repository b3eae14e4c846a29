/*
 * Backs the dial number configuration panel: a dial table of up to eight configured numbers
 * followed by backup regional numbers, plus origin, country and region pickers that fill a phone
 * table of available numbers. Picker setters post requests to the panel tasklet and set a busy
 * flag; the tasklet answers through update with a map whose ACTION decides which lists get
 * replaced, after which the panel refreshes and busy clears. The add and edit buttons hand a new
 * DialAddBean to the tasklet and remember the row in selection, and update later writes the
 * resulting number into configuredList at the next free slot or at that row. Move, remove and
 * cancel act locally, and OK posts this bean for commit.
 */
package com.ibm.hwmca.base.rsf.dialcfg;

import com.ibm.hwmca.base.rsf.BaseRsfErrorIds;
import com.ibm.hwmca.base.rsf.conndata.DunDialInfo;
import com.ibm.hwmca.base.rsf.conndata.Region;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Map;

/**
 * Bean for the dial number configuration panel
 */
public class DialConfigBean extends PanelBean implements BaseRsfErrorIds, DialConfigActions {

	/**
	 * Constants for issuing trace records
	 */

	private static final String TRACE_MASKT = "HMRSBENT";
	private static final String TRACE_MASKF = "HMRSBENF";
	private static final String TRACE_MASKD = "HMRSBEND";

	/**
	 * Limits
	 */
	private final static int MAX_NUMBERS = 8;

	/**
	 * Classname for log message
	 */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)-89, "DialCfgBean");

	/**
	 * Panel data elements
	 */
	private transient boolean changed = false;
	/**
	 * Set while a tasklet request is outstanding; it is checked and set under synchronized(this),
	 * so picker changes and add or edit clicks arriving meanwhile are ignored until update clears
	 * it.
	 */
	private transient boolean busy;
	/**
	 * Row index remembered when an add or edit is posted; update reads it to find the source row
	 * in numberList or the target row in configuredList.
	 */
	private transient int selection;
	private Region[] countryList;
	private Region[] regionList;
	/**
	 * Number of filled slots at the front of configuredList; slots from here up to MAX_NUMBERS-1
	 * are unused.
	 */
	private int configuredCount;
	private DunDialInfo[] numberList;
	/**
	 * Fixed array of MAX_NUMBERS slots, allocated by setConfiguredList.
	 */
	private DunDialInfo[] configuredList;
	/**
	 * Backup numbers listed after the configured ones; it must be set before the dial table or
	 * getAllNumbers is read.
	 */
	private DunDialInfo[] regionalList;
	private String originCountryChoice;
	private String countryChoice;
	private String regionChoice;
	private int[] dialTableSelection;
	private int[] phoneTableSelection;
	
	/**
	 *  Access methods
	 */
	public String getOriginRegionChoice() {
		return originCountryChoice;
	}

	/**
	 * Choice must be non-null. With no userTaskManager yet the value is only stored; afterwards a
	 * change posts UPDATE_REGIONAL_LIST with the matching Region and leaves busy set until update
	 * runs, and a change arriving while busy is dropped without being stored.
	 */
	public void setOriginRegionChoice(String Choice) throws IllegalUserDataException {
		if (Choice.equals(originCountryChoice))
			return;
		if (userTaskManager == null) {
			changed = true;
			originCountryChoice = Choice;
			return;
		}
		synchronized(this) {
			if (isBusy())
				return;
			setBusy(true);
			changed = true;
			originCountryChoice = Choice;
			try {
				//Send the request to the PanelTasklet
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setData(SOURCE, CONFIG_BEAN);
				request.setData(ACTION, UPDATE_REGIONAL_LIST);
				request.setData(ORIGIN, Region.findRegionByName(countryList, originCountryChoice));
				postTaskletRequest(request);
			} catch (Exception ex) {
			}
		}
	}

	public ValueDescriptor[] getOriginRegionChoiceList() {
		ValueDescriptor[] choices;
		// While no origin is chosen, a blank entry is appended after the countries so the empty
		// current value appears in the list; e.g. 3 countries give 4 choices, the blank one at
		// index 3.
		if (originCountryChoice.equals("")) {
			choices = new ValueDescriptor[countryList.length+1];
			choices[countryList.length] = new ValueDescriptor(null, "");
		} else {
			choices = new ValueDescriptor[countryList.length];
		}
		for (int i = 0; i < countryList.length; i++)
			choices[i] = new ValueDescriptor(null, countryList[i].getName());
		return choices;
	}

	public int getDialTableRowStatus() {
		return 3;
	}

	public int getDialTableRowCount() {
		// Rows are the configured numbers, then a "(Backup Numbers)" header, then the regional
		// numbers; with neither kind there is a single "(No Numbers)" row. E.g. 2 configured and 3
		// regional give 6 rows, and with no regional numbers the header is left out.
		if (configuredCount == 0 && regionalList.length == 0)
			return 1;
		else if (regionalList.length == 0)
			return configuredCount;
		else
			return configuredCount + regionalList.length + 1;
	}

	public ItemDescriptor[] getDialTableRowAt(int index) {
		ItemDescriptor[] dialEntry = new ItemDescriptor[2];
		if (configuredCount == 0 && regionalList.length == 0) {
			dialEntry[0] = new ItemDescriptor(null, "");
			dialEntry[1] = new ItemDescriptor(null, "(No Numbers)");
		} else if (index < configuredCount) {
			dialEntry[0] = new ItemDescriptor(null, String.valueOf(index + 1));
			dialEntry[1] = new ItemDescriptor(null, configuredList[index].getConfiguredNumber());
		} else if (index == configuredCount) {
			dialEntry[0] = new ItemDescriptor(null, "");
			dialEntry[1] = new ItemDescriptor(null, "(Backup Numbers)");
		} else {
			// Maps the row to a regionalList index by skipping the configured rows and the header;
			// e.g. with configuredCount 2, row 4 becomes index 1 and is labelled 4, so backup
			// labels continue the numbering after the configured ones.
			index -= (configuredCount + 1);
			dialEntry[0] = new ItemDescriptor(null, String.valueOf(index+configuredCount+1));
			dialEntry[1] = new ItemDescriptor(null, regionalList[index].getConfiguredNumber());
		}
		return dialEntry;
	}

	public int[] getDialTableSelection () {
		return dialTableSelection;
	}

	public void setDialTableSelection (int[] Selection) throws IllegalUserDataException {
		dialTableSelection = Selection;
	}

	public String getRegionChoice() {
		return countryChoice;
	}

	/**
	 * Same pattern as setOriginRegionChoice, but it posts UPDATE_REGIONS for the chosen country;
	 * update then replaces the regions, the region choice and the phone table.
	 */
	public void setRegionChoice(String Choice) throws IllegalUserDataException {
		if (Choice.equals(countryChoice))
			return;
		if (userTaskManager == null) {
			changed = true;
			countryChoice = Choice;
			return;
		}
		synchronized(this) {
			if (isBusy())
				return;
			setBusy(true);
			changed = true;
			countryChoice = Choice;
			try {
				//Send the request to the PanelTasklet
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setData(SOURCE, CONFIG_BEAN);
				request.setData(ACTION, UPDATE_REGIONS);
				request.setData(COUNTRY, Region.findRegionByName(countryList, countryChoice));
				postTaskletRequest(request);
			} catch (Exception ex) {
			}
		}
	}

	public ValueDescriptor[] getRegionChoiceList() {
		ValueDescriptor[] choices;
		if (countryChoice.equals("")) {
			choices = new ValueDescriptor[countryList.length+1];
			choices[countryList.length] = new ValueDescriptor(null, "");
		} else {
			choices = new ValueDescriptor[countryList.length];
		}
		for (int i = 0; i < countryList.length; i++)
			choices[i] = new ValueDescriptor(null, countryList[i].getName());
		return choices;
	}

	public String getStateProvinceChoice() {
		return regionChoice;
	}

	/**
	 * Posts UPDATE_NUMBER_LIST with the current country and the newly chosen region, each looked
	 * up by name in countryList and regionList.
	 */
	public void setStateProvinceChoice(String Choice) throws IllegalUserDataException {
		if (Choice.equals(regionChoice))
			return;
		if (userTaskManager == null) {
			changed = true;
			regionChoice = Choice;
			return;
		}
		synchronized(this) {
			if (isBusy())
				return;
			setBusy(true);
			changed = true;
			regionChoice = Choice;
			try {
				//Send the request to the PanelTasklet
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setData(SOURCE, CONFIG_BEAN);
				request.setData(ACTION, UPDATE_NUMBER_LIST);
				request.setData(COUNTRY, Region.findRegionByName(countryList, countryChoice));
				request.setData(REGION, Region.findRegionByName(regionList, regionChoice));
				postTaskletRequest(request);
			} catch (Exception ex) {
			}
		}
	}

	public ValueDescriptor[] getStateProvinceChoiceList() {
		// Unlike the two country pickers, no blank entry is added, so the region list shows only
		// real regions.
		ValueDescriptor[] choices = new ValueDescriptor[regionList.length];
		for (int i = 0; i < regionList.length; i++)
			choices[i] = new ValueDescriptor(null, regionList[i].getName());
		return choices;
	}

	public int getPhoneTableRowStatus() {
		return 3;
	}

	public int getPhoneTableRowCount() {
		return numberList.length;
	}

	public ItemDescriptor[] getPhoneTableRowAt(int index) {
		ItemDescriptor[] regionEntry = new ItemDescriptor[2];
		// The index must lie within numberList; each row shows the base number and the
		// description.
		regionEntry[0] = new ItemDescriptor(null, numberList[index].getBaseNumber());
		regionEntry[1] = new ItemDescriptor(null, numberList[index].getDescription());		
		return regionEntry;
	}

	public int[] getPhoneTableSelection() {
		return phoneTableSelection;
	}

	public void setPhoneTableSelection(int[] Selection) throws IllegalUserDataException {
		phoneTableSelection = Selection;
	}

	/**
	 * Returns whether the bean is busy
	 */
	public boolean isBusy() {
		Trace.trace(TRACE_MASKT, busy+" <- isBusy()");
		return busy;
	}

	/**
	 * Sets the bean to the busy or non busy state
	 */
	public void setBusy(boolean busy) {
		Trace.trace(TRACE_MASKT, "-> setBusy("+busy+")");
		this.busy = busy;
		Trace.trace(TRACE_MASKT, "<- setBusy()");
	}

	/**
	 * Sets the country list 
	 */
	public void setCountries(Region[] countryList) {
		this.countryList = countryList;
	}

	/**
	 * Sets the region list 
	 */
	public void setRegions(Region[] regionList) {
		this.regionList = regionList;
	}

	/**
	 * Returns the configured number list 
	 */
	public DunDialInfo[] getConfiguredNumbers() {
		// Copies only the filled slots, so the result has exactly configuredCount entries and no
		// trailing nulls.
		DunDialInfo[] list = new DunDialInfo[configuredCount];
		for (int i = 0; i < configuredCount; i++)
			list[i] = configuredList[i];
		return list;
	}

	/**
	 * Sets the configured number list, skipping multi-region numbers
	 */
	public void setConfiguredList(DunDialInfo[] numberList) {
		// Rebuilds from scratch: multi-region entries are skipped and anything beyond MAX_NUMBERS
		// is dropped; e.g. 10 entries that are not multi-region keep only the first 8.
		configuredCount = 0;
		configuredList = new DunDialInfo[MAX_NUMBERS];
		for (int i = 0; i < numberList.length; i++)
			if (!numberList[i].isMultiRegionNumber())
				if (configuredCount < MAX_NUMBERS)
					configuredList[configuredCount++] = numberList[i];
	}

	/**
	 * Sets the list of numbers shown in the phone table 
	 */
	public void setNumberList(DunDialInfo[] numberList) {
		this.numberList = numberList;
	}

	/**
	 * Returns the regional number list 
	 */
	public DunDialInfo[] getRegionalList() {
		return regionalList;
	}

	/**
	 * Sets the regional number list and marks its entries as multi-region numbers
	 */
	public void setRegionalList(DunDialInfo[] numberList) {
		// Keeps the passed array itself and calls setMultiRegionNumber on every entry; numberList
		// must be non-null.
		regionalList = numberList;
		for (int i = 0; i < regionalList.length; i++)
			regionalList[i].setMultiRegionNumber();
	}

	/**
	 * Returns the configured numbers followed by the regional numbers 
	 */
	public DunDialInfo[] getAllNumbers() {
		// Configured numbers come first in their current order, then the regional ones; e.g. 2
		// configured and 3 regional give a 5-element array.
		DunDialInfo[] list = new DunDialInfo[configuredCount+regionalList.length];
		for (int i = 0; i < configuredCount; i++)
			list[i] = configuredList[i];
		for (int i = 0; i < regionalList.length; i++)
			list[configuredCount+i] = regionalList[i];
		return list;
	}

	/**
	 * Methods required by the superclass
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	public void load() {
		// Values stored by setters before the panel exists set changed, so it is cleared here and
		// only later edits prompt on cancel.
		changed = false;
	}

	public void prepare() {
		Trace.trace(TRACE_MASKT, "-> prepare()");
		Trace.trace(TRACE_MASKT, "<- prepare()");
	}

	public void update(Object obj) {
		Trace.trace(TRACE_MASKT, "-> update("+obj+")");
		try {
			// obj is the map the tasklet sends back; ACTION selects which branch runs, and an
			// unknown action falls through to the refresh.
			Map map = (Map)obj;
			String action = (String)map.get(ACTION);
			if (action.equals(UPDATE_NUMBER)) {
				// BEAN holds the DialAddBean created by one of the add or edit buttons below, with
				// its mode and chosen text.
				DialAddBean addBean = (DialAddBean)map.get(BEAN);
				String mode = addBean.getMode();
				if (mode.equals(ADD_NUMBER)) {
					String str;
					// Element 0 of the selection names the option the user picked: the original
					// number or the custom text.
					if (addBean.getVariationGBSelection()[0].equals("OriginalChoice"))
						str = addBean.getOriginalChoice();
					else
						str = addBean.getCustomChoiceEdit();
					// Appends at the first free slot, copying base number, country, region and
					// description from the phone table row remembered in selection.
					configuredList[configuredCount++] =
						new DunDialInfo(str, numberList[selection].getBaseNumber(),
										numberList[selection].getCountry(),
										numberList[selection].getRegion(),
										numberList[selection].getDescription(), "", false);
					setDialTableSelection(null);
				} else if (mode.equals(DialAddBean.ADD_CUSTOM)) {
					String str = addBean.getCustomChoiceEdit();
					// A custom number carries no base number, blank country and region fields and
					// a fixed description.
					configuredList[configuredCount++] =
						new DunDialInfo(str, "", "  ", "  ", "Custom Number", "", false);
					setDialTableSelection(null);					
				} else if (mode.equals(DialAddBean.EDIT_NUMBER)) {
					String str;
					if (addBean.getVariationGBSelection()[0].equals("OriginalChoice"))
						str = addBean.getOriginalChoice();
					else
						str = addBean.getCustomChoiceEdit();
					// Replaces the edited row in place, keeping its base number, country, region
					// and description and changing only the configured text.
					configuredList[selection] =
						new DunDialInfo(str, configuredList[selection].getBaseNumber(),
										configuredList[selection].getCountry(),
										configuredList[selection].getRegion(),
										configuredList[selection].getDescription(), "", false);
				}
			} else if (action.equals(UPDATE_REGIONAL_LIST)) {
				setRegionalList((DunDialInfo[])map.get(NUMBERS));
			} else if (action.equals(UPDATE_REGIONS)) {
				setRegions((Region[])map.get(REGIONS));
				// The REGION entry names the region to preselect; the field is set directly rather
				// than through setStateProvinceChoice, so no further request is posted.
				regionChoice = ((Region)(map.get(REGION))).getName();
				setNumberList((DunDialInfo[])map.get(NUMBERS));
				setPhoneTableSelection(null);
			} else if (action.equals(UPDATE_NUMBER_LIST)) {
				setNumberList((DunDialInfo[])map.get(NUMBERS));
				setPhoneTableSelection(null);
			} else if (action.equals(CANCEL)) {
			}
			// The refresh runs for every action, CANCEL included, and busy is cleared afterwards
			// so pickers and add or edit clicks are accepted again.
			userTaskManager.refreshAllElements();
			synchronized(this) {
				setBusy(false);
			}
		} catch (Exception ex) {
			// Any failure here, such as a cast of a map entry, is logged and the bean disposed.
			FrameworkLog fwl = new FrameworkLog(logInfo, (short) 4103, ex);
			fwl.log();
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<- update()");
	}

	public void save() {
	}

	public void verifyChanges() {
	}

	public void panelAction(TaskActionEvent e) {
		Trace.trace(TRACE_MASKT, "-> panelAction("+e+")");
		try {
			String ElementName = e.getElementName();
			Trace.trace(TRACE_MASKT, "element = "+ElementName);
			// Element names here carry the mount prefix, unlike the plain names compared in
			// DialAddBean.
			if(ElementName.equals(getMountPrefix()+"OkButton")) {
				userTaskManager.storeAllElements();
				//Send the request to the PanelTasklet
				PanelTaskletRequest request = new PanelTaskletRequest();
				request.setData(SOURCE, CONFIG_BEAN);
				request.setData(ACTION, COMMIT);
				request.setData(BEAN, this);
				postTaskletRequest(request);
			} else if(ElementName.equals(getMountPrefix()+"MoveUpButton")) {
				userTaskManager.storeAllElements();
				// Does nothing without a selection; only the first selected row is acted on.
				if (getDialTableSelection() == null || getDialTableSelection().length == 0) return;
				int index = getDialTableSelection()[0];
				// Only configured rows after the first can move up; e.g. index 2 swaps with 1 and
				// the selection follows to 1.
				if (index == 0 || index >= configuredCount) return;
				DunDialInfo buffer = configuredList[index];
				configuredList[index] = configuredList[index-1];
				configuredList[index-1] = buffer;
				setDialTableSelection(new int[] {index-1});
				userTaskManager.refreshElement(getMountPrefix()+"DialTable");
				changed=true;
			} else if(ElementName.equals(getMountPrefix()+"MoveDownButton")) {
				userTaskManager.storeAllElements();
				if (getDialTableSelection() == null || getDialTableSelection().length == 0) return;
				int index = getDialTableSelection()[0];
				// The last configured row, the header and backup rows cannot move down; e.g. with
				// 3 configured, index 1 swaps with 2 while index 2 stays.
				if (index >= configuredCount-1) return;
				DunDialInfo buffer = configuredList[index];
				configuredList[index] = configuredList[index+1];
				configuredList[index+1] = buffer;
				setDialTableSelection(new int[] {index+1});
				userTaskManager.refreshElement(getMountPrefix()+"DialTable");
				changed=true;
			} else if(ElementName.equals(getMountPrefix()+"EditButton")) {
				userTaskManager.storeAllElements();
				synchronized(this) {
					if (isBusy()) return;
					if (getDialTableSelection() == null || getDialTableSelection().length == 0) return;
					// Remembered for update, which writes the edited number back to this same row.
					selection = getDialTableSelection()[0];
					// The header and backup rows cannot be edited.
					if (selection >= configuredCount) return;
					DialAddBean addBean = new DialAddBean();
					addBean.setMode(DialAddBean.EDIT_NUMBER);
					addBean.setOriginalChoice(configuredList[selection].getBaseNumber());
					addBean.setCustomChoiceEdit(configuredList[selection].getConfiguredNumber());
					// Send the request to the PanelTasklet
					PanelTaskletRequest request = new PanelTaskletRequest();
					request.setData(SOURCE, CONFIG_BEAN);
					request.setData(ACTION, ADD_NUMBER);
					request.setData(BEAN, addBean);
					// Busy is set before posting so a second add or edit is ignored until update
					// clears it.
					setBusy(true);
					postTaskletRequest(request);
				}
			} else if(ElementName.equals(getMountPrefix()+"RemoveButton")) {
				userTaskManager.storeAllElements();
				if (getDialTableSelection() == null || getDialTableSelection().length == 0) return;
				int index = getDialTableSelection()[0];
				if (index >= configuredCount) return;
				// Shifts later rows up one place to close the gap; e.g. with count 4, removing
				// index 1 copies 2 to 1 and 3 to 2, and the count drops to 3.
				for (int i = index; i < configuredCount-1; i++) {
					configuredList[i] = configuredList[i+1];
				}
				configuredCount--;
				setDialTableSelection(null);
				userTaskManager.refreshElement(getMountPrefix()+"DialTable");
				changed=true;
			} else if(ElementName.equals(getMountPrefix()+"AddSelectedButton")) {
				synchronized(this) {
					if (isBusy()) return;
					// A full list ignores the click, since update appends at configuredCount.
					if (configuredCount == MAX_NUMBERS) return;
					userTaskManager.storeAllElements();
					if (getPhoneTableSelection() == null || getPhoneTableSelection().length == 0) return;
					// Remembered so update can copy base number, country, region and description
					// from this phone table row.
					selection = getPhoneTableSelection()[0];
					DialAddBean addBean = new DialAddBean();
					addBean.setMode(ADD_NUMBER);
					addBean.setOriginalChoice(numberList[selection].getBaseNumber());
					addBean.setCustomChoiceEdit(numberList[selection].getConfiguredNumber());
					// Send the request to the PanelTasklet
					PanelTaskletRequest request = new PanelTaskletRequest();
					request.setData(SOURCE, CONFIG_BEAN);
					request.setData(ACTION, ADD_NUMBER);
					request.setData(BEAN, addBean);
					setBusy(true);
					postTaskletRequest(request);
				}
			} else if(ElementName.equals(getMountPrefix()+"AddCustomButton")) {
				synchronized(this) {
					if (isBusy()) return;
					if (configuredCount == MAX_NUMBERS) return;
					DialAddBean addBean = new DialAddBean();
					addBean.setMode(DialAddBean.ADD_CUSTOM);
					// An empty original choice makes the add panel disable the original-number
					// option in prepare.
					addBean.setOriginalChoice("");
					addBean.setCustomChoiceEdit("");
					// Send the request to the PanelTasklet
					PanelTaskletRequest request = new PanelTaskletRequest();
					request.setData(SOURCE, CONFIG_BEAN);
					request.setData(ACTION, ADD_NUMBER);
					request.setData(BEAN, addBean);
					setBusy(true);
					postTaskletRequest(request);
				}
			} else if(ElementName.equals(getMountPrefix()+"CancelButton")) {
				// store changes
				userTaskManager.storeAllElements();
				// check for unsaved changes
				if (changed) {
					boolean answer = CommonMsgApp.showDataChangedConfirmation(userTaskManager);
					if (!answer) {
						Trace.trace(TRACE_MASKF, "throw IllegalUserDataException <- panelAction()");
						throw new IllegalUserDataException();
					}
				}
				// Cancel closes the panel directly; no request goes to the tasklet here, unlike in
				// DialAddBean.
				dispose();
			}
		} catch ( IllegalUserDataException casex ) {
			// Rethrown unchanged so a declined confirmation keeps the panel open.
			throw casex;
		} catch ( Exception ex ) {
			FrameworkLog fwl = new FrameworkLog(logInfo, (short) 4102, ex);
			fwl.log();
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<- panelAction()");
	}
}
