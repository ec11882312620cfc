/*
 * Tests the model package: a toggle and an option-backed toggle notify their listeners by owner
 * and only on real changes, a record table model builds its columns from annotated fields and
 * edits them, and AbstractTableModel's defaults hold.
 */
package de.lorvanix.model;

import static org.junit.Assert.*;

import de.lorvanix.config.CommandLine;
import de.lorvanix.config.Config;
import de.lorvanix.config.OptionBool;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Test;

public class ModelTest {

	public static class Person {
		@Record.Desc(name = "Full name")
		private String _name;
		@Record.Desc(editable = true)
		private int _age;

		public Person(String name, int age) {
			_name = name;
			_age = age;
		}

		public String getName() {
			return _name;
		}

		public int getAge() {
			return _age;
		}

		public void setAge(int age) {
			_age = age;
		}
	}

	@Test
	public void toggleModelsTellTheirListenersByOwner() {
		ArrayList<Boolean> seen = new ArrayList<Boolean>();
		Object owner = new Object();
		ToggleModel.Default toggle = new ToggleModel.Default();
		toggle.addListener(owner, m -> seen.add(m.getState()));
		toggle.addListener(owner, m -> seen.add(!m.getState()));
		// The first listener adds true and the second adds !true, giving [true, false]; the
		// repeated setState(true) adds nothing because the state does not change.
		toggle.setState(true);
		toggle.setState(true);
		// Both listeners share one owner, so this removes both and the setState(false) below
		// reaches neither.
		toggle.removeListener(owner);
		toggle.setState(false);
		assertEquals("[true, false]", seen.toString());

		CommandLine cl = new CommandLine("app");
		cl.addMapping('d', "debug");
		cl.parse(new String[] {"-d"});
		Config config = new Config();
		config.add(cl);
		// The option starts true because the config's command line holds -d.
		OptionBool.Model option = new OptionBool.Model(config, "debug", "", false);
		assertTrue(option.getState());
		option.addListener(this, m -> seen.add(m.getState()));
		option.setState(false);
		// Only the first setState(false) notifies; the second changes nothing.
		option.setState(false);
		assertEquals("[true, false, false]", seen.toString());
	}

	@Test
	public void recordTableModelShowsAndEditsFields() {
		final Person[] people = {new Person("Ann", 30), new Person("Bob", 25)};
		// Columns come from the Desc-annotated fields: an explicit name is used as given,
		// otherwise a heading is made from the field, as Age for _age.
		Record.TableModel<Person> table = new Record.TableModel<Person>(Person.class) {
			public int getRecordCount() {
				return people.length;
			}

			public Person getRecord(int recordNo) {
				return people[recordNo];
			}
		};
		ArrayList<TableModelEvent> events = new ArrayList<TableModelEvent>();
		TableModelListener listener = events::add;
		table.addTableModelListener(listener);

		assertEquals(2, table.getRowCount());
		assertEquals(2, table.getColumnCount());
		assertEquals("Full name", table.getColumnName(0));
		assertEquals("Age", table.getColumnName(1));
		assertEquals(int.class, table.getColumnClass(1));
		assertEquals("Bob", table.getValueAt(1, 0));
		// Only the field marked editable accepts edits.
		assertFalse(table.isCellEditable(0, 0));
		assertTrue(table.isCellEditable(0, 1));
		// Writes age 31 into the first person and fires one event for row 0, column 1.
		table.setValueAt(31, 0, 1);
		assertEquals(31, people[0].getAge());
		assertEquals(1, events.size());
		assertEquals(0, events.get(0).getFirstRow());
		assertEquals(1, events.get(0).getColumn());

		table.removeTableModelListener(listener);
		// After removal the listener gets no further events.
		table.setValueAt(32, 0, 1);
		assertEquals(1, events.size());
	}

	@Test
	public void abstractTableModelDefaults() {
		AbstractTableModel table = new AbstractTableModel() {
			public int getRowCount() {
				return 1;
			}

			public int getColumnCount() {
				return 3;
			}

			public Object getValueAt(int row, int column) {
				return "x";
			}
		};
		// Column 2's default name is C, the default class is Object, no cell is editable and
		// setValueAt is ignored.
		assertEquals("C", table.getColumnName(2));
		assertEquals(Object.class, table.getColumnClass(0));
		assertFalse(table.isCellEditable(0, 0));
		table.setValueAt("y", 0, 0);
		assertEquals("x", table.getValueAt(0, 0));
	}
}
