/*
 * Tests sorting: the Order cycle, a sorting model's column priorities and notifications, a
 * SortingTable that shows a source table's rows in sorted order and follows its changes, and a
 * comparator built from record accessors.
 */
package de.lorvanix.ui;

import static org.junit.Assert.*;

import de.lorvanix.model.Record;
import de.lorvanix.ui.TableSorter.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableSorterTest {

	public static class Item {
		@Record.Desc
		private String _name;

		public Item(String name) {
			_name = name;
		}

		public String getName() {
			return _name;
		}
	}

	/**
	 * Joins both columns of each shown row, rows separated by spaces, such as b2 a3.
	 */
	private static String rows(TableSorter.SortingTable table) {
		StringBuilder sb = new StringBuilder();
		for (int row = 0; row < table.getRowCount(); ++row)
			sb.append(table.getValueAt(row, 0)).append(table.getValueAt(row, 1)).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void sortingStateCyclesAndKeepsPriorities() {
		// UP goes on to ORIG and DOWN to UP; UP steps back to DOWN.
		assertEquals(Order.ORIG, Order.UP.next());
		assertEquals(Order.UP, Order.DOWN.next());
		assertEquals(Order.DOWN, Order.UP.prev());

		TableSorter.AbstractModel sorter = new TableSorter.AbstractModel();
		List<TableSorter.Model> seen = new ArrayList<TableSorter.Model>();
		sorter.addListener(this, seen::add);
		sorter.setSortingStatus(2, Order.DOWN);
		sorter.setSortingStatus(0, Order.UP);
		// The column sorted first has priority 0 and the next 1; an unsorted column has -1 and
		// status ORIG.
		assertEquals(0, sorter.getSortingPriority(2));
		assertEquals(1, sorter.getSortingPriority(0));
		assertEquals(-1, sorter.getSortingPriority(1));
		assertEquals(Order.ORIG, sorter.getSortingStatus(1));
		sorter.setSortingStatus(2, Order.ORIG);
		// Setting column 2 back to ORIG removes it, and column 0 moves up to priority 0.
		assertEquals(0, sorter.getSortingPriority(0));
		assertTrue(sorter.isSorting());
		sorter.cancelSorting();
		assertFalse(sorter.isSorting());
		// Three status changes and the cancel give four notifications.
		assertEquals(4, seen.size());
	}

	@Test
	public void sortingTableShowsRowsInSortedOrder() {
		DefaultTableModel source = new DefaultTableModel(
			new Object[][] {{"b", 2}, {"a", 3}, {"c", 1}, {"a", 1}}, new Object[] {"letter", "number"});
		TableSorter.SortingTable table = new TableSorter.SortingTable(source);
		assertEquals("b2 a3 c1 a1", rows(table));

		table._sorter.setSortingStatus(0, Order.UP);
		// Equal letters keep their source order: a3 stays before a1.
		assertEquals("a3 a1 b2 c1", rows(table));
		table._sorter.setSortingStatus(0, Order.DOWN);
		// Descending also keeps a3 before a1.
		assertEquals("c1 b2 a3 a1", rows(table));
		table._sorter.setSortingStatus(1, Order.UP);
		// Column 1 now orders the two a rows ascending.
		assertEquals("c1 b2 a1 a3", rows(table));
		// Source row 1 holds a3, shown last at position 3.
		assertEquals(3, table.srcToDest(1));

		List<TableModelEvent> events = new ArrayList<TableModelEvent>();
		table.addTableModelListener(events::add);
		source.setValueAt("z", 0, 0);
		assertEquals("z2 c1 a1 a3", rows(table));
		// A cell change in the source re-sorts the view and is passed on as a change of all rows,
		// with the sorting table as source.
		assertEquals(Integer.MAX_VALUE, events.get(0).getLastRow());
		assertSame(table, events.get(0).getSource());
		source.addRow(new Object[] {null, 0});
		// The null letter is shown last in this descending sort.
		assertEquals("z2 c1 a1 a3 null0", rows(table));
		table._sorter.setSortingStatus(1, Order.ORIG);
		source.setValueAt(9, 2, 1);
		// Source row 2, now c9, is reported at its shown position 1.
		assertEquals(1, events.get(2).getFirstRow());
		source.fireTableStructureChanged();
		// A structure change keeps HEADER_ROW.
		assertEquals(TableModelEvent.HEADER_ROW, events.get(3).getFirstRow());

		table._sorter.cancelSorting();
		// Without sorting, rows appear in source order, with the edits made above.
		assertEquals("z2 a3 c9 a1 null0", rows(table));
	}

	@Test
	public void defaultModelComparesRecordsByAccessors() {
		TableSorter.DefaultModel<Item> sorter = new TableSorter.DefaultModel<Item>();
		sorter.setSortingStatus(0, Order.DOWN);
		List<Item> items = Arrays.asList(new Item("b"), new Item(null), new Item("c"), new Item("a"));
		// Descending by name gives c, b, a, with the null name last.
		items.sort(sorter.makeComparator(Record.Util.makeAccessors(Item.class)));
		assertEquals("c", items.get(0).getName());
		assertEquals("a", items.get(2).getName());
		assertNull(items.get(3).getName());
	}
}
