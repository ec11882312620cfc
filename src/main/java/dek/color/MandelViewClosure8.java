/*
 * Reads text from the system clipboard and parses it into a complex number with C's String
 * constructor. It then enters Julia mode with that number as both the constant and the orbit
 * start, updates the Julia controls to match, and recomputes.
 */
package dek.color;

import de.lorvanix.ui.Action;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.ImageIcon;

/**
 * pastes a complex number out of the copy buffer and generates a Julia set to the pasted complex Number 
 *
 */
class MandelViewClosure8 extends Action {
  final Mandel.View view;
  MandelViewClosure8(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers) {
    super(name, icon, description, keyCode, modifiers);
    this.view=view;
  }
  public void go() {
    Clipboard sysClip = Toolkit.getDefaultToolkit().getSystemClipboard();
    Transferable transfer = sysClip.getContents(null);
    try {
      // The clipboard's string flavour yields a String, hence the cast. This call comes before any
      // model change, so when it fails the model stays as it was.
      String complexstring = (String) transfer.getTransferData(DataFlavor.stringFlavor);
      Mandel.View._model.setJuliaC(new C(complexstring));
      Mandel.View._model.setJulia(true);
      view._calculateInverseJulia.setEnabled(false);
      view._calculateJulia.setSelected(true);
      // The orbit starts at the stored Julia constant, so the orbit and the Julia set use the same
      // pasted value.
      Mandel.View._model.setOrbitStartPoint(Mandel.View._model.getJuliaC());
      Mandel.View._model.calc();
    } catch (UnsupportedFlavorException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
