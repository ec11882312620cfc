package dek.color;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * reacts on the resizing of the mandelbrot window
 * sets the new size for mandelbrot calculation
 */
class MandelViewClosure23 extends ComponentAdapter {
  final Mandel.View view;
	MandelViewClosure23(Mandel.View view) {
	  this.view=view;
	}
  public void componentResized(ComponentEvent e) {
    // The calculation grid follows the component size after every resize.
    Mandel.View._model.setResolution(view.getSize());
    
  }
}
