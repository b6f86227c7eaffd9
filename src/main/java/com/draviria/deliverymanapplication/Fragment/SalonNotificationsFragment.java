/*
 * Shows a paged, pull-to-refresh list of order notifications from the server's acceptOrder
 * endpoint and lets the user accept or reject each one. After the view is created, ButterKnife
 * binds three views, setUpFragment configures the list and requests page 1, and getAllRatingSaloon
 * fills the shared list, building the adapter on page 1 and only appending after that. Scrolling
 * to the bottom requests the page held in count, while a refresh or an accepted or rejected order
 * reloads page 1. Every resource, request queue and header lookup uses the activity captured in
 * onAttach, so it must be set before onViewCreated runs.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draviria.deliverymanapplication.Adapter.ViewAllNotificationSaloneAdapter;
import com.draviria.deliverymanapplication.Database.VolleySingleton;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.model.ModelForShowAllNotificationSaloon;
import com.draviria.deliverymanapplication.utiles.FamousFunction;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's accept/reject listener and the swipe container's refresh listener, so
 * both callbacks arrive here.
 */
public class SalonNotificationsFragment extends Fragment implements ViewAllNotificationSaloneAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_SERVICE = "service";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments, and must be non-null once the list is scrolled or refreshed,
     * because both paths call equals on it. Only the value "notifications" lets scrolling load
     * further pages.
     */
    private String mService;
    private String mParam2;
    @BindView(R.id.shimmer_recycler_view_salon_service)
    RecyclerView shimmer_recycler_view_salon_service;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.swipe_container_salon_service)
    SwipeRefreshLayout swipe_container_salon_service;
    /**
     * Next page to request. getAllRatingSaloon sets it to pager + 1 before sending, so after page
     * 1 loads the scroll listener asks for page 2.
     */
    int count;
    /**
     * Gate for scroll paging. It is cleared when a scroll request starts and is set again only
     * from next_page_url, so repeated scroll events cannot send a second request for the same
     * page.
     */
    boolean itShouldLoadMore;
    /**
     * Backing list shared with the adapter. Page 1 clears it and later pages append to it, so
     * notifyDataSetChanged is enough to show new items.
     */
    List<ModelForShowAllNotificationSaloon> modelForShowAllNotificationSaloonList;
    Activity activity;
    GsonBuilder gsonBuilder;
    Gson gson;
    JSONObject jsonObject;
    Type type;
    ViewAllNotificationSaloneAdapter viewAllNotificationSaloneAdapter;
    StringRequest sendInformation;
    /**
     * Text chosen by the error handlers. It is only logged and never shown to the user.
     */
    String message;

    /**
     * Stores both values in the argument bundle so they survive fragment recreation. onCreate
     * reads them back.
     */
    public static SalonNotificationsFragment newInstance(String service, String param2) {
        SalonNotificationsFragment fragment = new SalonNotificationsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE, service);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SalonNotificationsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built through the empty constructor, which
        // leaves mService null.
        if (getArguments() != null) {
            mService = getArguments().getString(ARG_SERVICE);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_salon_notifications, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because setUpFragment uses the three bound views immediately.
        ButterKnife.bind(this, view);
        setUpFragment();
        setUpAction();
    }


    /**
     * Configures the swipe container and the list, then starts loading page 1. It depends on
     * activity already being set by onAttach.
     */
    void setUpFragment() {
        modelForShowAllNotificationSaloonList = new ArrayList<>();

        swipe_container_salon_service.setOnRefreshListener(this);
        swipe_container_salon_service.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        shimmer_recycler_view_salon_service.setHasFixedSize(true);
        // The divider decoration overrides onDraw with an empty body, so it paints no divider
        // line.
        shimmer_recycler_view_salon_service.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });
        shimmer_recycler_view_salon_service.setItemAnimator(new DefaultItemAnimator());
        shimmer_recycler_view_salon_service.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Requests the next page when the user scrolls down (dy > 0), the list cannot scroll
        // further down, another page is known to exist and mService is "notifications".
        shimmer_recycler_view_salon_service.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0 && !recyclerView.canScrollVertically(130) && itShouldLoadMore && mService.equals("notifications")) {
                    // The adapter exists by this point: itShouldLoadMore only becomes true in the
                    // success path, which creates the adapter on page 1.
                    viewAllNotificationSaloneAdapter.getFooterView().getLoading().setVisibility(View.VISIBLE);
                    itShouldLoadMore = false;
                    getAllRatingSaloon(activity.getString(R.string.server_url) + "service/public/api/acceptOrder?page=", count);
                }
            }
        });
        getAllRatingSaloon(activity.getString(R.string.server_url) + "service/public/api/acceptOrder?page=", 1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;

        }
    }

    /**
     * Sends a GET for url + pager with the shared headers and renders the JSON reply. If status is
     * true, data.data is parsed with Gson into model objects and data.next_page_url decides
     * whether more pages exist; otherwise the reply's msg appears in the empty view. Example:
     * pager 1 sets count to 2, clears the list and installs a new adapter, while pager 2 sets
     * count to 3, appends to the list and hides the loading footer.
     */
    private void getAllRatingSaloon(String url, int pager) {
        count = pager + 1;
        // Stops the refresh spinner as soon as the request is queued, not when the reply arrives.
        swipe_container_salon_service.setRefreshing(false);
        sendInformation = new StringRequest(Request.Method.GET,
                url + pager,
                response -> {
                    try {
                        Log.d("getAllRatingSaloon", "getAllRatingSaloon: " + response);
                        jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("status")) {
                            gsonBuilder = new GsonBuilder();
                            gson = gsonBuilder.create();
                            type = new TypeToken<ArrayList<ModelForShowAllNotificationSaloon>>() {
                            }.getType();
                            if (pager == 1)
                                modelForShowAllNotificationSaloonList.clear();
                            modelForShowAllNotificationSaloonList.addAll(gson.fromJson(jsonObject.getJSONObject("data").getJSONArray("data").toString(), type));
                            if (pager == 1) {
                                viewAllNotificationSaloneAdapter = new ViewAllNotificationSaloneAdapter(activity, modelForShowAllNotificationSaloonList,this);
                                shimmer_recycler_view_salon_service.setAdapter(viewAllNotificationSaloneAdapter);
                            } else
                                viewAllNotificationSaloneAdapter.getFooterView().getLoading().setVisibility(View.GONE);
                            viewAllNotificationSaloneAdapter.notifyDataSetChanged();
                            // The last page is marked by a next_page_url whose string form is
                            // "null". Any other value lets scroll paging resume.
                            itShouldLoadMore = !jsonObject.getJSONObject("data").getString("next_page_url").equals("null");
                            shimmer_recycler_view_salon_service.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);

                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                            shimmer_recycler_view_salon_service.setVisibility(View.GONE);
                            tv_empty.setText(jsonObject.getString("msg"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }, error -> {
            tv_empty.setVisibility(View.VISIBLE);
            shimmer_recycler_view_salon_service.setVisibility(View.GONE);
            if (error instanceof NetworkError) {
                tv_empty.setText(R.string.NoInternetConnection);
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

            Log.d("getAllTheBestSalon", "getAllTheBestSalon: " + message);
        }) {
            // Every request carries the headers built by FamousFunction from the activity.
            @Override
            public Map<String, String> getHeaders() {
                return FamousFunction.getHeaders(activity);
            }
        };

        VolleySingleton.getInstance(activity).addToRequestQueue(sendInformation);
    }

    /**
     * Accept and reject differ only in the status code they post: 4 for accept, 1 for reject.
     */
    @Override
    public void onItemAccept(ModelForShowAllNotificationSaloon modelItem) {

        acceptedRejectedOrder(modelItem.getAppointment_id(),4);
    }

    @Override
    public void onItemReject(ModelForShowAllNotificationSaloon modelItem) {
        acceptedRejectedOrder(modelItem.getAppointment_id(),1);
    }


    /**
     * POSTs appointment_id and status as form parameters to the acceptOrder endpoint. When status
     * comes back true it shows a success toast and reloads page 1 so the list reflects the change;
     * otherwise the server's msg replaces the list in the empty view. Errors are only logged.
     */
    private void acceptedRejectedOrder(int appointment_id,int status) {
        sendInformation = new
                StringRequest(Request.Method.POST,
                activity.getString(R.string.server_url) + "service/public/api/acceptOrder",

                response -> {
                    try {
                        Log.d("acceptedRejectedOrder", "acceptedRejectedOrder: " + response);
                        jsonObject = new JSONObject(response);
                        if (jsonObject.getBoolean("status")) {
                            Toasty.success(activity, activity.getString(R.string.done), Toast.LENGTH_SHORT).show();
                            getAllRatingSaloon(activity.getString(R.string.server_url) + "service/public/api/acceptOrder?page=", 1);

                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                            shimmer_recycler_view_salon_service.setVisibility(View.GONE);
                            tv_empty.setText(jsonObject.getString("msg"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }, error -> {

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
            Log.d("acceptedRejectedOrder", "acceptedRejectedOrder: " + message);

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appointment_id", String.valueOf(appointment_id));
                params.put("status", String.valueOf(status));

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
     * Posting with zero delay runs the reload after this callback returns. Both recognised service
     * values reload page 1; any other value does nothing, and getAllRatingSaloon is the only code
     * that stops the spinner.
     */
    @Override
    public void onRefresh() {
        shimmer_recycler_view_salon_service.postDelayed(() -> {
            if (mService.equals("notifications")) {
                getAllRatingSaloon(activity.getString(R.string.server_url) + "service/public/api/acceptOrder?page=", 1);
            } else if (mService.equals("rating")) {
                getAllRatingSaloon(activity.getString(R.string.server_url) + "service/public/api/acceptOrder?page=", 1);
            }
        }, 0);
    }

    /**
     * Runs after setUpFragment in onViewCreated. It has an empty body, so it adds nothing to
     * setup.
     */
    void setUpAction() {

    }
}
