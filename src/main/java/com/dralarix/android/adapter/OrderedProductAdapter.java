package com.dralarix.android.adapter;

import android.content.Context;

/**
 * The lines of one order: each product's image, name and item price, in the rows of the review
 * list.
 */
public class OrderedProductAdapter extends ReviewsProductListAdapter {

    public OrderedProductAdapter(Context mContext) {
        super(mContext);
    }
}
