/*
 * Shows selectable product sizes from three parallel lists (size, price, quantity) that share the
 * same indexes, and keeps one size selected. checkedPosition marks the selected row and starts at
 * 0, so the first size is selected without a tap. Whenever the selected row is bound, and whenever
 * a row is tapped, that row's size, price and quantity are written into the static Common.SIZE,
 * SIZE_PRICE and SIZE_QTY fields. Those fields are how the choice leaves this adapter.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.common.Common;

import java.util.ArrayList;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.SizeViewHolder> {

    private Context context;
    /**
     * price and qty must hold at least as many entries as size, because the row count comes from
     * size alone.
     */
    private ArrayList<String> size, price, qty;
    private int checkedPosition = 0;

    public SizeAdapter(ArrayList<String> size, ArrayList<String> price, ArrayList<String> qty, Context context) {
        this.size = size;
        this.price = price;
        this.qty = qty;
        this.context = context;
    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_product_size, parent, false);

        return new SizeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {

        holder.txt_size.setText(size.get(position));


        if (checkedPosition == -1) {
            holder.txt_size.setBackgroundResource(R.drawable.size_backgorund_shape);
        } else {

            // Binding the selected row rewrites the Common size fields, so they follow the
            // selected row each time it is redrawn.
            if (checkedPosition == position) {
                Common.SIZE_QTY = qty.get(position);
                Common.SIZE_PRICE = price.get(position);
                Common.SIZE = size.get(position);

                holder.txt_size.setBackgroundResource(R.drawable.size_select_shape);
            } else {
                holder.txt_size.setBackgroundResource(R.drawable.size_backgorund_shape);
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped row is highlighted at once rather than after a rebind.
                holder.txt_size.setBackgroundResource(R.drawable.size_select_shape);

                Common.SIZE = size.get(position);
                Common.SIZE_PRICE = price.get(position);
                Common.SIZE_QTY = qty.get(position);

                // The old row is notified before checkedPosition moves, and its rebind runs later,
                // so it sees the new value and gets the plain shape. Example: with row 0 selected,
                // a tap on row 2 highlights row 2, queues row 0 and sets checkedPosition to 2. Row
                // 0 is then redrawn unselected.
                if (checkedPosition != position) {
                    notifyItemChanged(checkedPosition);
                    checkedPosition = position;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return size.size();
    }

    public class SizeViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_size;

        public SizeViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_size = itemView.findViewById(R.id.sizeandcolor);
        }
    }
}
