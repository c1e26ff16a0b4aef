package com.dralarix.android.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

public class Method {
    public void showToastMessage(String text, int type, Context context) {
        MDToast.makeText(context, text, MDToast.LENGTH_SHORT, type).show();

    }
    /**
     * Both strings must be a one-character currency sign followed by a number. For example, "৳80"
     * against "৳100" gives (100-80)*100/100, shown as " -20%". An empty or zero ("৳0") original
     * price leaves the layout untouched.
     */
    public void productOffPersent(String price,String previousPrice,TextView textView,ConstraintLayout layout){
        if (!previousPrice.equals("") && !previousPrice.equals("৳0")) {
            double priceValue = Double.parseDouble(price.substring(1));
            previousPrice = previousPrice.substring(1);
            double previousValue = Double.parseDouble(previousPrice);
            layout.setVisibility(View.VISIBLE);
            // DecimalFormat("#") rounds to a whole percent, so 33.3 shows as 33.
            textView.setText(" -"+new DecimalFormat("#").format(((previousValue - priceValue) * 100.0) / previousValue) + "%");
        }
    }
    public void productOffPersent(String price,String previousPrice,TextView textView){
        // "৳0" or an empty string hides the badge. Any other value is parsed and shows it, so a
        // recycled row's hidden badge comes back.
        if (previousPrice.equals("৳0") || previousPrice.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            double priceValue = Double.parseDouble(price.substring(1));
            previousPrice = previousPrice.substring(1);
            double previousValue = Double.parseDouble(previousPrice);
            textView.setText(" -"+new DecimalFormat("#").format(((previousValue - priceValue) * 100.0) / previousValue) + "%");
        }
    }
}
