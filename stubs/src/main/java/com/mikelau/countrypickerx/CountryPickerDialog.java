/*
 * Stand-in for CountryPickerX's CountryPickerDialog (com.mikelau.countrypickerx), a library that no
 * registry here serves. A dialog listing every country of Locale.getISOCountries() by name, in
 * alphabetical order; a tap calls onCountrySelected(country, 0) and dismisses the dialog. The
 * boolean and int the callers pass (false, 0) change nothing here.
 */
package com.mikelau.countrypickerx;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryPickerDialog extends Dialog {

    public CountryPickerDialog(final Context context, final CountryPickerCallbacks callbacks, boolean unusedFlag, int unusedNumber) {
        super(context);
        final List<Country> countries = new ArrayList<>();
        for (String isoCode : Locale.getISOCountries()) {
            countries.add(new Country(isoCode));
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return collator.compare(a.getCountryName(context), b.getCountryName(context));
            }
        });
        List<String> names = new ArrayList<>();
        for (Country country : countries) {
            names.add(country.getCountryName(context));
        }

        setTitle("Select country");
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callbacks.onCountrySelected(countries.get(position), 0);
                dismiss();
            }
        });
        setContentView(listView);
    }
}
