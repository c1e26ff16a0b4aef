/*
 * Supplies Vendor entries to an ArrayAdapter, showing each vendor's shop name in a
 * row_vendorname_list row. The same initView method builds both the shown item and the drop-down
 * rows.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralarix.android.R;
import com.dralarix.android.model.Vendor;

import java.util.ArrayList;

public class VendorNameAdapter extends ArrayAdapter<Vendor> {

    public VendorNameAdapter(Context context, ArrayList<Vendor> vendorList) {
        // The resource id is 0 because initView inflates the rows, not ArrayAdapter itself.
        super(context, 0, vendorList);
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
        // A recycled view is reused as it is; a new one is inflated only when there is none.
        if (convertview == null) {
            convertview = LayoutInflater.from(getContext()).inflate(R.layout.row_vendorname_list, parent, false);
        }

        TextView nameTextView = convertview.findViewById(R.id.txt_vendor_name);

        Vendor vendor = getItem(position);
        // A null item leaves the reused view's earlier text in place.
        if (vendor != null) {
            nameTextView.setText(vendor.getShopName());

        }
        return convertview;
    }
}
