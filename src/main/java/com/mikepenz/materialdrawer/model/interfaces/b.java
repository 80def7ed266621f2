/*
 * Declares an empty class, used as the drawer click callback's item type.
 */
package com.mikepenz.materialdrawer.model.interfaces;

public class b {}
