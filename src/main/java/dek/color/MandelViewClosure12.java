/*
 * Copies the model's current orbit to the system clipboard as one line of C strings joined by ",
 * ", a comma form that the paste actions split on.
 */
package dek.color;

import de.lorvanix.ui.Action;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.ImageIcon;

class MandelViewClosure12 extends Action
{
	final Mandel.View view;

	MandelViewClosure12(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers)
	{
		super(name, icon, description, keyCode, modifiers);
		this.view = view;
	}

	@Override
	public void go()
	{
		String[] s = new String[Mandel.View._model._orbitdepth];
		String s2 = "";
		// Only the first _orbitdepth rows of _mandelorbit are read, each row's two entries passed
		// to C; three rows give "a, b, c", with no separator after the last.
		for(int i = 0; i < Mandel.View._model._orbitdepth; i++)
		{
			C c = new C(Mandel.View._model._mandelorbit[i][0], Mandel.View._model._mandelorbit[i][1]);
			s[i] = c.toString();
			if(i != Mandel.View._model._orbitdepth - 1) s[i] += ", ";
			s2 = s2.concat(s[i]);
		}
		StringSelection sel = new StringSelection(s2);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, null);
	}
}
