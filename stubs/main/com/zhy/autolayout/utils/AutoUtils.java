/*
 * Stand-in for AutoUtils of the AutoLayout library, which no registry serves. Layouts written for
 * it give their sizes in px of a 720px wide design; autoSize scales a freshly inflated view's px
 * measures (size, margins, padding, text size), and those of the views inside it, to the width of
 * the screen it is on.
 */
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {
	private static final float DESIGN_WIDTH = 720f;

	public static void autoSize(View view) {
		scale(view, view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
	}

	private static void scale(View view, float scale) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			if (lp.width > 0)
				lp.width = Math.round(lp.width * scale);
			if (lp.height > 0)
				lp.height = Math.round(lp.height * scale);
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
				mlp.setMargins(Math.round(mlp.leftMargin * scale), Math.round(mlp.topMargin * scale),
						Math.round(mlp.rightMargin * scale), Math.round(mlp.bottomMargin * scale));
			}
		}
		view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
				Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				scale(group.getChildAt(i), scale);
		}
	}
}
