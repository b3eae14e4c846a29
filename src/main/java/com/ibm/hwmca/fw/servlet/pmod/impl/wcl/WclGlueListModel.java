package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmListModel;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.Option;

import javax.swing.AbstractListModel;

/**
 * <p>
 * Used as adapter class to PmListModel objects.  When wrapping is enabled, each element is
 * supplied as an Option carrying a datum that is unique per model instance and index.
 * </p>
 */
public class WclGlueListModel extends AbstractListModel {
	private static final String TRACE_MASKT = "XPMWGLLT";
	/**
	 * Shared by all instances; the synchronized getter keeps models created concurrently from
	 * receiving the same id.
	 */
	private static int wclGlueListModelId = 0;
	private static synchronized int getWclGlueListModelId() {
		return wclGlueListModelId++;
	}
	/**
	 * if true, we'll wrap the data in an Option object.
	 */
	private boolean wrapWithOptionObjects = false;
	/**
	 * underlying data model.
	 */
	private PmListModel model = null;
	/**
	 * this id is combined with the index and used as the option's value.
	 */
	private String id = new StringBuffer().append(Integer.toString(getWclGlueListModelId())).append("-").toString();
	/**
	 * The id suffix is fixed at construction: the third model created gets "2-".
	 */
	public WclGlueListModel(PmListModel model) {
		super();
		this.model = model;
	}
	public void setWrapWithOptionObjects(boolean wrapWithOptionObjects) {
		this.wrapWithOptionObjects = wrapWithOptionObjects;
	}
	public PmListModel getRawModel() {
		return model;
	}
	public int getSize() {
		// No ListDataEvents are fired from this class; changes in the PmListModel are not reported
		// through it.
		return model.getSize();
	}
	public Object getElementAt(int index) {
		if (wrapWithOptionObjects) {
			// A new Option on every call; its value depends only on the model id and index, e.g.
			// "2-5" for index 5 of the model with id "2-".
			Option option = new Option(new StringBuffer().append(id).append(index).toString(), model.getElementAt(index));
			Trace.trace(TRACE_MASKT, new StringBuffer().append("WclGlueListModel.getElementAt(").append(index).append(") returns Option: value='").append(option.getValue()).append("' display=").append(option.getDisplayText()).append("'").toString());
			return option;
		} else {
			return model.getElementAt(index);
		}
	}
}
