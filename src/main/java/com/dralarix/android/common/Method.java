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
    public void productOffPersent(String strikeText,String original_price,TextView textView,ConstraintLayout layout){
        if (!original_price.equals("") && !original_price.equals("৳0")) {
            double len = Double.parseDouble(strikeText.substring(1));
            original_price = original_price.substring(1);
            double d = Double.parseDouble(original_price);
            layout.setVisibility(View.VISIBLE);
            // DecimalFormat("#") rounds to a whole percent, so 33.3 shows as 33.
            textView.setText(" -"+new DecimalFormat("#").format(((d - len) * 100.0) / d) + "%");
        }
    }
    public void productOffPersent(String strikeText,String original_price,TextView textView){
        // "৳0" or an empty string hides the badge. Any other value is parsed and shows it, so a
        // recycled row's hidden badge comes back.
        if (original_price.equals("৳0") || original_price.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            double len = Double.parseDouble(strikeText.substring(1));
            original_price = original_price.substring(1);
            double d = Double.parseDouble(original_price);
            textView.setText(" -"+new DecimalFormat("#").format(((d - len) * 100.0) / d) + "%");
        }
    }
}
