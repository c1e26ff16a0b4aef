/*
 * Stand-in for CountryPickerX's CountryPickerCallbacks (com.mikelau.countrypickerx), a library that
 * no registry here serves. CountryPickerDialog calls it with the tapped country; this stand-in has
 * no flag images, so flagDrawableResID is always 0.
 */
package com.mikelau.countrypickerx;

public interface CountryPickerCallbacks {
    void onCountrySelected(Country country, int flagDrawableResID);
}
