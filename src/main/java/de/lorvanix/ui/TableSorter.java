/*
 * Keeps per-column sort directives for a table and applies them as a row ordering. AbstractModel
 * holds a list of (column, direction) pairs, where a pair's position in the list is its priority,
 * and it notifies listeners after each change. DefaultModel turns that list into a Comparator over
 * records, using one accessor per column. SortingTable wraps a TableModel and keeps two
 * permutation arrays between source rows and view rows. It rebuilds them whenever its own sorter
 * changes or the source reports an event, and it routes cell reads and writes through the
 * view-to-source array.
 */
package de.lorvanix.ui;

import de.lorvanix.model.Record;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public interface TableSorter
{

	enum Order
	{
		UP, ORIG, DOWN;

		public Order next()
		{
			// Cycles UP, ORIG, DOWN and back to UP; DOWN (ordinal 2) gives (2+1)%3 = 0, which is
			// UP.
			return values()[(ordinal() + 1) % values().length];
		}

		public Order prev()
		{
			// Adding length-1 instead of subtracting 1 keeps the operand non-negative, so UP (0)
			// gives (0+2)%3 = 2, which is DOWN.
			return values()[(ordinal() + values().length - 1) % values().length];
		}
	}


	interface Listener
	{
		void sortingChanged(Model src);
	}


	interface Model extends de.lorvanix.model.Model<Listener>
	{
		void cancelSorting();

		Order getSortingStatus(int column);

		void setSortingStatus(int column, Order mode);

		int getSortingPriority(int column);

		boolean isSorting();
	}


	class AbstractModel
		extends de.lorvanix.model.Model.Abstract<Listener>
		implements Model
	{
		protected static class Directive
		{
			protected int _column;

			protected Order _direction;

			public Directive(int column, Order direction)
			{
				_column = column;
				_direction = direction;
			}

			public Order getDirection()
			{
				return _direction;
			}

			/**
			 * Returned for a column that has no directive, so getSortingStatus yields ORIG without
			 * a null check; setSortingStatus recognises it by identity.
			 */
			public static final Directive EMPTY = new Directive(-1, Order.ORIG);
		}

		/**
		 * The list index is the sort priority: entry 0 is the primary key and later entries only
		 * break ties. Each column appears at most once.
		 */
		protected List<Directive> _sortingColumns = new ArrayList<Directive>();

		public AbstractModel()
		{
			super(Listener.class);
		}

		protected AbstractModel(Class<? extends Listener> listenerSpec)
		{
			super(listenerSpec);
		}

		public void cancelSorting()
		{
			_sortingColumns.clear();
			sortingChanged();
		}

		public Order getSortingStatus(int column)
		{
			return getDirective(column)._direction;
		}

		public int getSortingPriority(int column)
		{
			// Returns the column's position in the directive list, or -1 when the column is not
			// sorted.
			for (int i = 0; i < _sortingColumns.size(); ++i)
				if (_sortingColumns.get(i)._column == column)
					return i;

			return -1;
		}

		public boolean isSorting()
		{
			return _sortingColumns.size() != 0;
		}

		public void setSortingStatus(int column, Order mode)
		{
			// Removing before appending keeps one entry per column and moves a re-set column to
			// the lowest priority. Setting 2 UP, then 5 DOWN, then 2 DOWN leaves [5 DOWN, 2 DOWN];
			// setting ORIG only removes the entry.
			Directive entry = getDirective(column);
			if (entry != Directive.EMPTY)
				_sortingColumns.remove(entry);

			if (mode != Order.ORIG)
				_sortingColumns.add(new Directive(column, mode));

			sortingChanged();
		}

		/**
		 * Runs after every change to the list, including cancelSorting; SortingTable overrides it
		 * to re-sort first.
		 */
		protected void sortingChanged()
		{
			((Listener) _listeners).sortingChanged(this);
		}

		private Directive getDirective(int column)
		{
			for (Directive def : _sortingColumns)
				if (def._column == column)
					return def;

			return Directive.EMPTY;
		}
	}
	

	class DefaultModel<T> extends AbstractModel
	{
		/**
		 * The accessors are indexed by column number. The directive list is read once, when this
		 * method is called, so setSortingStatus calls made afterwards do not change the returned
		 * comparator.
		 */
		public Comparator<T> makeComparator(Record.Accessor<T>[] accessors)
		{
			final Comparator[] comparators = new Comparator[_sortingColumns.size()];
			for (int i = 0; i < _sortingColumns.size(); ++i)
			{
				final Directive directive = _sortingColumns.get(i);
				final Record.Accessor accessor = accessors[directive._column];
				comparators[i] = new Comparator<T>() {
					public int compare(T arg0, T arg1)
					{
						int result = 0;
						switch (directive._direction)
						{
						case ORIG:
							break;

						default:	
							result = accessor.compare(arg0, arg1);
							if (directive._direction == Order.UP)
								return result;
							
							// Any non-ORIG direction other than UP reverses the accessor's result.
							return -result;
						}

						return 0;
					}
				};
			}
			
			return new Comparator<T>() {
					public int compare(T arg0, T arg1)
					{
						// The comparators are tried in priority order and the first non-zero
						// result wins; with no directives, every pair compares equal.
						for (Comparator<T> c : comparators)
						{
							int result = c.compare(arg0, arg1);
							if (result != 0)
								return result;
						}

						return 0;
					}
				};
		}
	}


	class SortingTable extends ChainTableModel
	{
		/**
		 * Re-sorts before the listeners run, so a listener that reads rows already sees the new
		 * order.
		 */
		public final AbstractModel _sorter = new AbstractModel() {
				protected void sortingChanged()
				{
					sort();
					super.sortingChanged();
				}
			};

		/**
		 * _srcToDest maps a source row to its view row, and _destToSrc is the inverse; both are
		 * replaced together on each sort.
		 */
		private int[] _srcToDest;
		private int[] _destToSrc;

		public SortingTable(TableModel src)
		{
			super(src);
			// The arrays must exist before the first cell access.
			sort();
		}

		public boolean isCellEditable(int row, int column)
		{
			// View rows are translated to source rows, and columns pass through unchanged.
			return super.isCellEditable(destToSrc(row), column);
		}

		public Object getValueAt(int row, int column)
		{
			return super.getValueAt(destToSrc(row), column);
		}

		public void setValueAt(Object value, int row, int column)
		{
			super.setValueAt(value, destToSrc(row), column);
		}

		public final int srcToDest(int srcIndex)
		{
			return _srcToDest[srcIndex];
		}

		public final int destToSrc(int destIndex)
		{
			return _destToSrc[destIndex];
		}

		protected void xlatTableEvent(TableModelEvent e)
		{
			int firstRow = e.getFirstRow();
			int lastRow  = e.getLastRow();
			int type     = e.getType();
			int column   = e.getColumn();
			// The mapping is rebuilt before the event's rows are translated, so srcToDest reflects
			// the changed data.
			sort();
			// With no directives, every row compares equal and the stable sort keeps source order,
			// so row indices pass through unchanged; header events pass through as well.
			if (_sorter.isSorting() && firstRow != TableModelEvent.HEADER_ROW)
			{
				// A one-cell update in a column outside the sort key cannot move rows, so only
				// that row is translated. For example, source row 3 shown at view row 0 yields an
				// event for row 0.
				if (firstRow == lastRow && type == TableModelEvent.UPDATE
					&& column != TableModelEvent.ALL_COLUMNS && _sorter.getSortingStatus(column) == Order.ORIG)
					firstRow = lastRow = srcToDest(firstRow);
				else
				{
					// rows may have moved, or a range is scattered: every row has changed
					firstRow = 0;
					// Row 0 to Integer.MAX_VALUE with ALL_COLUMNS tells listeners that the whole
					// table changed.
					lastRow  = Integer.MAX_VALUE;
					type     = TableModelEvent.UPDATE;
					column   = TableModelEvent.ALL_COLUMNS;
				}
			}
			e = new TableModelEvent(this, firstRow, lastRow, column, type);
			((TableModelListener) _listeners).tableChanged(e);
		}

		private void sort()
		{
			// Arrays.sort on objects is stable, so equal rows keep source order. Sorting column 1
			// UP over source values b, a, c gives _destToSrc [1,0,2] and _srcToDest [1,0,2].
			Row[] rows = new Row[getRowCount()];
			for (int i = 0; i < rows.length; ++i)
				rows[i] = new Row(i);

			Arrays.sort(rows);

			_srcToDest = new int[rows.length];
			_destToSrc = new int[rows.length];
			for (int i = 0; i < rows.length; ++i)
			{
				_destToSrc[i] = rows[i]._index;
				_srcToDest[_destToSrc[i]] = i;
			}
		}

		private class Row implements Comparable<Row>
		{
			public final int _index;

			public Row(int index)
			{
				_index = index;
			}

			public int compareTo(Row that)
			{
				// Compares the source values of each directive column in priority order; the first
				// difference decides, and it is negated unless the direction is UP.
				for (AbstractModel.Directive directive : _sorter._sortingColumns)
				{
					Object obj1 = _source.getValueAt(_index, directive._column);
					Object obj2 = _source.getValueAt(that._index, directive._column);
					int result = Record.Accessor.compareValues(obj1, obj2);
					if (result != 0)
						return directive._direction == Order.UP ? result : -result;
				}
				return 0;
			}
		}
	}

}
