/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.DirectGraphics). LogRunner calls none
 * of its members, so it declares none.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {
}
