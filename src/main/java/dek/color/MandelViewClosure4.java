package dek.color;

import de.lorvanix.ui.Action;

import javax.swing.ImageIcon;

/**
 * doubles the maximum value (norm) of the complex polynome iteration 
 *
 */
class MandelViewClosure4 extends Action{
  final Mandel.View view;
  MandelViewClosure4(Mandel.View view, String name, ImageIcon icon, String description, int keyCode,  int modifiers){
    super(name,icon,description,keyCode,modifiers);
    this.view=view;
  }
  public void go() {
    // There is no upper limit; each use doubles the current norm, e.g. 2 becomes 4.
    Mandel.View._model.setComplexNorm(Mandel.View._model.getComplexNorm() *2);       
  }
}
