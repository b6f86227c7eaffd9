/*
 * Runs a delivery driver's home screen: a map that follows fused location fixes, an online/offline
 * switch that publishes the driver's position to Firebase Realtime Database, and each order's path
 * from offer to acceptance, arrival, end and payment. Child events on the driver's Firebase node
 * reach this fragment as its order listener, where a new offer raises an alarm and a card.
 * Accepting calls acceptOrder, the main button then calls startOrder and later endOrder, and the
 * bill dialog calls payAndRate. Each step sets the fields isStart and isArrived and preference
 * flags that the location callback reads. After arrival each fix is filtered before being added to
 * the static mDistance, wtimer counts near-stationary time and stopwatch the whole trip, and all
 * three are saved in SessionCustomer so onViewCreated and getInterruptedOrder can rebuild an
 * unfinished order.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draviria.deliverymanapplication.Database.SessionCustomer;
import com.draviria.deliverymanapplication.Database.VolleySingleton;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.SplashActivity.SplashActivity;
import com.draviria.deliverymanapplication.helper.FirebaseEventListenerHelper;
import com.draviria.deliverymanapplication.helper.FirebaseHelper;
import com.draviria.deliverymanapplication.helper.FirebaseHelperRunOrder;
import com.draviria.deliverymanapplication.helper.GoogleMapHelper;
import com.draviria.deliverymanapplication.helper.MarkerAnimationHelper;
import com.draviria.deliverymanapplication.helper.UiHelper;
import com.draviria.deliverymanapplication.interfaces.FirebaseOrderListener;
import com.draviria.deliverymanapplication.interfaces.LatLngInterpolator;
import com.draviria.deliverymanapplication.model.ContentUserProfile;
import com.draviria.deliverymanapplication.model.Driver;
import com.draviria.deliverymanapplication.model.Finance;
import com.draviria.deliverymanapplication.model.Model;
import com.draviria.deliverymanapplication.model.ModelBilling;
import com.draviria.deliverymanapplication.model.Order;
import com.draviria.deliverymanapplication.model.OrderRestored;
import com.draviria.deliverymanapplication.model.OrderState;
import com.draviria.deliverymanapplication.model.RestaurantRequestModel;
import com.draviria.deliverymanapplication.model.Splash;
import com.draviria.deliverymanapplication.model.Stopwatch;
import com.draviria.deliverymanapplication.model.Test;
import com.draviria.deliverymanapplication.utiles.Connectivity;
import com.draviria.deliverymanapplication.utiles.CustomDialogLoading;
import com.draviria.deliverymanapplication.utiles.FamousFunction;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daasuu.bl.BubbleLayout;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.SphericalUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements OnMapReadyCallback, FirebaseOrderListener, MapBottomSheetDialogFragment.onClickLisener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {
    /**
     * Argument keys read in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Root node name for online drivers; databaseReference and reference below append DRIVER_ID to
     * it, so each driver writes under its own child.
     */
    private static final String ONLINE_ORDER = "employee_online";
    /**
     * Root node keyed by order sender id; onOrderAdded watches the sender's child and clears the
     * offer when its state becomes 3.
     */
    private static final String ORDER_SENDER = "order_sender";
    /**
     * Request code sent with the fine-location permission request in requestLocationUpdates.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 2161;
    /**
     * Key of the nested Bundle in the fragment's saved state that holds the MapView's own saved
     * state.
     */
    private final static String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKeyWorker";
    /**
     * Read when the fragment object is built, so a profile must already be in the session at that
     * moment; DRIVER_ID on the next line calls getId on it, and both Firebase references and
     * firebaseHelper are keyed by that id.
     */
    private final ContentUserProfile contentUserProfile = SessionCustomer.getInstanse().getContentUserProfile();
    private final String DRIVER_ID = String.valueOf(contentUserProfile.getId());
    /**
     * Trip time in milliseconds carried over from a restored order; the end-order click divides it
     * by 1000, adds those seconds to the stored travel time and sets it back to 0 so it is counted
     * only once.
     */
    public static double oldTimer;
    /**
     * The views below are bound by ButterKnife in onViewCreated and stay null until then, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.sw_online_offline)
    Switch sw_online_offline;
    @BindView(R.id.tv_online_offline)
    TextView tv_online_offline;
    @BindView(R.id.bottom_sheet)
    FrameLayout layoutBottomSheet;
    @BindView(R.id.co_information)
    ConstraintLayout co_information;
    @BindView(R.id.btn_end_order)
    Button btn_end_order;
    @BindView(R.id.items_recycle)
    RecyclerView items_recycle;
    @BindView(R.id.tv_name_client)
    TextView tv_name_client;
    @BindView(R.id.tv_mobile_client)
    TextView tv_mobile_client;
    @BindView(R.id.btn_call_client)
    TextView btn_call_client;
    @BindView(R.id.rating_bar_client)
    MaterialRatingBar rating_bar_client;
    @BindView(R.id.iv_profile)
    RoundedImageView iv_profile;
    @BindView(R.id.customer_image)
    RoundedImageView customer_image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.bu_timer)
    BubbleLayout bu_timer;
    @BindView(R.id.bu_distance)
    BubbleLayout bu_distance;
    @BindView(R.id.tv_information)
    TextView tv_information;
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.linear_block)
    LinearLayout linear_block;
    @BindView(R.id.tv_distance_traveled)
    TextView tv_distance_traveled;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.rating_bar)
    MaterialRatingBar rating_bar;
    /**
     * stopwatch times the whole trip from arrival and is replaced by each startTimer call; wtimer
     * times waiting, running while the reported speed is at most 1.5 m/s and paused on movement or
     * on a rejected fix. Both are static, so they outlive a single fragment instance.
     */
    public static Stopwatch stopwatch,wtimer=new Stopwatch();
    /**
     * Posts the delayed trackOrder calls from the location callback; onDestroyView clears all of
     * its pending messages.
     */
    Handler handler;
    MediaPlayer mp;
    /**
     * Trip distance in kilometres, static so a recreated fragment keeps it; onViewCreated reloads
     * it from the saved order only while it is still 0.
     */
    public static double mDistance=0.0;
    /**
     * mDistance formatted with decimalFormat plus the " KM" suffix, shown in tv_distance_traveled.
     */
    public static  String distStr="0.00";
    /**
     * Waiting time in milliseconds restored from a saved order; the location callback adds it to
     * wtimer.elapsed() when saving, because wtimer restarts from zero after a restore.
     */
    public static  long waiting_time=0;
    private String mParam1;
    private String mParam2;
    private Unbinder unbinder;
    /**
     * Writes this driver's position under the running order; created with the order id on accept,
     * restore or interrupted-order recovery, and used by the callback only while isStart and the
     * order-started preference are both true.
     */
    private FirebaseHelperRunOrder firebaseHelperRunOrder;
    private DatabaseReference mDatabase;
    /**
     * Adapter of the current item list; fetch and fetchRestaurantData replace it, and
     * onDestroyView stops whichever one is current.
     */
    private FirebaseRecyclerAdapter adapter;
    /**
     * Reused map for is_done writes; every write puts the same key, so it never holds more than
     * that one entry.
     */
    private HashMap<String, Object> updates;
    private Vibrator vib;
    private Intent intent;
    StringRequest sendInformation;
    JSONObject jsonObject;
    Activity activity;
    /**
     * Order node watched by listenOrderState and the listener it registered on it; onDestroy
     * detaches that listener.
     */
    private Query listenOrderState;
    private ValueEventListener orderStateListener;
    Bundle mBundle;
    RelativeLayout.LayoutParams rlp;
    BottomSheetBehavior sheetBehavior;

    double lat;
    /**
     * Runs the 5-second position heartbeat in runnable while isOnline is true.
     */
    Handler h;
    double lng;

    String message;
    /**
     * Baseline saved when a fix is rejected for moving faster than 0.1 m/ms; the next arrived fix
     * measures from it instead of from the rejected fix, then clears it.
     */
    Location locationAccuracyError;
    /**
     * Last good fix before a run of rejected fixes; the next accepted fix adds the distance from
     * the baseline to it and clears it.
     */
    Location locationDistanceError;
    PopupWindow popup;
    GoogleMap mMap;


    View locationButton;
    private boolean locationFlag=true;

    /**
     * Driver's node under employee_online; child events on it are passed to
     * firebaseEventListenerHelper, built with this fragment as listener, and its order child is
     * removed whenever the driver goes offline or takes an order.
     */
    private DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child(ONLINE_ORDER).child(DRIVER_ID);
    /**
     * Location child of the same node, written by the heartbeat; setUpFragment calls keepSynced on
     * it so a local copy is kept in step.
     */
    private DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child(ONLINE_ORDER).child(DRIVER_ID).child("Location");
    private FusedLocationProviderClient locationProviderClient;
    private LocationRequest locationRequest;
    private UiHelper uiHelper;
    /**
     * Publishes or deletes this driver's availability entry, keyed by DRIVER_ID.
     */
    private FirebaseHelper firebaseHelper = new FirebaseHelper(DRIVER_ID);
    private GoogleMapHelper googleMapHelper = new GoogleMapHelper();
    /**
     * Driver marker, added on the first fix and animated on every later one.
     */
    private Marker currentPositionMarker;
    private LatLng workerLocation;
    private LatLng lastWorkerLocation;
    /**
     * Set while rotateMarker's animation runs, so a new rotation request is ignored until the
     * current one ends.
     */
    private boolean isMarkerRotating = false;
    /**
     * isOnline gates the heartbeat and availability writes; isStart marks an accepted order in
     * progress; isArrived, together with the arrived preference, switches on distance and
     * waiting-time tracking in the location callback.
     */
    boolean isOnline = false;
    boolean isStart = false;
    boolean isArrived = false;
    /**
     * Shared calendar reset to the current time before each timestamp; timestamps are epoch
     * seconds, getTimeInMillis() / 1000.
     */
    Calendar calendar = Calendar.getInstance();
    Locale enlocale = new Locale("en", "US");
    /**
     * Fixed to en-US so the distance text always uses '.' as decimal point; the end-order click
     * parses this text back with Double.parseDouble.
     */
    DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(enlocale);
    Map<String, String> params;
    DatabaseReference rootRef;
    DatabaseReference uidRef;
    ValueEventListener valueEventListener;
    private DatabaseReference databaseReferenceOrderSender;
    MapBottomSheetDialogFragment bottomSheetDialog;
    Marker orderMarker;
    Runnable runnable;
    TimerTask timerTask;
    ArrayList<Marker> markerArrayList;

    /**
     * Last accepted fix and baseline for the next distance; it starts as an empty Location whose
     * coordinates are 0,0, so positions published before the first fix carry 0,0.
     */
    Location mLocation = new Location("");


    FirebaseEventListenerHelper firebaseEventListenerHelper;
    public Timer timerEnableNotify;
    Dialog billDialog;
    CustomDialogLoading customDialogLoading;

    /**
     * Starts fused location updates delivered to locationCallback. Without the fine-location
     * permission it only asks for it and returns, so updates start only when this runs again after
     * the grant. With location services off it shows a dialog that opens location settings and
     * still requests updates.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {


        if (!uiHelper.isHaveLocationPermission()) {

            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                    , MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            return;
        }

        if (!uiHelper.isLocationServiceEnabled())
            uiHelper.showPositiveDialogWithListener(activity, getResources().getString(R.string.need_location)
                    , getResources().getString(R.string.location_content), () -> {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }, "Turn On", false);
        // Looper.myLooper() is the main looper here because setUpFragment calls this from
        // onViewCreated, so the callback may update views directly.
        locationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Reuses the nested MapView bundle if present, otherwise creates and stores it, then lets the
     * MapView write into it. The bundle is kept in mBundle, which onViewCreated passes to
     * mMapView.onCreate; the savedInstanceState argument there is not read.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        mBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY);
        if (mBundle == null) {
            mBundle = new Bundle();
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mBundle);
        }

        mMapView.onSaveInstanceState(mBundle);
    }

    /**
     * Handles every fix: moves the camera and driver marker, publishes the position, and while
     * arrived filters the fix before counting distance or waiting time.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location mcurrentLocation = locationResult.getLastLocation();
            // A result with no last location is ignored and mLocation stays unchanged.
            if (mcurrentLocation == null)
                return;
            workerLocation = new LatLng(mcurrentLocation.getLatitude(), mcurrentLocation.getLongitude());
            // lastWorkerLocation is the previous baseline, read before mLocation is advanced
            // further down.
            lastWorkerLocation = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());

            // The camera follows every fix at zoom 16, so a manual pan lasts only until the next
            // fix.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(workerLocation, 16f));
            lat=mcurrentLocation.getLatitude();
            lng=mcurrentLocation.getLongitude();
            showOrAnimateMarker(locationResult.getLastLocation());

            Log.d("onLocationResult", "onLocationResult: " + isOnline + " " + mLocation.getLatitude());
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The availability entry is refreshed with a timestamp only while online.
            if (isOnline) {
                firebaseHelper.updateDriver(new Driver(String.valueOf(mcurrentLocation.getLatitude()), String.valueOf(mcurrentLocation.getLongitude()),
                        DRIVER_ID, String.valueOf(calendar.getTimeInMillis() / 1000)));
            }

            // While an order runs, the order's position node gets the same coordinates and
            // timestamp.
            if (isStart && FamousFunction.sharedPrefrences.getIsOrderStarted(activity)) {
                firebaseHelperRunOrder.updateDriver(new Driver(String.valueOf(mcurrentLocation.getLatitude()), String.valueOf(mcurrentLocation.getLongitude()),
                        DRIVER_ID, String.valueOf(calendar.getTimeInMillis() / 1000)));
            }


            if (mLocation != null) {

                // Tracking runs only when both the field and the stored preference say the driver
                // has arrived.
                if (isArrived && FamousFunction.sharedPrefrences.getIsArrived(activity)) {
                    //delay upgrading default location if an error exists
                    if (locationAccuracyError != null) {
                        // The baseline steps back to the fix before the rejected fast one, so that
                        // rejected fix is never used as a starting point.
                        mLocation = locationAccuracyError;
                        locationAccuracyError = null;
                    }
                    // Heading from the baseline to this fix; it appears only in the error toast.
                    double angle = SphericalUtil.computeHeading(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                            new LatLng(mcurrentLocation.getLatitude(), mcurrentLocation.getLongitude()));


                    // Distance in metres from the baseline, then divided by the milliseconds
                    // between the two fix times. Example: 300 m over 10,000 ms gives 0.03 m/ms.
                    double distance = SphericalUtil.computeDistanceBetween(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                            new LatLng(mcurrentLocation.getLatitude(), mcurrentLocation.getLongitude()));
                    //distance per elapsed milliseconds between the two fixes
                    double distancePerMillisecond = distance / ((double) (mcurrentLocation.getTime() - mLocation.getTime()));


                    // Branches are tested in order and the first match wins. A speed from 0 to 1.5
                    // m/s counts as waiting: wtimer starts or resumes and no distance is added. A
                    // fix without a speed reports 0 and lands here as well.
                    if (mcurrentLocation.getSpeed() >= 0 && mcurrentLocation.getSpeed() <= 1.5) {

                        if (wtimer.isRunning()) {
                            if (wtimer.isPaused()) {
                                wtimer.resume();
                            }
                        } else {
                            wtimer.start();
                        }
                    } else if (mcurrentLocation.getAccuracy() < 700 && distance <= 200) {


                        // Accepted movement: accuracy under 700 m and a step of at most 200 m.
                        // This test comes before the speed check, so 150 m in 1,000 ms (0.15 m/ms)
                        // is still accepted here.
                        Toast.makeText(activity, "GO  = " + wtimer.toString() + "  " + mDistance + " " + mcurrentLocation.getSpeed() + " " + mcurrentLocation.getAccuracy(), Toast.LENGTH_SHORT).show();
                        // Distance skipped during earlier rejected fixes is added now, from the
                        // baseline to the saved anchor, converted to km.
                        if (locationDistanceError != null) {
                            double errorDistance = SphericalUtil.computeDistanceBetween(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
                                    new LatLng(locationDistanceError.getLatitude(), locationDistanceError.getLongitude()));
                            //converted to km from meters
                            mDistance += errorDistance * 0.001;
                            locationDistanceError = null;
                        }


                        //timer is turned off to make the distance travelled
                        if (wtimer.isRunning()) {

                            if (!wtimer.isPaused()) {

                                wtimer.pause();
                            }
                            //converted to km from meters

                            mDistance += distance * 0.001;

                            // Example: mDistance 3.40 plus a 120 m step becomes 3.52, shown as
                            // "3.52 KM".
                            distStr = decimalFormat.format(mDistance) + " KM";


                            Toast.makeText(activity, distStr, Toast.LENGTH_SHORT).show();
                            tv_distance_traveled.setText(distStr);
                            // Each accepted fix schedules one trackOrder call 15 s later; the
                            // lambda reads mLocation when it runs, so it reports the newest
                            // baseline at that moment rather than this fix.
                            handler.postDelayed(() -> {
                                //report the current position of the order to the server
                                trackOrder(mLocation.getLatitude(), mLocation.getLongitude());
                            }, 15000);
                        } else {

                            // First accepted movement with wtimer never started: it is started and
                            // paused at once so later fixes take the counting branch above, and
                            // this step's distance is not added.
                            wtimer.start();
                            wtimer.pause();

                        }
                    } else if (distancePerMillisecond > 0.1) {

                        // Faster than 0.1 m/ms, that is 360 km/h, is rejected: no distance is
                        // added, the baseline is kept for restoring on the next fix, and the first
                        // anchor of the rejected run is kept.
                        if (!wtimer.isPaused()) {

                            wtimer.pause();
                        }


                        locationAccuracyError = mLocation;
                        if (locationDistanceError == null) {
                            locationDistanceError = mLocation;
                        }
                        Toast.makeText(activity, "Error for location speed > 0.1 Speed " + mcurrentLocation.getSpeed() + " Accuracy " + mcurrentLocation.getAccuracy() + " angle " + angle, Toast.LENGTH_SHORT).show();
                    } else if (distance > 200) {

                        // A step over 200 m at a plausible speed is not measured; a flat 0.04 km
                        // is added instead. Example: 300 m in 10 s gives 0.03 m/ms, misses the
                        // branch above and adds 40 m.
                        if (!wtimer.isPaused()) {
                            wtimer.pause();
                        }
                        if (locationDistanceError == null) {
                            locationDistanceError = mLocation;
                        }
                        Toast.makeText(activity, "Error for location distance > 200" + "Speed " + mcurrentLocation.getSpeed() + " Accuracy " + mcurrentLocation.getAccuracy() + " mDistance " + mDistance, Toast.LENGTH_SHORT).show();
                        mDistance += 0.04;

                        distStr = decimalFormat.format(mDistance) + " KM";


                    } else if (mcurrentLocation.getAccuracy() >= 700) {

                        // Accuracy of 700 m or worse: the fix is skipped and anchored like the
                        // other rejections.
                        if (!wtimer.isPaused()) {
                            wtimer.pause();
                        }
                        if (locationDistanceError == null) {
                            locationDistanceError = mLocation;
                        }
                        Toast.makeText(activity, "Error for location location.getAccuracy() > 700" + mDistance, Toast.LENGTH_SHORT).show();
                    } else {

                        // Any fix none of the tests above accepts is skipped and anchored the same
                        // way.
                        if (!wtimer.isPaused()) {
                            wtimer.pause();
                        }
                        if (locationDistanceError == null) {
                            locationDistanceError = mLocation;
                        }
                        Toast.makeText(activity, "Another Probleam", Toast.LENGTH_SHORT).show();
                    }

                    // distStr is shown after every branch, so the 0.04 km fallback also reaches
                    // the screen.
                    tv_distance_traveled.setText(distStr);

                    // The current fix becomes the baseline even when rejected, and a fast-rejected
                    // one is swapped back on the next fix; the totals are then saved in the
                    // session so a restart can restore them.
                    mLocation = mcurrentLocation;
                    //save data
                    if (SessionCustomer.getInstanse().isOrderValid())
                        SessionCustomer.getInstanse().editOrder(wtimer.elapsed() + waiting_time,stopwatch.elapsed(),mDistance);

                }
                // Outside the arrived state the baseline still follows every fix, so tracking
                // starts from the latest position once arrival is confirmed.
                mLocation = mcurrentLocation;

            }


            Log.d("onLocationResult", "onLocationResult: " + mcurrentLocation.getLatitude() + "  " + mcurrentLocation.getLongitude());


        }
    };


    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Copies the optional arguments; nothing else is prepared before the view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * Inflated without attaching; the fragment manager adds the view to the container itself.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Views must be bound before the map and setUpFragment use them, and setUpFragment must run
     * before anything below, since it creates handler, uiHelper and the loading dialog that
     * getInterruptedOrder's response dismisses.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Keeps the activity window's screen on while it is showing.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mMapView.onCreate(mBundle);
        mMapView.getMapAsync(this);


        setUpFragment();
        firebaseEventListenerHelper = new FirebaseEventListenerHelper(this);
        // Driver-node child events start flowing from here; onDestroyView detaches this listener.
        databaseReference.addChildEventListener(firebaseEventListenerHelper);
        // A saved order means the process restarted mid-order. Distance and timers are reloaded
        // only while their static values are still zero, so a view recreated in the same process
        // keeps the live values.
        if (SessionCustomer.getInstanse().isOrderValid()) {
            OrderRestored order = SessionCustomer.getInstanse().getOrder();
            if (mDistance == 0) {
                mDistance = order.getDistance();
                distStr = decimalFormat.format(mDistance) + " KM";
            }
            // wtimer restarts from zero with the saved waiting time held apart in waiting_time,
            // and the trip clock restarts through startTimer with the saved trip time held in
            // oldTimer. isArrived is not set here, so distance tracking waits for
            // getInterruptedOrder to report status 7.
            if (wtimer.elapsed() == 0) {
                waiting_time = order.getWtimer();
                oldTimer=order.getTimer();
                if (!isStart)
                startTimer();
                wtimer= new Stopwatch();
                wtimer.start();
                isStart = true;
                firebaseHelperRunOrder = new FirebaseHelperRunOrder(String.valueOf(order.getID()));
                FamousFunction.sharedPrefrences.setIsOrderStarted(activity, true);

            }
        }

        // Asks the server for an unfinished order, which may rebuild the order screen once the
        // response arrives.
        getInterruptedOrder();

        h = new Handler();
        // Heartbeat: every 5 s while online it writes mLocation with an epoch-seconds timestamp to
        // the Location node; once offline it removes itself and stops.
        runnable = new Runnable() {
            @Override
            public void run() {

                if (isOnline) {
                    calendar.setTimeInMillis(System.currentTimeMillis());

                    reference.setValue(new Test(String.valueOf(mLocation.getLatitude()), String.valueOf(mLocation.getLongitude()), DRIVER_ID, String.valueOf(calendar.getTime().getTime() / 1000)));
                    h.postDelayed(this, 5000);
                } else {
                    h.removeCallbacks(this);
                }
            }
        };
        h.postDelayed(runnable, 5000);
        // Offline only when all three connectivity checks fail; the switch, Firebase entry, order
        // child and heartbeat are then set as on a manual switch-off.
        if ( !Connectivity.isConnected(activity) && !Connectivity.isConnectedWifi(activity) && !Connectivity.isConnectedMobile(activity)) {
            sw_online_offline.setChecked(false);
            Toast.makeText(activity, "offline", Toast.LENGTH_SHORT).show();
            firebaseHelper.deleteDriver();
            isOnline = false;
            databaseReference.child("order").removeValue();
            tv_online_offline.setText(getString(R.string.offline));
            h.removeCallbacks(runnable);

        } else {
            // Publishes the current mLocation, which is 0,0 until the first fix arrives, and
            // queues the heartbeat.
            isOnline = true;
            Toast.makeText(activity, "online", Toast.LENGTH_SHORT).show();
            firebaseHelper.updateDriver(new Driver(String.valueOf(mLocation.getLatitude()), String.valueOf(mLocation.getLongitude()),
                    DRIVER_ID));

            h.postDelayed(runnable, 5000);
            tv_online_offline.setText(getString(R.string.online));
        }

    }

    /**
     * Creates shared helpers and fills the driver card, then starts location updates and wires the
     * controls. handler and updates must exist before any location fix or item tick uses them.
     */
    void setUpFragment() {
        customDialogLoading = new CustomDialogLoading(activity);



        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);


        sheetBehavior.setHideable(false);
        handler = new Handler();
        updates = new HashMap<>();


        // Keeps a local synced copy of the driver's Location node.
        reference.keepSynced(true);

        markerArrayList = new ArrayList<>();
        vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {


            }
        });
        // Prefers the profile cached by the splash step and falls back to the session profile; if
        // neither exists the card keeps its layout defaults.
        if (FamousFunction.sharedPrefrences.getSplash(activity) != null) {
            Splash splash = FamousFunction.sharedPrefrences.getSplash(activity);
            Log.e("getSplashCheck", splash.getWorke_state() + "");
            Glide.with(activity).load(splash.getImg()) .thumbnail( 0.5f )
                    .diskCacheStrategy( DiskCacheStrategy.ALL ).into(iv_profile);


            tv_name.setText(splash.getFull_name());
            // The vehicle line is hidden unless both type and colour are present.
            if (splash.getVehicle_type()!=null&&splash.getVehicle_color()!=null)
            tv_information.setText(splash.getVehicle_type() + " " + splash.getVehicle_color());
            else
                tv_information.setVisibility(View.GONE);

            // Work state 2 makes linear_block visible.
            if (splash.getWorke_state() == 2) {
                Log.e("setUpFragment: ", "getWorke_state");
                linear_block.setVisibility(View.VISIBLE);
            }

            rating_bar.setIsIndicator(true);
            rating_bar.setRating((float) splash.getRating());


        } else if (SessionCustomer.getInstanse().isUserLogIn()) {
            ContentUserProfile contentUserProfile = SessionCustomer.getInstanse().getContentUserProfile();
            Glide.with(activity).load(contentUserProfile.getImg()) .thumbnail( 0.5f )
                    .diskCacheStrategy( DiskCacheStrategy.ALL ).into(iv_profile);

            tv_name.setText(contentUserProfile.getFull_name());

            if (contentUserProfile.getVehicle_type()!=null&&contentUserProfile.getVehicle_color()!=null)
                tv_information.setText(contentUserProfile.getVehicle_type() + " " + contentUserProfile.getVehicle_color());
            else
                tv_information.setVisibility(View.GONE);

            rating_bar.setIsIndicator(true);
            rating_bar.setRating(contentUserProfile.getRating());
        }


        // These three must be created before requestLocationUpdates, which reads all of them.
        uiHelper = new UiHelper(activity);
        locationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        locationRequest = uiHelper.getLocationRequest();


        // Without Play Services the activity is finished; setUpAction still runs on the next line.
        if (!uiHelper.isPlayServicesAvailable()) {
            Toast.makeText(activity, "Play Services did not installed!", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            requestLocationUpdates();
        }
        setUpAction();

    }


    void setUpAction() {
        // Switching on publishes availability and starts the heartbeat; switching off deletes the
        // availability entry, clears any offered order child and stops the heartbeat. setChecked
        // calls elsewhere that change the state run through this same listener.
        sw_online_offline.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                //offline to online
                isOnline = true;
                Toast.makeText(activity, "online", Toast.LENGTH_SHORT).show();
                firebaseHelper.updateDriver(new Driver(String.valueOf(mLocation.getLatitude()), String.valueOf(mLocation.getLongitude()),
                        DRIVER_ID));
                h.postDelayed(runnable, 5000);
                tv_online_offline.setText(getString(R.string.online));

            } else {
                //online to offline
                Toast.makeText(activity, "offline", Toast.LENGTH_SHORT).show();
                firebaseHelper.deleteDriver();
                isOnline = false;
                databaseReference.child("order").removeValue();
                h.removeCallbacks(runnable);
                tv_online_offline.setText(getString(R.string.offline));
            }
        });


        // The button's label selects the step: with the arrive label it starts the order,
        // otherwise it ends it.
        btn_end_order.setOnClickListener(view -> {
            if (btn_end_order.getText().equals(getString(R.string.arrive))) {
                customDialogLoading.show();
                startOrder();
            } else {
                // Travel time in whole seconds is stored first so getTravelTime below reads the
                // value up to this click.
                saveTravelTimeInSec();
             long waitingTime=wtimer.elapsed();
                Log.e("onLocationTime ", "onLocationResult: Time    " + waitingTime+"       "+distStr);
          // Distance is sent as the rounded text of mDistance parsed back into a double.
          double totalDistance=Double.parseDouble(decimalFormat.format(mDistance));
          long tripTime=FamousFunction.sharedPrefrences.getTravelTime(activity);
          // A restored trip time is added once. Example: stored travel 900 s and oldTimer 120000
          // ms give 900 + 120 = 1020 s, which becomes 17 minutes below.
          if(oldTimer>0){
              oldTimer=oldTimer/1000;
              tripTime=(long)(tripTime+oldTimer);
              oldTimer=0;
          }
                // Treating wtimer.elapsed() as milliseconds, integer division gives whole minutes
                // and drops the rest: 150000 gives 2.
                waitingTime=waitingTime/60000;



                // Seconds to whole minutes by integer division: 1020 gives 17.
                tripTime=tripTime/60;

                Log.e("btn_end_order ", "btn_end_order: Time    " + waitingTime);

                customDialogLoading.show();
                 EndOrder(FamousFunction.sharedPrefrences.getCurrentOrderId(activity), tripTime, totalDistance, waitingTime);
            }
        });

    }

    /**
     * Initial bearing from the first point to the second, in degrees clockwise from north, from 0
     * up to but not including 360. Example: (0,0) to (0,1) gives y = sin(dLon) > 0 and x = 0, so
     * atan2 yields 90, east; (0,0) to (1,0) gives y = 0 and x > 0, so 0, north.
     */
    private double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        // atan2 returns -180 to 180 degrees; adding 360 and taking the remainder maps -90 to 270
        // and leaves 90 as 90.
        brng = (brng + 360) % 360;

        return brng;
    }


    /**
     * Turns the marker linearly from its current angle to toRotation over 1000 ms, one frame every
     * 16 ms on a main-thread Handler; requests made while a rotation is running are dropped.
     */
    private void rotateMarker(final Marker marker, final float toRotation) {
        if (!isMarkerRotating) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final long duration = 1000;

            final Interpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    isMarkerRotating = true;

                    long elapsed = SystemClock.uptimeMillis() - start;
                    // t grows from 0 toward 1 as elapsed approaches the 1000 ms duration; the
                    // first frame at or past 1 is the last.
                    float t = interpolator.getInterpolation((float) elapsed / duration);

                    float rot = t * toRotation + (1 - t) * startRotation;

                    // When the blended angle is below -180 the marker gets half of it, otherwise
                    // the angle as is. Example: -200 becomes -100.
                    marker.setRotation(-rot > 180 ? rot / 2 : rot);
                    if (t < 1.0) {
                        // Post again 16ms later.
                        handler.postDelayed(this, 16);
                    } else {
                        isMarkerRotating = false;
                    }
                }
            });
        }
    }

    /**
     * Keeps the host as an Activity; the methods here use activity for context, preferences,
     * dialogs and requests.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;

        }
    }

    /**
     * Stores the map used by the location callback and markers, hides built-in controls, registers
     * this fragment for camera events, then moves one built-in map view to the bottom-left.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.setOnCameraMoveStartedListener(this);
        mMap.setOnCameraMoveListener(this);
        mMap.setOnCameraIdleListener(this);


        // Finds the view with id 2 inside the parent of the MapView's child with id 1; a missing
        // view or params that are not RelativeLayout params would throw here.
        locationButton = ((View) mMapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        int[] rules = layoutParams.getRules();
        // Rule verbs are array indexes, so removing each index clears every rule before the new
        // ones are added.
        for (int i = 0; i < rules.length; i++) {
            layoutParams.removeRule(i);
        }

        // position on left bottom
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Margins are in pixels: 500 above the bottom edge and 30 from the start edge.
        layoutParams.setMargins(0, 0, 0, 500);
        layoutParams.setMarginStart(30);

        locationButton.setLayoutParams(layoutParams);


    }

    /**
     * MapView needs each lifecycle call forwarded; these pass them on after the fragment's own
     * handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Stops what is tied to this view before the map is destroyed: location updates, the
     * driver-node listener, the heartbeat, delayed trackOrder posts, the item adapter and the trip
     * clock timer. The static stopwatches and distance are kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        locationProviderClient.removeLocationUpdates(locationCallback);
        databaseReference.removeEventListener(firebaseEventListenerHelper);
        h.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
        if (adapter != null)
            adapter.stopListening();
        if (timer_for_work != null)
            timer_for_work.cancel();
        mMapView.onDestroy();
    }

    /**
     * The order-state listener lives until the fragment itself is destroyed, not just its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listenOrderState != null)
            listenOrderState.removeEventListener(orderStateListener);
    }

    /**
     * Sounds the alarm and shows an order card under the toolbar with the order type, customer
     * name and location and an accept button. popup holds only the latest card, so later dismiss
     * calls close that one.
     */
    private void showPopupNewOrder(Order order, Activity context) {
        startAlarm();
        View toolbar = activity.findViewById(R.id.toolbar);
        Rect location = FamousFunction.locateView(toolbar);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.show_card_for_order, null);


        popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        // The popup is non-focusable and ignores outside touches, so taps elsewhere do not close
        // it; it closes through the dismiss calls in this class.
        popup.setBackgroundDrawable(new BitmapDrawable());


        // Shown 100 ms later, 50 px below the toolbar's bottom; the card contents are filled in
        // below before it appears.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                popup.showAtLocation(layout, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, location.bottom + 50);

            }
        }, 100L);




        TextView tv_order_type = layout.findViewById(R.id.tv_order_type);
        // Order type 1 is labelled a quick order; any other value a store request.
        if (order.getOrder_type() == 1) {
            tv_order_type.setText(activity.getResources().getString(R.string.quick_order));
        } else {
            tv_order_type.setText(activity.getResources().getString(R.string.store_request));
        }
        TextView tv_name_client = layout.findViewById(R.id.tv_name_client);
        tv_name_client.setText(order.getCustomer_name());
        TextView tv_location = layout.findViewById(R.id.tv_location);
        tv_location.setText(order.getCustomer_location());
        Button btn_accept = layout.findViewById(R.id.btn_accept);
        // Accept shows the loading dialog and sends the accept request with the order's id and
        // type.
        btn_accept.setOnClickListener(b->{
            customDialogLoading.show();
            Accepted(order.getOrder_id(),order.getOrder_type());
        });

    }

    /**
     * Shows the final bill: trip time, waiting time and distance from the billing model, price and
     * cash due from the finance model, with the discount as promo plus free pay. The received
     * amount starts at the cash due and the rating at 1; the dialog cannot be cancelled and
     * payAndRate dismisses it on success.
     */
    private void showBillDialog(ModelBilling modelBilling ,Finance finance) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        View mView = LayoutInflater.from(activity).inflate(R.layout.end_bill_order, null);

        Button btn_done = mView.findViewById(R.id.btn_done);
        TextView tv_trip_time = mView.findViewById(R.id.tv_trip_time);
        TextView tv_waiting_time = mView.findViewById(R.id.tv_waiting_time);
        TextView tv_trip_distance = mView.findViewById(R.id.tv_trip_distance);
        TextView tv_price = mView.findViewById(R.id.trip_price);
        TextView tv_discount = mView.findViewById(R.id.tv_discount);
        TextView tv_total = mView.findViewById(R.id.tv_total);
        TextView tv_order_num= mView.findViewById(R.id.tv_order_num);
        EditText et_received_money= mView.findViewById(R.id.et_received_money);
        MaterialRatingBar rating_bar= mView.findViewById(R.id.order_rate);

        tv_trip_time.setText(modelBilling.getTrip_time());
        tv_waiting_time.setText(modelBilling.getWaiting_time());
        tv_trip_distance.setText(modelBilling.getTrip_distance());
        tv_price.setText(String.valueOf(finance.getTrip_cost()));
        tv_discount.setText(String.valueOf(finance.getPay_promo()+finance.getPay_free()));
        tv_total.setText(String.valueOf(finance.getPay_cash()));
        tv_order_num.setText(modelBilling.getOrder_id());
        et_received_money.setText(String.valueOf(finance.getPay_cash()));
        rating_bar.setRating(1f);

        // Done resets the waiting stopwatch before sending payment and rating, so a failed send
        // still leaves it reset.
        btn_done.setOnClickListener(button -> {
            wtimer.stop();
            wtimer=new Stopwatch();
            customDialogLoading.show();
           payAndRate(et_received_money.getText().toString(),rating_bar.getRating());
        });
        mBuilder.setView(mView);
        billDialog = mBuilder.create();
        // The transparent window background lets the layout's own shape show.
        Objects.requireNonNull(billDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        billDialog.setCancelable(false);
        billDialog.show();

    }


    /**
     * Moves the camera to the fix, with its bearing, through the map helper's camera update.
     */
    private void animateCamera(Location mLocation) {
        CameraUpdate cameraUpdate = googleMapHelper.buildCameraUpdate(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())
                , mLocation.getBearing());

        mMap.animateCamera(cameraUpdate);
    }

    /**
     * The first fix adds the driver marker; later fixes animate it along a spherical path to the
     * new position.
     */
    private void showOrAnimateMarker(Location location) {
        if (currentPositionMarker == null) {
            currentPositionMarker = mMap.addMarker(googleMapHelper.getDriverMarkerOptions(location));
        } else {
            MarkerAnimationHelper.animateMarkerToGB(currentPositionMarker
                   , new LatLng(location.getLatitude(), location.getLongitude()), new LatLngInterpolator.Spherical());

        }

    }

    /**
     * Handles an order offered under the driver node. If the running flag is false it first
     * launches SplashActivity in a new task, retrying without that flag on IllegalStateException.
     * It then shows the order card and watches order_sender/<sender id>; state 3 removes the
     * offer, deletes the sender node, closes the card and stops watching. rootRef, uidRef and
     * valueEventListener are fields replaced on each new order.
     */
    @Override
    public void onOrderAdded(Order order) {
            Log.e("onOrderAdded", "onOrderAdded: ");
            if (!FamousFunction.sharedPrefrences.getIsRun(activity)) {
                Log.e("onOrderAdded", "getIsRun: ");
                try {
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } catch (IllegalStateException ex) {
                    ex.printStackTrace();

                    Intent intent = new Intent(activity, SplashActivity.class);
                    startActivity(intent);

                }
            }


                    showPopupNewOrder(order, activity);

            rootRef = FirebaseDatabase.getInstance().getReference().child(ORDER_SENDER);


            uidRef = rootRef.child(String.valueOf(order.getOrder_sender_id()));

            valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Log.d("onDataChange", "onDataChange: " + dataSnapshot);
                    // An empty snapshot reads as null and is ignored.
                    if (dataSnapshot.getValue(OrderState.class) != null) {
                        if (dataSnapshot.getValue(OrderState.class).getState() == 3) {
                            databaseReference.child("order").removeValue();
                            rootRef.child(String.valueOf(order.getOrder_sender_id())).removeValue();
                            popup.dismiss();
                            uidRef.removeEventListener(valueEventListener);
                        }


                    }


                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.d("onDataChange", "onDataChange: " + databaseError);

                }
            };
            uidRef.addValueEventListener(valueEventListener);
        }

    /**
     * Updates to an offered order are ignored.
     */
    @Override
    public void onOrderUpdated(Order order) {
    }

    /**
     * Removal of the offer closes the card.
     */
    @Override
    public void onOrderRemoved(Order order) {

        popup.dismiss();

    }


    /**
     * Sends acceptOrder with the order id and current position. On a true state the driver goes
     * offline, the item list and customer details appear, customer and item markers are placed and
     * the order is stored as started; on false the card closes with the server message. A
     * JSONException at any step stops the remaining steps and is only printed.
     */
    public  void Accepted( int id,int order_type){
        sendInformation = new StringRequest(Request.Method.POST, activity.getString(R.string.server_url) + "app/public/api/acceptOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                customDialogLoading.dismiss();

                try {
                    // The alarm stops and the order's status watch starts on any successful HTTP
                    // response, before state is checked.
                    stopAlarm();

                    listenOrderState(String.valueOf(id));
                    Log.d("LoginCustomer", "LoginCustomer: " + response);

                    jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        firebaseHelper.deleteDriver();
                        isOnline = false;

                        layoutBottomSheet.setVisibility(View.VISIBLE);
                        // Order type 1 lists entries from items; any other type lists shop items.
                        if (order_type==1){
                        fetch(String.valueOf(id));}else {
                            fetchRestaurantData(String.valueOf(id));

                        }


                        // The running order's position node is created here and gets the current
                        // position at once; the heartbeat stops because the driver is no longer
                        // available.
                        firebaseHelperRunOrder = new FirebaseHelperRunOrder(String.valueOf(id));

                        firebaseHelperRunOrder.updateDriver(new Driver(String.valueOf(mLocation.getLatitude()), String.valueOf(mLocation.getLongitude()),
                                DRIVER_ID, String.valueOf(calendar.getTimeInMillis() / 1000)));
                        h.removeCallbacks(runnable);


                        Log.d("Accepted", "Accepted: " + jsonObject.getJSONObject("data").getString("mobile") + " " + jsonObject.getJSONObject("data").getString("full_name"));
                        tv_name_client.setText(jsonObject.getJSONObject("data").getString("full_name"));
                        tv_mobile_client.setText(jsonObject.getJSONObject("data").getString("country_code") + jsonObject.getJSONObject("data").getString("mobile"));
                        rating_bar_client.setRating(Float.parseFloat(jsonObject.getJSONObject("data").getString("rating")));
                        // Binds the call button to the customer's country code followed by the
                        // mobile number.
                        makeCall(jsonObject.getJSONObject("data").getString("country_code") + jsonObject.getJSONObject("data").getString("mobile"));
                        Glide.with(activity).load(activity.getString(R.string.server_url) + "app/public/img/" + jsonObject.getJSONObject("data").getString("img")).into(customer_image);
                        Toasty.success(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();
                        co_information.setVisibility(View.GONE);
                        sw_online_offline.setChecked(false);
                        databaseReference.child("order").removeValue();
                        isOnline = false;
                        popup.dismiss();

                        FamousFunction.sharedPrefrences.saveCurrentOrderId(activity, id);
                        FamousFunction.sharedPrefrences.setIsOrderStarted(activity, true);
                        isStart = true;
                        tv_address.setVisibility(View.VISIBLE);
                        // Sends the local broadcast HIDE to in-app receivers; payAndRate later
                        // sends SHOW.
                        intent = new Intent("HIDE");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                        addCustomerMarker(new LatLng(jsonObject.getJSONObject("data").getDouble("latitude"),jsonObject.getJSONObject("data").getDouble("longitude")),jsonObject.getJSONObject("data").getString("address"));
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("items");

                        // One marker per item, titled and with its info window open; each icon is
                        // replaced by the item image once Glide loads it at 80 by 80 px. The
                        // markers go into markerArrayList so EndOrder can remove them.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Marker marker=mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(Double.parseDouble(jsonArray.getJSONObject(i).getString("latitude")), Double.parseDouble(jsonArray.getJSONObject(i).getString("longitude"))))
                                  .title(jsonArray.getJSONObject(i).getString("title")));
                            marker.showInfoWindow();
                            markerArrayList.add(marker);

                            Glide.with(activity).asBitmap().override(80,80).load(jsonArray.getJSONObject(i).getString("image")).dontTransform().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition< ? super Bitmap > transition) {
                                   marker.setIcon(BitmapDescriptorFactory.fromBitmap(resource));

                                }
                            });


                        }


                    } else {
                        popup.dismiss();
                        Toasty.error(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customDialogLoading.dismiss();

                // Each error type maps to a message that is only logged; for a type not listed,
                // message keeps its previous value.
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
                Log.d("RefreshSaloonDashBoardA", "RefreshSaloonDashBoard: " + message);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so the position sent is
                // mLocation at send time.
                params = new HashMap<>();
                Log.d("Accepted", "Accepted: " + id);
                params.put("order_id", String.valueOf(id));
                params.put("latitude_to", String.valueOf(mLocation.getLatitude()));
                params.put("longitude_to", String.valueOf(mLocation.getLongitude()));
                Log.e("latitude_to: ", String.valueOf(mLocation.getLatitude()));
                Log.e("longitude_to: ", String.valueOf(mLocation.getLongitude()));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                return FamousFunction.getHeaders(activity);
            }

        };

        VolleySingleton.getInstance(activity).addToRequestQueue(sendInformation);
    }

    /**
     * Places the customer marker centred on its point and shows the address line. The address is
     * shown and the info window opened only when it is non-null, non-empty and not the text
     * "null"; otherwise a fixed message is shown.
     */
    private void addCustomerMarker(LatLng latLng, String address) {

        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(address).anchor(0.5f, 0.5f);
        orderMarker = mMap.addMarker(markerOptions);

        tv_address.setVisibility(View.VISIBLE);
        if (address!=null&&!address.isEmpty()&&!address.equalsIgnoreCase("null")){


        tv_address.setText(address);
        orderMarker.showInfoWindow();
        }else
        tv_address.setText("لم يتم تحديد عنوان من الزبون الرجاء الإتصال به ");
    }
    /**
     * Sends endOrder with trip minutes, waiting minutes, distance and position. On a true state it
     * clears the trip totals and stored preferences, hides the order views, resets listeners,
     * flags, heartbeat and markers, restores the arrive label and opens the bill built from data
     * and data.Finance.
     */
    public void EndOrder( int id , long trip_time ,  double trip_distance, long waiting_time_s) {


        sendInformation = new StringRequest(Request.Method.POST, activity.getString(R.string.server_url) + "app/public/api/endOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                customDialogLoading.dismiss();

                try {

                    Log.d("EndOrder", "EndOrder: " + response);

                    jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        wtimer.stop();
                        wtimer=new Stopwatch();
                        distStr="";
                        mDistance=0.0;
                        bu_timer.setVisibility(View.GONE);
                        bu_distance.setVisibility(View.GONE);
                        tv_address.setVisibility(View.GONE);
                        // All stored preferences are cleared before the flags below are written
                        // again.
                        FamousFunction.sharedPrefrences.deleteSharedpreferences(activity);
                        Toasty.success(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();


                        Gson gson=  new GsonBuilder().create();
                        Type typeModelBilling = new TypeToken<ModelBilling>(){}.getType();
                        Type typeFinance = new TypeToken<Finance>(){}.getType();
                       ModelBilling modelBilling= gson.fromJson(jsonObject.getJSONObject("data").toString(),typeModelBilling);
                        Finance finance=gson.fromJson(jsonObject.getJSONObject("data").getJSONObject("Finance").toString(),typeFinance);
                        layoutBottomSheet.setVisibility(View.GONE);
                        // The running order's position node is deleted.
                        firebaseHelperRunOrder.deleteDriver();
                        // Removing and then re-adding the driver-node listener leaves exactly one
                        // registration.
                        databaseReference.removeEventListener(firebaseEventListenerHelper);
                        databaseReference.addChildEventListener(firebaseEventListenerHelper);
                        FamousFunction.sharedPrefrences.setIsOrderStarted(activity, false);
                        FamousFunction.sharedPrefrences.setIsArrived(activity,false);
                        // The heartbeat stops itself after 5 s if the driver is still offline;
                        // switching on in payAndRate posts it again.
                        h.postDelayed(runnable, 5000);
                        isArrived=false;
             for(int i=0;i<markerArrayList.size();i++){
                 markerArrayList.get(i).remove();
             }
                        if (SessionCustomer.getInstanse().isOrderValid()){
                            SessionCustomer.getInstanse().clearOrder();}

                        isStart = false;
                        // The arrive label makes the next click on this button start an order
                        // again.
                        btn_end_order.setText(getString(R.string.arrive));
                        btn_end_order.setBackground(getResources().getDrawable(R.drawable.bacckground_color_orange_with_border_50_radius));
                        if (orderMarker != null) {
                            orderMarker.remove();
                        }

                    // The bill opens last, after the order state is cleared.
                    showBillDialog(modelBilling,finance);

                    } else {
                        Toasty.error(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customDialogLoading.dismiss();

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
                Log.d("RefreshSaloonDashBoardA", "RefreshSaloonDashBoard: " + message);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                params = new HashMap<>();
                Log.d("EndOrder", "EndOrder: " + id);
                params.put("order_id",  String.valueOf(id));
                params.put("trip_time", String.valueOf(trip_time));
                params.put("waiting_time", String.valueOf(waiting_time_s));
                params.put("trip_distance", String.valueOf(trip_distance));
                params.put("latitude_to", String.valueOf(mLocation.getLatitude()));
                params.put("longitude_to",String.valueOf( mLocation.getLongitude()));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                return FamousFunction.getHeaders(activity);
            }

        };

        VolleySingleton.getInstance(activity).addToRequestQueue(sendInformation);
    }

    /**
     * Sends the received amount and rating for the order id stored in preferences. On success it
     * clears the saved order, turns the switch on, which publishes availability through its
     * listener, closes the bill, shows the driver card and broadcasts SHOW.
     */
    private void payAndRate( String payment_amount, float rate) {


        sendInformation = new StringRequest(Request.Method.POST, activity.getString(R.string.server_url) + "app/public/api/payAndRate", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                customDialogLoading.dismiss();

                try {

                    Log.d("payAndRate", "payAndRate: " + response);

                    jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {
                        SessionCustomer.getInstanse().clearOrder();
                        sw_online_offline.setChecked(true);
                        billDialog.dismiss();
                        co_information.setVisibility(View.VISIBLE);
                        Toasty.success(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();
                        intent = new Intent("SHOW");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    } else {
                        Toasty.error(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customDialogLoading.dismiss();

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
                Log.d("RefreshSaloonDashBoardA", "RefreshSaloonDashBoard: " + message);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                params = new HashMap<>();
                params.put("order_id",  String.valueOf(FamousFunction.sharedPrefrences.getCurrentOrderId(activity)));
                params.put("payment_amount", payment_amount);
                params.put("rate", String.valueOf(rate));



                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                return FamousFunction.getHeaders(activity);
            }

        };

        VolleySingleton.getInstance(activity).addToRequestQueue(sendInformation);
    }
    /**
     * Reports a position for the current order; a false state shows the server message, while
     * errors only dismiss the loading dialog and set message without showing it.
     */
    private void trackOrder( double latitude, double longitude) {


        sendInformation = new StringRequest(Request.Method.POST, activity.getString(R.string.server_url) + "app/public/api/trackOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    Log.d("trackOrder", "trackOrder: " + response);

                    jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("state")) {
                        Toasty.error(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customDialogLoading.dismiss();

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
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                params = new HashMap<>();
                params.put("order_id",  String.valueOf(FamousFunction.sharedPrefrences.getCurrentOrderId(activity)));
                params.put("latitude", String.valueOf(latitude));

                params.put("longitude", String.valueOf(longitude));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                return FamousFunction.getHeaders(activity);
            }

        };

        VolleySingleton.getInstance(activity).addToRequestQueue(sendInformation);
    }

    /**
     * No action; order end is driven by btn_end_order.
     */
    @Override
    public void onClickEndOrder() {

    }


        /**
         * Stores now, in milliseconds, as the travel start time that saveTravelTimeInSec measures
         * from.
         */
        private void saveWaitingTimeInSec () {
            long startTime = System.currentTimeMillis();
            FamousFunction.sharedPrefrences.saveStartTravelTime(activity, startTime);
        }
    /**
     * Stores whole seconds since the saved travel start, unless no start was saved (-1). Example:
     * start 1,000,000 ms and now 1,905,000 ms give 905 s.
     */
    private void saveTravelTimeInSec () {
        if (FamousFunction.sharedPrefrences.getStartTravelTime(activity) != -1) {
            long endTime = System.currentTimeMillis();
            long travelTime = (endTime - FamousFunction.sharedPrefrences.getStartTravelTime(activity)) / 1000; // in second
            FamousFunction.sharedPrefrences.saveTravelTime(activity, travelTime);
        }
    }
    /**
     * Ticks the on-screen trip clock; cancelled by startTimer, by the tick itself and by
     * onDestroyView.
     */
    public Timer timer_for_work;
    /**
     * Restarts the trip clock: replaces stopwatch with a new started one, cancels any previous
     * timer and task, marks the timer as running in preferences and schedules a tick every 1000 ms
     * starting now. Each tick runs on the Timer thread and posts to the UI thread, showing the
     * stopwatch text while the preference stays true; once it is false the tick stops the
     * stopwatch and cancels itself and the timer.
     */
    void startTimer() {
        stopwatch = new Stopwatch();

        if (timer_for_work != null) {
            timer_for_work.cancel();
            timer_for_work.purge();
            timer_for_work = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (stopwatch != null){

        stopwatch.start();}
        tv_timer.setText("00:00:00");

        FamousFunction.sharedPrefrences.setIsTimerRun(activity, true);


        if (timer_for_work == null && timerTask == null) {
            timer_for_work = new Timer();

            timerTask = new TimerTask() {
                @Override
                public void run() {

                    activity.runOnUiThread(() -> {

                        if (FamousFunction.sharedPrefrences.getIsTimerRun(activity)){
                            tv_timer.setText( stopwatch.toString());}
                        else {
                            if (stopwatch != null) {
                                stopwatch.stop();
                            }
                            if (timerTask != null) {
                                timerTask.cancel();
                            }
                            if (timer_for_work != null) {
                                timer_for_work.cancel();
                                timer_for_work.purge();
                            }

                        }
                    });

                }
            };

            timer_for_work.scheduleAtFixedRate(timerTask, 0, 1000);

        } else {
            timer_for_work = null;
            timerTask = null;
            startTimer();
        }

    }
    /**
     * Binds the call button to dial the number directly with ACTION_CALL, which needs the
     * CALL_PHONE permission; each call replaces the earlier binding.
     */
    private void makeCall(String customerMobile) {

        btn_call_client.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + customerMobile));
            activity.startActivity(intent);
        });
    }
    /**
     * Binds items_recycle to a live list of orders/<id>/items read as Model rows. Ticking or
     * unticking a row writes is_done 1 or 0 to that item's child, keyed by the model id.
     */
    private void fetch(String order_id) {
        Log.e("order_id", order_id + "");
        mDatabase = FirebaseDatabase.getInstance().getReference("orders");
        DatabaseReference dm = mDatabase.child(order_id).child("items");
        FirebaseRecyclerOptions<Model> options =
                new FirebaseRecyclerOptions.Builder<Model>()
                        .setQuery( dm, Model.class)
                        .build();

        adapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(options) {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int i) {

                View v = LayoutInflater.from( group.getContext() ).inflate( R.layout.requested_items, group, false );
                return new ViewHolder( v );

            }

            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull Model model) {
                holder.setTxtTitle( model.getDescription() );
                Log.e( "onCreateViewHolder", "onCreateViewHolder: " + model.getDescription() + model.getIs_done() );

                holder.tv_request.setOnCheckedChangeListener((buttonView, isChecked) -> {


                    if (isChecked) {


                        updates.put( "is_done", 1 );
                        mDatabase.child( order_id ).child( "items" ).child( String.valueOf(model.getId()) )
                                .updateChildren( updates );

                    } else {
                        updates.put( "is_done", 0 );
                        mDatabase.child( order_id ).child( "items" ).child( String.valueOf(model.getId()) )
                                .updateChildren( updates );
                    }

                });

            }


        };

        // Listening starts before the adapter is attached; onDestroyView stops it.
        adapter.startListening();
        items_recycle.setAdapter( adapter );
        items_recycle.setLayoutManager( new LinearLayoutManager( activity ) );


    }

    /**
     * Row of the quick-order item list: one checkbox carrying the item text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox tv_request;


        public ViewHolder(View itemView) {
            super( itemView );
            tv_request = itemView.findViewById( R.id.tv_request );

        }

        public void setTxtTitle(String title) {

            tv_request.setText( title );


        }
    }

    /**
     * Row of the shop-item list: item checkbox, shop name, price, amount and call button.
     */
    public class ViewHolderRest extends RecyclerView.ViewHolder {
        public CheckBox tv_item_name;
        public TextView tv_restaurant_name;
        public TextView tv_price;
        public TextView tv_amount;
        public Button btn_call;


        public ViewHolderRest(View itemView) {
            super( itemView );
            tv_item_name = itemView.findViewById( R.id.tv_item_name );
            tv_restaurant_name = itemView.findViewById( R.id.tv_restaurant_name );
            tv_price = itemView.findViewById( R.id.tv_price );
            tv_amount = itemView.findViewById( R.id.tv_amount );
            btn_call = itemView.findViewById( R.id.btn_call );

        }
    }
    /**
     * Same flow as fetch but for orders/<id>/shopItems read as RestaurantRequestModel, with shop
     * name, amount and price on each row.
     */
    private void fetchRestaurantData(String order_id) {
        Log.e("order_id", order_id + "");
        mDatabase = FirebaseDatabase.getInstance().getReference("orders");
        DatabaseReference dm =  FirebaseDatabase.getInstance().getReference("orders").child( order_id ).child("shopItems");

        FirebaseRecyclerOptions<RestaurantRequestModel> options =
                new FirebaseRecyclerOptions.Builder<RestaurantRequestModel>()
                        .setQuery( dm, RestaurantRequestModel.class)
                        .build();

        adapter = new FirebaseRecyclerAdapter<RestaurantRequestModel, ViewHolderRest>(options) {
            @NonNull
            @Override
            public ViewHolderRest onCreateViewHolder(@NonNull ViewGroup group, int i) {

                View v = LayoutInflater.from( group.getContext() ).inflate( R.layout.restaurant_request_item, group, false );
                return new ViewHolderRest( v );

            }

            @Override
            protected void onBindViewHolder(@NonNull ViewHolderRest holder, int position, @NonNull RestaurantRequestModel model) {

                holder.tv_restaurant_name.setText(model.getResturant());
                holder.tv_item_name.setText(model.getName() );
                holder.tv_amount.setText(String.valueOf(model.getAmount()));
                holder.tv_price.setText(String.valueOf(model.getPrice()));
                // The call button shows only when the row has a shop mobile number.
                if (model.getRes_mobile()==null){
                    holder.btn_call.setVisibility(View.GONE);

                } else
                    holder.btn_call.setVisibility(View.VISIBLE);


                holder.tv_item_name.setOnCheckedChangeListener((buttonView, isChecked) -> {


                    if (isChecked) {


                        updates.put( "is_done", 1 );
                        mDatabase.child( order_id ).child( "shopItems" ).child( String.valueOf(model.getId()) )
                                .updateChildren( updates );
                        // Each tick also rebinds every row through notifyDataSetChanged.
                        notifyDataSetChanged();


                    } else {
                        updates.put( "is_done", 0 );
                        mDatabase.child( order_id ).child( "shopItems" ).child( String.valueOf(model.getId()) )
                                .updateChildren( updates );
                        notifyDataSetChanged();
                    }

                }) ;
                holder.btn_call.setOnClickListener(view -> {Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + model.getRes_mobile()));
                    activity.startActivity(intent);});

            }


        };

        adapter.startListening();
        items_recycle.setAdapter( adapter );
        items_recycle.setLayoutManager( new LinearLayoutManager( activity ) );


    }

    /**
     * Plays the alarm sound from the start and vibrates for 1500 ms; a previous player is released
     * first, so only one player exists at a time.
     */
    private void startAlarm(){
        if (mp != null)
            mp.release();
        mp= MediaPlayer.create(activity, R.raw.alarm1);
        vib.vibrate(1500);
        mp.start();
    }
    /**
     * Stops vibration and rewinds and pauses the sound; the player is kept and released by the
     * next startAlarm. mp is used without a null check, so startAlarm must have run first.
     */
    private void stopAlarm(){
        vib.cancel();
        mp.seekTo(0);
          mp.pause();
    }
    /**
     * Tells the server the driver has arrived, sending the stored order id and position. On
     * success it records arrival and travel start times, turns on arrived tracking, shows the
     * timer and distance bubbles, restarts the trip clock, saves an order snapshot for restoring
     * and switches the button to its end label.
     */
    private void startOrder() {
        sendInformation = new StringRequest(Request.Method.POST, activity.getString(R.string.server_url) + "app/public/api/employee/startOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                customDialogLoading.dismiss();
                try {

                    Log.d("startOrder", "startOrder: " + response);

                    jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("state")) {

                        // The arrival start is stored and then read back, so arrivalTime is the
                        // whole seconds between these two lines.
                        FamousFunction.sharedPrefrences.saveStartArrivalTime(activity, System.currentTimeMillis());
                        saveWaitingTimeInSec();
                        long startTime = System.currentTimeMillis() ;
                            long arrivalTime = (startTime - FamousFunction.sharedPrefrences.getStartArrivalTime(activity)) / 1000; // in second
                        FamousFunction.sharedPrefrences.saveArrivalTime(activity, arrivalTime);
                        FamousFunction.sharedPrefrences.setIsArrived(activity,true);
                        isArrived=true;
                        bu_timer.setVisibility(View.VISIBLE);
                        bu_distance.setVisibility(View.VISIBLE);
                        // startTimer must run before the snapshot, which reads the new stopwatch.
                        startTimer();
                        SessionCustomer.getInstanse().saveOrder(new OrderRestored(FamousFunction.sharedPrefrences.getCurrentOrderId(activity),wtimer.elapsed(),stopwatch.elapsed(),mDistance,false));
                        btn_end_order.setText(getString(R.string.end_order));
                        btn_end_order.setBackground(getResources().getDrawable(R.drawable.background_color_blue_with_border_white_50_radius));

                    } else {
                        Toasty.error(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customDialogLoading.dismiss();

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
                Log.d("RefreshSaloonDashBoardA", "RefreshSaloonDashBoard: " + message);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                params = new HashMap<>();
                params.put("order_id",  String.valueOf(FamousFunction.sharedPrefrences.getCurrentOrderId(activity)));
                params.put("latitude_to",String.valueOf (mLocation.getLatitude()));
                params.put("longitude_to",String.valueOf( mLocation.getLongitude()));

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                return FamousFunction.getHeaders(activity);
            }

        };

        VolleySingleton.getInstance(activity).addToRequestQueue(sendInformation);
    }

    /**
     * Watches orders/<id>; when status reads 9 it stops watching, clears the saved order and opens
     * SplashActivity. A missing status becomes "null" after String.valueOf, which never matches.
     */
    private void listenOrderState(String id){
        Log.e("listenOrderState:", id);


        DatabaseReference db= FirebaseDatabase.getInstance().getReference("orders").child(id);

        listenOrderState = db;
        // The listener returned here is kept so onDestroy can remove it.
        orderStateListener = db.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Log.e("onDataChange:", String.valueOf( snapshot.child("status").getValue(Long.class)));
               if (String.valueOf( snapshot.child("status").getValue(Long.class)).equals("9")) {
                   Log.e("onEndOrder:", "onEndOrder: ");
                   db.removeEventListener(this);
                if (SessionCustomer.getInstanse().isOrderValid()){
                    SessionCustomer.getInstanse().clearOrder();}
                startActivity(new Intent(activity, SplashActivity.class));
               }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Asks the server for an unfinished order and rebuilds the screen from its status: 1 restores
     * an accepted order, 2 reopens the bill, 7 restores an order where the driver has arrived and
     * restarts tracking. Other status values and a false state change nothing beyond dismissing
     * the loading dialog.
     */
    public void getInterruptedOrder() {
        sendInformation = new StringRequest( Request.Method.GET, activity.getString(R.string.server_url) + "app/public/api/employee/getInterruptedOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    jsonObject = new JSONObject(response);
                    Log.e("getInterruptedOrder", jsonObject.toString());
                    boolean status = jsonObject.getBoolean("state");
                    customDialogLoading.dismiss();
                    if (status) {
                                switch (jsonObject.getInt("status")){
                                    case 1:
                                        // Status 1, accepted but not arrived: rebuilds the item
                                        // list and customer panel, marks the order started and
                                        // takes the driver offline.
                                        firebaseHelperRunOrder = new FirebaseHelperRunOrder(String.valueOf(jsonObject.getJSONObject("data").getInt("order_id")));

                                        layoutBottomSheet.setVisibility(View.VISIBLE);
                                        if (jsonObject.getJSONObject("data").getInt("order_type")==1){
                                            fetch(String.valueOf(jsonObject.getJSONObject("data").getInt("order_id")));}else {
                                            fetchRestaurantData(String.valueOf(jsonObject.getJSONObject("data").getInt("order_id")));

                                        }

                                        tv_name_client.setText(jsonObject.getJSONObject("data").getJSONObject("customer").getString("full_name"));
                                        tv_mobile_client.setText(jsonObject.getJSONObject("data").getJSONObject("customer").getString("country_code")
                                                + jsonObject.getJSONObject("data").getJSONObject("customer").getString("mobile"));
                                        rating_bar_client.setRating(Float.parseFloat(jsonObject.getJSONObject("data").getJSONObject("customer").getString("rating")));
                                        makeCall(jsonObject.getJSONObject("data").getJSONObject("customer").getString("country_code") + jsonObject.getJSONObject("data").getJSONObject("customer").getString("mobile"));
                                        Glide.with(activity).load(activity.getString(R.string.server_url) + "app/public/img/" + jsonObject.getJSONObject("data").getJSONObject("customer").getString("img")).into(customer_image);
                                        isStart = true;
                                        co_information.setVisibility(View.GONE);
                                        sw_online_offline.setChecked(false);
                                        databaseReference.child("order").removeValue();

                                        FamousFunction.sharedPrefrences.saveCurrentOrderId(activity, jsonObject.getJSONObject("data").getInt("order_id"));
                                        break;
                                    case 2:

                                        // Status 2: both models are parsed from data itself here,
                                        // while EndOrder reads Finance from data.Finance.
                                        Gson gson=  new GsonBuilder().create();
                                        Type typeModelBilling = new TypeToken<ModelBilling>(){}.getType();
                                        Type typeFinance = new TypeToken<Finance>(){}.getType();
                                        ModelBilling modelBilling= gson.fromJson(jsonObject.getJSONObject("data").toString(),typeModelBilling);
                                        Finance finance=gson.fromJson(jsonObject.getJSONObject("data").toString(),typeFinance);

                                        showBillDialog(modelBilling,finance);
                                        break;
                                    case 7:
                                        // Status 7, arrived: rebuilds the panel as in status 1,
                                        // then resets arrival and travel start times to now and
                                        // turns on arrived tracking with a new trip clock, so time
                                        // and distance count again from this moment.
                                        firebaseHelperRunOrder = new FirebaseHelperRunOrder(String.valueOf(jsonObject.getJSONObject("data").getInt("order_id")));
                                        handler = new Handler();


                                        layoutBottomSheet.setVisibility(View.VISIBLE);
                                        if (jsonObject.getJSONObject("data").getInt("order_type") == 1) {
                                            fetch(String.valueOf(jsonObject.getJSONObject("data").getInt("order_id")));
                                        } else {
                                            fetchRestaurantData(String.valueOf(jsonObject.getJSONObject("data").getInt("order_id")));

                                        }
                                        tv_name_client.setText(jsonObject.getJSONObject("data").getJSONObject("customer").getString("full_name"));
                                        tv_mobile_client.setText(jsonObject.getJSONObject("data").getJSONObject("customer").getString("country_code")
                                                + jsonObject.getJSONObject("data").getJSONObject("customer").getString("mobile"));
                                        rating_bar_client.setRating(Float.parseFloat(jsonObject.getJSONObject("data").getJSONObject("customer").getString("rating")));

                                        makeCall(jsonObject.getJSONObject("data").getJSONObject("customer").getString("country_code") + jsonObject.getJSONObject("data").getJSONObject("customer").getString("mobile"));
                                        Glide.with(activity).load(activity.getString(R.string.server_url) + "app/public/img/" + jsonObject.getJSONObject("data").getJSONObject("customer").getString("img")).into(customer_image);
                                        FamousFunction.sharedPrefrences.saveStartArrivalTime(activity, System.currentTimeMillis());
                                        saveWaitingTimeInSec();
                                        long startTime = System.currentTimeMillis() ;
                                        long arrivalTime = (startTime - FamousFunction.sharedPrefrences.getStartArrivalTime(activity)) / 1000; // in second
                                        FamousFunction.sharedPrefrences.saveArrivalTime(activity, arrivalTime);
                                        FamousFunction.sharedPrefrences.setIsOrderStarted(activity, true);

                                        isStart = true;
                                        isArrived = true;
                                        bu_timer.setVisibility(View.VISIBLE);
                                        bu_distance.setVisibility(View.VISIBLE);
                                        startTimer();
                                        // The snapshot uses the order id already in preferences;
                                        // the id from the response is stored only at the end of
                                        // this case.
                                        SessionCustomer.getInstanse().saveOrder(new OrderRestored(FamousFunction.sharedPrefrences.getCurrentOrderId(activity),wtimer.elapsed(),stopwatch.elapsed(),mDistance,false));
                                        btn_end_order.setText(getString(R.string.end_order));
                                        btn_end_order.setBackground(getResources().getDrawable(R.drawable.background_color_blue_with_border_white_50_radius));
                                        FamousFunction.sharedPrefrences.saveCurrentOrderId(activity, jsonObject.getJSONObject("data").getInt("order_id"));
                                        break;
                                }


                    } else {
                        customDialogLoading.dismiss();


                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customDialogLoading.dismiss();
                // The raw error message is shown first, then a second toast for the known error
                // types.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                if (error instanceof NetworkError) {
                    Toast.makeText(activity, "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(activity, "The server could not be found. Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(activity, "AuthFailureError", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(activity, "ParseError", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(activity, "TimeoutError", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return FamousFunction.getHeaders( activity );

            }


        };
        VolleySingleton.getInstance( activity ).addToRequestQueue( sendInformation );
    }

    /**
     * The camera listeners are registered in onMapReady; these events are received and ignored.
     */
    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    public void onCameraMoveStarted(int i) {
    }
}
