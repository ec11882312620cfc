package de.lorvanix.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * <h1>Event emitter: a listener that calls all listeners added to it.</h1>
 * 
 * The object made by {@link #makeEmitter(Class)} is both an Emitter and a listener
 * of the given class: cast it to the listener type to send an event.
 *
 * @param <L> Listener class
 */
public interface Emitter<L> {

	public void add(Object owner, L listener);

	/**
	 * Adds a listener that is its own owner.
	 */
	public void add(L listener);

	/**
	 * Removes all listeners added by this owner.
	 */
	public void remove(Object owner);

	@SuppressWarnings("unchecked")
	public static <L> Emitter<L> makeEmitter(Class<?> listenerClass) {
		return (Emitter<L>) Proxy.newProxyInstance(Emitter.class.getClassLoader(),
			new Class<?>[] {Emitter.class, listenerClass}, new Handler());
	}

	static class Handler implements InvocationHandler {

		private final ArrayList<Object[]> _entries = new ArrayList<Object[]>();

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			// Object methods: equals compares proxy identity, while hashCode and toString are
			// answered by this handler.
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
			}
			Object[][] entries;
			synchronized (_entries) {
				if (method.getDeclaringClass() == Emitter.class) {
					if (method.getName().equals("remove")) {
						_entries.removeIf(entry -> entry[0] == args[0]);
					} else {
						// Both add overloads end with the listener. With one argument, args[0] is
						// both the owner and the listener.
						_entries.add(new Object[] {args[0], args[args.length-1]});
					}
					return null;
				}
				// The listeners are called on a copy made under the lock, so a listener may add or
				// remove listeners while the event is sent.
				entries = _entries.toArray(new Object[_entries.size()][]);
			}
			try {
				for (Object[] entry : entries) {
					method.invoke(entry[1], args);
				}
			} catch (InvocationTargetException ex) {
				// The listener's own exception reaches the sender, and the remaining listeners are
				// not called.
				throw ex.getCause();
			}
			// Listener methods get null back, so they should return void; a primitive return type
			// would fail on null.
			return null;
		}
	}
}
