package com.dralarix.android.model;

/**
 * Gson model of one flash-deal product: the fields of a product list item.
 */
public class Datum extends BigSaveDataResponse {
}
