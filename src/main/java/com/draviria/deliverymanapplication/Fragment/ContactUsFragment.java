/*
 * Shows the static contact screen: it only inflates fragment_contact_us and keeps no state.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.draviria.deliverymanapplication.R;

public class ContactUsFragment extends Fragment {

    /**
     * The empty public constructor lets the system recreate the fragment after a configuration
     * change or process restart.
     */
    public ContactUsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The phone and email shown come from the layout's string resources.
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }
}
