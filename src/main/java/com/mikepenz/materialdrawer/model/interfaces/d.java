/*
 * Collects static drawing and sizing helpers for the drawer: dp conversion, theme attribute
 * lookup, state-list backgrounds keyed on state_activated, and screen, navigation-bar and
 * status-bar measurements. Several build on each other; the two-argument StateListDrawable helper
 * takes the one-argument version and adds the theme's item background as default, and c(Context)
 * combines screen width with the theme's action bar size. Most lookups that find nothing return 0
 * or null instead of throwing.
 */
package com.mikepenz.materialdrawer.model.interfaces;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.mikepenz.b.a_2;
import com.mikepenz.materialdrawer.b_2;

@SuppressLint("InlinedApi")
public class d {

	public static float a(float dp, Context context) {
		// Dividing densityDpi by the 160 dpi baseline scales dp to pixels; the float cast keeps
		// fractions, so 8 dp at 240 dpi gives 8 * 1.5 = 12 rather than 8.
		return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}

	public static int a(Context context) {
		int drawableResId;

			// Both branches resolve a theme attribute to a drawable resource id, and only the
			// attribute differs by SDK level; if the theme lacks it, resourceId stays 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				TypedValue outValue = new TypedValue();
				context.getTheme().resolveAttribute(b_2.a.selectableItemBackground, outValue, true);
				drawableResId = outValue.resourceId;
			} else {
				TypedValue outValue = new TypedValue();
				context.getTheme().resolveAttribute(android.R.attr.itemBackground, outValue, true);
				drawableResId = outValue.resourceId;
			}

		return drawableResId;
	}

	/**
	 * resolves a color from the attr. If it does not exists it returns the defaultColor
	 */
	public static int a(Context ctx, int resAttr, int defaultColor) {
		int attr = b(ctx, resAttr);
		// b returns 0 for an unresolved attribute, so 0 falls back to the defaultColor resource; a
		// theme color that is exactly 0, fully transparent black, falls back as well.
		return (attr == 0) ? ctx.getResources().getColor(defaultColor) : attr;
	}

	/**
	 * a helper method to build a color state list
	 */
	public static ColorStateList a(int idleColor, int activeColor) {
		// Order matters: ColorStateList uses the first matching spec, so the activated entry must
		// come before the empty default, which matches every state.
		int[][] states = new int[][]{
						new int[]{android.R.attr.state_activated}, // activated
						new int[]{} // default state
		};
		int[] colors = new int[]{
						activeColor,
						idleColor
		};
		return new ColorStateList(states, colors);
	}

	public static StateListDrawable a(int backgroundColor) {
		// touched drawable
		ColorDrawable coloredDrawable = new ColorDrawable(backgroundColor);
		StateListDrawable drawable = new StateListDrawable();

			// Only an activated state is added, so other states draw nothing unless a caller adds
			// a default, as the two-argument overload below does.
			drawable.addState(new int[]{android.R.attr.state_activated}, coloredDrawable);

		return drawable;
	}

	public static StateListDrawable a(Context ctx, int backgroundColor) {
		StateListDrawable drawable = a(backgroundColor);
		// The default entry is added after the activated one for the same first-match reason; c
		// returns null when the resolved id cannot be loaded.
		Drawable defaultDrawable = c(ctx, a(ctx));
		drawable.addState(new int[0], defaultDrawable);
		return drawable;
	}

	public static StateListDrawable a(Drawable defaultDrawable, Drawable touchedBackground) {
		StateListDrawable drawable = new StateListDrawable();

			drawable.addState(new int[]{android.R.attr.state_activated}, touchedBackground);

		// default
		drawable.addState(new int[0], defaultDrawable);
		return drawable;
	}

	public static void a(View v, int drawableResId) {
		Drawable d = c(v.getContext(), drawableResId);
		a(v, d);
	}

	@SuppressLint("NewApi")
	public static void a(View v, Drawable d) {

			// setBackground exists only from Jelly Bean on, so older SDKs use the deprecated
			// setter.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				v.setBackgroundDrawable(d);
			} else {
				v.setBackground(d);
			}

	}

	public static int b(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int b(Context ctx, int attr) {
		int color = 0;
		TypedValue typedvalueattr = new TypedValue();
		// The true argument makes resolveAttribute follow references, so data holds the final
		// value; an unresolved attribute leaves color at 0.
		if (ctx.getTheme().resolveAttribute(attr, typedvalueattr, true)) {
			color = typedvalueattr.data;
		}
		return color;
	}

	public static int c(Context context) {
		int maxDrawerWidth = context.getResources().getDimensionPixelSize(b_2.c.material_drawer_width);
		// Keeps one action bar height free beside the drawer; for example a 1080 px wide screen
		// with a 168 px action bar allows 912, and the result is the smaller of 912 and the width
		// dimension.
		int possibleDrawerWidth = b(context) - d(context, android.R.attr.actionBarSize);
		return Math.min(possibleDrawerWidth, maxDrawerWidth);
	}

	public static Drawable c(Context context, int drawableResId) {
		Drawable drawable = null;
		// Any failure, such as an invalid or zero id, is swallowed and null returned; the
		// theme-aware overload is used from Lollipop on.
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				drawable = context.getResources().getDrawable(drawableResId);
			} else {
				drawable = context.getResources().getDrawable(drawableResId, context.getTheme());
			}
		} catch (Exception ignored) {

		}

		return drawable;
	}

	/**
	 * Gets the height of the navigationBar
	 */
	public static int d(Context context) {
		Resources resources = context.getResources();
		int orientation = context.getResources().getConfiguration().orientation;
		int resourceId;
		// Picks the portrait or landscape system dimension by current orientation; getIdentifier
		// returns 0 when the name is absent, which yields a height of 0.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			resourceId = resources.getIdentifier("navigation_bar_height",
							"dimen", "android");
		} else {
			resourceId = resources.getIdentifier("navigation_bar_height_landscape",
							"dimen", "android");
		}
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/**
	 * retrieves a dimension from the theme
	 */
	public static int d(Context ctx, int res) {
		int px = 0;
		TypedArray ta = null;
		try {
			// Reads one themed attribute as pixels with 0 as default, and recycling in finally
			// returns the TypedArray even if the read throws.
			ta = ctx.getTheme().obtainStyledAttributes(new int[]{res});
			px = ta.getDimensionPixelSize(0, 0);
		} finally {
			if (ta != null) {
				ta.recycle();
			}
		}
		return px;
	}

	public static int e(Context c) {
		int result = 0;
		int resourceId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");

		if (resourceId > 0) {
			result = c.getResources().getDimensionPixelSize(resourceId);
		}
		int toolBarTopPadding = c.getResources().getDimensionPixelSize(b_2.c.tool_bar_top_padding);
		// without a toolbar top padding no status bar height is used
		if (toolBarTopPadding == 0) {
			return 0;
		}
		if (result == 0) {
			result = toolBarTopPadding;
		}
		return result;
	}

	/**
	 * generates a person icon placeholder
	 */
	public static Drawable f(Context context) {
		//get the color
		int color = a(context, b_2.a.material_drawer_primary_text, b_2.b.material_drawer_primary_text);

		return new a_2(context, com.mikepenz.a.a.a_2.gmd_person).a(color).h(b_2.b.primary).b(2).d(2).f(56);
	}
}
