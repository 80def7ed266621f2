/*
 * Declares accessors for two strings, a Drawable, a Uri and a boolean flag.
 */
package com.mikepenz.materialdrawer.c.a;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface c<T> {

    public String a();

    public String b();

    public Drawable c();

    public Uri d();

    public boolean e();

}
