/*
 * Reads and writes app settings in one private SharedPreferences file, with each value under its
 * own string key. Every method fetches the preferences from the given Context and keeps them, and
 * the editor when writing, in fields, so no state carries over between calls. Writes use apply,
 * which saves in the background. The location and splash data are stored as Gson JSON strings, and
 * work hours as JSONObject text. When a key is absent, getters fall back to a default: -1 for
 * times and the order id, false for flags, and an empty string or null for text.
 */
package com.draviria.deliverymanapplication.Database;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.draviria.deliverymanapplication.model.Splash;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

public class mSharedPrefrences {
    /**
     * Changing this name points every method at a different file, so values saved before would no
     * longer be read.
     */
    private static final String PREFS_NAME = "MISHAT";

    private static final String LANGUAGE = "LANGUAGE";
    private static final String CATEGORY = "CATEGORY";
    private static final String JSON_OBJECT = "JSON_OBJECT";
    private static final String SET_OF_IMAGE = "SET_OF_IMAGE";
    private static final String HASH_MAP_RULES = "HASH_MAP_RULES";
    private static final String LANG = "LANG";
    private static final String LONG = "LONG";
    private static final String Latitude = "Latitude";
    private static final String Longitude = "Longitude";
    private static final String VOUCHER = "VOUCHER";
    private static final String AMOUNT = "AMOUNT";
    private static final String EMPLOYEE = "EMPLOYEE";
    private static final String NUMBER_OF_COUNTRY_CODE = "NUMBER_OF_COUNTRY_CODE";
    private static final String MANAGER_NAME = "MANAGER_NAME";
    /**
     * Holds the value passed to saveTokenUserServer. It is a separate key from FCM_TOKEN, which
     * setFcmToken and getFcmToken use, so the two tokens never overwrite each other.
     */
    private static final String TOKEN_USER_FCM = "TOKEN_USER_FCM";
    private static final String COMMISSION = "COMMISSION";
    private static final String TYPE_USER = "TYPE_USER";
    private static final String API_TOKEN = "API_TOKEN";
    private static final String FCM_TOKEN = "FCM_TOKEN";
    private static final String IS_CHANGE_LANGUAGE = "IS_CHANGE_LANGUAGE";
    private static final String FIRST_TIME = "FIRST_TIME";
    private static final String TRAVEL_TIME = "TRAVEL_TIME";
    private static final String TRAVEL_START_TIME = "TRAVEL_START_TIME";
    private static final String ARRIVAL_TIME = "ARRIVAL_TIME";
    private static final String ARRIVAL_START_TIME = "ARRIVAL_START_TIME";
    private static final String CURRENT_ORDER_ID = "CURRENT_ORDER_ID";
    private static final String SET_OF_WORK_HOURS = "SET_OF_WORK_HOURS";
    private static final String IS_ORDER_STARTED = "IS_ORDER_STARTED";
    private static final String ID_SUPPLIER = "ID_SUPPLIER";
    private static final String TYPE_SALOON = "TYPE_SALOON";
    private static final String STORE_ID = "STORE_ID";
    private static final String SPLASH = "SPLASH";
    private static final String IS_RUN = "IS_RUN";
    private static final String IS_TIMER_RUN = "IS_TIMER_RUN";
    private static final String MY_LOCATION = "MY_LOCATION";

    private static final String IS_ARRIVED = "IS_ARRIVED";

    /**
     * Both fields are overwritten at the start of every call, so they hold only the most recent
     * file and editor.
     */
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    /**
     * One Gson instance serves both the location and the splash conversions.
     */
    private Gson gson = new Gson();


    /**
     * Only the four travel and arrival time keys are removed; flags and the current order id stay
     * in place.
     */
    public void deleteSharedpreferences(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Each removal opens its own editor and is applied separately.
        settings.edit().remove(TRAVEL_START_TIME).apply();
        settings.edit().remove(TRAVEL_TIME).apply();
        settings.edit().remove(ARRIVAL_TIME).apply();
        settings.edit().remove(ARRIVAL_START_TIME).apply();
    }

    public void clearSharedPreferences(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // clear drops every key in this file, including tokens, language, commission and the saved
        // location, not only the timing values that deleteSharedpreferences removes.
        editor = settings.edit().clear();
        editor.apply();
    }

    public void saveTokenUserServer(Context context, String token) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(TOKEN_USER_FCM, token);
        editor.apply();
    }

    public String getTokenUserServer(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(TOKEN_USER_FCM, null);
    }

    public void saveMyLocation(Context context, Object object) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        // Any object is accepted here, but getMyLocation reads the JSON back as a Location, and
        // Gson maps fields by name, so only data with Location's fields comes back intact.
        String json = gson.toJson(object);
        editor.putString(MY_LOCATION, json);
        editor.apply();
    }

    public Location getMyLocation(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = settings.getString(MY_LOCATION, null);
        Type type = new TypeToken<Location>() {
        }.getType();
        // When nothing has been saved, the JSON is null and Gson returns null, so callers get null
        // rather than a Location.
        return gson.fromJson(json, type);
    }

    public void saveStartTravelTime(Context context, long time) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putLong(TRAVEL_START_TIME, time);
        editor.apply();
    }

    public Long getStartTravelTime(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The primitive result is boxed, so this Long is never null. A value of -1 means the time
        // was never saved or was removed by deleteSharedpreferences.
        return settings.getLong(TRAVEL_START_TIME, -1);
    }

    public void saveCurrentOrderId(Context context, int orderId) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putInt(CURRENT_ORDER_ID, orderId);
        editor.apply();
    }

    public int getCurrentOrderId(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A value of -1 means no order id has been saved, or the file was cleared.
        return settings.getInt(CURRENT_ORDER_ID, -1);
    }

    public void saveTravelTime(Context context, long time) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putLong(TRAVEL_TIME, time);
        editor.apply();
    }

    public Long getTravelTime(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns -1 when absent, the same default as the other time getters.
        return settings.getLong(TRAVEL_TIME, -1);
    }

    public void saveArrivalTime(Context context, long time) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putLong(ARRIVAL_TIME, time);
        editor.apply();
    }

    public Long getArrivalTime(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns -1 when nothing has been saved or after deleteSharedpreferences.
        return settings.getLong(ARRIVAL_TIME, -1);
    }

    public void saveStartArrivalTime(Context context, long time) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putLong(ARRIVAL_START_TIME, time);
        editor.apply();
    }

    public Long getStartArrivalTime(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns -1 when absent; this is the start of the arrival time, kept apart from
        // ARRIVAL_TIME.
        return settings.getLong(ARRIVAL_START_TIME, -1);
    }

    public void setIsTimerRun(Context context, boolean isTimerRun) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean(IS_TIMER_RUN, isTimerRun);
        editor.apply();
    }

    public boolean getIsTimerRun(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(IS_TIMER_RUN, false);
    }

    public void setLatitude(Context context, String Latitude) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        // The parameter shares its name with the key constant, so the class prefix is needed to
        // use the key "Latitude" and not the passed value as the key.
        editor.putString(mSharedPrefrences.Latitude, Latitude);
        editor.apply();
    }

    public String getLatitude(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Coordinates are kept as text; when unset, an empty string comes back, not a number.
        return settings.getString(Latitude, "");
    }

    public void setLongitude(Context context, String Longitude) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        // As in setLatitude, the class prefix selects the key constant over the parameter of the
        // same name.
        editor.putString(mSharedPrefrences.Longitude, Longitude);
        editor.apply();

    }

    public String getLongitude(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(Longitude, "");
    }

    public void setLanguage(Context context, String language) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(LANGUAGE, language);
        editor.apply();
    }

    public String getLanguage(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when no language has been set.
        return settings.getString(LANGUAGE, "");
    }

    public void setCommission(Context context, String commission) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(COMMISSION, commission);
        editor.apply();
    }

    public String getCommission(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Without a saved value, the commission falls back to the text "0.05". It is stored and
        // returned as a String, not a number.
        return settings.getString(COMMISSION, "0.05");
    }

    public void setTypeUser(Context context, String type_user) {
        // Logs each value written, under the tag setTypeUser.
        Log.d("setTypeUser", "setTypeUser: " + type_user);
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(TYPE_USER, type_user);
        editor.apply();
    }

    public String getTypeUser(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(TYPE_USER, "");
    }

    public void setTypeSaloon(Context context, String typeSaloon) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(TYPE_SALOON, typeSaloon);
        editor.apply();
    }

    public String getTypeSaloon(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until a type has been set.
        return settings.getString(TYPE_SALOON, "");
    }

    public void setApiToken(Context context, String api_token) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(API_TOKEN, api_token);
        editor.apply();
    }

    public String getApiToken(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when no API token is stored, while getTokenUserServer returns
        // null for its own missing value.
        return settings.getString(API_TOKEN, "");
    }

    public void setFcmToken(Context context, String fcm_token) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(FCM_TOKEN, fcm_token);
        editor.apply();
    }

    public String getFcmToken(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when absent; this key is independent of TOKEN_USER_FCM.
        return settings.getString(FCM_TOKEN, "");
    }


    public void saveWorkHours(Context context, JSONObject object) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        // The whole object is stored as its JSON text and replaces any earlier work hours.
        editor.putString(SET_OF_WORK_HOURS, object.toString());
        editor.apply();
    }


    public JSONObject getWorkHours(Context context) throws JSONException {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = settings.getString(SET_OF_WORK_HOURS, null);
        // When nothing is saved, an empty JSONObject comes back instead of null. A stored string
        // that is not valid JSON makes the JSONObject constructor throw JSONException.
        if (json == null)
            return new JSONObject();
        return new JSONObject(json);
    }

    public void setIsOrderStarted(Context context, boolean is_order_started) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean(IS_ORDER_STARTED, is_order_started);
        editor.apply();
    }

    public boolean getIsOrderStarted(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns false when unset or after clearSharedPreferences; deleteSharedpreferences leaves
        // this flag as it is.
        return settings.getBoolean(IS_ORDER_STARTED, false);
    }

    public void setIsRun(Context context, boolean isRun) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        // IS_RUN is a separate key from IS_TIMER_RUN, so setting one does not change the other.
        editor.putBoolean(IS_RUN, isRun);
        editor.apply();
    }

    public boolean getIsRun(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(IS_RUN, false);
    }

    public void setSplash(Context context, Splash splash) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        String json = gson.toJson(splash);
        editor.putString(SPLASH, json);
        editor.apply();

    }

    public Splash getSplash(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With nothing saved, the default is an empty string, for which Gson returns null, so
        // callers get null and not an empty Splash.
        String json = settings.getString(SPLASH, "");
        return gson.fromJson(json, Splash.class);
    }

    public void setIsArrived(Context context, boolean isArrived) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean(IS_ARRIVED, isArrived);
        editor.apply();
    }

    public boolean getIsArrived(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns false when unset; like the other flags, this one is only reset by
        // clearSharedPreferences or by writing false.
        return settings.getBoolean(IS_ARRIVED, false);
    }

}
