/*
 * Binds a list of PickupPoint objects to a spinner and shows each point's location text. The
 * closed spinner and its open dropdown are drawn by the same initView, so both show the same row
 * layout and text.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralarix.android.R;
import com.dralarix.android.model.PickupPoint;

import java.util.List;

/**
 * Spinner adapter showing each pickup point's location. The resource id passed to super is 0
 * because initView inflates its own layout.
 */
public class PickupAdapter extends ArrayAdapter<PickupPoint> {

    public PickupAdapter(Context context, List<PickupPoint> pickupList) {
        super(context, 0, pickupList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertview, ViewGroup parent) {
        // A recycled row is reused as it is, so row_pickup is inflated only when the spinner has
        // no view to hand back.
        if (convertview == null) {
            convertview = LayoutInflater.from(getContext()).inflate(R.layout.row_pickup, parent, false);
        }

        TextView locationTextView = convertview.findViewById(R.id.txt_pickup_location);

        PickupPoint pickupPoint = getItem(position);
        // A null item skips setText, so a recycled row keeps the location it showed before.
        if (pickupPoint != null) {
            locationTextView.setText(pickupPoint.getLocation());
        }
        return convertview;
    }
}
