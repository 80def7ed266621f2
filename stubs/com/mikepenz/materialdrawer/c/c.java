/*
 * Stand-in for the drawer library's secondary item: a name and an icon, shown as a primary one is.
 */
package com.mikepenz.materialdrawer.c;

public class c extends b {
}
