/*
 * Wraps a source table model: every query and edit is forwarded to it, and each event it fires is
 * re-sent to this model's own listeners as a new event that names this model as its source. The
 * forwarding listener is attached in the constructor, so the chain works from construction on, and
 * a subclass can override xlatTableEvent to change what is passed on.
 */
package de.lorvanix.ui;

import de.lorvanix.model.AbstractTableModel;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * A table model passing every call on to its source model,
 * and the source's events to its own listeners through {@link #xlatTableEvent(TableModelEvent)}.
 */
public class ChainTableModel extends AbstractTableModel
{
	protected final TableModel _source;

	public ChainTableModel(TableModel source)
	{
		_source = source;
		_source.addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e)
				{
					xlatTableEvent(e);
				}
			});
	}

	protected void xlatTableEvent(TableModelEvent e)
	{
		// Row range, column and type are kept and only the source changes, so listeners of this
		// model see this model as the sender.
		e = new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType());
		((TableModelListener) _listeners).tableChanged(e);
	}

	public int getRowCount()
	{
		return _source.getRowCount();
	}

	public int getColumnCount()
	{
		return _source.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return _source.getColumnName(column);
	}

	public Class<?> getColumnClass(int column)
	{
		return _source.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return _source.isCellEditable(row, column);
	}

	public Object getValueAt(int row, int column)
	{
		return _source.getValueAt(row, column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		_source.setValueAt(value, row, column);
	}
}
