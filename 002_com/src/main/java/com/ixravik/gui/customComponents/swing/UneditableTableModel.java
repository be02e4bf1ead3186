/*
 * Table model holding the given rows and column names, with every cell reported as not editable.
 */
package com.ixravik.gui.customComponents.swing;

import javax.swing.table.DefaultTableModel;

public class UneditableTableModel extends DefaultTableModel {
	public UneditableTableModel(Object[][] data, String[] columnNames) {
		super(data, columnNames);
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
