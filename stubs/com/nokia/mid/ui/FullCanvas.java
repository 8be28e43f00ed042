/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui.FullCanvas), written from its callers
 * in LogRunner. A Canvas that covers the whole display, through MIDP 2.0's full screen mode, so
 * that getWidth()/getHeight() give the whole screen and the soft keys reach keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
