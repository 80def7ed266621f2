/*
 * Stand-in for the drawer library's section: a name, shown as a header that takes no tap.
 */
package com.mikepenz.materialdrawer.c;

public class d extends b {
}
