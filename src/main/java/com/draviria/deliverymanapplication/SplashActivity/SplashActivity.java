/*
 * Entry screen that routes the user. It first applies the saved language. A user with no session
 * goes to the login screen. For a logged-in user it requests the splash profile with the app's
 * headers, stores the profile in preferences when state is true, and opens MainActivity.
 * MainActivity opens when the request fails as well, and when the body is not valid JSON.
 */
package com.draviria.deliverymanapplication.SplashActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.draviria.deliverymanapplication.Activity.MainActivity;
import com.draviria.deliverymanapplication.Database.SessionCustomer;
import com.draviria.deliverymanapplication.Database.VolleySingleton;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.SplashActivity.Activity.SetUpBeforeLoginActivity;
import com.draviria.deliverymanapplication.model.Splash;
import com.draviria.deliverymanapplication.utiles.FamousFunction;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    Context context = this;
    private StringRequest sendInformation;
    private JSONObject jsonObject;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView so that the layout is inflated with the
        // chosen locale's strings.
        applyLanguage();
        setContentView(R.layout.activity_splash);

        if (SessionCustomer.getInstanse().isUserLogIn()) {
            getSplash();
        } else {
            startActivity(new Intent(context, SetUpBeforeLoginActivity.class));
            finish();
        }
    }

    private void applyLanguage() {
        String lang = FamousFunction.sharedPrefrences.getLanguage(context);
        // An empty saved language leaves the device locale in place. A saved code such as "en"
        // makes resources resolve from the matching values-en folders.
        if (!lang.isEmpty()) {
            Locale locale = new Locale(lang);
            // setDefault changes the locale for the whole process, so it also affects number and
            // date formatting outside this activity's resources.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    private void getSplash() {
        sendInformation = new StringRequest(Request.Method.GET, getString(R.string.server_url) + "delivery/public/api/employee/splash",
                response -> {
                    try {
                        Log.d("getSplash", "getSplash: " + response);
                        jsonObject = new JSONObject(response);
                        // When state is false, any Splash stored earlier stays as it was and
                        // MainActivity still opens.
                        if (jsonObject.getBoolean("state")) {
                            Splash splash = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), Splash.class);
                            FamousFunction.sharedPrefrences.setSplash(context, splash);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // openMain sits outside the try, so a JSONException still moves the user on to
                    // MainActivity.
                    openMain();
                },
                error -> {
                    if (error instanceof NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        message = "The server could not be found. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        message = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof TimeoutError) {
                        message = "Connection TimeOut! Please check your internet connection.";
                    }
                    Log.d("getSplash", "getSplash: " + message);
                    // Failures are only logged. The app continues with whatever Splash was stored
                    // earlier, which UserProfileFragment falls back to.
                    openMain();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for the headers when it sends the request, not when the request
                // object is built.
                return FamousFunction.getHeaders(context);
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(sendInformation);
    }

    private void openMain() {
        startActivity(new Intent(context, MainActivity.class));
        // finish removes this screen, so pressing back in MainActivity does not return here.
        finish();
    }
}
