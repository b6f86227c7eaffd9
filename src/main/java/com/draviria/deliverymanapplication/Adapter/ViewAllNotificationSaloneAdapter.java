/*
 * Lists notification items, each with accept and reject buttons, followed by one footer row
 * holding a loading indicator. Positions 0 to size-1 are data cards and position size is the
 * footer, so onCreateViewHolder, onBindViewHolder and getItemViewType must agree on that split.
 * Button taps pass the bound model straight to the ClickListener, and the bound footer holder is
 * kept so callers can reach its ProgressBar.
 */
package com.draviria.deliverymanapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.model.ModelForShowAllNotificationSaloon;

import java.util.List;

public class ViewAllNotificationSaloneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ModelForShowAllNotificationSaloon> modelForShowAllNotificationSaloonList;
    private ClickListener listener;
    /**
     * View type for the footer; data rows get super.getItemViewType's default of 0, so the two
     * types never clash.
     */
    private final int FOOTER_VIEW = 1;
    /**
     * Stays null until a footer has been bound at least once.
     */
    private ViewAllNotificationSaloneAdapter.FooterViewHolder fh;

    public ViewAllNotificationSaloneAdapter(Context context, List<ModelForShowAllNotificationSaloon> modelForShowAllNotificationSaloonList,ClickListener listener) {
        this.context = context;
        this.modelForShowAllNotificationSaloonList = modelForShowAllNotificationSaloonList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The footer inflates its own layout; every other view type falls through to the
        // notification card.
        if (viewType == FOOTER_VIEW) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View viewToBeInflated = inflater.inflate(R.layout.list_item_footer, viewGroup, false);
            return new ViewAllNotificationSaloneAdapter.FooterViewHolder(viewToBeInflated);
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View viewToBeInflated = inflater.inflate(R.layout.card_show_all_notification_salon, viewGroup, false);

        return new ViewAllNotificationSaloneAdapter.MyViewHolder(viewToBeInflated);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The click lambdas capture the model bound now, and a recycled holder gets fresh lambdas
        // on its next bind, so a tap reports the row currently shown.
        if (holder instanceof ViewAllNotificationSaloneAdapter.MyViewHolder) {
            // Here i is below size, because only positions before the footer get a MyViewHolder.
            ModelForShowAllNotificationSaloon modelForShowAllNotificationSaloon = modelForShowAllNotificationSaloonList.get(i);

            ((ViewAllNotificationSaloneAdapter.MyViewHolder) holder).tv_title.setText(String.valueOf(modelForShowAllNotificationSaloon.getText()));
            ((ViewAllNotificationSaloneAdapter.MyViewHolder) holder).btn_accept.setOnClickListener(v -> listener.onItemAccept(modelForShowAllNotificationSaloon));
            ((ViewAllNotificationSaloneAdapter.MyViewHolder) holder).btn_reject.setOnClickListener(v -> listener.onItemReject(modelForShowAllNotificationSaloon));

        } else if (holder instanceof FooterViewHolder) {
            // Keep the footer holder so its loading indicator can be reached later. Only the most
            // recent footer binding is kept, so getFooterView returns whichever footer holder is
            // currently in use.
            fh = (ViewAllNotificationSaloneAdapter.FooterViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, after the last data row.
        return modelForShowAllNotificationSaloonList.size() + 1;
    }

    /**
     * Looks up the card's title, time and two buttons once per holder, so binding only sets text
     * and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_time;
        private Button btn_accept, btn_reject;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            btn_accept = itemView.findViewById(R.id.btn_accept);
            btn_reject = itemView.findViewById(R.id.btn_reject);
        }
    }

    /**
     * Wraps the footer layout's ProgressBar; setLoading swaps the stored reference without
     * touching the layout.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar loading;

        FooterViewHolder(View itemView) {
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

    /**
     * The footer type goes to position size(), one past the last data row, the extra slot that
     * getItemCount counts.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == modelForShowAllNotificationSaloonList.size())
            return FOOTER_VIEW;
        else
            return super.getItemViewType(position);
    }

    public interface ClickListener {
        void onItemReject(ModelForShowAllNotificationSaloon modelForShowAllNotificationSaloon);

        void onItemAccept(ModelForShowAllNotificationSaloon modelForShowAllNotificationSaloon);
    }

    /**
     * Returns null before any footer is bound; with an empty list the footer is the only row, at
     * position 0.
     */
    public ViewAllNotificationSaloneAdapter.FooterViewHolder getFooterView() {
        return fh;
    }
}
