/*
 * Hosts the navigation drawer and swaps fragments into the R.id.screen container. onCreate fills
 * the drawer header from stored splash data, or else from the logged-in session profile, then
 * shows HomeFragment. Drawer items either replace the fragment with a back-stack entry or open the
 * logout or language dialogs. Logout sends an authenticated GET and, on success, clears session
 * and preferences before moving to the pre-login screen. A language change stores the code,
 * updates the resource configuration and restarts from SplashActivity, while local "HIDE"/"SHOW"
 * broadcasts, received only between onResume and onPause, lock or unlock the drawer.
 */
package com.draviria.deliverymanapplication.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.draviria.deliverymanapplication.Database.SessionCustomer;
import com.draviria.deliverymanapplication.Database.VolleySingleton;
import com.draviria.deliverymanapplication.Fragment.ContactUsFragment;
import com.draviria.deliverymanapplication.Fragment.HomeFragment;
import com.draviria.deliverymanapplication.Fragment.SalonNotificationsFragment;
import com.draviria.deliverymanapplication.Fragment.ShowAllMyOrdersFragment;
import com.draviria.deliverymanapplication.Fragment.UserProfileFragment;
import com.draviria.deliverymanapplication.Fragment.WalletFragment;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.SplashActivity.Activity.SetUpBeforeLoginActivity;
import com.draviria.deliverymanapplication.SplashActivity.SplashActivity;
import com.draviria.deliverymanapplication.model.ContentUserProfile;
import com.draviria.deliverymanapplication.model.Splash;
import com.draviria.deliverymanapplication.utiles.CustomDialogLoading;
import com.draviria.deliverymanapplication.utiles.FamousFunction;
import com.draviria.deliverymanapplication.utiles.FragmentUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.makeramen.roundedimageview.RoundedImageView;

import es.dmoral.toasty.Toasty;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    //Drawer nav_view
    Context context = this;
     /**
      * Kept as a field so the broadcast receiver can change the drawer's lock mode.
      */
     DrawerLayout drawer ;
    TextView tv_name,tv_wallet;
    TextView tv_mobile_number;
    RoundedImageView img_profile;
     // dialog_select_language
    private AlertDialog dialog_warning;
    private Button btn_done;
    private RadioGroup radioGroup;
    /**
     * Radio button id last checked in the language dialog; read by the Done button, and kept
     * across openings of the dialog.
     */
    private int checked_id;
    private android.app.AlertDialog myDialog;

    private JSONObject jsonObject;
    private StringRequest sendInformation;

    /**
     * Shared by the Volley error callback to pick the toast text for the error type.
     */
    private String message;

    //customProgressBar
    private CustomDialogLoading customDialogLoading;


    /**
     * "HIDE" locks the drawer closed so it cannot be swiped open, "SHOW" unlocks it, and any other
     * action is ignored; broadcasts sent while the activity is paused are not received because the
     * receiver is unregistered then.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("HIDE")){
                Log.e("MainActivity", "stop");
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            }
            else if(intent.getAction().equals("SHOW")){
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Keeps the screen awake for as long as this activity's window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);



        // One loading dialog shared by the logout flow: shown on confirm and dismissed in both the
        // success and error callbacks.
        customDialogLoading=new CustomDialogLoading(context);


        drawer =  findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);


        // Links the toolbar's drawer icon to the drawer; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        //Nav View
        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the first header layout of the navigation view, which holds the profile views
        // filled below.
        View headerView = navigationView.getHeaderView(0);
        tv_name = headerView.findViewById(R.id.tv_name);
        tv_wallet = headerView.findViewById(R.id.tv_wallet);
        tv_mobile_number =headerView.findViewById(R.id.tv_mobile_number);
        img_profile =headerView.findViewById(R.id.img_profile);


        // Stored splash data wins over the session profile; if neither exists the header keeps its
        // layout defaults. String.valueOf makes setText show the wallet value as text rather than
        // treating a number as a resource id.
        if (FamousFunction.sharedPrefrences.getSplash(context) != null) {
            Splash splash = FamousFunction.sharedPrefrences.getSplash(context);
            Glide.with(this).load(splash.getImg()).apply(RequestOptions.circleCropTransform()).into(img_profile);
            tv_name.setText(splash.getFull_name());
            tv_mobile_number.setText(splash.getMobile());
            tv_wallet.setText(String.valueOf(splash.getWallet()));
        } else if(SessionCustomer.getInstanse().isUserLogIn()){
            ContentUserProfile contentUserProfile = SessionCustomer.getInstanse().getContentUserProfile();
            Glide.with(this).load(contentUserProfile.getImg()).apply(RequestOptions.circleCropTransform()).into(img_profile);
            tv_name.setText(contentUserProfile.getFull_name());
            tv_mobile_number.setText(contentUserProfile.getMobile());
            tv_wallet.setText(String.valueOf(contentUserProfile.getWallet()));
        }


        // The first screen uses replaceFragment, whereas drawer items use
        // replaceFragmentWithBackStack.
        FragmentUtil.replaceFragment(this, new HomeFragment(), R.id.screen);

    }

    @Override
    protected void onStart() {
        Log.e("onStart", "onStart: ");

        super.onStart();
        // Stores a running flag in shared preferences, true from onStart until onStop sets it back
        // to false.
        FamousFunction.sharedPrefrences.setIsRun(this, true);
    }

    @Override
    protected void onStop() {
        Log.e("onStop", "onStop: ");
        super.onStop();
        FamousFunction.sharedPrefrences.setIsRun(this, false);
    }

    @Override
    public void onBackPressed(){
        // Back first closes an open drawer; only when it is already closed does the default back
        // handling run.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Content items swap a new fragment into R.id.screen, sign out and settings open dialogs, and
     * version shows a toast; in every case the drawer is closed and true is returned so the item
     * counts as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        if (id == R.id.nav_home) {
            FragmentUtil.replaceFragmentWithBackStack(this, new HomeFragment(), R.id.screen,"");

        } else if (id == R.id.nav_profile) {
            FragmentUtil.replaceFragmentWithBackStack(this, new UserProfileFragment(), R.id.screen,"");
        } else if (id == R.id.nav_order) {
            FragmentUtil.replaceFragmentWithBackStack(this, new ShowAllMyOrdersFragment(), R.id.screen,"");
        }
        else if (id == R.id.nav_sign_out) {
            showWarningDialog();
        }else if (id == R.id.nav_setting) {
           showLanguageDialog();

        }else if (id == R.id.nav_wallet) {
            FragmentUtil.replaceFragmentWithBackStack(this, new WalletFragment(), R.id.screen,"");

        } else if (id == R.id.nav_contact_us) {
            FragmentUtil.replaceFragmentWithBackStack(this, new ContactUsFragment(), R.id.screen,"");

        } else if (id == R.id.nav_notifications) {
            FragmentUtil.replaceFragmentWithBackStack(this, SalonNotificationsFragment.newInstance("notifications", ""), R.id.screen,"");

        }
        else if (id == R.id.nav_version) {
            // Reads this app's own package info to show its versionCode and versionName in a
            // toast.
            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(
                        this.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Toast.makeText(this,"VersionCode = "+info.versionCode+"\n"+"VersionName = "+info.versionName, Toast.LENGTH_SHORT).show();

        }

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
    }

    /**
     * Builds the logout confirmation from dialog_warning; the dialog is kept in a field so both
     * the cancel button and the logout response can dismiss it, and each call replaces the
     * previous instance.
     */
    private void showWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_warning, null);
        Button btn_submit = view.findViewById(R.id.btn_submit_problem);
        Button btn_cancel = view.findViewById(R.id.btn_cancel_problem);
        TextView title = view.findViewById(R.id.tv_title_msg);
        title.setText(R.string.logout_msg);
        //on Click
        btn_cancel.setOnClickListener(v -> dialog_warning.dismiss());

        // The confirmation stays open while the request runs; it is dismissed when the response
        // arrives.
        btn_submit.setOnClickListener(v -> {

            customDialogLoading.show();
            logoutEmp();
        });

        builder.setView(view);
        dialog_warning = builder.create();
        dialog_warning.show();

    }

    /**
     * Sends a GET to server_url plus the logout path with headers from FamousFunction.getHeaders.
     * A JSON reply whose "state" is true logs the session out, clears all shared preferences,
     * opens SetUpBeforeLoginActivity and finishes this activity; false shows an error toast, and a
     * JSONException is only printed.
     */
    private void logoutEmp() {
        String URL= getString(R.string.server_url) + "delivery/public/api/employee/logout";

        sendInformation = new StringRequest(Request.Method.GET, URL,
                response -> {
                    //success
                    customDialogLoading.dismiss();
                    dialog_warning.dismiss();
                    try {
                        Log.d("updateEmployeeProfile", "updateEmployeeProfile: " + response);
                        jsonObject = new JSONObject(response);

                        // Session and preferences are cleared before the next screen starts, so it
                        // sees a logged-out state.
                        if (jsonObject.getBoolean("state")) {
                            SessionCustomer.getInstanse().logoutUser();

                            FamousFunction.sharedPrefrences.clearSharedPreferences(context);

                            startActivity(new Intent(context, SetUpBeforeLoginActivity.class));
                            finish();

                            Toasty.success(context, getResources().getString(R.string.successfully_logout), Toasty.LENGTH_SHORT).show();

                        } else {
                            customDialogLoading.dismiss();
                            Toasty.error(context, "error", Toasty.LENGTH_SHORT, true).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                },
                error -> {//error

                    customDialogLoading.dismiss();
                    // Maps the Volley error class to a user message; AuthFailureError reuses the
                    // network-connection text.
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
                    Log.d("RefreshSaloonDashBoardA", "RefreshSaloonDashBoard: " + error.getMessage());
                    Toasty.error(context, message, Toasty.LENGTH_SHORT, true).show();
                }) {
            // Attaches the shared request headers to this logout call.
            @Override
            public Map<String, String> getHeaders() {
                return FamousFunction.getHeaders(context);
            }
        };


        //Add request to the queue
        VolleySingleton.getInstance(context).addToRequestQueue(sendInformation);

    }



    /**
     * Shows the language chooser; it cannot be cancelled, so Done is the only way to close it.
     */
    public void showLanguageDialog() {
        android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_select_language, null);

        btn_done = mView.findViewById(R.id.btn_done);
        radioGroup = mView.findViewById(R.id.radio_group);
        // The listener is set before the preselection below, so checking the stored language also
        // sets checked_id; Done then keeps that language unless the user picks another.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton checkRadioButton = group.findViewById(checkedId);
            if (checkRadioButton.isChecked()) {
                this.checked_id=checkedId;
            }
        });


        // Only the stored codes "ar" and "en" preselect a button; any other value leaves nothing
        // checked and checked_id at its earlier value.
        switch (FamousFunction.sharedPrefrences.getLanguage(context)) {
            case "ar":
                radioGroup.check(R.id.radio_arabic);
                break;
            case "en":
                radioGroup.check(R.id.radio_english);
                break;
        }
        // Arabic or English ids apply that locale, which restarts the app; any other id just
        // closes the dialog.
        btn_done.setOnClickListener(v -> {
            switch (checked_id) {
                case R.id.radio_arabic:
                    setLocale("ar");
                    break;
                case R.id.radio_english:
                    setLocale("en");
                    break;
            }
            myDialog.dismiss();
        });


        mBuilder.setView(mView);
        myDialog = mBuilder.create();
        myDialog.setCancelable(false);

        myDialog.show();

    }

    /**
     * Saves the language code, makes it the default Locale and pushes a configuration with it into
     * this activity's Resources, then restarts; for "ar" this builds Locale("ar") so string
     * lookups resolve to Arabic resources.
     */
    public void setLocale(String lang) {
        FamousFunction.sharedPrefrences.setLanguage(context,lang);

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        refreshApp();

    }

    /**
     * Finishes this activity and launches SplashActivity so the app reloads its screens under the
     * new locale.
     */
    public void refreshApp() {
        Intent refresh = new Intent(context, SplashActivity.class);
        finish();
        startActivity(refresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to every fragment currently held by the support fragment manager, so
        // the fragment that started the request can handle it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered once per action; the single unregisterReceiver in
        // onPause removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,new IntentFilter("HIDE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,new IntentFilter("SHOW"));

    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

    }
}
