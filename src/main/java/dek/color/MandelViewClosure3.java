/*
 * Menu or key action that doubles the model's iteration depth on each go(). For example, 100
 * becomes 200, then 400.
 */
package dek.color;

import de.lorvanix.ui.Action;

import javax.swing.ImageIcon;

/**
 * doubles the maximum iteration depth of the complex polynome iteration 
 *
 */
class MandelViewClosure3 extends Action{
    final Mandel.View view;
    MandelViewClosure3(Mandel.View view, String name, ImageIcon icon, String description, int keyCode,  int modifiers){
      super(name,icon,description,keyCode,modifiers);
      this.view=view;
    }
    public void go() {
      Mandel.View._model.setIterationdepth(Mandel.View._model.getIterationdepth() *2);       
    }
  }
