/*
 * Stand-in for the icon font's icon names that the drawer helpers use; no font is here, so an icon
 * is only a name that com.mikepenz.b.a_2 draws as a plain shape.
 */
package com.mikepenz.a.a;

public enum a_2 {
    gmd_person
}
