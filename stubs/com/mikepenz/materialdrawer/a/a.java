/*
 * Stand-in for the drawer library's header builder, holding the members MainActivity calls: the
 * header is the given drawable, at the given height.
 */
package com.mikepenz.materialdrawer.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mikepenz.materialdrawer.model.interfaces.d;

public class a {

    private Activity activity;
    private int heightDp;
    private int drawableRes;

    public a a(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** The height, in dp. */
    public a a(int heightDp) {
        this.heightDp = heightDp;
        return this;
    }

    /** The header's drawable. */
    public a b(int drawableRes) {
        this.drawableRes = drawableRes;
        return this;
    }

    /** The saved state; a header with no profiles has none to restore. */
    public a a(Bundle savedInstanceState) {
        return this;
    }

    /** Builds the header. */
    public c a() {
        ImageView view = new ImageView(activity);
        view.setImageResource(drawableRes);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(d.a(heightDp, activity))));
        return new c(view);
    }

    /** The header. */
    public static class c {
        public final View view;

        c(View view) {
            this.view = view;
        }
    }
}
