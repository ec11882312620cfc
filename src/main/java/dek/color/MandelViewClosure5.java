/*
 * Toggles circle iteration in the model and sets the _showCircleIt control's selection to match
 * the new state.
 */
package dek.color;

import de.lorvanix.ui.Action;

import javax.swing.ImageIcon;

/**
 * switches between circleiteration and normal iteration
 *
 */
class MandelViewClosure5 extends Action {
  final Mandel.View view;
  MandelViewClosure5(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers) {
    super(name, icon, description, keyCode, modifiers);
    this.view=view;
  }

  /**
   * The model flag decides the new state, so the control is always set from the model and not the
   * other way round.
   */
  public void go() {
    if (Mandel.View._model.isCircleiterated())
    {
      Mandel.View._model.setCircleiterated(false);
      view._showCircleIt.setSelected(false);
    }
    else{
      Mandel.View._model.setCircleiterated(true);
      view._showCircleIt.setSelected(true);
    }
  }
}
