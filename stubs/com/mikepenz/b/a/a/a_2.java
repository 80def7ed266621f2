/*
 * Stand-in for the icon font's icon names that MainActivity's drawer items use; no font is here, so
 * an icon is only a name that com.mikepenz.b.a_2 draws as a plain shape.
 */
package com.mikepenz.b.a.a;

public enum a_2 {
    faw_archive,
    faw_cog,
    faw_android
}
