/*
 * Lists one category (1 to 6) of a delivery employee's wallet entries. onCreate reads the category
 * and a total from the arguments. onViewCreated then binds the views, shows the total, attaches an
 * adapter over an empty list, shows a loading dialog and requests that category's rows from the
 * server. The response callback rebuilds the list, taking each row's amount from a JSON field
 * chosen by category and skipping zero amounts for categories 3 and 6, and then attaches a fresh
 * adapter. Like WalletFragment, it relies on the activity captured in onAttach.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draviria.deliverymanapplication.Adapter.WalletHistoryAdapter;
import com.draviria.deliverymanapplication.Database.VolleySingleton;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.model.WalletHistory;
import com.draviria.deliverymanapplication.utiles.CustomDialogLoading;
import com.draviria.deliverymanapplication.utiles.FamousFunction;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletTransactionFragment extends Fragment {
    /**
     * These keys are the same as the "type" and "pay" entries WalletFragment's cards put into
     * their bundle.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_PAY = "pay";
    private String mParam1;
    private String mParam2;
    /**
     * type picks both the query parameter and the JSON field read for each row. total is shown
     * as-is in tv_total and is never recomputed from the rows.
     */
    private int type;
    private double total;
    private OnFragmentInteractionListener mListener;

    @BindView(R.id.wallet_history_recycle)
    RecyclerView wallet_history_recycle;
    @BindView(R.id.tv_total)
    TextView tv_total;
    Unbinder unbinder;
    WalletHistoryAdapter walletHistoryAdapter;
    /**
     * The list the adapters are built on, cleared and refilled in place after each successful
     * response.
     */
    ArrayList<WalletHistory> walletHistoryArrayList;
    LinearLayoutManager linearLayoutManager;

    private CustomDialogLoading customDialogLoading;
    private Activity activity;
    private StringRequest sendInformation;
    private String message;
    private JSONObject jsonObject;


    public WalletTransactionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type Kind of wallet rows to show.
     * @param pay Total shown above the rows.
     * @return A new instance of fragment WalletTransactionFragment.
     */
    public static WalletTransactionFragment newInstance(int type, double pay) {
        WalletTransactionFragment fragment = new WalletTransactionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putDouble(ARG_PAY, pay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments type stays 0 and total 0.0. Type 0 is still sent to the server, but it
        // matches no case below, so the list stays empty.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
            total = getArguments().getDouble(ARG_PAY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet_transaction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because setUpFragment writes to tv_total and configures
        // wallet_history_recycle.
        unbinder = ButterKnife.bind(this, view);
        setUpFragment(view);
        // customDialogLoading exists only after setUpFragment, and either callback of the request
        // dismisses it.
        customDialogLoading.show();

        getSpacificWallet(type);

    }

    private void setUpFragment(View view) {
        linearLayoutManager = new LinearLayoutManager(activity);
        customDialogLoading = new CustomDialogLoading(activity);
        walletHistoryArrayList = new ArrayList<>();
        // String.valueOf on a double always includes a decimal part, so 12 becomes "12.0".
        tv_total.setText(String.valueOf(total));
        walletHistoryAdapter = new WalletHistoryAdapter(activity, walletHistoryArrayList);
        wallet_history_recycle.setAdapter(walletHistoryAdapter);
        wallet_history_recycle.setLayoutManager(linearLayoutManager);
    }

    /**
     * Sends a GET with the category as the type query parameter. The reply must be a JSON object
     * whose boolean "state" decides between reading the "data" array and showing "message" in an
     * error toast.
     */
    private void getSpacificWallet(int id) {

        sendInformation = new StringRequest(Request.Method.GET, activity.getString(R.string.server_url) + "ymama/public/api/employee/getSpacificWallet?type=" + id, response -> {
            customDialogLoading.dismiss();


            try {
                Log.d("getWallet", "getWallet: " + response);
                jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("state")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Clearing before refilling makes each successful reply replace the previous
                    // rows rather than add to them; a false state leaves the old rows in place.
                    walletHistoryArrayList.clear();
                    // Each case builds one WalletHistory per kept element from its order_id, the
                    // same literal second argument and an amount field chosen by category: 1
                    // pay_promo, 2 pay_free, 3 pay_customer_wallet, 4 commission, 5 collector, 6
                    // remainder. A missing key throws JSONException, which stops the loop with the
                    // earlier rows still in the list and skips the adapter step below.
                    switch (id) {
                        case 1:
                            for (int i = 0; i < jsonArray.length(); i++)
                                walletHistoryArrayList.add(new WalletHistory(jsonArray.getJSONObject(i).getInt("order_id"), "24/7/2019", jsonArray.getJSONObject(i).getDouble("pay_promo")));
                            break;
                        case 2:
                            for (int i = 0; i < jsonArray.length(); i++)
                                walletHistoryArrayList.add(new WalletHistory(jsonArray.getJSONObject(i).getInt("order_id"), "24/7/2019", jsonArray.getJSONObject(i).getDouble("pay_free")));
                            break;
                        case 3:
                            // Category 3 keeps an element only when the pay_customer_wallet inside
                            // its nested order_finance_information object is non-zero. The amount
                            // stored, though, is the element's own top-level pay_customer_wallet,
                            // so both keys must be present.
                            for (int i = 0; i < jsonArray.length(); i++)
                                if (jsonArray.getJSONObject(i).getJSONObject("order_finance_information").getDouble("pay_customer_wallet") != 0)
                                    walletHistoryArrayList.add(new WalletHistory(jsonArray.getJSONObject(i).getInt("order_id"), "24/7/2019", jsonArray.getJSONObject(i).getDouble("pay_customer_wallet")));
                            break;
                        case 4:
                            for (int i = 0; i < jsonArray.length(); i++)
                                walletHistoryArrayList.add(new WalletHistory(jsonArray.getJSONObject(i).getInt("order_id"), "24/7/2019", jsonArray.getJSONObject(i).getDouble("commission")));
                            break;
                        case 5:
                            for (int i = 0; i < jsonArray.length(); i++)
                                walletHistoryArrayList.add(new WalletHistory(jsonArray.getJSONObject(i).getInt("order_id"), "24/7/2019", jsonArray.getJSONObject(i).getDouble("collector")));
                            break;
                        // Category 6 skips zero remainders; for data remainders of 5.0, 0 and 2.5,
                        // only the first and third become rows.
                        case 6:
                            for (int i = 0; i < jsonArray.length(); i++)
                                if (jsonArray.getJSONObject(i).getDouble("remainder") != 0)

                                    walletHistoryArrayList.add(new WalletHistory(jsonArray.getJSONObject(i).getInt("order_id"), "24/7/2019", jsonArray.getJSONObject(i).getDouble("remainder")));
                            break;
                    }
                    // Each successful response attaches a new adapter over the same list, so the
                    // RecyclerView rebinds every row; notifyDataSetChanged then runs on that new
                    // adapter.
                    walletHistoryAdapter = new WalletHistoryAdapter(activity, walletHistoryArrayList);
                    wallet_history_recycle.setAdapter(walletHistoryAdapter);
                    walletHistoryAdapter.notifyDataSetChanged();


                } else {
                    Toasty.error(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();
                }

            } catch (JSONException e) {
                // Parsing errors are only printed; the dialog was already dismissed at the top of
                // the callback.
                e.printStackTrace();
            }


        }, error -> {
            customDialogLoading.dismiss();
            // Maps errors to text as WalletFragment does, and an unmatched type keeps the previous
            // message, null on the first failure. Here the message is both logged and shown as an
            // error toast.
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
            Toasty.error(activity, message, Toast.LENGTH_SHORT, true).show();
        }

        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Each request carries the headers FamousFunction.getHeaders builds from the
                // activity.
                return FamousFunction.getHeaders(activity);
            }

        };


        VolleySingleton.getInstance(activity).addToRequestQueue(sendInformation);

    }

    /**
     * Forwards the Uri only when the host implements OnFragmentInteractionListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        // The stored activity supplies the server URL, the dialog, the layout manager, the
        // adapters and the toasts.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Optional callback for hosts that want to receive interactions from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
