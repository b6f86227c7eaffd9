package com.draviria.deliverymanapplication.utiles;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.draviria.deliverymanapplication.Database.mSharedPrefrences;

import java.util.HashMap;
import java.util.Map;

public class FamousFunction {

    public static mSharedPrefrences sharedPrefrences = new mSharedPrefrences();

    /**
     * Headers of every backend call: the stored API token names the driver.
     */
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + sharedPrefrences.getApiToken(context));
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * The view's bounds in screen coordinates, or null for a null view.
     */
    public static Rect locateView(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
