/*
 * Reads a string from the system clipboard and parses it into a C. That value becomes the model's
 * orbit start point, and constant-orbit mode is switched on in both the model and the view's
 * checkbox.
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

class MandelViewClosure11 extends Action
{
	final Mandel.View view;

	MandelViewClosure11(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers)
	{
		super(name, icon, description, keyCode, modifiers);
		this.view = view;
	}

	@Override
	public void go(){
		Clipboard sysClip = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable transfer = sysClip.getContents(null);
		try
		{
			// Clipboard contents without a string flavor throw UnsupportedFlavorException, which
			// is printed and leaves the model and checkbox unchanged.
			String complexstring = (String)transfer.getTransferData(DataFlavor.stringFlavor);
			Mandel.View._model.setOrbitStartPoint(new C(complexstring));
			// The start point is set before the flag, so the mode turns on with the pasted point
			// already in place; the checkbox is updated last to match.
			Mandel.View._model.setOrbitConstant(true);
			this.view._setOrbitConstant.setSelected(true);
		}catch(UnsupportedFlavorException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
