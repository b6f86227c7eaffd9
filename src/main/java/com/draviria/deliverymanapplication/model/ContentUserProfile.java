/*
 * Holds the signed-in user's profile as a Realm-persisted record: contact details, wallet balance,
 * work state, identity, image, access token, rating and vehicle details. Realm keys the record by
 * id, so storing another profile with the same id addresses the same row. It has no logic; fields
 * are read and written only through plain getters and setters.
 */
package com.draviria.deliverymanapplication.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ContentUserProfile extends RealmObject {

    /**
     * As the Realm primary key, id must be unique among stored profiles; a second object with the
     * same id cannot be inserted as a new row.
     */
    @PrimaryKey
    private int id;
    private String country_code;
    private String mobile;
    private String full_name;
    private double wallet;
    private String email;
    private String worke_state;
    private String personal_id;
    private String gender;
    private String img;
    /**
     * The access token is stored in the same Realm row as the rest of the profile, so it persists
     * and is cleared together with the profile.
     */
    private String accessToken;
    private float rating;
    private String vehicle_type;
    private String vehicle_color;
    private String vehicle_number;

    /**
     * Realm needs a public no-argument constructor to build managed instances when reading rows.
     */
    public ContentUserProfile() {
    }

    /**
     * Fills twelve fields in this order; the three vehicle fields are not set here and stay null
     * until their setters are called.
     */
    public ContentUserProfile(int id, String country_code, String mobile, String full_name, double wallet, String email, String worke_state, String personal_id, String gender, String img, String accessToken, float rating) {
        this.id = id;
        this.country_code = country_code;
        this.mobile = mobile;
        this.full_name = full_name;
        this.wallet = wallet;
        this.email = email;
        this.worke_state = worke_state;
        this.personal_id = personal_id;
        this.gender = gender;
        this.img = img;
        this.accessToken = accessToken;
        this.rating = rating;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public double getWallet() {
        return wallet;
    }

    public void setWallet(double wallet) {
        this.wallet = wallet;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWorke_state() {
        return worke_state;
    }

    public void setWorke_state(String worke_state) {
        this.worke_state = worke_state;
    }

    public String getPersonal_id() {
        return personal_id;
    }

    public void setPersonal_id(String personal_id) {
        this.personal_id = personal_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getVehicle_color() {
        return vehicle_color;
    }

    public void setVehicle_color(String vehicle_color) {
        this.vehicle_color = vehicle_color;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }
}
