/*
 * Runs the full-screen checkout step of ordering: it shows the shipping name and address, the cart
 * products, a choice of shipping and of packing method, a coupon box, and a running total.
 * onViewCreated builds the three lists, restores any coupon state held in the static Common
 * fields, and asks the server for the checkout data, whose callback fills the adapters. Tapping a
 * shipping or packing row, or applying a coupon, rewrites the total shown in total_price from the
 * shared cost fields. Continue needs one shipping and one packing choice. It then copies the
 * choices and total into Common.selectCheckOutData and the Common coupon fields and opens
 * OrderPaymentDialogFragment.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.adapter.CheckOutProductListAdapter;
import com.dralarix.android.common.Common;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.CheckOutCouponResponse;
import com.dralarix.android.model.CheckOutProduct;
import com.dralarix.android.model.Coupon;
import com.dralarix.android.model.PackageDatum;
import com.dralarix.android.model.ShippingDatum;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The inner adapters are non-static so their click handlers can write this fragment's cost fields,
 * selection flags and total view directly.
 */
public class OrderPlaceDailogFragment extends DialogFragment implements  View.OnClickListener {
    public static  String TAG = "ReferFragment";
    private View view;
    /**
     * Shown while a coupon request runs and dismissed in each of its callbacks.
     */
    private ProgressDialog pd;
    /**
     * The user token read from preferences in onCreateView; it is sent with every server call
     * here.
     */
    private String token;
    private Method method = new Method();
    private TextView tv_name,tv_full_address,txt_price,total_price,discount,tv_shipping_tk,tv_packing_tk;
    private RelativeLayout layout_coupon;
    private RecyclerView recyclerView,recyclerShippingMethod,recyclerPacking;
    /**
     * Overwritten by each setUpRecycler method, so after setup it refers only to the packing
     * list's manager; each RecyclerView keeps its own instance.
     */
    private LinearLayoutManager layoutManager;
    private CheckOutProductListAdapter checkOutProductListAdapter ;
    private ShippingMethodAdapter shippingMethodAdapter;
    private PackingMethodAdapter packingMethodAdapter;
    private Toolbar toolbar;
    public Context mContext;
    private int i;
    /**
     * Subtotal parsed from txt_price when a coupon is applied; it is sent to the server as the
     * amount to discount.
     */
    private int price;
    /**
     * Filled from the checkout response and copied into the checkout data on Continue; they stay
     * null until that response arrives.
     */
    private String totalQuantity,dp;
    private EditText ed_couponcode;
    private TextView btnContinue;
    private TextView txt_coupon_apply;
    /**
     * True once a coupon is accepted or restored from Common; it decides which coupon values
     * gotoOrderPlacePage writes back.
     */
    private boolean checkCouponUse;
    private int couponID,couponprice;
    private String couponCode;
    /**
     * Vendor ids taken from the checkout response and passed on unchanged in OrderFinalDataSend.
     */
    private  String vendorspID,vendorpkID;
    /**
     * Cost of the chosen shipping and packing rows, 0 until a row is tapped.
     */
    private double totalShippingCost,totalPackingCost;
    /**
     * Subtotal after any coupon discount, without shipping or packing; every total recomputation
     * adds the two costs to it.
     */
    private double totalPriceSum;
    private String shippingTitle,packingTitle;
    /**
     * Set true by tapping a row in the matching list; Continue is refused until both are true.
     */
    private boolean spUse=false,pkUse=false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because the adapters, preferences, toasts and progress dialog all need a Context.
        this.mContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Back press closes only this dialog instead of passing the event on to the activity.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                getDialog().dismiss();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the full-screen
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_pl_or_dialog, container, false);

        SharedPreferences sp = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE);
        // Defaults to null when no token was stored, and null is then sent in the requests.
        token = sp.getString("user_token",null);

        init(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading....");
        pd.setCancelable(false);

        // The adapters must exist before the checkout request is made, because its callback calls
        // setData on them.
        setUpRecycler_Checkout();
        setUpRecycler_ShippingMethod();
        setUpRecycler_Packing();
        setCommonClassData();

        // A coupon accepted on an earlier pass is restored from Common: the entry box is hidden
        // and the checkout data is requested with that discount instead of 0.
        if (Common.CHECK_COUPON_USE){
            txt_price.setText(Common.TOTAl_PRICES);
            total_price.setText(Common.TOTAl_PRICES);
            couponprice = Common.COUPON_DISCOUNT;
            checkCouponUse = true;
            couponID = Common.COUPON_ID;
            couponCode = Common.COUPON_CODE;
            layout_coupon.setVisibility(View.GONE);
            getCheckOutWithCouponResponse(Common.COUPON_DISCOUNT);
        }else {
            txt_price.setText(Common.TOTAl_PRICES);
            total_price.setText(Common.TOTAl_PRICES);
            layout_coupon.setVisibility(View.VISIBLE);
            getCheckOutWithCouponResponse(0);
        }
        // Parses the shown total as the starting subtotal; Double.parseDouble throws
        // NumberFormatException if Common.TOTAl_PRICES is not numeric text.
        totalPriceSum  = Double.parseDouble(total_price.getText().toString());
        // Shows 0 when no coupon was restored, since couponprice starts at 0.
        discount.setText(String.valueOf(couponprice));



        txt_coupon_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enteredCode = ed_couponcode.getText().toString();
                // An empty code is flagged on the field and no request is made.
                if (enteredCode.length() == 0){
                    ed_couponcode.setError("Please fill out this field");
                }else {
                    pd.show();
                    // The coupon is priced against the subtotal in txt_price, not the running
                    // total; Integer.parseInt throws on text with a decimal point.
                    price = Integer.parseInt(txt_price.getText().toString());
                    applyCoupon(token,enteredCode,price);
                }
            }
        });
    }

    private void init(View view){
        tv_name = view.findViewById(R.id.tv_name);
        tv_full_address = view.findViewById(R.id.tv_full_address);
        recyclerView = view.findViewById(R.id.order_checkout_recycler);
        recyclerShippingMethod = view.findViewById(R.id.shipping_method_recycler);
        recyclerPacking = view.findViewById(R.id.packing_method_recycler);
        txt_price = view.findViewById(R.id.tv_total_mrp_tk);
        total_price = view.findViewById(R.id.tv_total_tk);
        discount = view.findViewById(R.id.tv_discount_tk);
        tv_shipping_tk = view.findViewById(R.id.tv_shipping_tk);
        tv_packing_tk  = view.findViewById(R.id.tv_packing_tk);
        layout_coupon = view.findViewById(R.id.layout_coupon);
        txt_coupon_apply = view.findViewById(R.id.tv_coupon_apply);
        ed_couponcode = view.findViewById(R.id.et_coupon_code);
        btnContinue = view.findViewById(R.id.tv_continue);
        btnContinue.setOnClickListener(this);


        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.orders));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }

    /**
     * Sends the token and the discount amount, and on success stores the quantity, dp and vendor
     * ids for OrderFinalDataSend and loads the products, shipping options and packing options into
     * their lists.
     */
    private void getCheckOutWithCouponResponse(int couponPc){
        Call<CheckOutCouponResponse> call = ApiClient.getPostService().getCheckOutWithCouponResponse(
                token,
               couponPc);

        call.enqueue(new Callback<CheckOutCouponResponse>() {
            @Override
            public void onResponse(Call<CheckOutCouponResponse> call, Response<CheckOutCouponResponse> response) {
                if (response.isSuccessful()){
                    CheckOutCouponResponse checkOutCouponResponse = response.body();
                    totalQuantity = String.valueOf(checkOutCouponResponse.getTotalQty());
                    dp = String.valueOf(checkOutCouponResponse.getDigital());
                    vendorspID = checkOutCouponResponse.getVendorShippingId();
                    vendorpkID = checkOutCouponResponse.getVendorPackingId();

                    List<CheckOutProduct> checkOutProducts = checkOutCouponResponse.getProducts();
                    checkOutProductListAdapter.setData(checkOutProducts);
                    // Each adapter is attached only after its setData, so getItemCount never reads
                    // a null list.
                    recyclerView.setAdapter(checkOutProductListAdapter);

                    List<ShippingDatum> shippingDatumList = checkOutCouponResponse.getShippingData();
                    shippingMethodAdapter.setData(shippingDatumList);
                    recyclerShippingMethod.setAdapter(shippingMethodAdapter);

                    List<PackageDatum> packageDatumList = checkOutCouponResponse.getPackageData();
                    packingMethodAdapter.setData(packageDatumList);
                    recyclerPacking.setAdapter(packingMethodAdapter);


                }else {
                    // A non-2xx response leaves the lists and stored checkout fields as they were.
                    method.showToastMessage("Connection Error",2,mContext);
                }
            }

            @Override
            public void onFailure(Call<CheckOutCouponResponse> call, Throwable t) {
                method.showToastMessage("Connection Error",3,mContext);
            }
        });
    }

    private void setCommonClassData(){
        // Reads the shared checkout object, which must already be set when this dialog opens.
        tv_name.setText(Common.selectCheckOutData.getShipping_name());
        tv_full_address.setText(Common.selectCheckOutData.getShipping_address());

    }

    private void setUpRecycler_Checkout(){
        layoutManager = new LinearLayoutManager(mContext);
        checkOutProductListAdapter = new CheckOutProductListAdapter(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setUpRecycler_ShippingMethod(){
        layoutManager = new LinearLayoutManager(mContext);
        shippingMethodAdapter = new ShippingMethodAdapter(mContext);
        recyclerShippingMethod.setLayoutManager(layoutManager);
    }

    private void setUpRecycler_Packing(){
        layoutManager = new LinearLayoutManager(mContext);
        packingMethodAdapter = new PackingMethodAdapter(mContext);
        recyclerPacking.setLayoutManager(layoutManager);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // The dialog window is resized here because its window only exists once the dialog has
            // started.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_continue:
                    // Both lists need a tapped row, because the costs and titles written into the
                    // order come only from those taps.
                    if (spUse && pkUse){
                        OrderFinalDataSend();
                    }else {
                        method.showToastMessage("Please shipping and packaging method select",3,mContext);
                    }

                    break;
            }

    }

    /**
     * Asks the server for the discount on amount. Success stores the coupon and shows amount minus
     * discount plus shipping and packing; a refusal clears the discount from the total.
     */
    private void applyCoupon( String userToken,String couponCode ,int amount){
        Call<Coupon> call = ApiClient.getPostService().couponDiscount(userToken, couponCode,amount);

        call.enqueue(new Callback<Coupon>() {
            @Override
            public void onResponse(@NonNull Call<Coupon> call, @NonNull Response<Coupon> response) {
                if (response.isSuccessful()){
                    checkCouponUse = true;
                    Coupon coupon = response.body();
                    total_price.setText(coupon.getAmount());
                    couponprice = coupon.getDiscountAmt();
                    discount.setText(String.valueOf(couponprice));
                    // Example: amount 1000, discount 100, shipping 60, packing 20 gives "980"; the
                    // "#" pattern prints a whole number with no decimals.
                    total_price.setText(new DecimalFormat("#").format(amount - couponprice + totalShippingCost + totalPackingCost));
                    // Kept without shipping and packing so later row taps can add the current
                    // costs again without counting them twice.
                    totalPriceSum = amount - couponprice;
                    ed_couponcode.setText(null);

                    // Reloads the checkout data with the new discount.
                    getCheckOutWithCouponResponse(couponprice);
                    couponID = coupon.getCouponid();
                    OrderPlaceDailogFragment.this.couponCode = coupon.getCode();
                    pd.dismiss();
                }else {
                    pd.dismiss();
                    // A refused code leaves no discount in the total.
                    checkCouponUse = false;
                    totalPriceSum = amount;
                    discount.setText("0");
                    // With amount 1000, shipping 60 and packing 20 this shows "1080".
                    total_price.setText(new DecimalFormat("#").format(amount + totalShippingCost + totalPackingCost));
                    method.showToastMessage("Please Try again!",2,mContext);

                }
            }

            @Override
            public void onFailure(@NonNull Call<Coupon> call, @NonNull Throwable t) {
                pd.dismiss();
                // A network failure leaves the coupon state and totals unchanged.
                method.showToastMessage(t.getLocalizedMessage(),3,mContext);

            }
        });
    }
    private void OrderFinalDataSend(){

        Common.selectCheckOutData.setName(Common.selectCheckOutData.getName());
        Common.selectCheckOutData.setEmail(Common.selectCheckOutData.getEmail());
        Common.selectCheckOutData.setPhone(Common.selectCheckOutData.getPhone());
        Common.selectCheckOutData.setAddress(Common.selectCheckOutData.getAddress());
        Common.selectCheckOutData.setCustomer_country(Common.selectCheckOutData.getCustomer_country());
        Common.selectCheckOutData.setCity(Common.selectCheckOutData.getCity());
        Common.selectCheckOutData.setState(Common.selectCheckOutData.getState());
        Common.selectCheckOutData.setZip(Common.selectCheckOutData.getZip());

        Common.selectCheckOutData.setShipping_name(Common.selectCheckOutData.getShipping_name());
        Common.selectCheckOutData.setShipping_email(Common.selectCheckOutData.getShipping_email());
        Common.selectCheckOutData.setShipping_phone(Common.selectCheckOutData.getShipping_phone());
        Common.selectCheckOutData.setShipping_address(Common.selectCheckOutData.getShipping_address());
        Common.selectCheckOutData.setShipping_country(Common.selectCheckOutData.getShipping_country());
        Common.selectCheckOutData.setShipping_city(Common.selectCheckOutData.getShipping_city());
        Common.selectCheckOutData.setShipping_state(Common.selectCheckOutData.getShipping_state());
        Common.selectCheckOutData.setShipping_zip(Common.selectCheckOutData.getShipping_zip());

        Common.selectCheckOutData.setShipping(Common.selectCheckOutData.getShipping());
        if (Common.selectCheckOutData.getShipping().equals("pickup")){
            Common.selectCheckOutData.setPickup_location(Common.selectCheckOutData.getPickup_location());
        }
        // String.valueOf on a double gives text such as "60.0", so costs are stored in that form.
        Common.selectCheckOutData.setShipping_cost(String.valueOf(totalShippingCost));
        Common.selectCheckOutData.setShipping_title(shippingTitle);
        Common.selectCheckOutData.setPacking_cost(String.valueOf(totalPackingCost));
        Common.selectCheckOutData.setPacking_title(packingTitle);

        Common.selectCheckOutData.setTotalQty(totalQuantity);
        // The total is taken from the screen, so it includes the coupon, shipping and packing as
        // last shown.
        String totalPrice = total_price.getText().toString().trim();
        Common.selectCheckOutData.setTotal(totalPrice);
        Common.selectCheckOutData.setDp(dp);
        Common.selectCheckOutData.setVendor_shipping_id(vendorspID);
        Common.selectCheckOutData.setVendor_packing_id(vendorpkID);
        Common.selectCheckOutData.setOrder_notes(Common.selectCheckOutData.getOrder_notes());

        gotoOrderPlacePage();
    }

    private void gotoOrderPlacePage(){

        // onViewCreated reads this same static value, so a later pass through this dialog starts
        // from this total.
        Common.TOTAl_PRICES = total_price.getText().toString();

        // The coupon fields in Common are either all set from this dialog or all cleared, so the
        // next onViewCreated picks the matching branch.
        if (checkCouponUse){

            Common.CHECK_COUPON_USE = true;
            Common.COUPON_ID = couponID;
            Common.COUPON_DISCOUNT = couponprice;
            Toast.makeText(mContext, String.valueOf(couponprice), Toast.LENGTH_SHORT).show();
            Common.COUPON_CODE = couponCode;

            DialogFragment newFragment = new OrderPaymentDialogFragment();
            newFragment.show(getFragmentManager().beginTransaction(), OrderPaymentDialogFragment.TAG);

        }else {
            Common.CHECK_COUPON_USE = false;
            Common.COUPON_CODE = "";
            // Cleared to null while CHECK_COUPON_USE is false; onViewCreated unboxes
            // COUPON_DISCOUNT only when CHECK_COUPON_USE is true.
            Common.COUPON_DISCOUNT = null;
            Common.COUPON_ID = null;

            DialogFragment newFragment = new OrderPaymentDialogFragment();
            newFragment.show(getFragmentManager().beginTransaction(), OrderPaymentDialogFragment.TAG);
        }

    }

    //Row for Shipping Method
    public class ShippingMethodAdapter extends RecyclerView.Adapter<ShippingMethodAdapter.ShippingMethodAdapterVH> {

        private Context context;
        private List<ShippingDatum> shippingDatumList;
        /**
         * Position of the checked row, -1 meaning none; it makes the radio buttons act as one
         * group across recycled rows.
         */
        private int lastCheckedPosition = -1;
        private Method method = new Method();

        public ShippingMethodAdapter(Context context) {
            this.context = context;

        }

        /**
         * Replaces the whole list and redraws every row; the checked position is not reset.
         */
        public void setData(List<ShippingDatum> shippingDatumList){
            this.shippingDatumList = shippingDatumList;
            this.notifyDataSetChanged();

        }

        @NonNull
        @Override
        public ShippingMethodAdapterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_shipping_method,parent,false);
            return new ShippingMethodAdapterVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ShippingMethodAdapterVH holder, int position) {
            final ShippingDatum shippingResponse = shippingDatumList.get(position);
            holder.tv_sub_title.setText(shippingResponse.getSubtitle());

            // A price of "0" shows the title alone; any other price is added as a taka surcharge,
            // e.g. "Express + ৳60".
            if (shippingResponse.getPrice().equals("0")){
                holder.tvTitle.setText(shippingResponse.getTitle());
            }else {
                holder.tvTitle.setText(shippingResponse.getTitle()+" + ৳"+shippingResponse.getPrice());
            }
            // Set on every bind because row views are recycled and may still show a previous
            // check.
            holder.radioButton.setChecked(position == lastCheckedPosition);

            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    spUse = true;

                    // The old position is kept so both the unchecked and the newly checked rows
                    // are rebound.
                    int copyOfLastCheckedPosition = lastCheckedPosition;
                    lastCheckedPosition = holder.getAdapterPosition();
                    notifyItemChanged(copyOfLastCheckedPosition);
                    notifyItemChanged(lastCheckedPosition);

                    tv_shipping_tk.setText(shippingResponse.getPrice());
                    shippingTitle = shippingResponse.getTitle();

                    // Example: totalPriceSum 900, shipping 60, packing 20 shows "980"; parseDouble
                    // throws if the price text is not numeric.
                    totalShippingCost = Double.parseDouble(shippingResponse.getPrice());
                    DecimalFormat df = new DecimalFormat("#");
                    total_price.setText(df.format(totalPriceSum + totalPackingCost + totalShippingCost));

                }
            });
        }

        @Override
        public int getItemCount() {
            // Only called after setData, because the adapter is attached to its list in the
            // checkout callback.
            return shippingDatumList.size();
        }

        /**
         * Holds the radio button, title and subtitle of one shipping row.
         */
        public class ShippingMethodAdapterVH extends RecyclerView.ViewHolder{

            private RadioButton radioButton;
            private TextView tvTitle;
            private TextView tv_sub_title;

            public ShippingMethodAdapterVH(@NonNull View itemView) {
                super(itemView);

                radioButton= itemView.findViewById(R.id.radio_btn);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            }
        }
    }

    //Row for Packing Method
    public class PackingMethodAdapter extends RecyclerView.Adapter<PackingMethodAdapter.PackingMethodAdapterVH> {

        private Context context;
        private List<PackageDatum> packageDatumList;
        private int lastCheckedPosition = -1;
        private Method method = new Method();

        public PackingMethodAdapter(Context context) {
            this.context = context;

        }

        public void setData(List<PackageDatum> packageDatumList){
            this.packageDatumList = packageDatumList;
            this.notifyDataSetChanged();

        }

        @NonNull
        @Override
        public PackingMethodAdapterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Packing rows reuse the shipping row layout, so both lists share the same view ids.
            View view = LayoutInflater.from(context).inflate(R.layout.row_shipping_method,parent,false);
            return new PackingMethodAdapterVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final PackingMethodAdapterVH holder, int position) {
            final PackageDatum packingResponse = packageDatumList.get(position);
            holder.tv_sub_title.setText(packingResponse.getSubtitle());
            // A price of "0" shows the title alone; any other price is appended as a taka
            // surcharge.
            if (packingResponse.getPrice().equals("0")){
                holder.tvTitle.setText(packingResponse.getTitle());
            }else {
                holder.tvTitle.setText(packingResponse.getTitle()+" + ৳"+packingResponse.getPrice());
            }

            // Reset on each bind so recycled rows show only the current choice.
            holder.radioButton.setChecked(position == lastCheckedPosition);

            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pkUse = true;
                    int copyOfLastCheckedPosition = lastCheckedPosition;
                    // Rebinding the old and new positions moves the single check mark.
                    lastCheckedPosition = holder.getAdapterPosition();
                    notifyItemChanged(copyOfLastCheckedPosition);
                    notifyItemChanged(lastCheckedPosition);

                    tv_packing_tk.setText(packingResponse.getPrice());
                    packingTitle = packingResponse.getTitle();
                    // Example: totalPriceSum 900, shipping 60, packing 20 gives "980"; picking
                    // another packing row replaces the 20 rather than adding to it.
                    totalPackingCost = Double.parseDouble(packingResponse.getPrice());
                    DecimalFormat df = new DecimalFormat("#");
                    total_price.setText(df.format(totalPriceSum + totalPackingCost + totalShippingCost));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Safe only after setData, which happens before the adapter is attached.
            return packageDatumList.size();
        }

        /**
         * Holds the radio button, title and subtitle of one packing row.
         */
        public class PackingMethodAdapterVH extends RecyclerView.ViewHolder{

            private RadioButton radioButton;
            private TextView tvTitle;
            private TextView tv_sub_title;

            public PackingMethodAdapterVH(@NonNull View itemView) {
                super(itemView);

                radioButton= itemView.findViewById(R.id.radio_btn);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            }
        }
    }

}
