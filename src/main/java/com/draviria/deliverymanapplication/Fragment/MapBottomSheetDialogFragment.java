/*
 * Declares a bottom-sheet dialog type along with a one-method callback interface for ending an
 * order.
 */
package com.draviria.deliverymanapplication.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MapBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public interface onClickLisener {
        void onClickEndOrder();
    }
}
