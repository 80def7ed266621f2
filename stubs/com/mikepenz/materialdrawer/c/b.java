/*
 * Stand-in for the drawer library's primary item: a name and an icon.
 */
package com.mikepenz.materialdrawer.c;

import com.mikepenz.b.a.a.a_2;

public class b extends com.mikepenz.materialdrawer.model.interfaces.b {

    public String name;
    public a_2 icon;

    /** The name. */
    public b a(String name) {
        this.name = name;
        return this;
    }

    /** The icon. */
    public b a(a_2 icon) {
        this.icon = icon;
        return this;
    }
}
