/*
 * Rows are drawn from two lists: productList is the full source every filter pass reads, and
 * productListFiltered is the list the rows, the item count and the taps all use. performFiltering
 * builds the matching list from productList, and publishResults then swaps it into
 * productListFiltered and redraws, so a position always means a place in the list on screen.
 */
package com.dralarix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.R;
import com.dralarix.android.model.ProductNameList;

import java.util.ArrayList;

/**
 * Product names for the search screen. The filter keeps the names that contain the typed text,
 * ignoring case; a blank text keeps them all. A tap hands the row's product to the listener.
 */
public class ProductSearchAdapter extends RecyclerView.Adapter<ProductSearchAdapter.MyViewHolder> implements Filterable {

    private Context context;
    /**
     * The full set of names that every filter pass searches; nothing in the adapter replaces it
     * after construction.
     */
    private ArrayList<ProductNameList> productList;
    /**
     * Starts as the very same object as productList, and an empty query makes it that object again
     * rather than a copy.
     */
    private ArrayList<ProductNameList> productListFiltered;
    /**
     * Called with the tapped row's product from the shown list.
     */
    private ContactsAdapterListener listener;

    /**
     * Keeps the caller's list itself, so names the caller adds later show after it notifies a
     * change, until the first filtering replaces the shown list.
     */
    public ProductSearchAdapter(Context context, ArrayList<ProductNameList> productList, ContactsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.productList = productList;
        this.productListFiltered = productList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.row_product_search, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final ProductNameList productNameList = productListFiltered.get(position);
        holder.name.setText(productNameList.getName());
    }

    @Override
    public int getItemCount() {
        return productListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<ProductNameList> filteredList;
                // Only the zero-length text returns the full list itself; a text of spaces is
                // matched like any other text, so it keeps only names containing those spaces.
                if (charString.isEmpty()) {
                    filteredList = productList;
                } else {
                    filteredList = new ArrayList<>();
                    for (ProductNameList row : productList) {
                        // Both sides are lowercased with the default locale, so the query "Sho"
                        // keeps "Running SHOES", because "running shoes" contains "sho".
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // values always holds the ArrayList built in performFiltering, so the cast holds;
                // the swap and redraw happen together so the count and bound rows agree.
                productListFiltered = (ArrayList<ProductNameList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_product_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The product is read from the shown (filtered) list at tap time.
                    listener.onContactSelected(productListFiltered.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the list to react to a chosen product.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(ProductNameList product);
    }
}
