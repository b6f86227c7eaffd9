/*
 * Lists the deliveryman's orders in a grid whose cells hold map views. Orders load page by page
 * from the getEmployeeOrder endpoint, and tapping one opens its detail screen. onViewCreated binds
 * the list, setUpFragment builds the grid and a first adapter, and page 1 is requested while a
 * loading dialog is shown; scrolling to the bottom fetches later pages. Each reply becomes
 * MapLocation objects appended to mapLocationArrayList, which the adapter installed on page 1
 * reads directly. The lifecycle callbacks forward pause, resume, low-memory and destroy events to
 * every MapView the adapter holds.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draviria.deliverymanapplication.Adapter.MapLocationAdapter;
import com.draviria.deliverymanapplication.Database.VolleySingleton;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.model.MapLocation;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives taps from MapLocationAdapter through onClickItem.
 */
public class ShowAllMyOrdersFragment extends Fragment implements MapLocationAdapter.ClickListener {

    @BindView(R.id.card_list)
    RecyclerView mRecyclerView;
    ArrayList<MapLocation> mapLocations;
    Activity activity;
    private StringRequest sendInformation;
    private JSONObject jsonObject;
    private String message;
    /**
     * Next page number. getEmployeeOrder sets it to pager + 1 before sending.
     */
    private int count;
    /**
     * Gate for scroll paging. It is cleared before each scroll request and set from next_page_url
     * or the error path.
     */
    private boolean itShouldLoadMore;
    /**
     * Accumulates orders across all pages. onClickItem indexes it by adapter position, so the
     * adapter has to show this same list in the same order.
     */
    private ArrayList<MapLocation> mapLocationArrayList;
    /**
     * Shown before the first request and dismissed by both the success and the error handler.
     */
    private CustomDialogLoading customDialogLoading;
    private HashMap<String, String> params;
    MapLocationAdapter mListAdapter;
    Unbinder unbinder;

    public ShowAllMyOrdersFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setUpFragment(view);
        // The first page is requested here rather than in setUpFragment, so the loading dialog
        // covers only this initial load.
        customDialogLoading.show();
        getEmployeeOrder(activity.getString(R.string.server_url) + "service/public/api/getEmployeeOrder?page=", 1);


    }

    private void setUpFragment(View view) {
        customDialogLoading = new CustomDialogLoading(activity);
        mapLocationArrayList = new ArrayList<>();

        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        int numOfColumns = getResources().getInteger(R.integer.map_grid_cols);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,
                numOfColumns, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Initialize the list adapter
        mListAdapter = new MapLocationAdapter();
        mListAdapter.setMapLocations(mapLocations,this);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Asks for the page in count when the user scrolls down past the last row and more
                // pages are known to exist. Clearing the flag first blocks duplicate requests from
                // further scroll events.
                if (dy > 0 && !recyclerView.canScrollVertically(130) && itShouldLoadMore) {
                    itShouldLoadMore = false;
                    getEmployeeOrder(activity.getString(R.string.server_url) + "service/public/api/getEmployeeOrder?page=", count);
                }
            }
        });


    }


    /**
     * Sends a GET for url + pager. When the flag named state is true, each element of data.data
     * becomes a MapLocation built from pickup and drop-off coordinates, the nested customer name,
     * trip cost, trip time, distance and timestamps. Page 1 installs a new adapter over the
     * accumulated list, and every page then notifies the adapter. On failure this endpoint's text
     * is read from message, not msg.
     */
    public void getEmployeeOrder(String url, int pager) {
        count = pager + 1;
        sendInformation = new StringRequest(Request.Method.GET,
                url + pager,
                response -> {
                    customDialogLoading.dismiss();
                    try {


                        Log.d("getEmployeeOrder", "getEmployeeOrder: " + response);
                        jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("state")) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                            // A missing key or nested object in any element throws JSONException,
                            // which stops the loop. Elements added before it stay in the list, and
                            // the adapter is not notified.
                            for (int i = 0; i < jsonArray.length(); i++)
                                mapLocationArrayList.add(
                                        new MapLocation(jsonArray.getJSONObject(i).getInt("id"),
                                                jsonArray.getJSONObject(i).getJSONObject("customer").getString("full_name"),
                                                jsonArray.getJSONObject(i).getDouble("latitude"),
                                                jsonArray.getJSONObject(i).getDouble("longitude"),
                                                jsonArray.getJSONObject(i).getDouble("latitude_to"),
                                                jsonArray.getJSONObject(i).getDouble("longitude_to"),
                                                jsonArray.getJSONObject(i).getJSONObject("order_finance_information").getString("trip_cost"),
                                                jsonArray.getJSONObject(i).getString("created_at"),
                                                jsonArray.getJSONObject(i).getJSONObject("order_trip_information").getString("trip_time"),
                                                jsonArray.getJSONObject(i).getString("time"),
                                                jsonArray.getJSONObject(i).getJSONObject("order_trip_information").getString("trip_distance")
                                        )
                                );
                            if (pager == 1) {
                                mListAdapter = new MapLocationAdapter();
                                mListAdapter.setMapLocations(mapLocationArrayList,this);
                                mRecyclerView.setAdapter(mListAdapter);
                            }
                            mListAdapter.notifyDataSetChanged();
                            // A next_page_url whose string form is "null" marks the last page, and
                            // scroll paging stops there.
                            itShouldLoadMore = !jsonObject.getJSONObject("data").getString("next_page_url").equals("null");

                        } else {
                            Toasty.error(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }, error -> {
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
            // After an error, scroll paging is allowed again only when pager was above 1. A failed
            // page 1 leaves it off.
            itShouldLoadMore = pager > 1;
            Toasty.error(activity, message, Toast.LENGTH_SHORT, true).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return FamousFunction.getHeaders(activity);

            }
        };
        VolleySingleton.getInstance(activity).addToRequestQueue(sendInformation);
    }

    /**
     * Passes the low memory callback on to every MapView of the adapter.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mListAdapter != null) {
            for (MapView mapView : mListAdapter.getMapViews()) {
                mapView.onLowMemory();
            }
        }
    }

    /**
     * Pauses every MapView of the adapter together with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mListAdapter != null) {
            // We iterate though all the maps that were created and pause them
            for (MapView mapView : mListAdapter.getMapViews()) {
                mapView.onPause();
            }
        }
    }

    /**
     * Invoked when the fragment comes back on screen, restarts the UI
     * operations for google map
     */
    @Override
    public void onResume() {
        // Checks Google Play services before resuming the maps. On success the adapter is set on
        // the list again; otherwise the platform error dialog for that status is shown with
        // request code 1. The map views are resumed in both cases.
        super.onResume();
        int status = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(activity);
        if (status == ConnectionResult.SUCCESS) {
            mRecyclerView.setAdapter(mListAdapter);
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, activity, 1).show();
        }

        if (mListAdapter != null) {
            // We iterate though all the maps that were created and resume them
            for (MapView mapView : mListAdapter.getMapViews()) {
                mapView.onResume();
            }
        }
    }

    /**
     * Destroys the maps before super.onDestroy, while the adapter still holds them.
     */
    @Override
    public void onDestroy() {
        if (mListAdapter != null) {
            for (MapView mapView : mListAdapter.getMapViews()) {
                // Free up the map's resources
                mapView.onDestroy();
            }
        }
        super.onDestroy();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;

        }
    }

    /**
     * Puts the order's pickup point as "from", its drop-off point as "to" and its id into a
     * bundle. It then passes that bundle with a new MyOrdersDetailsFragment to
     * FragmentUtil.replaceFragmentWithBackStack for the R.id.screen container.
     */
    @Override
    public void onClickItem(int position) {
        MapLocation mapLocation=mapLocationArrayList.get(position);

        Bundle bundle=new Bundle();

        LatLng from=new LatLng(mapLocation.getLatitude(),mapLocation.getLongitude());

        LatLng to=new LatLng(mapLocation.getLatitude_to(),mapLocation.getLongitude_to());

        bundle.putParcelable("from",from);
        bundle.putParcelable("to",to);
        bundle.putInt("id",mapLocation.getId());

        FragmentUtil.replaceFragmentWithBackStack(activity, new MyOrdersDetailsFragment(), R.id.screen, "", bundle);



    }
}
