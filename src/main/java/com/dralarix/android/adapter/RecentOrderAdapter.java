package com.dralarix.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.model.RecentOrder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Orders with their number, date, total and status, written as the order details screen writes
 * them. Row taps go to the optional ItemClickListener with the row's adapter position.
 */
public class RecentOrderAdapter extends RecyclerView.Adapter<RecentOrderAdapter.MyViewHolder> {

    private Context context;
    private List<RecentOrder> recentOrderList;
    private ItemClickListener mClickListener;

    public RecentOrderAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Replaces the whole list and redraws every row. getItemCount reads the list directly, so it
     * must be set before the RecyclerView asks for rows.
     */
    public void setData(List<RecentOrder> recentOrderList) {
        this.recentOrderList = recentOrderList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_recent_order, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final RecentOrder recentOrder = recentOrderList.get(position);

        holder.tvOrderNumber.setText("Order# " + recentOrder.getOrderNumber());

        // createdAt is read as UTC in the form yyyy-MM-ddTHH:mm:ss.SSSZ, with 'T' turned into a
        // space and 'Z' dropped so it matches this pattern; the day shown is the local one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = sdf.parse(recentOrder.getCreatedAt().replace("T", " ").replace("Z", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tvOrderDate.setText("Placed on " + DateFormat.format("dd MMM yyyy", date).toString());

        // The amount is converted with the order's currency value and rounded to a whole number.
        double pay_amount = Double.parseDouble(recentOrder.getPayAmount()) * Double.parseDouble(recentOrder.getCurrencyValue());
        final DecimalFormat df = new DecimalFormat("#");
        holder.tvOrderTotal.setText("৳ " + df.format(pay_amount));

        // Only "completed" and "cancelled" get a colour; any other status is set black.
        if (recentOrder.getStatus().equals("completed")) {
            holder.tvOrderStatus.setTextColor(Color.parseColor("#008000"));
        } else if (recentOrder.getStatus().equals("cancelled")) {
            holder.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.tvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        holder.tvOrderStatus.setText(recentOrder.getStatus());
    }

    @Override
    public int getItemCount() {
        return recentOrderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvOrderNumber, tvOrderDate, tvOrderTotal, tvOrderStatus;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
            tvOrderDate = itemView.findViewById(R.id.tv_order_date);
            tvOrderTotal = itemView.findViewById(R.id.tv_order_total);
            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);

            itemView.setOnClickListener(MyViewHolder.this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
