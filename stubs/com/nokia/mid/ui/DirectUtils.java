/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.DirectUtils), with the one member
 * LogRunner calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics() {
        };
    }
}
