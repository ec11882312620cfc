/*
 * Holds a boolean state that tells its listeners when it changes. Default starts as false.
 */
package de.lorvanix.model;

/**
 * Toggle model holds boolean state with an event emitter.
 * 
 */
public interface ToggleModel extends Model<ToggleModel.Listener> {

	public static interface Listener {
		public void stateChanged(ToggleModel model);
	}
	
	public class Default extends Model.Abstract<ToggleModel.Listener> implements ToggleModel {
	
		public Default() {
			super(ToggleModel.Listener.class);
		}
	
		private boolean _state=false;
		
		@Override
		public void setState(boolean state) {
			// Setting the current value again returns at once, so stateChanged fires only on a
			// real change.
			if (_state==state) return;
			_state = state;
			((ToggleModel.Listener) _listeners).stateChanged(this);
		}
	
		@Override
		public boolean getState() {
			return _state;
		}
	}	
	
	public void setState(boolean state);
	
	public boolean getState();
}
