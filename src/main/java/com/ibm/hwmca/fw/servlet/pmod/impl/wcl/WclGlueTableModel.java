/*
 * Swing table model that sends every read and write straight to a wrapped PmTableModel at call
 * time and caches nothing. A WTable therefore sees the wrapped model's current rows, columns,
 * names and cells on each query.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel;

import javax.swing.table.AbstractTableModel;

/**
 * Adapts a PmTableModel to the swing TableModel a WTable shows.
 */
public class WclGlueTableModel extends AbstractTableModel {

	/**
	 * underlying data model.
	 */
	private PmTableModel model = null;

	public WclGlueTableModel(PmTableModel model) {
		super();
		this.model = model;
	}

	public PmTableModel getRawModel() {
		return model;
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		// A null class from the wrapped model is reported as Object.class, so callers that look up
		// renderers or editors by column class always get a class.
		Class c = model.getColumnClass(column);
		return (c != null) ? c : Object.class;
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(row, column);
	}

	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(row, column);
	}

	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, row, column);
		// Only writes made through this method fire a cell-updated event here, so listeners redraw
		// that one cell.
		fireTableCellUpdated(row, column);
	}
}
