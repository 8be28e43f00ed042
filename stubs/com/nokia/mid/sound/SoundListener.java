/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.sound.SoundListener), which LogRunner
 * implements.
 */
package com.nokia.mid.sound;

public interface SoundListener {

    void soundStateChanged(Sound sound, int event);
}
