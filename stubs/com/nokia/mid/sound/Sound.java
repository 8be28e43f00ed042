/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.sound.Sound), with the members LogRunner
 * calls. It takes a ringing tone in the Smart Messaging format, renders its notes as PCM samples
 * and plays them on the machine's default audio line; with no audio line it stays silent.
 */
package com.nokia.mid.sound;

import java.io.ByteArrayOutputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

public class Sound {

    public static final int FORMAT_TONE = 1;

    private static final float RATE = 8000;
    private static final AudioFormat PCM = new AudioFormat(RATE, 8, 1, true, false);
    private static final int[] TEMPOS = {25, 28, 31, 35, 40, 45, 50, 56, 63, 70, 80, 90, 100,
            112, 125, 140, 160, 180, 200, 225, 250, 285, 320, 355, 400, 450, 500, 565, 635, 715,
            800, 900};
    private static final double[] SPECIFIERS = {1, 1.5, 1.75, 2.0 / 3};

    private final byte[] data;
    private int bit;
    private final byte[] samples;
    private int gain = 255;
    private volatile SourceDataLine line;

    /** Decodes a ringing tone (type FORMAT_TONE) and renders its notes. */
    public Sound(byte[] data, int type) {
        this.data = data;
        read(8);                   // command length
        read(8);                   // ringing tone programming command and filler bit
        read(7);                   // sound command
        if (read(3) == 1) {        // basic song: a title; a temporary song has none
            for (int title = read(4); title > 0; title--) {
                read(8);
            }
        }
        ByteArrayOutputStream rendered = new ByteArrayOutputStream();
        double a = 880;
        double beat = 60.0 / 63;
        for (int patterns = read(8); patterns > 0; patterns--) {
            read(3 + 2 + 4);       // pattern header, pattern id and loop value
            for (int n = read(8); n > 0; n--) {
                int id = read(3);
                if (id == 1) {
                    int note = read(4);
                    double length = beat * 4 / (1 << read(3));
                    length *= SPECIFIERS[read(2)];
                    double hz = note == 0 ? 0 : a * Math.pow(2, (note - 10) / 12.0);
                    render(rendered, hz, length);
                } else if (id == 2) {
                    a = 440 << read(2);
                } else if (id == 3) {
                    read(2);       // style
                } else if (id == 4) {
                    beat = 60.0 / TEMPOS[read(5)];
                } else if (id == 5) {
                    read(4);       // volume
                } else {
                    throw new IllegalArgumentException("unknown instruction " + id);
                }
            }
        }
        samples = rendered.toByteArray();
    }

    private int read(int bits) {
        int value = 0;
        for (int i = 0; i < bits; i++, bit++) {
            value = (value << 1) | ((data[bit / 8] >> (7 - bit % 8)) & 1);
        }
        return value;
    }

    /** Appends a sine tone of hz (0 for a pause) lasting the given seconds. */
    private static void render(ByteArrayOutputStream rendered, double hz, double seconds) {
        for (int i = 0; i < (int) (seconds * RATE); i++) {
            rendered.write((int) (100 * Math.sin(2 * Math.PI * hz * i / RATE)));
        }
    }

    /** Sets the volume, 0 to 255. */
    public void setGain(int gain) {
        this.gain = gain;
    }

    /** Plays the tone loop times on a thread of its own, so the caller goes on at once. */
    public void play(final int loop) {
        final byte[] pcm = new byte[samples.length];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (samples[i] * gain / 255);
        }
        Thread player = new Thread() {
            public void run() {
                SourceDataLine out;
                try {
                    out = AudioSystem.getSourceDataLine(PCM);
                    out.open(PCM);
                } catch (Exception noAudioLine) {
                    return;
                }
                line = out;
                out.start();
                for (int i = 0; i < loop && line == out; i++) {
                    out.write(pcm, 0, pcm.length);
                }
                out.drain();
                out.close();
            }
        };
        player.setDaemon(true);
        player.start();
    }

    /** Stops the tone that is playing, if any. */
    public void stop() {
        SourceDataLine out = line;
        line = null;
        if (out != null) {
            out.close();
        }
    }
}
