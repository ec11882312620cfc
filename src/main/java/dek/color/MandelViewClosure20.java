/*
 * Shows the view's popup menu at the pointer; pressed events are routed to mouseReleased because
 * platforms differ in which of the two reports isPopupTrigger.
 */
package dek.color;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MandelViewClosure20 extends MouseAdapter
{
	final Mandel.View view;

	MandelViewClosure20(Mandel.View view)
	{
		this.view = view;
	}

	@Override
	public void mousePressed(MouseEvent me)
	{
		mouseReleased(me);
	}

	@Override
	public void mouseReleased(MouseEvent me)
	{
		if(me.isPopupTrigger())
			this.view._popupPane.show(me.getComponent(), me.getX(), me.getY());
	}
}
