/*
 * Pastes a list of complex numbers and runs a fast Fourier transform on the longest power-of-two
 * prefix of that list. The transform's outputs are marked in green, then every pasted point in
 * white, with the same marker shape as the plain paste action.
 */
package dek.color;

import de.lorvanix.ui.Action;
import edu.princeton.cs.algorithms.Complex;
import edu.princeton.cs.algorithms.FFT;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.ImageIcon;

class MandelViewClosure15 extends Action
{
	final Mandel.View view;
	
	MandelViewClosure15(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers)
	{
		super(name, icon, description, keyCode, modifiers);
		this.view = view;
	}
	
	@Override
	public void go()
	{
		Clipboard sysClip = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable transfer = sysClip.getContents(null);
		try{
			String complexstring = (String)transfer.getTransferData(DataFlavor.stringFlavor);
			String[] s = complexstring.split("[,;]");
			// N is the largest power of two not above the entry count, because FFT.fft needs a
			// power-of-two length; 11 entries give log2 of about 3.46, floored to 3, so N is 8 and
			// entries 8 to 10 stay out of the transform.
			int N = (int) Math.pow(2,(Math.floor(Math.log(s.length)/Math.log(2))));
			Complex x[] = new Complex[N];
			for(int i=0;i<N;i++){
				C c = new C(s[i]);
				x[i] = new Complex(c.Re(),c.Im());
			}
			Complex y[] = FFT.fft(x);
			// Transform outputs are mapped to screen points as if they were points of the plane,
			// so they share the view's coordinates with the inputs.
			for(int i=0;i<y.length;i++){
				C c = new C(y[i].re(), y[i].im());
				Point point = Mandel.View._model.complexPointToGraphicsPoint(c);
				Graphics g = this.view.getGraphics();
				g.setColor(Color.green);
				if(this.view._showNumbers.isSelected()) g.drawString(String.valueOf(i), point.x, point.y);
				g.drawLine(point.x, point.y, point.x, point.y);
				g.drawOval(point.x-2,point.y-2,4,4);
				g.setColor(Color.black);
				g.drawOval(point.x-3,point.y-3,6,6);
			}
			// Inputs are drawn after the outputs, so where markers overlap the white ones end up
			// on top; every entry is drawn here, including those beyond N.
			for(int i=0;i<s.length;i++){
				C c = new C(s[i]);
				Point point = Mandel.View._model.complexPointToGraphicsPoint(c);
				Graphics g = this.view.getGraphics();
				g.setColor(Color.white);
				if(this.view._showNumbers.isSelected()) g.drawString(String.valueOf(i), point.x, point.y);
				g.drawLine(point.x, point.y, point.x, point.y);
				g.drawOval(point.x-2,point.y-2,4,4);
				g.setColor(Color.black);
				g.drawOval(point.x-3,point.y-3,6,6);
			}
		}catch(UnsupportedFlavorException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
