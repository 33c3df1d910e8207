/*
 * Hit-tests a touch by moving its coordinates from the touched view's frame into the pad's frame,
 * using both views' screen positions.
 */
package br.com.evvonex.djembe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells which pad a touch on the touch area falls on.
 */
public class TouchActions {

	/**
	 * True when the touch, whose coordinates are relative to v, lies inside pad, which may be
	 * nested deeper inside v.
	 */
	public boolean isOver(View pad, View v, MotionEvent event) {
		int[] padLocation = new int[2];
		int[] vLocation = new int[2];
		pad.getLocationOnScreen(padLocation);
		v.getLocationOnScreen(vLocation);
		// E.g. with v at screen x 0, the pad at 100 and a touch at 130, x is 30, which is inside a
		// pad wider than 30.
		float x = event.getX() + vLocation[0] - padLocation[0];
		float y = event.getY() + vLocation[1] - padLocation[1];
		return x >= 0 && x < pad.getWidth() && y >= 0 && y < pad.getHeight();
	}
}
