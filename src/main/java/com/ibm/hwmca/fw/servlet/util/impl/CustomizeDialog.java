/*
 * Shows a modal dialog where the user edits, for each logging severity level, whether log text is
 * colorized and which background color it gets, then hands the edited arrays back. The constructor
 * copies the caller's color and enablement arrays, builds the table, buttons and handlers, and
 * blocks in show() until the dialog is disposed. One inner object serves as the table model and as
 * every listener, so button, mouse, selection and window events all act on the same copied arrays,
 * which the renderer also reads. After the constructor returns, colorsResult and enabledResult
 * hold the edited copies if OK was pressed and stay null otherwise.
 */
package com.ibm.hwmca.fw.servlet.util.impl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

class CustomizeDialog {
	JFrame window;
	LogOutputWindow logOutputWindow;
	/**
	 * Working copies indexed by level index, not by table row; row r maps to index r +
	 * levelToInt(FINEST).
	 */
	Color[] colors;
	boolean[] enabled;
	JDialog dialog;
	JButton okButton;
	JButton cancelButton;
	JButton editButton;
	JButton defaultButton;
	JButton resetButton;
	JTable table;
	Listener listener;
	/**
	 * Set only by OK, and then they are the same array objects the dialog edited.
	 */
	public Color[] colorsResult;
	public boolean[] enabledResult;

	CustomizeDialog(JFrame w, LogOutputWindow low, Color[] c, boolean[] e) {
		window = w;
		logOutputWindow = low;

		// Copying lets Cancel or closing discard edits without touching the caller's arrays.
		colors = new Color[c.length];
		System.arraycopy(c, 0, colors, 0, c.length);

		enabled = new boolean[e.length];
		System.arraycopy(e, 0, enabled, 0, e.length);

		listener = new CustomizeDialog.Listener();
		dialog = new JDialog(window, "Customize Log Display Colors", true);
		// Closing from the title bar is routed through windowClosing to the Cancel path instead of
		// closing directly.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(listener);

		JLabel l = new JLabel("Customize the color to be used for each logger severity level:");
		l.setBorder(BorderFactory.createEmptyBorder(3, 0, 5, 3));
		dialog.getContentPane().add(l, BorderLayout.NORTH);

		// The listener doubles as the table model, so column 0 shows as check boxes because its
		// column class is Boolean.
		table = new JTable(listener);
		table.getColumnModel().getColumn(2).setCellRenderer(new CustomizeDialog.CustomTableCellRenderer());
		table.getColumnModel().getColumn(2).setPreferredWidth(200);
		table.getSelectionModel().addListSelectionListener(listener);
		table.addMouseListener(listener);

		Dimension size = table.getPreferredSize();
		// Sizes the viewport to exactly the rows, so every severity level is visible without
		// scrolling.
		size.height = table.getRowCount() * (table.getRowHeight() + table.getRowMargin());
		table.setPreferredScrollableViewportSize(size);

		JScrollPane pane = new JScrollPane(table);
		dialog.getContentPane().add(pane, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		okButton = new JButton("OK");
		okButton.setMnemonic(KeyEvent.VK_K);
		okButton.addActionListener(listener);
		buttonPanel.add(okButton);
		cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic(KeyEvent.VK_C);
		cancelButton.addActionListener(listener);
		buttonPanel.add(cancelButton);

		editButton = new JButton("Edit");
		editButton.setMnemonic(KeyEvent.VK_E);
		editButton.setToolTipText("Edit the color for the selected row");
		editButton.addActionListener(listener);
		buttonPanel.add(editButton);
		defaultButton = new JButton("Default");
		defaultButton.setMnemonic(KeyEvent.VK_D);
		defaultButton.setToolTipText("Change the color for the selected row to the default");
		defaultButton.addActionListener(listener);
		buttonPanel.add(defaultButton);
		resetButton = new JButton("Reset");
		resetButton.setMnemonic(KeyEvent.VK_R);
		resetButton.setToolTipText("Reset all colors and enablement to their default values");
		resetButton.addActionListener(listener);
		buttonPanel.add(resetButton);

		dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// No row is selected yet, so Edit and Default start disabled until the selection listener
		// calls this again.
		enableControls();

		dialog.getRootPane().setDefaultButton(okButton);
		dialog.pack();
		dialog.setLocationRelativeTo(window);
		// On a modal dialog this call blocks until dispose() runs from one of the button or close
		// handlers.
		dialog.show();
	}

	/**
	 * Edit and Default act on the selection, so they are enabled only while at least one row is
	 * selected.
	 */
	private void enableControls() {
		boolean rowSelected = table.getSelectedRow() != -1;
		editButton.setEnabled(rowSelected);
		defaultButton.setEnabled(rowSelected);
	}

	private void processOkButton() {
		this.colorsResult = colors;
		this.enabledResult = enabled;
		dialog.dispose();
	}

	private void processCancelButton() {
		dialog.dispose();
	}

	private void processEditButton() {
		// getSelectedRow gives the first selected row, so with several rows selected only that one
		// is edited.
		int row = table.getSelectedRow();
		if (row == -1)
			return;
		editRow(row);
	}

	private void editRow(int row) {
		// Starts the chooser at the row's current color; a null result means the user cancelled
		// and the color is kept.
		Color newColor = JColorChooser.showDialog(dialog, "Choose Background Color", listener.getColorForRow(row));
		if (newColor != null) {
			listener.setColorForRow(row, newColor);
		}
	}

	private void processDefaultButton() {
		// Unlike Edit, Default applies to every selected row; an empty selection is ignored so
		// changeToDefaults never receives an empty array.
		int[] rows = table.getSelectedRows();
		if (rows.length == 0)
			return;
		listener.changeToDefaults(rows);
	}

	private void processResetButton() {
		// Builds every row index from 0 to rowCount-1, so Reset restores enablement and color for
		// all levels at once.
		int[] rows = new int[table.getRowCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = i;
		}
		listener.changeToDefaults(rows);
	}

	/**
	 * Table model and every event listener for the dialog; each model method turns a table row
	 * into a level index by adding levelToInt(FINEST).
	 */
	private class Listener extends AbstractTableModel implements WindowListener, ActionListener, ListSelectionListener,
		MouseListener {
		public int getRowCount() {
			// One row per level from FINEST through SEVERE inclusive; if those mapped to 1 and 7,
			// for example, there would be 7 rows.
			return LogOutputWindow.levelToInt(Level.SEVERE) + 1 - LogOutputWindow.levelToInt(Level.FINEST);
		}

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
				case 0:
				return "Colorize";
				case 1:
				return "Severity";
				case 2:
				return "Sample Text";
				default:
				return null;
			}
		}

		public Class getColumnClass(int columnIndex) {
			switch (columnIndex) {
				case 0:
				// Each Class object is looked up once and then cached in the static fields below.
				return booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass;
				case 1:
				return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
				case 2:
				return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
				default:
				return null;
			}
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Only the Colorize check box is editable in the cell; colors change through the
			// chooser instead.
			return columnIndex == 0;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			int levelIndex = rowIndex + LogOutputWindow.levelToInt(Level.FINEST);
			switch (columnIndex) {
				case 0:
				return new Boolean(enabled[levelIndex]);
				case 1:
				return LogOutputWindow.intToName(levelIndex);
				case 2:
				return "Sample text in the current color";
				default:
				return null;
			}
		}

		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			int levelIndex = rowIndex + LogOutputWindow.levelToInt(Level.FINEST);
			switch (columnIndex) {
				case 0:
				// Matches isCellEditable: only column 0 is ever written, other columns are
				// ignored.
				enabled[levelIndex] = ((Boolean) value).booleanValue();
				break;
			}
		}

		Color getColorForRow(int row) {
			int levelIndex = row + LogOutputWindow.levelToInt(Level.FINEST);
			return colors[levelIndex];
		}

		void setColorForRow(int row, Color newColor) {
			int levelIndex = row + LogOutputWindow.levelToInt(Level.FINEST);
			colors[levelIndex] = newColor;
			// Repaints the Sample Text cell so the renderer picks up the new background.
			fireTableCellUpdated(row, 2);
		}

		/**
		 * rows must be non-empty and ascending, since the update event spans from the first entry
		 * to the last; both callers meet this.
		 */
		void changeToDefaults(int[] rows) {
			for (int i = 0; i < rows.length; i++) {
				int row = rows[i];
				int levelIndex = row + LogOutputWindow.levelToInt(Level.FINEST);
				enabled[levelIndex] = logOutputWindow.getDefaultEnablement(levelIndex);
				colors[levelIndex] = logOutputWindow.getDefaultBackground(levelIndex);
			}
			// Repaints whole rows because both the check box and the sample color may have
			// changed.
			fireTableRowsUpdated(rows[0], rows[rows.length-1]);
		}

		public void windowOpened(WindowEvent e) {
		}

		public void windowClosing(WindowEvent e) {
			// Closing the window acts like Cancel, so no results are published.
			processCancelButton();
		}

		public void windowClosed(WindowEvent e) {
		}

		public void windowIconified(WindowEvent e) {
		}

		public void windowDeiconified(WindowEvent e) {
		}

		public void windowActivated(WindowEvent e) {
		}

		public void windowDeactivated(WindowEvent e) {
		}

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == okButton) {
				processOkButton();
			} else if (source == cancelButton) {
				processCancelButton();
			} else if (source == editButton) {
				processEditButton();
			} else if (source == defaultButton) {
				processDefaultButton();
			} else if (source == resetButton) {
				processResetButton();
			}
		}

		public void valueChanged(ListSelectionEvent e) {
			enableControls();
		}

		public void mouseClicked(MouseEvent e) {
			// A left-button double click on a row opens the chooser for that row; clicks outside
			// any row give -1 and are ignored.
			if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
				int row = table.rowAtPoint(e.getPoint());
				if (row != -1)
					editRow(row);
			}
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}
	}

	static Class booleanClass;
	static Class stringClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so the caching
	 * expressions need no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

	private class CustomTableCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The superclass sets text, font and selection colors; the background is then replaced
			// with the level's color, even on selected rows.
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			int levelIndex = row + LogOutputWindow.levelToInt(Level.FINEST);

			c.setBackground(colors[levelIndex]);

			return c;
		}
	}
}
