/*
 * Groups three raw ArrayLists for price, size and quantity. With no element type, each item is an
 * Object that the caller must cast.
 */
package com.dralarix.android.model;

import java.util.ArrayList;

public class Size {

    private ArrayList price = null;
    private ArrayList size = null;
    private ArrayList qty = null;

    public Size() {
    }

    public Size(ArrayList price, ArrayList size, ArrayList qty) {
        this.price = price;
        this.size = size;
        this.qty = qty;
    }

    public ArrayList getPrice() {
        return price;
    }

    public void setPrice(ArrayList price) {
        this.price = price;
    }

    public ArrayList getSize() {
        return size;
    }

    public void setSize(ArrayList size) {
        this.size = size;
    }

    public ArrayList getQty() {
        return qty;
    }

    public void setQty(ArrayList qty) {
        this.qty = qty;
    }

}
