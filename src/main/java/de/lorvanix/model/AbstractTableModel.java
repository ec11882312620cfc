package de.lorvanix.model;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * <h1>Abstract table data model</h1>
 * 
 * Adds some footwork to TableModel interface's default implementation.
 * 
 */
public abstract class AbstractTableModel implements TableModel {

	/**
	 * Listeners are registered without an owner key. Row count and cell values are left to
	 * subclasses.
	 */
	public final Emitter<TableModelListener> _listeners = Emitter.makeEmitter(TableModelListener.class);

	/**
	 * Column 0 is named "A", column 1 is named "B" etc.
	 */
	@Override
	public String getColumnName(int colNo) {
		// Example: column 2 is "C". Numbers above 25 give characters after 'Z'.
		return "" + (char)('A' + colNo);
	}


	@Override
	public Class<?> getColumnClass(int colNo) {
		return Object.class;
	}


	/**
	 * This table is read-only.
	 */
	@Override
	public boolean isCellEditable(int rowNo, int colNo) {
		return false;
	}

	/**
	 * No mutation should occur, so we are not setting anything.
	 */
	@Override
	public void setValueAt(Object aValue, int rowNo, int colNo) {
	}


	
	@Override
	public void addTableModelListener(TableModelListener l) {
		_listeners.add(l);
	}


	@Override
	public void removeTableModelListener(TableModelListener l) {
		_listeners.remove(l);
	}


}
