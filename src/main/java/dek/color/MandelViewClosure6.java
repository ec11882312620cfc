/*
 * Toggles inverse Julia drawing.
 */
package dek.color;

import de.lorvanix.ui.Action;

import javax.swing.ImageIcon;

/**
 * switches the calculation of inverse Julia sets
 *
 */
class MandelViewClosure6 extends Action {
  final Mandel.View view;
  MandelViewClosure6(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers) {
    super(name, icon, description, keyCode, modifiers);
    this.view=view;
  }

  public void go() {
    // Switching it off always works. Switching it on is refused while Julia mode is active, so
    // this action never turns both modes on.
    if (Mandel.View._model.isJuliaInverseset()) {
      Mandel.View._model.setJuliaInverse(false);
    }
    else if(!Mandel.View._model.isJuliaset()) {
      Mandel.View._model.setJuliaInverse(true);
    }
  }
}
