/*
 * Measures wall-clock elapsed time in milliseconds with start, pause, resume and stop. Pausing
 * records the pause moment; resuming moves start forward by the paused span, so elapsed time
 * excludes pauses. stop, pause and elapsed all depend on the running and paused flags, and start
 * must be called before pause or stop will return anything other than -1. toString formats the
 * current elapsed value as hours, minutes and seconds.
 */
package com.draviria.deliverymanapplication.model;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Stopwatch {

    /**
     * Both are epoch milliseconds; before any start both are 0, so elapsed returns 0.
     */
    private long start = 0;
    private long end = 0;
    private boolean running;
    private boolean paused;

    /**
     * Set to -1 by start; only meaningful while paused is true.
     */
    private long pausedStart = 0;

    /**
     * Return Running Status.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Return pause Status.
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * Starting Timer.
     */
    public void start() {
        this.start = System.currentTimeMillis();
        this.running = true;
        this.paused = false;
        pausedStart = -1;
    }

    /**
     * Stopping Timer.
     */
    public long stop() {
        // -1 marks a call on a stopwatch that is not running, including a second stop.
        if (!isRunning()) return -1;
        if (isPaused()) {
            // Stopping while paused ends at the pause moment, so the paused span is not counted.
            this.end = pausedStart;
            this.running = false;
            this.paused = false;
        } else {
            this.end = System.currentTimeMillis();
            this.running = false;
        }
        return end - start;
    }

    /**
     * Pause Timer.
     */
    public long pause() {
        if (!isRunning()) return -1;
        if (isPaused()) {
            // Repeated pause calls keep the first pause moment and return the same value.
            return pausedStart - start;
        }
        pausedStart = System.currentTimeMillis();
        paused = true;
        return pausedStart - start;
    }

    /**
     * Resuming Timer.
     */
    public void resume() {
        if (isPaused() && isRunning()) {
            long pauseduration = pausedStart - start;
            // Example: start 1000 and paused at 4000 gives 3000; resuming at 10000 sets start to
            // 7000, so elapsed continues from 3000.
            start = System.currentTimeMillis() - pauseduration;
            paused = false;
        }
    }

    /**
     * Return Elapsed Time.
     */
    public long elapsed() {
        if (isRunning()) {
            if (isPaused()) {
                return pausedStart - start;
            }
            return System.currentTimeMillis() - start;
        }
        // After stop this stays fixed at the final duration until start is called again.
        return end - start;
    }

    /**
     * Return Timer as String.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        long elapsed = elapsed();
        Date date = new Date(elapsed);
        // Formatting the duration as a date in UTC avoids a time-zone offset; e.g. 3723000 ms
        // prints 01:02:03, and HH wraps to 00 after 24 hours.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Log.d("toStringb", "toString: " + formatter.format(date) + "  " + start + "  " + elapsed + "  " + end);
        Log.d("toStrings", "toString: " + (elapsed / 1000.0) + " Seconds");
        return formatter.format(date);
    }
}
