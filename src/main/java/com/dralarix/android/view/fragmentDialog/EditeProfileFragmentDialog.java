/*
 * Presents a full-screen profile-editing dialog where two icons share one click handler: one opens
 * a country picker that writes the chosen country's name into the country field, and the other
 * starts an image-crop screen from the host activity. onActivityResult handles only the crop
 * request code, loading the cropped image into the circular profile image with Glide on success
 * and showing the error message on a crop error. Toasts for each outcome go through Method.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.mikelau.countrypickerx.Country;
import com.mikelau.countrypickerx.CountryPickerCallbacks;
import com.mikelau.countrypickerx.CountryPickerDialog;
import com.dralarix.android.R;
import com.dralarix.android.common.Method;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditeProfileFragmentDialog extends DialogFragment implements View.OnClickListener {
    public Context mContext;
    private View view;
    public static String TAG = "EditeProfileFragmentDialog";
    /**
     * Used only to show toast messages, with the second argument chosen per message.
     */
    private final Method method = new Method();
    private EditText countryname;
    private ImageView selectcountry;
    private CircleImageView profileimage;
    private ImageView changeimage;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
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
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_editeprofile, container, false);
        initAll(view);
        return view;
    }

    private void initAll(View view) {
        countryname = view.findViewById(R.id.edt_country_name);
        selectcountry = view.findViewById(R.id.img_select_country);
        profileimage = view.findViewById(R.id.img_profile_image);
        changeimage = view.findViewById(R.id.img_change_profile);
        // Both icons report to this fragment's onClick, which tells them apart by view id.
        changeimage.setOnClickListener(this);
        selectcountry.setOnClickListener(this);

    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can be null, so the window is only stretched to full screen when a dialog
        // exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    public void onChooseFile() {
        // The crop screen shows guidelines and requires a cropped result of at least 512 by 512
        // pixels; it is started from the host activity.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setMinCropResultSize(512, 512).start(getActivity());
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_change_profile) {
            onChooseFile();
        }
        if (v.getId() == R.id.img_select_country) {
            // The picker calls back with the chosen country, and only its name is used.
            final CountryPickerDialog dialog = new CountryPickerDialog(mContext, new CountryPickerCallbacks() {
                @Override
                public void onCountrySelected(Country country, int flagResId) {
                    // The name is looked up with the attached context before being written into
                    // the field.
                    countryname.setText(country.getCountryName(mContext));
                }
            }, false, 0);

            dialog.show();
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code shows a failure toast and returns before the intent is read as a
        // crop result.
        if (requestCode != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            method.showToastMessage("faild", 3, mContext);
            return;
        }
        CropImage.ActivityResult result = CropImage.getActivityResult(data);

        if (resultCode == Activity.RESULT_OK) {
            method.showToastMessage(result.getUri().toString(),
                    3, mContext);
            if (result != null) {
                method.showToastMessage(result.getUri().toString(),
                        1, mContext);
                // Glide loads the cropped image from its URI string into the circular profile
                // image.
                Glide.with(mContext).load(result.getUri().toString()).into(profileimage);
            } else {
                method.showToastMessage("result faild", 2, mContext);
            }

        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            // On the crop error code, the error's message is shown; any other result code shows
            // nothing.
            Exception error = result.getError();
            method.showToastMessage("Error: " + error.getMessage(),
                    3, mContext);
        }
    }
}
