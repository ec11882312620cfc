/*
 * Toggles orbit display. It updates the _calculateOrbit control's selection together with the
 * model flag. MandelViewClosure21 draws the orbit and fixpoints only while this flag is on.
 */
package dek.color;

import de.lorvanix.ui.Action;

import javax.swing.ImageIcon;

/**
 * switches between orbit mode and no orbit mode
 *
 */
class MandelViewClosure9 extends Action{
  final Mandel.View view; 
  MandelViewClosure9(Mandel.View view,String name, ImageIcon icon, String description, int keyCode,  int modifiers){
    super(name,icon,description,keyCode,modifiers);
    this.view=view;
  }
  public void go() {
    if (Mandel.View._model.isOrbitset()) {
      view._calculateOrbit.setSelected(false);
      Mandel.View._model.setOrbit(false);
    }
    else {
      view._calculateOrbit.setSelected(true);
      Mandel.View._model.setOrbit(true);
    }    
  }       
}
