/*
 * Lists quick orders as rows with a title and a check box, followed by one footer row holding a
 * loading indicator. Data rows sit at positions 0 to size-1 and the footer at position size, which
 * getItemCount, getItemViewType and onCreateViewHolder all rely on. Each row's check box shows its
 * model's state, a tap on a data row sends that row's model to the ClickListener, and the bound
 * footer holder is kept for getFooterView.
 */
package com.draviria.deliverymanapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.model.ModelQuicOrder;

import java.util.List;

public class ViewQuicOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ModelQuicOrder> modelQuicOrders;
    private ViewQuicOrderAdapter.ClickListener listener;
    /**
     * Footer view type; data rows keep super.getItemViewType's default of 0.
     */
    private final int FOOTER_VIEW = 1;
    /**
     * Stays null until a footer is bound, so getFooterView can return null before then.
     */
    private ViewQuicOrderAdapter.FooterViewHolder fh;

    public ViewQuicOrderAdapter(Context context, List<ModelQuicOrder> modelQuicOrders, ViewQuicOrderAdapter.ClickListener listener) {
        this.context = context;
        this.modelQuicOrders = modelQuicOrders;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == FOOTER_VIEW) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View viewToBeInflated = inflater.inflate(R.layout.list_item_footer, viewGroup, false);
            return new ViewQuicOrderAdapter.FooterViewHolder(viewToBeInflated);
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View viewToBeInflated = inflater.inflate(R.layout.card_show_item_quic_order, viewGroup, false);

        return new ViewQuicOrderAdapter.MyViewHolder(viewToBeInflated);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ViewQuicOrderAdapter.MyViewHolder) {
            ModelQuicOrder modelQuicOrder = modelQuicOrders.get(i);

            ((ViewQuicOrderAdapter.MyViewHolder) holder).tv_title.setText(modelQuicOrder.getName());
            // Both branches set the box, so a recycled holder never keeps the previous row's check
            // state.
            if(modelQuicOrder.isIs_check()){
                ((MyViewHolder) holder).check_order.setChecked(true);
            }else {
                ((MyViewHolder) holder).check_order.setChecked(false);
            }

        } else if (holder instanceof ViewQuicOrderAdapter.FooterViewHolder) {
            // Keep the footer holder so its loading indicator can be reached later. Only the most
            // recent footer binding is kept, so getFooterView returns whichever footer holder is
            // currently in use.
            fh = (ViewQuicOrderAdapter.FooterViewHolder) holder;
        }

    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the footer; an empty list still gives one row.
        return modelQuicOrders.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private CheckBox check_order;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            check_order = itemView.findViewById(R.id.check_order);

            // The listener is attached once per holder and reads the position at tap time, so it
            // reports the row the holder currently shows; only data holders get it, so taps on the
            // footer do nothing.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(modelQuicOrders.get(getAdapterPosition()));
                }

            });
        }
    }

    /**
     * Wraps the footer's ProgressBar; setLoading replaces only the stored reference.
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

    @Override
    public int getItemViewType(int position) {
        if (position == modelQuicOrders.size())
            return FOOTER_VIEW;
        else
            return super.getItemViewType(position);
    }

    public interface ClickListener {
        void onItemClick(ModelQuicOrder modelQuicOrder);

    }

}
