/*
 * Zooms by dragging. A press records its point and button on the view. A button-1 release outside
 * circle mode maps both corners to model coordinates, sets them as the new region and recomputes.
 * The wait cursor is set here and is not reset in this code.
 */
package dek.color;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * This class (extended MouseAdapter) is responsible for Zoom
 * 
 */
class MandelViewClosure22 extends MouseAdapter{
  final Mandel.View view;
	MandelViewClosure22(Mandel.View view) {
	  this.view=view;
	}
  
  
	public void mousePressed(MouseEvent e) {
		view._origin = e.getPoint();
    view._mouseButton=e.getButton();
	}
	public void mouseReleased(MouseEvent e) {
		// Both coordinates must differ, so a click or a purely horizontal or vertical drag, such
		// as (10,10) to (10,50), does not zoom.
		if (e.getButton()==MouseEvent.BUTTON1 & !Mandel.View._model.isCircleiterated() & view._origin.x!=e.getPoint().x & view._origin.y!=e.getPoint().y) {
			view.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
			Point2D.Double br = Mandel.View._model.scale(Mandel.View._model.mathCoord(e.getPoint()));
			Point2D.Double origin = Mandel.View._model.scale(Mandel.View._model.mathCoord(view._origin));
			// Clearing _origin stops mouseMoved from drawing the rubber-band rectangle.
			view._origin = null;
			Mandel.View._model.setRegion(view.variableRect(origin, br));
      Mandel.View._model.calc();
		}
	}
}
