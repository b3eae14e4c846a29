/*
 * Builds the repair information panel from parts and a fix description that callers supply before
 * prepare runs. prepare sets the caption and adds one parts table row per part in insertion order.
 * It then joins the description texts into the fix description output through the shared utility.
 * Actions go to the generic handler.
 */
package com.ibm.hwmca.xfw.panel.pa.svchist;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.panel.pa.TypeTenBean;
import com.ibm.hwmca.xfw.panel.pa.XFramePanelUtils;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RepairInformationBean extends TypeTenBean {

	private static final String TABLE_NAME = "PartsReplacedTable";

	/**
	 * One replaced part, holding its location, part number and serial number, each shown as a
	 * table cell.
	 */
	public class ContentElement implements Serializable {
		public String location;
		public String number;
		public String serial;

		ContentElement(String location, String number, String serial) {
			this.location = location;
			this.number = number;
			this.serial = serial;
		}
	}

	private List replacedPartsContent = new ArrayList();

	private LocalizableText description[] = null;

	public void addReplacedPart(String location, String number, String serial) {
		replacedPartsContent.add(new ContentElement(location, number, serial));
	}

	public void setFixDescription(LocalizableText description[]) {
		this.description = description;
	}

	/**
	 * Wraps a single text in a one-element array, so prepare always passes the array form to the
	 * joining utility.
	 */
	public void setFixDescription(LocalizableText description) {
		setFixDescription(new LocalizableText[] { description });
	}

	private void loadReplacedPartsTable() {

		Iterator iter = replacedPartsContent.iterator();

		int i = 0;
		while (iter.hasNext()) {
			ContentElement ce = (ContentElement) iter.next();

			// Cell ids carry the row index, so the first part gives location.0, number.0 and
			// serial.0.
			userTaskManager.addRow(TABLE_NAME, i, new ItemDescriptor[] {
					new ItemDescriptor("location." + i, ce.location),
					new ItemDescriptor("number." + i, ce.number),
					new ItemDescriptor("serial." + i, ce.serial) });

			i++;
		}
	}

	public void prepare() {
		System.out.println("{{RepairInformationBean}} prepare()");
		userTaskManager.setCaptionText("TypeTenPanel", "Service History");

		loadReplacedPartsTable();

		m_sFixDescOutput = XFramePanelUtils.concatLocalizableTextObjects(description);
	}

	public void panelAction(TaskActionEvent event) {
		XFramePanelUtils.handleGenericAction(event, this);
	}

}
