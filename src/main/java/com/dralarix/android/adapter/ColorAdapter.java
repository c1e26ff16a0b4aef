/*
 * Shows color strings as selectable swatches with a check mark on the one selected row. The
 * selection is kept in checkedPosition, and the chosen string is also written to the static
 * Common.COLOR on binding the selected row and on each tap, so other code can read the choice
 * without this adapter.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.common.Common;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    private Context context;
    private ArrayList<String> color;
    /**
     * Starts at 0, so the first swatch is checked and stored in Common.COLOR on first bind; -1
     * would hide every check.
     */
    private int checkedPosition = 0;

    public ColorAdapter(ArrayList<String> color, Context context) {
        this.color = color;
        this.context = context;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_product_size,parent,false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, final int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // entry must be in a form it accepts.
        holder.img_color.setBackgroundColor(Color.parseColor(color.get(position)));
        if (checkedPosition == -1) {
            holder.check.setVisibility(View.GONE);
        } else {
            if (checkedPosition == position) {
                holder.check.setVisibility(View.VISIBLE);
                Common.COLOR = color.get(position);
            } else {
                holder.check.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row shows its check at once; the old row is only marked for
                // rebinding, and by the time it rebinds checkedPosition already holds the new
                // position, so its check is hidden.
                holder.check.setVisibility(View.VISIBLE);
                Common.COLOR = color.get(position);
                if (checkedPosition != position) {
                    notifyItemChanged(checkedPosition);
                    checkedPosition = position;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return color.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        private TextView img_color;
        private ImageView check;

        public ColorViewHolder(View view) {
            super(view);

            img_color = view.findViewById(R.id.sizeandcolor);
            check = view.findViewById(R.id.img_check);
        }
    }
}
