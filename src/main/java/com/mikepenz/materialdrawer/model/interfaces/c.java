/*
 * Supplies a drawable that shows the same image in every state, but while activated tints it with
 * activeColor and takes that color's alpha. isStateful returns true so views pass state changes
 * on, and onStateChange scans the state array for state_activated before applying or clearing the
 * filter.
 */
package com.mikepenz.materialdrawer.model.interfaces;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

@SuppressLint("InlinedApi")
public class c extends StateListDrawable {
	private int activeColor;

	public c(Drawable defaultDrawable, int activeColor) {
		this.activeColor = activeColor;

			addState(new int[]{android.R.attr.state_activated}, defaultDrawable);

		// default
		addState(new int[0], defaultDrawable);
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected boolean onStateChange(int[] states) {
		boolean activated = false;
		for (int state : states) {
			if (state == android.R.attr.state_activated) {
				activated = true;
			}
		}

			if (activated) {
				super.setColorFilter(activeColor, PorterDuff.Mode.SRC_ATOP);
				super.setAlpha(Color.alpha(activeColor));
			} else {
				super.clearColorFilter();
				// 255 restores full opacity after a tinted, possibly translucent activation.
				super.setAlpha(255);
			}

		return super.onStateChange(states);
	}

}
