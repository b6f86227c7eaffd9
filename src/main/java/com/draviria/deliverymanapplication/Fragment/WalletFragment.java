/*
 * Shows a delivery employee's wallet summary. Once the view is bound, it shows a loading dialog
 * and fetches one wallet record from the server with Volley. It writes each amount into its text
 * view and caches six of them in fields. Each of the six cards opens WalletTransactionFragment for
 * one amount category, writing a category number from 1 to 6 and the matching cached amount under
 * the "type" and "pay" keys. The activity captured in onAttach supplies the dialog, the server
 * URL, the request headers, the toasts and the fragment transactions, so onAttach has to run
 * before onViewCreated.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draviria.deliverymanapplication.Database.VolleySingleton;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.model.Wallet;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read back into mParam1 and mParam2 in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * One Bundle shared by all six card listeners. Each click overwrites its "type" and "pay"
     * entries before passing the same instance on, so the last card tapped decides both values.
     */
    Bundle bundle;

    private String mParam1;
    private String mParam2;


    /**
     * Cards 1 to 6 open the detail list for categories 1 to 6; setUpAction shows which cached
     * amount each card passes.
     */
    @BindView(R.id.card1)
    CardView card1;
    @BindView(R.id.card2)
    CardView card2;
    @BindView(R.id.card3)
    CardView card3;
    @BindView(R.id.card4)
    CardView card4;
    @BindView(R.id.card5)
    CardView card5;
    @BindView(R.id.card6)
    CardView card6;
    @BindView(R.id.tv_promo_code_discount)
    TextView tv_promo_code_discount;
    @BindView(R.id.tv_cash_discount)
    TextView tv_cash_discount;
    @BindView(R.id.tv_customer_discount)
    TextView tv_customer_discount;
    @BindView(R.id.tv_company_comission)
    TextView tv_company_comission;
    @BindView(R.id.tv_total_customer_balance)
    TextView tv_total_customer_balance;
    @BindView(R.id.tv_canel_order_tax)
    TextView tv_canel_order_tax;
    @BindView(R.id.tv_wallet)
    TextView tv_wallet;
    @BindView(R.id.tv_remider_collect_order)
    TextView tv_remider_collect_order;
    @BindView(R.id.tv_excess_collection_of_ordres)
    TextView tv_excess_collection_of_ordres;
    @BindView(R.id.tv_payment)
    TextView tv_payment;
    @BindView(R.id.linear_payment)
    LinearLayout linear_payment;

    Unbinder unbinder;
    /**
     * These doubles, together with the three pay_ fields below, are filled from the last
     * successful getWallet response. Until a response arrives they hold 0.0, so a card tapped
     * early passes 0.0 as its "pay" value.
     */
    private double total;
    private double commission;
    private double collector;
    private double remainder;
    private OnFragmentInteractionListener mListener;
    private CustomDialogLoading customDialogLoading;
    private Activity activity;
    /**
     * Working state for getWallet's callbacks. message keeps its last text from one failure to the
     * next.
     */
    private StringRequest sendInformation;
    private String message;
    private JSONObject jsonObject;
    private Gson gson;
    private GsonBuilder builder;
    private Type type;
    private double pay_promo;
    private double pay_free;
    private double pay_customer_wallet;

    public WalletFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WalletFragment.
     */
    public static WalletFragment newInstance(String param1, String param2) {
        WalletFragment fragment = new WalletFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setUpAction attaches listeners to the cards; the returned
        // Unbinder is stored in unbinder.
        unbinder = ButterKnife.bind(this, view);
        // setUpFragment creates customDialogLoading, so it has to run before the dialog is shown.
        // Either Volley callback in getWallet dismisses the dialog.
        setUpFragment(view);
        setUpAction();
        customDialogLoading.show();

        getWallet();

    }

    private void setUpFragment(View view) {
        bundle = new Bundle();
        // Built on the activity captured in onAttach.
        customDialogLoading = new CustomDialogLoading(activity);


    }

    private void setUpAction() {
        // Each card writes its category number and its cached amount into the shared bundle, then
        // adds a new WalletTransactionFragment to the R.id.screen container on the back stack. For
        // example, tapping card4 after a response whose commission was 12.5 puts type 4 and pay
        // 12.5. These keys are the same as ARG_TYPE and ARG_PAY, which WalletTransactionFragment
        // reads from its arguments.
        card1.setOnClickListener(view -> {
            bundle.putInt("type", 1);
            bundle.putDouble("pay", pay_promo);
            FragmentUtil.addFragmentWithBackStack(activity, new WalletTransactionFragment(), R.id.screen, "", bundle);
        });
        card2.setOnClickListener(view -> {
            bundle.putDouble("pay", pay_free);
            bundle.putInt("type", 2);

            FragmentUtil.addFragmentWithBackStack(activity, new WalletTransactionFragment(), R.id.screen, "", bundle);

        });

        card3.setOnClickListener(view -> {
            bundle.putDouble("pay", pay_customer_wallet);
            bundle.putInt("type", 3);

            FragmentUtil.addFragmentWithBackStack(activity, new WalletTransactionFragment(), R.id.screen, "", bundle);

        });
        card4.setOnClickListener(view -> {
            bundle.putDouble("pay", commission);
            bundle.putInt("type", 4);

            FragmentUtil.addFragmentWithBackStack(activity, new WalletTransactionFragment(), R.id.screen, "", bundle);

        });

        card5.setOnClickListener(view -> {
            bundle.putDouble("pay", collector);
            bundle.putInt("type", 5);

            FragmentUtil.addFragmentWithBackStack(activity, new WalletTransactionFragment(), R.id.screen, "", bundle);

        });
        card6.setOnClickListener(view -> {
            bundle.putDouble("pay", remainder);
            bundle.putInt("type", 6);

            FragmentUtil.addFragmentWithBackStack(activity, new WalletTransactionFragment(), R.id.screen, "", bundle);

        });

    }

    /**
     * Sends a GET to the server_url resource plus the employee wallet path and fills the summary
     * from the reply. The reply must be a JSON object with a boolean "state". When it is true, the
     * "data" object is mapped onto Wallet; otherwise "message" is shown in an error toast.
     */
    private void getWallet() {

        sendInformation = new StringRequest(Request.Method.GET, activity.getString(R.string.server_url) + "ymama/public/api/employee/getWallet", response -> {
            // Dismissed first so the dialog closes even when the parsing below throws.
            customDialogLoading.dismiss();


            try {
                Log.d("getWallet", "getWallet: " + response);
                jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("state")) {
                    builder = new GsonBuilder();
                    gson = builder.create();
                    type = new TypeToken<Wallet>() {
                    }.getType();
                    // Gson maps the "data" object's fields onto Wallet by field name. Each text
                    // view shows its value through String.valueOf, so 12.5 becomes "12.5".
                    Wallet wallet = gson.fromJson(jsonObject.getJSONObject("data").toString(), type);
                    tv_promo_code_discount.setText(String.valueOf(wallet.getPay_promo()));
                    tv_cash_discount.setText(String.valueOf(wallet.getPay_free()));
                    tv_customer_discount.setText(String.valueOf(wallet.getCustomer_wallet()));
                    tv_company_comission.setText(String.valueOf(wallet.getCommission()));
                    tv_total_customer_balance.setText(String.valueOf(wallet.getCollector()));
                    tv_wallet.setText(String.valueOf(wallet.getWallet()));
                    tv_remider_collect_order.setText(String.valueOf(wallet.getRemainder()));
                    tv_excess_collection_of_ordres.setText(String.valueOf(wallet.getExcess()));
                    tv_payment.setText(wallet.getPayment());
                    total = wallet.getWallet();
                    // Caching these values is what lets the card listeners pass the fetched
                    // amounts instead of 0.0.
                    pay_promo = wallet.getPay_promo();
                    pay_free = wallet.getPay_free();
                    pay_customer_wallet = wallet.getCustomer_wallet();
                    commission = wallet.getCommission();
                    collector = wallet.getCollector();
                    remainder = wallet.getRemainder();

                } else {
                    // A false state leaves the text views and cached amounts as they were. A
                    // missing "state" or "message" key throws JSONException, which is caught
                    // below.
                    Toasty.error(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT, true).show();
                }

            } catch (JSONException e) {
                // JSON errors are only printed; no toast is shown.
                e.printStackTrace();
            }


        }, error -> {
            customDialogLoading.dismiss();
            // Maps the Volley error subtype to a message, and NetworkError and AuthFailureError
            // share one text. An error of none of these five types leaves message at its previous
            // value, which is null on the first failure.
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
            // In this fragment the message is only logged, not shown to the user.
            Log.d("RefreshSaloonDashBoardA", "RefreshSaloonDashBoard: " + message);

        }

        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Each wallet request carries the headers FamousFunction.getHeaders builds from
                // the activity.
                return FamousFunction.getHeaders(activity);
            }

        };


        // Volley delivers both callbacks on the main thread, which is why they can write to the
        // views directly.
        VolleySingleton.getInstance(activity).addToRequestQueue(sendInformation);

    }


    /**
     * Forwards the Uri only when the host implements OnFragmentInteractionListener; otherwise it
     * does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The two checks are independent: the context is stored as activity whenever it is an
        // Activity, even if it does not implement the listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared; activity keeps its reference after detach.
        mListener = null;
    }

    /**
     * Optional callback for hosts that want to receive interactions from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
