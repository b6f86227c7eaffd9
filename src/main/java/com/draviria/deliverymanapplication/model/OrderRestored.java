/*
 * Keeps the saved timer state of one order in Realm so an in-progress trip can be resumed: two
 * timer values, the distance so far and whether the timer was running. Records are keyed by ID,
 * one per order, with only getters and setters.
 */
package com.draviria.deliverymanapplication.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OrderRestored extends RealmObject {

    /**
     * Realm primary key, so each ID maps to one saved row.
     */
    @PrimaryKey
    private int ID;
    private long wtimer;
    private long timer;
    private double distance;
    private boolean isTimerRun;

    /**
     * Realm requires this public no-argument constructor.
     */
    public OrderRestored() {

    }

    public OrderRestored(int ID, long wtimer, long timer, double distance, boolean isTimerRun) {
        this.ID = ID;
        this.wtimer = wtimer;
        this.timer = timer;
        this.distance = distance;
        this.isTimerRun = isTimerRun;
    }

    public long getWtimer() {
        return wtimer;
    }

    public void setWtimer(long wtimer) {
        this.wtimer = wtimer;
    }

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }


    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public boolean isTimerRun() {
        return isTimerRun;
    }

    /**
     * The accessor pair is isTimerRun and setTimerRun, while the field is named isTimerRun.
     */
    public void setTimerRun(boolean timerRun) {
        isTimerRun = timerRun;
    }
}
