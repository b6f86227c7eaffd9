/*
 * Shows wallet history entries in a RecyclerView, one row per entry, followed by one footer row
 * that holds a progress bar. getItemCount reserves an extra last position, and getItemViewType
 * marks it as the footer, so onCreateViewHolder inflates the footer layout for it and the row
 * layout for all others. When the footer is bound, its holder is kept so callers can reach the
 * progress bar through getFooterView.
 */
package com.draviria.deliverymanapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.model.WalletHistory;

import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row holders use the base adapter's default view type, 0, so this value 1 is what sets the
     * footer apart; it must stay different from 0.
     */
    private final int FOOTER_VIEW = 1;
    private Context context;
    private List<WalletHistory> walletHistoryList;
    private FooterViewHolder fh;

    public WalletHistoryAdapter(Context context, List<WalletHistory> walletHistoryList) {
        this.context = context;
        this.walletHistoryList = walletHistoryList;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        if (viewType == FOOTER_VIEW) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer, parent, false);
            return new FooterViewHolder(v);
        }
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_history_item, parent, false);
        return new WalletHistoryAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof WalletHistoryAdapter.MyViewHolder){
            // Only row positions reach this branch, because the footer is given the position equal
            // to the list size, so get(position) stays in range. With 3 entries, positions 0 to 2
            // are rows and 3 is the footer.
            WalletHistory walletHistory = walletHistoryList.get(position);
            MyViewHolder vHolder = (WalletHistoryAdapter.MyViewHolder) holder;
            vHolder.tv_order_id.setText(String.valueOf(walletHistory.getOrder_id()));
            vHolder.tv_date.setText(walletHistory.getDate());
            vHolder.tv_total.setText(String.valueOf(walletHistory.getPay()));
        }else if(holder instanceof FooterViewHolder){
            // The bound footer holder is kept so getFooterView can hand it out, and each rebinding
            // replaces it.
            fh = (FooterViewHolder) holder;
        }
    }

    /**
     * Returns null until the footer has been bound at least once.
     */
    public FooterViewHolder getFooterView(){
        return fh;
    }
    @Override
    public int getItemCount() {
        // One extra slot holds the footer, after the last history row.
        return walletHistoryList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, the footer takes position 0 and is the only item shown.
        if(position == walletHistoryList.size()){
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_id,tv_date,tv_total;
        MyViewHolder(View v) {
            super(v);
            tv_order_id = v.findViewById(R.id.tv_order_id);
            tv_date = v.findViewById(R.id.tv_date);
            tv_total = v.findViewById(R.id.tv_total);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{
        private ProgressBar loading;
        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            loading = itemView.findViewById(R.id.progressBar);
        }

        public ProgressBar getLoading() {
            return loading;
        }

        public void setLoading(ProgressBar loading) {
            this.loading = loading;
        }
    }
}
