/*
 * Toggles Julia mode. Leaving it re-enables the inverse Julia control and recomputes. Entering it
 * disables that control and uses the last pressed point as both the Julia constant and the orbit
 * start.
 */
package dek.color;

import de.lorvanix.ui.Action;

import javax.swing.ImageIcon;

/**
 * calculation of Julia sets
 * 
 *
 */
class MandelViewClosure7 extends Action {
  final Mandel.View view;
  MandelViewClosure7(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers) {
    super(name, icon, description, keyCode, modifiers);
    this.view=view;
  }

  public void go() {
    if (Mandel.View._model.isJuliaset()) {
      Mandel.View._model.setJulia(false);
      view._calculateInverseJulia.setEnabled(true);
      Mandel.View._model.calc();
    }
    else {
      Mandel.View._model.setJulia(true);
      view._calculateInverseJulia.setEnabled(false);
      // Relies on _origin holding the last press point. MandelViewClosure22 sets it on a press and
      // clears it after a zoom.
      Mandel.View._model.setOrbitStartPoint(Mandel.View._model.graphicsPointTocomplexPoint(view._origin));
      Mandel.View._model.setJuliaC(Mandel.View._model.graphicsPointTocomplexPoint(view._origin));
      Mandel.View._model.calc();
    }
  }
}
