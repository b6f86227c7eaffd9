/*
 * Driver login screen. The button checks both fields and marks each empty one as required. Only
 * when both are filled does it show the loading dialog and POST them through the shared Volley
 * queue. If the reply has state true, the profile in data is parsed, stored in the session, its
 * token saved to preferences, and SplashActivity replaces this screen. A false state shows the
 * server's message in an error toast, and request failures are only logged.
 */
package com.draviria.deliverymanapplication.SplashActivity.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.draviria.deliverymanapplication.Database.SessionCustomer;
import com.draviria.deliverymanapplication.Database.VolleySingleton;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.SplashActivity.SplashActivity;
import com.draviria.deliverymanapplication.model.ContentUserProfile;
import com.draviria.deliverymanapplication.utiles.CustomDialogLoading;
import com.draviria.deliverymanapplication.utiles.FamousFunction;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUpBeforeLoginActivity extends AppCompatActivity {
    /**
     * The field initializer runs when the activity object is built, so context is this activity
     * and the callbacks can use it later.
     */
    Context context = this;
    EditText et_mobile, et_password;
    Button btn_login;
    private CustomDialogLoading customDialogLoading;
    private StringRequest sendInformation;
    private JSONObject jsonObject;
    private String message;
    private HashMap<String, String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up_before_login);

        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
        customDialogLoading = new CustomDialogLoading(context);

        btn_login.setOnClickListener(v -> {
            String mobile = et_mobile.getText().toString();
            String password = et_password.getText().toString();
            // Both emptiness checks run before the combined test, so two empty fields both show
            // their error at once.
            if (mobile.isEmpty())
                et_mobile.setError(getString(R.string.required));
            if (password.isEmpty())
                et_password.setError(getString(R.string.required));
            if (!mobile.isEmpty() && !password.isEmpty()) {
                // Both the success and the error callback dismiss this dialog first, so it closes
                // whichever way the request ends.
                customDialogLoading.show();
                login(mobile, password);
            }
        });
    }

    private void login(String mobile, String password) {
        sendInformation = new StringRequest(Request.Method.POST, getString(R.string.server_url) + "delivery/public/api/employee/login",
                response -> {
                    customDialogLoading.dismiss();
                    try {
                        Log.d("login", "login: " + response);
                        jsonObject = new JSONObject(response);
                        // getBoolean throws JSONException if state is missing or is not a boolean.
                        // The catch only prints it, which leaves the user on this screen with the
                        // dialog closed.
                        if (jsonObject.getBoolean("state")) {
                            ContentUserProfile profile = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), ContentUserProfile.class);
                            SessionCustomer.getInstanse().loginUser(profile);
                            // The session and the token are both set before SplashActivity starts,
                            // because that screen checks isUserLogIn to choose between loading the
                            // splash data and sending the user back here.
                            FamousFunction.sharedPrefrences.setApiToken(context, profile.getAccessToken());
                            startActivity(new Intent(context, SplashActivity.class));
                            // finish removes the login screen, so pressing back on the next screen
                            // does not return here.
                            finish();
                        } else {
                            Toasty.error(context, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    customDialogLoading.dismiss();
                    // The message is picked by Volley error type and goes only to the log; the
                    // user sees nothing beyond the dialog closing.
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
                    Log.d("login", "login: " + message);
                }) {
            @Override
            protected Map<String, String> getParams() {
                params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("password", password);
                return params;
            }
        };

        VolleySingleton.getInstance(context).addToRequestQueue(sendInformation);
    }
}
