/*
 * Collects the buyer's billing details, an optional separate shipping address or a pickup point,
 * and an optional coupon in a full-screen dialog. It then publishes them through
 * Common.selectCheckOutData and the Common coupon and price fields before opening
 * OrderPlaceDailogFragment. onViewCreated binds the views, reads the token, starts two
 * asynchronous requests (profile prefill and pickup list), wires the spinners and checkbox, and
 * seeds prices and coupon state from Common. Pressing continue runs onClick, then putAddress
 * validation, then one of three ShipTo writers, then gotoOrderPlacePage. Listeners and callbacks
 * fill shippingOption, check_different_address, pickupLocation and the coupon fields, and only the
 * submit path reads them.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.mikelau.countrypickerx.Country;
import com.mikelau.countrypickerx.CountryPickerCallbacks;
import com.mikelau.countrypickerx.CountryPickerDialog;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.PickupAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.CheckOutCouponResponse;
import com.dralarix.android.model.Coupon;
import com.dralarix.android.model.DashboardResponse;
import com.dralarix.android.model.PickupPoint;
import com.dralarix.android.model.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener itself, so init registers this instance for the continue button
 * and both country fields, and onClick tells them apart by view id.
 */
public class PlaceAddDialogFragment extends DialogFragment implements View.OnClickListener {
    public static String TAG = "ReferFragment";
    private View view;
    /**
     * Assigned in onAttach, so it is set before onViewCreated creates the progress dialog and
     * before any toast, adapter or picker uses it.
     */
    public Context mContext;
    /**
     * Helper used only to show toasts after failed requests.
     */
    private Method method = new Method();
    private TextView btnContinue, txt_price;
    private Toolbar toolbar;
    private RelativeLayout layout_coupon;
    private Spinner sp_pick_up;
    private LinearLayout different_address_layout;
    private CheckBox checkBox_shiptodifferent_address;
    /**
     * shippingOption mirrors the sp_shipping position: 0 means ship to an address, 1 means
     * pickup. It stays 0 until the spinner reports a selection, and putAddress branches only on
     * these two values.
     */
    private int couponprice, shippingOption, price, couponID;
    /**
     * Shown just before applyCoupon is called and dismissed in every branch of that request's
     * callback; it is not cancelable, so it blocks input until the response or failure arrives.
     */
    private ProgressDialog pd;
    /**
     * token is read once in onViewCreated and passed unchanged to every request. pickupLocation
     * stays null until the pickup spinner reports a selection, which needs the pickup list to have
     * loaded first.
     */
    private String token, couponCode, pickupLocation;
    /**
     * Replaced by setSpinnerData with the list from the response and handed to the PickupAdapter.
     */
    private List<PickupPoint> pickupPoints;
    private PickupAdapter adapter;
    private TextView edt_country_name;
    private EditText et_full_name;
    private EditText et_phone_number, et_postal_code;
    private EditText et_email;
    private TextView total_price;
    private EditText et_address, et_state;
    private EditText et_city;

    private EditText et_order_note;

    private EditText et_full_name2;
    private EditText et_phone_number2;
    private EditText et_email2;
    private EditText et_address2;
    private EditText et_city2;
    private EditText et_postal_code2;
    private EditText et_state2;
    private TextView edt_country_name2, txt_coupon_apply, discount;
    private EditText ed_couponcode;
    private AppCompatSpinner sp_shipping;
    private ArrayList<String> name;
    /**
     * check_different_address mirrors the checkbox through its listener. checkCouponUse is seeded
     * from Common.CHECK_COUPON_USE and later set by applyCoupon, and gotoOrderPlacePage uses it to
     * decide whether the coupon fields are published or cleared.
     */
    private boolean check_different_address, checkCouponUse;

    public PlaceAddDialogFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context so callbacks that arrive later can build toasts, adapters and
        // pickers.
        mContext = context;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The theme comes from setStyle in onCreate. Back press calls dismiss directly instead of
        // the default Dialog handling, which cancels when the dialog is cancelable, so a cancel
        // listener is not triggered here.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateDialog, which is why getTheme() there already returns
        // FullScreenDialogStyle.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the dialog attaches it. The stored reference
        // lets putAddress look up the form fields again.
        view = inflater.inflate(R.layout.fragment_pl_or_ad_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first: every later step uses the view fields that init assigns.
        init(view);

        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading....");
        pd.setCancelable(false);

        // Read before both requests start, because each request sends it. getString returns null
        // when the "userData" preferences have no "user_token" entry, and null is what gets sent.
        token = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("user_token", null);

        // Asynchronous. If the response arrives after the user has typed into the primary form,
        // its setText calls replace what was typed.
        getAndSetProfileData();

        // Toggles the flag and the second address form together. putAddress reads the flag only
        // when shippingOption is 0.
        checkBox_shiptodifferent_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_different_address = true;
                    different_address_layout.setVisibility(View.VISIBLE);
                } else {
                    check_different_address = false;
                    different_address_layout.setVisibility(View.GONE);

                }
            }
        });

        // The entries come from an array resource. Positions 0 and 1 are the only values the
        // listener and putAddress act on; a further entry would show neither control and would
        // leave continue doing nothing after validation.
        CharSequence[] myArray = getResources().getTextArray(R.array.array_shiptopickup);
        ArrayAdapter shippingAdapter = new ArrayAdapter(sp_shipping.getContext(), android.R.layout.simple_spinner_item, myArray);
        shippingAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        sp_shipping.setAdapter(shippingAdapter);

        sp_shipping.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int Position, long id) {
                // Reads the position back from the spinner, which gives the same value as the
                // Position argument.
                shippingOption = sp_shipping.getSelectedItemPosition();
                if (shippingOption == 0) {
                    sp_pick_up.setVisibility(View.GONE);
                    checkBox_shiptodifferent_address.setVisibility(View.VISIBLE);
                }
                if (shippingOption == 1) {
                    // Unchecking before hiding fires the checkbox listener, which clears
                    // check_different_address and hides the second form. Switching back to
                    // position 0 therefore starts on the same-address path.
                    checkBox_shiptodifferent_address.setChecked(false);
                    checkBox_shiptodifferent_address.setVisibility(View.GONE);
                    sp_pick_up.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The pickup list loads in the background. Until it arrives the pickup spinner has no
        // adapter and pickupLocation stays null.
        setSpinnerData(sp_pick_up);

        // Restores coupon state published by an earlier pass through gotoOrderPlacePage and hides
        // coupon entry so a second code cannot be applied. Both branches display
        // Common.TOTAl_PRICES, which holds total_price's text from that pass. For example, a 500
        // subtotal with a 50 discount stored "450", so on reopening both price labels show 450 and
        // the discount shows 50.
        if (Common.CHECK_COUPON_USE) {
            txt_price.setText(Common.TOTAl_PRICES);
            total_price.setText(Common.TOTAl_PRICES);
            couponprice = Common.COUPON_DISCOUNT;
            checkCouponUse = true;
            couponID = Common.COUPON_ID;
            couponCode = Common.COUPON_CODE;
            layout_coupon.setVisibility(View.GONE);
        } else {
            txt_price.setText(Common.TOTAl_PRICES);
            total_price.setText(Common.TOTAl_PRICES);
            layout_coupon.setVisibility(View.VISIBLE);
        }
        // couponprice is only set in the coupon branch; otherwise it keeps the int default, so the
        // label shows 0.
        discount.setText(String.valueOf(couponprice));


        txt_coupon_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only sets a field error and sends no request.
                String coupon_code = ed_couponcode.getText().toString();
                if (coupon_code.length() == 0) {
                    ed_couponcode.setError("Please fill out this field");
                } else {
                    pd.show();
                    // The subtotal label's text must be plain integer digits: "500" gives 500,
                    // while empty or decimal text makes parseInt throw.
                    price = Integer.parseInt(txt_price.getText().toString());
                    // Sends the undiscounted subtotal from txt_price, not the discounted
                    // total_price.
                    applyCoupon(token, coupon_code, price);
                }
            }
        });
    }


    /**
     * Binds every view field by id and installs the click handling. It must run before any
     * listener, request callback or putAddress touches these fields.
     */
    private void init(View v) {
        btnContinue = v.findViewById(R.id.tv_continue);

        sp_shipping = v.findViewById(R.id.sp_shipping);
        sp_pick_up = v.findViewById(R.id.sp_pick_up);
        checkBox_shiptodifferent_address = v.findViewById(R.id.check_different_address);
        different_address_layout = v.findViewById(R.id.different_address_layout);

        txt_price = v.findViewById(R.id.tv_total_mrp_tk);
        total_price = v.findViewById(R.id.tv_total_tk);
        discount = v.findViewById(R.id.tv_discount_tk);
        layout_coupon = v.findViewById(R.id.layout_coupon);
        txt_coupon_apply = v.findViewById(R.id.tv_coupon_apply);
        ed_couponcode = v.findViewById(R.id.et_coupon_code);

        edt_country_name = v.findViewById(R.id.edt_country_name);
        et_full_name = v.findViewById(R.id.et_full_name);
        et_phone_number = v.findViewById(R.id.et_phone_number);
        et_email = v.findViewById(R.id.et_email);
        et_address = v.findViewById(R.id.et_address);
        et_city = v.findViewById(R.id.et_city);
        et_postal_code = v.findViewById(R.id.et_postal_code);
        et_state = v.findViewById(R.id.et_state);


        et_order_note = v.findViewById(R.id.et_order_note);

        edt_country_name2 = v.findViewById(R.id.edt_country_name2);
        et_full_name2 = v.findViewById(R.id.et_full_name2);
        et_phone_number2 = v.findViewById(R.id.et_phone_number2);
        et_email2 = v.findViewById(R.id.et_email2);
        et_address2 = v.findViewById(R.id.et_address2);
        et_city2 = v.findViewById(R.id.et_city2);
        et_postal_code2 = v.findViewById(R.id.et_postal_code2);
        et_state2 = v.findViewById(R.id.et_state2);

        edt_country_name.setOnClickListener(this);
        edt_country_name2.setOnClickListener(this);
        btnContinue.setOnClickListener(this);

        toolbar = v.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.address));
        // The toolbar's back arrow closes the dialog in the same way as the hardware back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }

    /**
     * Fills the given spinner from the pickups list in the checkout response. It installs a
     * selection listener only after the adapter exists, so pickupLocation can change only once the
     * list has loaded. An unsuccessful response shows a toast and leaves the spinner empty.
     */
    private void setSpinnerData(final Spinner spinner) {
        ApiClient.getPostService().getCheckOutWithCouponResponse(token, 0).enqueue(new Callback<CheckOutCouponResponse>() {
            @Override
            public void onResponse(Call<CheckOutCouponResponse> call, Response<CheckOutCouponResponse> response) {
                if (response.isSuccessful()) {
                    CheckOutCouponResponse spinnerlistResponse = response.body();
                    pickupPoints = spinnerlistResponse.getPickups();
                    adapter = new PickupAdapter(mContext, pickupPoints);
                    spinner.setAdapter(adapter);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            PickupPoint clickItem = (PickupPoint) parent.getItemAtPosition(position);
                            // Overwritten on every selection. ShipToPickUpAddress reads whichever
                            // location was chosen last.
                            pickupLocation = clickItem.getLocation();
                        }

                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    method.showToastMessage("Connection Error", 2, mContext);
                }
            }

            @Override
            public void onFailure(Call<CheckOutCouponResponse> call, Throwable t) {
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }

    /**
     * Widens the window to fill the screen each time the fragment starts, after the dialog exists.
     * The null check covers a fragment that has no dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * The three checks are independent ifs, but a view has only one id, so at most one branch runs
     * per click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_continue) {
            putAddress();
        }

        if (v.getId() == R.id.edt_country_name) {
            // The picker writes the localized country name into the primary country field; the
            // user can replace the fixed prefill that getAndSetProfileData sets.
            CountryPickerDialog picker = new CountryPickerDialog(mContext, new CountryPickerCallbacks() {
                @Override
                public void onCountrySelected(Country country, int flagDrawableResID) {
                    edt_country_name.setText(country.getCountryName(mContext));
                }
            }, false, 0);
            picker.show();
        }

        // The same picker flow, writing into the second form's country field.
        if (v.getId() == R.id.edt_country_name2) {
            CountryPickerDialog picker = new CountryPickerDialog(mContext, new CountryPickerCallbacks() {
                @Override
                public void onCountrySelected(Country country, int flagDrawableResID) {
                    edt_country_name2.setText(country.getCountryName(mContext));
                }
            }, false, 0);
            picker.show();
        }

    }

    /**
     * Prefills only the primary form from the dashboard user; state and the whole second form are
     * left for manual entry.
     */
    private void getAndSetProfileData() {
        ApiClient.getPostServices().getDashboard(token).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                if (response.isSuccessful()) {
                    DashboardResponse dashboardResponse = response.body();
                    User user = dashboardResponse.getUser();
                    Log.e("ffff", dashboardResponse.getBalance());
                    et_full_name.setText(user.getName());
                    et_phone_number.setText(user.getPhone());
                    et_email.setText(user.getEmail());
                    et_address.setText(user.getAddress());
                    // This value is overwritten three lines later, so the field ends up showing
                    // the fixed country rather than the user's stored one.
                    edt_country_name.setText(user.getCountry());
                    et_city.setText(user.getCity());
                    et_postal_code.setText(user.getZip());
                    edt_country_name.setText("Bangladesh");
                    // The second form's country gets the same fixed prefill, so its validation
                    // passes unless the user clears it.
                    edt_country_name2.setText("Bangladesh");
                }
            }

            // Failure is ignored. The form stays empty, and putAddress's checks still require
            // every field.
            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
            }
        });
    }

    /**
     * On success the new total is computed locally as totalPrice minus the returned discount,
     * replacing the amount text set just before. For example, a subtotal of 500 with a discount of
     * 50 shows 450. The coupon entry stays visible, and the next attempt again starts from
     * txt_price's undiscounted subtotal, so discounts do not stack.
     */
    private void applyCoupon(String userToken, String code, int totalPrice) {
        ApiClient.getPostService().couponDiscount(userToken, code, totalPrice).enqueue(new Callback<Coupon>() {
            @Override
            public void onResponse(Call<Coupon> call, Response<Coupon> response) {
                if (response.isSuccessful()) {
                    checkCouponUse = true;
                    Coupon coupon = response.body();
                    total_price.setText(coupon.getAmount());
                    couponprice = coupon.getDiscountAmt();
                    discount.setText(String.valueOf(couponprice));
                    int price = totalPrice - couponprice;
                    total_price.setText(String.valueOf(price));
                    // Clears the input after success; the applied code is kept in couponCode.
                    ed_couponcode.setText(null);
                    couponID = coupon.getCouponid();
                    couponCode = coupon.getCode();
                    pd.dismiss();
                } else {
                    pd.dismiss();
                    // A rejected coupon clears the flag and shows the total without a discount,
                    // but keeps couponprice, couponID and couponCode from any earlier success.
                    // Only checkCouponUse decides whether they are published. onFailure leaves
                    // the flag as it was.
                    checkCouponUse = false;
                    total_price.setText(String.valueOf(totalPrice));
                    discount.setText("0");
                    // The entered code is kept so the user can correct it and try again.
                    method.showToastMessage("Please Try again!", 2, mContext);
                }
            }

            @Override
            public void onFailure(Call<Coupon> call, Throwable t) {
                // On a network failure the totals, discount label and checkCouponUse stay as they
                // were; only the progress dialog is closed.
                pd.dismiss();
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }

    /**
     * Validates the primary form in a fixed order and stops at the first field whose trimmed text
     * is empty. Whitespace-only input therefore counts as empty, and only one error shows per
     * press. The order note is optional. After validation the current shipping option picks
     * exactly one of the three writers.
     */
    private void putAddress() {

        // These ids match the ones init already bound, so the fields are looked up again from the
        // stored root view.
        edt_country_name = view.findViewById(R.id.edt_country_name);
        et_full_name = view.findViewById(R.id.et_full_name);
        et_phone_number = view.findViewById(R.id.et_phone_number);
        et_email = view.findViewById(R.id.et_email);
        et_address = view.findViewById(R.id.et_address);
        et_city = view.findViewById(R.id.et_city);
        et_postal_code = view.findViewById(R.id.et_postal_code);
        et_state = view.findViewById(R.id.et_state);

        String name = et_full_name.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String phone = et_phone_number.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String country = edt_country_name.getText().toString().trim();
        String city = et_city.getText().toString().trim();
        String state = et_state.getText().toString().trim();
        String zip = et_postal_code.getText().toString().trim();
        String ordernote = et_order_note.getText().toString().trim();


        if (name.length() == 0) {
            et_full_name.setError("Please fill out this field");
        } else if (email.length() == 0) {
            et_email.setError("Please fill out this field");
        } else if (phone.length() == 0) {
            et_phone_number.setError("Please fill out this field");
        } else if (address.length() == 0) {
            et_address.setError("Please fill out this field");
        } else if (country.length() == 0) {
            edt_country_name.setError("Please fill out this field");
        } else if (city.length() == 0) {
            et_city.setError("Please fill out this field");
        } else if (state.length() == 0) {
            et_state.setError("Please fill out this field");
        } else if (zip.length() == 0) {
            et_postal_code.setError("Please fill out this field");
        } else {
            // The order note is never required; an empty note goes through as an empty string.
            if (ordernote.length() == 0) {
                ordernote = "";
            }
            // Ship-to-address path. The second form is validated only when the different-address
            // checkbox is checked.
            if (shippingOption == 0) {
                if (check_different_address) {
                    String name2 = et_full_name2.getText().toString().trim();
                    String email2 = et_email2.getText().toString().trim();
                    String phone2 = et_phone_number2.getText().toString().trim();
                    String address2 = et_address2.getText().toString().trim();
                    String country2 = edt_country_name2.getText().toString().trim();
                    String city2 = et_city2.getText().toString().trim();
                    String state2 = et_state2.getText().toString().trim();
                    String zip2 = et_postal_code2.getText().toString().trim();

                    // The same fixed-order, first-empty-field check as the primary form, applied
                    // to the second form.
                    if (name2.length() == 0) {
                        et_full_name2.setError("Please fill out this field");
                    } else if (email2.length() == 0) {
                        et_email2.setError("Please fill out this field");
                    } else if (phone2.length() == 0) {
                        et_phone_number2.setError("Please fill out this field");
                    } else if (address2.length() == 0) {
                        et_address2.setError("Please fill out this field");
                    } else if (country2.length() == 0) {
                        edt_country_name2.setError("Please fill out this field");
                    } else if (city2.length() == 0) {
                        et_city2.setError("Please fill out this field");
                    } else if (state2.length() == 0) {
                        et_state2.setError("Please fill out this field");
                    } else if (zip2.length() == 0) {
                        et_postal_code2.setError("Please fill out this field");
                    } else {
                        // "shipto" is the shipping type stored for both address-delivery paths.
                        ShipToDiffirentAddress(
                                name,
                                email,
                                phone,
                                address,
                                country,
                                city,
                                state,
                                zip,
                                ordernote,
                                "shipto",
                                name2,
                                email2,
                                phone2,
                                address2,
                                country2,
                                city2,
                                state2,
                                zip2
                        );
                    }
                } else {
                    ShipToSameAddress(
                            name,
                            email,
                            phone,
                            address,
                            country,
                            city,
                            state,
                            zip,
                            ordernote,
                            "shipto"
                    );
                }
            }
            // The pickup path still needs the full primary address to pass validation. It does not
            // check whether a pickup point was chosen.
            if (shippingOption == 1) {
                ShipToPickUpAddress(
                        name,
                        email,
                        phone,
                        address,
                        country,
                        city,
                        state,
                        zip,
                        ordernote,
                        "pickup"
                );
            }
        }
    }

    /**
     * Stores the primary form as customer details and the second form as shipping details, then
     * moves on to the order step.
     */
    private void ShipToDiffirentAddress(String name, String email, String phone, String address, String country, String city, String state, String zip, String ordernote, String shiptype, String name2, String email2, String phone2, String address2, String country2, String city2, String state2, String zip2) {
        Common.selectCheckOutData.setName(name);
        Common.selectCheckOutData.setEmail(email);
        Common.selectCheckOutData.setPhone(phone);
        Common.selectCheckOutData.setAddress(address);
        Common.selectCheckOutData.setCustomer_country(country);
        Common.selectCheckOutData.setCity(city);
        Common.selectCheckOutData.setState(state);
        Common.selectCheckOutData.setZip(zip);

        Common.selectCheckOutData.setShipping_name(name2);
        Common.selectCheckOutData.setShipping_email(email2);
        Common.selectCheckOutData.setShipping_phone(phone2);
        Common.selectCheckOutData.setShipping_address(address2);
        Common.selectCheckOutData.setShipping_country(country2);
        Common.selectCheckOutData.setShipping_city(city2);
        Common.selectCheckOutData.setShipping_state(state2);
        Common.selectCheckOutData.setShipping_zip(zip2);
        Common.selectCheckOutData.setShipping(shiptype);
        Common.selectCheckOutData.setOrder_notes(ordernote);

        gotoOrderPlacePage();
    }

    /**
     * The shipping fields copy the customer fields, because the goods go to the same address.
     */
    private void ShipToSameAddress(String name, String email, String phone, String address, String country, String city, String state, String zip, String ordernote, String shipping) {
        Common.selectCheckOutData.setName(name);
        Common.selectCheckOutData.setEmail(email);
        Common.selectCheckOutData.setPhone(phone);
        Common.selectCheckOutData.setAddress(address);
        Common.selectCheckOutData.setCustomer_country(country);
        Common.selectCheckOutData.setCity(city);
        Common.selectCheckOutData.setState(state);
        Common.selectCheckOutData.setZip(zip);

        Common.selectCheckOutData.setShipping_name(name);
        Common.selectCheckOutData.setShipping_email(email);
        Common.selectCheckOutData.setShipping_phone(phone);
        Common.selectCheckOutData.setShipping_address(address);
        Common.selectCheckOutData.setShipping_country(country);
        Common.selectCheckOutData.setShipping_city(city);
        Common.selectCheckOutData.setShipping_state(state);
        Common.selectCheckOutData.setShipping_zip(zip);
        Common.selectCheckOutData.setShipping(shipping);
        Common.selectCheckOutData.setOrder_notes(ordernote);

        gotoOrderPlacePage();
    }

    /**
     * Writes the same fields as ShipToSameAddress and adds pickupLocation. The location is null if
     * the pickup list never loaded or nothing was selected.
     */
    private void ShipToPickUpAddress(String name, String email, String phone, String address, String country, String city, String state, String zip, String ordernote, String Shipping) {


        Common.selectCheckOutData.setName(name);
        Common.selectCheckOutData.setEmail(email);
        Common.selectCheckOutData.setPhone(phone);
        Common.selectCheckOutData.setAddress(address);
        Common.selectCheckOutData.setCustomer_country(country);
        Common.selectCheckOutData.setCity(city);
        Common.selectCheckOutData.setState(state);
        Common.selectCheckOutData.setZip(zip);

        Common.selectCheckOutData.setShipping_name(name);
        Common.selectCheckOutData.setShipping_email(email);
        Common.selectCheckOutData.setShipping_phone(phone);
        Common.selectCheckOutData.setShipping_address(address);
        Common.selectCheckOutData.setShipping_country(country);
        Common.selectCheckOutData.setShipping_city(city);
        Common.selectCheckOutData.setShipping_state(state);
        Common.selectCheckOutData.setShipping_zip(zip);
        Common.selectCheckOutData.setShipping(Shipping);
        // Only this path sets a pickup location. The other two writers leave whatever value
        // selectCheckOutData already held.
        Common.selectCheckOutData.setPickup_location(pickupLocation);
        Common.selectCheckOutData.setOrder_notes(ordernote);

        gotoOrderPlacePage();
    }

    /**
     * Publishes the displayed total and the coupon state to Common, then opens the order dialog on
     * top of this one. This dialog is not dismissed here, so it remains open underneath.
     */
    private void gotoOrderPlacePage() {
        // Takes total_price's text, which holds the discounted amount after a successful coupon;
        // onViewCreated shows this value again if the dialog is reopened.
        Common.TOTAl_PRICES = total_price.getText().toString();
        if (checkCouponUse) {
            Common.CHECK_COUPON_USE = true;
            Common.COUPON_ID = couponID;
            Common.COUPON_DISCOUNT = couponprice;
            // Shows the applied discount amount as a short toast.
            Toast.makeText(mContext, String.valueOf(couponprice), Toast.LENGTH_SHORT).show();
            Common.COUPON_CODE = couponCode;
            DialogFragment placeOrderDialogFragment = new OrderPlaceDailogFragment();
            // Uses the fragment manager this fragment belongs to.
            placeOrderDialogFragment.show(getFragmentManager().beginTransaction(), OrderPlaceDailogFragment.TAG);
        } else {
            // Clears every coupon field, so a coupon rejected after an earlier success is not
            // carried forward.
            Common.CHECK_COUPON_USE = false;
            Common.COUPON_CODE = "";
            Common.COUPON_DISCOUNT = null;
            Common.COUPON_ID = null;
            DialogFragment placeOrderDialogFragment = new OrderPlaceDailogFragment();
            placeOrderDialogFragment.show(getFragmentManager().beginTransaction(), OrderPlaceDailogFragment.TAG);
        }
    }


}
