/*
 * Handles mouse motion over the Mandel view by repainting the view and then drawing overlays
 * straight onto its Graphics: a zoom rectangle or crosshair, circle-iteration points, inverse
 * Julia points, and an orbit with its fixpoints. It reads _origin and _mouseButton, which
 * MandelViewClosure22 sets on a mouse press, and it keeps _xDir itself. In circle mode, a drag
 * first changes the model's radius factor and then draws the same overlays as a plain move. Each
 * move also reports the complex point under the mouse to the status bar.
 */
package dek.color;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

/**
 * MouseMotionListener for the Mandel.View
 */
class MandelViewClosure21 implements MouseMotionListener{
  final Mandel.View view;
	MandelViewClosure21(Mandel.View view) {
	  this.view=view;
	}
  /**
   * in circle iteration mode, dragging changes the radius factor
   */
  public void mouseDragged(MouseEvent e){
    if(Mandel.View._model.isCircleiterated()){
      // The drag direction is judged against the x value from the previous drag event, so moving
      // right grows the radius factor and moving left shrinks it, each time by one three-hundredth
      // of the region's height plus width.
      if(e.getX()>view._xDir){
        Mandel.View._model.setRadiusfaktor(Mandel.View._model.getRadiusfaktor() + (Mandel.View._model.getRegion().height  + Mandel.View._model.getRegion().width)/300);
      }else{
        Mandel.View._model.setRadiusfaktor(Mandel.View._model.getRadiusfaktor() - (Mandel.View._model.getRegion().height  + Mandel.View._model.getRegion().width)/300);
      }
      // Stores the current x so that the next drag event compares against this position.
      view._xDir=e.getX();
    }
    mouseMoved(e);
  }
	public void mouseMoved(MouseEvent e) {
    int i;
		Graphics g = view.getGraphics();
		g.setColor(Color.white);
		// Repainting the base picture first erases the overlays drawn on the previous move before
		// new ones are drawn.
		view.paint(g);
		Point p = e.getPoint();
		view._status.setCurrentPoint(Mandel.View._model.graphicsPointTocomplexPoint(p));
		Point2D.Double br = Mandel.View._model.scale(Mandel.View._model.mathCoord(p));
		// The rubber-band rectangle is drawn only while button 1 is held after a press and circle
		// mode is off. Otherwise the code below draws the crosshair and the mode-specific
		// overlays.
		if (view._origin != null & view._mouseButton == MouseEvent.BUTTON1 & !Mandel.View._model.isCircleiterated()) {
			view.drawRect(g, view._origin, p);
		}
		else {			if(!Mandel.View._model.isCircleiterated()) {
				g.drawLine(0, p.y, view.getWidth(), p.y);
				g.drawLine(p.x, 0, p.x, view.getHeight());
			}
			if(Mandel.View._model.isCircleiterated()){
			  int[][] it=Mandel.View._model.iterateCircle(p);
			  for(i=0;i<it.length;i++){
          if(i%2==0)g.setColor(Color.pink);
          else g.setColor(Color.yellow);
          // A line whose start and end are the same point draws a single pixel. Even and odd
          // indices alternate between the two colours.
          g.drawLine(it[i][0],it[i][1],it[i][0],it[i][1]);          
        }
        it=Mandel.View._model.calcCircle(p);
        for(i=0;i<it.length;i++){
          if(i%2==0)g.setColor(Color.red);
          else g.setColor(Color.green);
          g.drawLine(it[i][0],it[i][1],it[i][0],it[i][1]);          
        }
        // Resets the colour so that the inverse Julia points below are drawn in white.
        g.setColor(Color.white);
			}
			if(!Mandel.View._model.isJuliaset()&Mandel.View._model.isJuliaInverseset()){
			  // Each entry holds four points, and each point is plotted as one pixel.
			  int[][][] fieldPoints=Mandel.View._model.calcJuliafromInverse(p);
			  for(i=0;i<fieldPoints.length;i++){     
          g.drawLine(fieldPoints[i][0][0],fieldPoints[i][0][1],fieldPoints[i][0][0],fieldPoints[i][0][1]);
          g.drawLine(fieldPoints[i][1][0],fieldPoints[i][1][1],fieldPoints[i][1][0],fieldPoints[i][1][1]);
          g.drawLine(fieldPoints[i][2][0],fieldPoints[i][2][1],fieldPoints[i][2][0],fieldPoints[i][2][1]);
          g.drawLine(fieldPoints[i][3][0],fieldPoints[i][3][1],fieldPoints[i][3][0],fieldPoints[i][3][1]);
        }
      }
			if(Mandel.View._model.isOrbitset()){
        //calculate orbit
		    int[][] ret=Mandel.View._model.getscaledOrbit(new C(br.x, br.y));
		    // Indexes ret from 0 to getOrbitdepth()-1, so the scaled orbit must have at least that
		    // many rows.
		    for(i=0;i<Mandel.View._model.getOrbitdepth();i++){
		      if(Mandel.View._model.isenumerateOrbitset()){		        
			      g.setColor(Color.black);           
			      g.drawString(String.valueOf(i+1),ret[i][0],ret[i][1]);
			      g.setColor(Color.white);
			      // The white number sits 2 pixels left of and 1 pixel above the black copy, which
			      // gives the label a shadow.
			      g.drawString(String.valueOf(i+1),ret[i][0]-2,ret[i][1]-1);
			      g.setColor(Color.black);
		      }
		      else{
			      g.setColor(Color.black);
			      g.drawLine(ret[i][0], ret[i][1], ret[i][0], ret[i][1]);
			      g.setColor(Color.white);
			      g.drawOval(ret[i][0]-1, ret[i][1]-1, 2, 2);
		      }
		    }
        //draw fixpoints
        if(!Mandel.View._model.isJuliaset()){
          // Outside Julia mode the fixpoints follow the mouse point. In Julia mode the fixpoints
          // already stored in the model are drawn.
          Mandel.View._model.calcFixpoints(Mandel.View._model.graphicsPointTocomplexPoint(p));
        }
        Point fp1=Mandel.View._model.complexPointToGraphicsPoint(Mandel.View._model.getFixPoint1());
        Point fp2=Mandel.View._model.complexPointToGraphicsPoint(Mandel.View._model.getFixPoint2());
		    g.setColor(Color.white);
			  g.drawString(".fixpoint1",fp1.x,fp1.y);
			  g.drawString(".fixpoint2",fp2.x,fp2.y);
			}
    }
		// Releases the Graphics obtained from getGraphics.
		g.dispose();
	}
}
