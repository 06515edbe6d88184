package com.TeldeZa.DriverApp.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.TeldeZa.DriverApp.view.GBSlideBarAdapter;

/**
 * GBSlideBar positions from drawables (a drawable that is not a selector is used for every
 * state). No texts; setTextColor gives each position's selected text colour.
 */
public class SlideAdapter implements GBSlideBarAdapter {
	private StateListDrawable[] items;
	private int[] textColors;

	public SlideAdapter(Resources resources, int[] drawableIds) {
		items = new StateListDrawable[drawableIds.length];
		for (int i = 0; i < drawableIds.length; i++) {
			Drawable d = resources.getDrawable(drawableIds[i]);
			if (d instanceof StateListDrawable) {
				items[i] = (StateListDrawable) d;
			} else {
				items[i] = new StateListDrawable();
				items[i].addState(new int[0], d);
			}
		}
	}

	public void setTextColor(int[] colors) {
		textColors = colors;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public StateListDrawable getItem(int position) {
		return items[position];
	}

	@Override
	public int getTextColor(int position) {
		return textColors != null && position < textColors.length ? textColors[position] : 0xFF333333;
	}

	@Override
	public String getText(int position) {
		return null;
	}
}
