/*
 * Each method casts the Activity to FragmentActivity, so any other kind of Activity throws
 * ClassCastException. The plain replace keeps no history, and the back-stack variants record the
 * tag so Back returns to the previous fragment. The add variant stacks the new fragment over the
 * current one instead of removing it.
 */
package com.draviria.deliverymanapplication.utiles;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment transactions on the activity's support FragmentManager. The Bundle, where given,
 * becomes the fragment's arguments.
 */
public class FragmentUtil {

    /**
     * commit runs the transaction later on the main thread, and throws if called after the
     * activity has saved its state.
     */
    public static void replaceFragment(Activity activity, Fragment fragment, int containerId) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commit();
    }

    public static void replaceFragmentWithBackStack(Activity activity, Fragment fragment, int containerId, String tag) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public static void replaceFragmentWithBackStack(Activity activity, Fragment fragment, int containerId, String tag, Bundle bundle) {
        // The arguments are set before the transaction is committed, as setArguments requires.
        fragment.setArguments(bundle);
        replaceFragmentWithBackStack(activity, fragment, containerId, tag);
    }

    public static void addFragmentWithBackStack(Activity activity, Fragment fragment, int containerId, String tag, Bundle bundle) {
        fragment.setArguments(bundle);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
