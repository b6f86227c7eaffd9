/*
 * Fills the driver profile screen from whichever stored copy of the profile exists. onAttach keeps
 * the host activity. onViewCreated looks up the views and then reads the profile: first the Splash
 * saved in shared preferences by SplashActivity, and if that is absent, the ContentUserProfile
 * held by the logged-in session. If neither exists, the views keep their layout defaults.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draviria.deliverymanapplication.Database.SessionCustomer;
import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.model.ContentUserProfile;
import com.draviria.deliverymanapplication.model.Splash;
import com.draviria.deliverymanapplication.utiles.FamousFunction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class UserProfileFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onViewCreated, so the preference lookup below has a
     * context.
     */
    private Activity activity;
    ImageView iv_profile;
    TextView tv_name, tv_mobile, tv_wallet, tv_vehicle_type, tv_vehicle_color, tv_vehicle_number;
    RatingBar rating_bar;

    public UserProfileFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_profile = view.findViewById(R.id.iv_profile);
        tv_name = view.findViewById(R.id.tv_name);
        tv_mobile = view.findViewById(R.id.tv_mobile);
        tv_wallet = view.findViewById(R.id.tv_wallet);
        tv_vehicle_type = view.findViewById(R.id.tv_vehicle_type);
        tv_vehicle_color = view.findViewById(R.id.tv_vehicle_color);
        tv_vehicle_number = view.findViewById(R.id.tv_vehicle_number);
        rating_bar = view.findViewById(R.id.rating_bar);

        // The Splash copy takes priority whenever one is saved, because SplashActivity rewrites it
        // each time its splash request returns state true.
        if (FamousFunction.sharedPrefrences.getSplash(activity) != null) {
            Splash splash = FamousFunction.sharedPrefrences.getSplash(activity);
            // circleCropTransform crops the picture to a circle. Glide.with(this) ties the load to
            // this fragment's lifecycle.
            Glide.with(this).load(splash.getImg()).apply(RequestOptions.circleCropTransform()).into(iv_profile);
            tv_name.setText(splash.getFull_name());
            tv_mobile.setText(splash.getMobile());
            // The wallet value is turned into a string because setText with a plain int is read as
            // a string resource id.
            tv_wallet.setText(String.valueOf(splash.getWallet()));
            tv_vehicle_type.setText(splash.getVehicle_type());
            tv_vehicle_color.setText(splash.getVehicle_color());
            tv_vehicle_number.setText(splash.getVehicle_number());
            // The cast narrows the stored rating to the float that setRating takes.
            rating_bar.setRating((float) splash.getRating());
        } else if (SessionCustomer.getInstanse().isUserLogIn()) {
            ContentUserProfile contentUserProfile = SessionCustomer.getInstanse().getContentUserProfile();
            Glide.with(this).load(contentUserProfile.getImg()).apply(RequestOptions.circleCropTransform()).into(iv_profile);
            tv_name.setText(contentUserProfile.getFull_name());
            tv_mobile.setText(contentUserProfile.getMobile());
            tv_wallet.setText(String.valueOf(contentUserProfile.getWallet()));
            tv_vehicle_type.setText(contentUserProfile.getVehicle_type());
            tv_vehicle_color.setText(contentUserProfile.getVehicle_color());
            tv_vehicle_number.setText(contentUserProfile.getVehicle_number());
            rating_bar.setRating(contentUserProfile.getRating());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; any other kind of context leaves activity null.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }
}
