/*
 * Shows a list of QishouData orders in a RecyclerView, one inflated item_order row each, with
 * name, price and address. setDataSource replaces the adapter's own list and redraws every row.
 * onBindViewHolder fills a ViewHolder's cached TextViews from the order at that position and hooks
 * the row's click to the listener. The listener is looked up when a click happens, so it may be
 * set before or after the rows are bound.
 */
package com.example.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bean.QishouData;
import com.example.firstdemo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows (name, price, address). It keeps its own copy of the list handed to setDataSource.
 */
public class BifRecyclerViewAdapter extends RecyclerView.Adapter<BifRecyclerViewAdapter.ViewHolder> {

    /**
     * Receives the adapter position of the tapped row, which indexes the list last passed to
     * setDataSource.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private final Context context;
    /**
     * Only setDataSource changes it, and getItemCount reports its size, so every change goes
     * through the clear, add and notify sequence there.
     */
    private final List<QishouData> dataSource = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BifRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setDataSource(List<QishouData> data) {
        // Clearing before adding makes each call a full replacement, not an append; a null list
        // makes addAll throw NullPointerException after the old rows are already cleared.
        dataSource.clear();
        dataSource.addAll(data);
        // Without this the RecyclerView keeps showing the old rows and may ask for positions past
        // the new size.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the layout's own layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        QishouData data = dataSource.get(position);
        holder.txt_item_name.setText(data.getWpName());
        // The price string gets the yuan sign appended, so "5" shows as "5元".
        holder.txt_item_price.setText(data.getWpPeisongfri() + "元");
        holder.txt_item_address.setText(data.getsDizhi());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, not captured from position, so a row
                    // that has moved since binding reports where it is now.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per ViewHolder, so rebinding a recycled row needs no findViewById calls.
         */
        TextView txt_item_name, txt_item_price, txt_item_address;

        ViewHolder(View itemView) {
            super(itemView);
            txt_item_name = itemView.findViewById(R.id.txt_item_name);
            txt_item_price = itemView.findViewById(R.id.txt_item_price);
            txt_item_address = itemView.findViewById(R.id.txt_item_address);
        }
    }
}
