package de.lorvanix.model;

import de.lorvanix.util.LorvanixException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * <h1>Model objects as records with table view.</h1>
 * 
 * <p> Fields annotated with {@link Desc} become table columns,
 * accessed through their getters and setters.
 * 
 * <p> The accessors cache java.lang.reflect stuff to provide performance.
 * 
 */
public interface Record {

	/**
	 * A source of records accessed by index.
	 *
	 * @param <T>
	 */
	interface Model<T> {
		public int getRecordCount();
		public T getRecord(int recordNo);
	}

	/**
	 * Specifies field view params.
	 * These params also take part in Field reflection (i.e. why they are marked runtime)
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	static @interface Desc {
		/**
		 * An empty name derives the column name from the field name.
		 */
		String name() default "";
		int width() default 100;
		int sortOrder() default 100;
		/**
		 * Requires a public setter whose parameter type is exactly the getter's return type;
		 * otherwise the Accessor constructor throws.
		 */
		boolean editable() default false;
	}

	class Util {
		
		public static <T> Accessor<T>[] makeAccessors(Class<T> cls) {
			ArrayList<Accessor<T>> accessors = new ArrayList<Accessor<T>>();
			// Only fields declared in cls itself are used, not inherited ones. getDeclaredFields
			// gives no defined order, so column order is not guaranteed.
			for (Field f : cls.getDeclaredFields()) {
				Desc labelAnnot = f.getAnnotation(Desc.class);
				if (labelAnnot==null) continue;
				accessors.add(new Accessor(cls,f));
			}
			return accessors.toArray((Accessor<T>[])new Accessor[accessors.size()]);
		}
		
		
	}

	abstract class TableModel<T> extends AbstractTableModel implements javax.swing.table.TableModel {

		protected final Accessor<T>[] _accessors;
		
		public abstract int getRecordCount();

		public abstract T getRecord(int recordNo);

		public TableModel(Class<T> cls) {
			// Accessors are built once per model, so a missing getter or setter fails here.
			_accessors = Util.makeAccessors(cls);
		}
	
		@Override
		public int getRowCount() {
			return getRecordCount();
		}
	
		@Override
		public int getColumnCount() {
			return _accessors.length;
		}
		
		@Override
		public String getColumnName(int colNo) {
			return _accessors[colNo].getName();
		}
	
	
		@Override
		public Class<?> getColumnClass(int colNo) {
			return _accessors[colNo].getDataType();
		}
	
		
		@Override
		public boolean isCellEditable(int rowNo, int colNo) {
			// Editability depends on the column only, never on the row.
			return _accessors[colNo].hasSetter();
		}
	
		@Override
		public Object getValueAt(int rowNo, int colNo) {
			return _accessors[colNo].getObject(getRecord(rowNo));
		}
	
		@Override
		public void setValueAt(Object aValue, int rowNo, int colNo) {
			// The setter runs before the single-cell change event is sent.
			_accessors[colNo].setObject(getRecord(rowNo), aValue);
			((TableModelListener) _listeners).tableChanged(new TableModelEvent(this,rowNo,rowNo,colNo));
		}
	
	}
	

	/**
	 * Accessor for a table record column.
	 * Keeps the getter and setter Method objects of an annotated field.
	 *
	 * Could be used in table sorting.
	 * 
	 * @param <T> type of the record being handled.
	 */
	class Accessor<T> implements Comparator<T> {

		final String _name;
		final private Method _getter;
		final private Method _setter;
		final private Class<?> _type;
		
		
	
		/**
		 * @param owner class owning the field
		 * @param field the annotated field
		 */
		public Accessor(Class<T> owner, Field field) {
			Desc labelAnnot = field.getAnnotation(Desc.class);		
			_name = labelAnnot.name().length()==0 
				? getColumnName(field.getName()) 
					: labelAnnot.name();
			try {
				// getMethod finds public methods only, inherited ones included. The getter must
				// take no arguments, and its return type, not the field type, becomes the column
				// type.
				_getter = owner.getMethod(getGetterName(field.getName()),(Class[])null);
				_type = _getter.getReturnType();
				if (labelAnnot.editable()) {
					_setter = owner.getMethod(getSetterName(field.getName()),_type);
				} else {
					_setter = null;
				}
			} catch (Exception ex) {
				// NoSuchMethodException and similar are wrapped in LorvanixException.
				throw new LorvanixException(ex);
			}
		}
	
		/**
		 * Get column name.
		 * @return the column name
		 */
		public String getName() {
			return _name;
		}
	
		/**
		 * Get the Object of the mapped field.
		 * @param rec record containing the field.
		 */
		public Object getObject(T rec) {
			try {
				return _getter.invoke(rec,(Object[])null);
			} catch (Exception ex) {	
				throw new LorvanixException(ex);
			}
		}
		
	
		/**
		 * @param rec record to be given a new value
		 * @param fieldValue new value
		 * @exception LorvanixException wraps anything thrown by the underlying reflection call
		 */
		public Object setObject(T rec, Object fieldValue) {
			try {
				// Without a setter, _setter is null and the resulting exception is wrapped in
				// LorvanixException; check hasSetter first. Returns the setter's result, which is
				// null for void.
				return _setter.invoke(rec,fieldValue);
			} catch (Exception ex) {	
				throw new LorvanixException(ex);
			}
		}
	
	
		/**
		 * Does it have a setter i.e. is it designed to be changed.
		 * @return true if a setter exists
		 */
		public boolean hasSetter() {
			return _setter!=null;
		}
	
		/**
		 * Compares two records by this value.
		 * If they aren't comparable probably bad things will happen!
		 * @param rec1
		 * @param rec2
		 * @return comparison result
		 */
		@Override
		public int compare(T rec1, T rec2) {
			return compareValues(getObject(rec1), getObject(rec2));
		}

		/**
		 * Compares two cell values: null before every value, then by compareTo,
		 * or by their text where the values aren't comparable.
		 */
		public static int compareValues(Object obj1, Object obj2) {
			// Null sorts before every value; two nulls are equal.
			if (obj1 == null || obj2 == null) {
				return obj1 == obj2 ? 0 : obj1 == null ? -1 : 1;
			} else if (obj1 instanceof Comparable) {
				// compareTo may throw ClassCastException when the values differ in type.
				return ((Comparable)obj1).compareTo(obj2);
			} else {
				return obj1.toString().compareTo(obj2.toString());
			}
		}
	
		public Class<?> getDataType() {
			return _type;
		}
	
		// field names start with a one-character prefix (e.g. '_'), which is skipped
		static String getGetterName(String fieldName) {
			char ch = Character.toUpperCase(fieldName.charAt(1));
			return "get" + ch + fieldName.substring(2);
		}
	
		static String getSetterName(String fieldName) {
			char ch = Character.toUpperCase(fieldName.charAt(1));
			return "set" + ch + fieldName.substring(2);
		}
	
		static String getColumnName(String fieldName) {
			char ch = Character.toUpperCase(fieldName.charAt(1));
			return "" + ch + fieldName.substring(2);
		}
	
	
	}

}
