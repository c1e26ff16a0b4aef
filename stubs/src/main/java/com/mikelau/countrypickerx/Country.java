/*
 * Stand-in for CountryPickerX's Country (com.mikelau.countrypickerx), a library that no registry
 * here serves. Holds an ISO 3166 country code; getCountryName gives the JDK's name for it in the
 * context's language.
 */
package com.mikelau.countrypickerx;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public class Country {
    private final String isoCode;

    Country(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getCountryName(Context context) {
        Locale language = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        return new Locale("", isoCode).getDisplayCountry(language);
    }
}
