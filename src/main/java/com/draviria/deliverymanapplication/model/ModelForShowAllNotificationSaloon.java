package com.draviria.deliverymanapplication.model;

/**
 * A notification row; Gson fills it from the backend's {text, appointment_id}.
 */
public class ModelForShowAllNotificationSaloon {

    private String text;
    private int appointment_id;

    public String getText() {
        return text;
    }

    public int getAppointment_id() {
        return appointment_id;
    }
}
