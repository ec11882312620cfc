/*
 * Defines listener registration keyed by an owner object. Abstract keeps the listeners in an
 * Emitter built from the listener class given to its constructor, so removal goes by owner rather
 * than by the listener instance.
 */
package de.lorvanix.model;

/**
 * <h1>A model event emitter interface and a (potential) superclass.</h1>
 * 
 * 
 *
 * @param <L> Listener class
 */
public interface Model<L> {

	public void addListener(Object listenerObject, L listener);

	public void removeListener(Object listenerObject);

	public class Abstract<LI> implements Model<LI> {
		
		public final Emitter<LI> _listeners;
	
		public Abstract(Class<?> listenerClass) {
			_listeners = Emitter.makeEmitter(listenerClass);
		}	

		@Override
		public void addListener(Object listenerObject, LI listener) {
			_listeners.add(listenerObject, listener);
		}

		@Override
		public void removeListener(Object listenerObject) {
			_listeners.remove(listenerObject);
		}

	}
	
	
}
