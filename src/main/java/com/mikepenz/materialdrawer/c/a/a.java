/*
 * Declares one boolean query, r(), for implementors, generic in T.
 */
package com.mikepenz.materialdrawer.c.a;

public interface a<T> {
    public boolean r();

}
