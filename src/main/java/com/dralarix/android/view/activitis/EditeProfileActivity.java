/*
 * Loads a user's profile into an edit form, lets the user change the fields, the country and the
 * photo, then saves. onCreate reads the stored token and the user id and calls getUserData, which
 * fills the fields and reveals the form when the lookup succeeds. Tapping the photo opens the
 * cropper, and onActivityResult keeps the cropped Uri. Save shows the progress dialog and calls
 * one of two update methods. Both end in profileCallback, which closes the dialog and reports the
 * outcome in a toast.
 */
package com.dralarix.android.view.activitis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mikelau.countrypickerx.Country;
import com.mikelau.countrypickerx.CountryPickerCallbacks;
import com.mikelau.countrypickerx.CountryPickerDialog;
import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.MsgResponse;
import com.dralarix.android.model.User;
import com.dralarix.android.model.UserInfoResponse;
import com.dralarix.android.model.UserInfoUpdateRequest;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the profile of the user named by the "user_id" extra (an Integer, put by AccountFragment).
 * Save sends the multipart form when a new photo was picked through the cropper, else the JSON
 * form, both to the stored token's profile.
 */
public class EditeProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView loading, selectcountry, changeimage;
    private ScrollView full_layout;
    private CircleImageView profileimage;
    private EditText et_name, et_phone, et_fax, et_city, et_zip, countryname, et_address;
    private TextView btnSave;
    private ProgressDialog pd;
    /**
     * Used here only for showToastMessage, with 1 as its second argument on success, 3 on errors
     * and 2 for a missing crop result.
     */
    private Method method = new Method();
    /**
     * The stored login token, null when no login was saved; both update calls receive it as it is.
     */
    private String token;
    /**
     * The picked photo, null until the cropper returns one; it decides which form Save sends.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edite_profile);
        // init must run first, because getUserData's callback writes into the views that init
        // looks up.
        init();

        // Same preferences file and key that LoginActivity writes after a successful login.
        token = getSharedPreferences("userData", Context.MODE_PRIVATE).getString("user_token", null);
        // AccountFragment puts an Integer, which travels as a Serializable extra.
        Integer userId = (Integer) getIntent().getSerializableExtra("user_id");
        // String.valueOf turns the Integer into its decimal text for the lookup; for example, 42
        // becomes "42".
        getUserData(String.valueOf(userId));
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        loading = findViewById(R.id.loading);
        // Shows the animated loading drawable until the lookup answers.
        Glide.with(EditeProfileActivity.this).load(R.drawable.loading).placeholder(R.drawable.loading).into(loading);
        full_layout = findViewById(R.id.profile_full_layout);
        profileimage = findViewById(R.id.img_profile_image);
        changeimage = findViewById(R.id.img_change_profile);
        selectcountry = findViewById(R.id.img_select_country);
        et_name = findViewById(R.id.et_full_name);
        et_phone = findViewById(R.id.et_phone_number);
        et_fax = findViewById(R.id.et_fax);
        et_city = findViewById(R.id.et_city);
        et_zip = findViewById(R.id.et_postal_code);
        countryname = findViewById(R.id.edt_country_name);
        et_address = findViewById(R.id.et_address);
        btnSave = findViewById(R.id.tv_save_profile);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.edit_profile_title));
        // The back arrow closes the screen without saving, so typed changes are lost.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pd = new ProgressDialog(EditeProfileActivity.this);
        pd.setMessage("Loading....");
        // Not cancelable, so the user can't dismiss it during a save; only the callbacks and the
        // read-failure branch close it.
        pd.setCancelable(false);

        changeimage.setOnClickListener(this);
        selectcountry.setOnClickListener(this);
        countryname.setOnClickListener(this);
        // This activity is the one listener for all four views, and onClick tells them apart by
        // view id.
        btnSave.setOnClickListener(this);
    }

    private void getUserData(String userId) {
        ApiClient.getPostServices().getUserData(userId).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                // Hidden in both onResponse and onFailure, so the spinner goes away once the
                // lookup answers.
                loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // The form stays hidden unless the lookup succeeds, so a failed load leaves no
                    // fields to edit or save.
                    full_layout.setVisibility(View.VISIBLE);
                    UserInfoResponse userInfoResponse = response.body();
                    User user = userInfoResponse.getUser();
                    et_name.setText(user.getName());
                    et_phone.setText(user.getPhone());
                    et_fax.setText(user.getFax());
                    et_city.setText(user.getCity());
                    et_zip.setText(user.getZip());
                    countryname.setText(user.getCountry());
                    et_address.setText(user.getAddress());
                    // Requests the picture at 300 by 300 pixels and shows the default profile
                    // image until it loads.
                    Glide.with(EditeProfileActivity.this)
                            .applyDefaultRequestOptions(new RequestOptions().override(300, 300).placeholder(R.drawable.default_profile_image))
                            .load(userInfoResponse.getUser_image())
                            .into(profileimage);
                } else {
                    method.showToastMessage("Please Check your Inter Connection", 3, EditeProfileActivity.this);
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                loading.setVisibility(View.GONE);
                method.showToastMessage("Please Check your Inter Connection", 3, EditeProfileActivity.this);
            }
        });
    }

    public void onChooseFile() {
        // As in EditeProfileFragmentDialog; the result comes back to onActivityResult below.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setMinCropResultSize(512, 512).start(EditeProfileActivity.this);
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs, but a view has only one id, so at most one branch
        // runs per click.
        if (v.getId() == R.id.img_change_profile) {
            onChooseFile();
        }
        if (v.getId() == R.id.img_select_country || v.getId() == R.id.edt_country_name) {
            // The picker callback only writes the chosen country's name into the field; it is sent
            // on Save with the other fields.
            final CountryPickerDialog dialog = new CountryPickerDialog(EditeProfileActivity.this, new CountryPickerCallbacks() {
                @Override
                public void onCountrySelected(Country country, int flagResId) {
                    countryname.setText(country.getCountryName(EditeProfileActivity.this));
                }
            }, false, 0);
            dialog.show();
        }
        if (v.getId() == R.id.tv_save_profile) {
            // Shown before either path starts; each path's callback, or the read-failure branch,
            // must dismiss it.
            pd.show();
            if (imageUri != null) {
                updateProfileWithImage();
            } else {
                updateProfile();
            }
        }
    }

    private void updateProfile() {
        // Reads every field at Save time, so edits made after loading are the ones sent.
        UserInfoUpdateRequest request = new UserInfoUpdateRequest(
                et_name.getText().toString(),
                et_phone.getText().toString(),
                et_fax.getText().toString(),
                et_city.getText().toString(),
                et_zip.getText().toString(),
                countryname.getText().toString(),
                et_address.getText().toString());
        // Shares profileCallback with the photo path, so both report their results the same way.
        ApiClient.getPostServices().editeProfie(token, request).enqueue(profileCallback);
    }

    private void updateProfileWithImage() {
        byte[] bytes;
        try {
            // Reads the whole image into memory before the upload. If the read fails, the dialog
            // closes and nothing is sent.
            bytes = readBytes(imageUri);
        } catch (IOException e) {
            pd.dismiss();
            method.showToastMessage("Error: " + e.getMessage(), 3, EditeProfileActivity.this);
            return;
        }
        String type = getContentResolver().getType(imageUri);
        RequestBody photo = RequestBody.create(MediaType.parse(type != null ? type : "image/*"), bytes);
        // The part is named "photo", and its file name is the Uri's last path segment.
        MultipartBody.Part file = MultipartBody.Part.createFormData("photo", imageUri.getLastPathSegment(), photo);
        ApiClient.getPostServices().editeProfie(token, file,
                textPart(et_name),
                textPart(et_phone),
                textPart(et_fax),
                textPart(et_city),
                textPart(et_zip),
                textPart(countryname),
                textPart(et_address)).enqueue(profileCallback);
    }

    /**
     * Wraps one field's current text as a text/plain part for the multipart form.
     */
    private RequestBody textPart(EditText editText) {
        return RequestBody.create(MediaType.parse("text/plain"), editText.getText().toString());
    }

    private byte[] readBytes(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // openInputStream can return null; turning that into an IOException lets
            // updateProfileWithImage handle it like any other read error.
            if (in == null) {
                throw new IOException("Can't read " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8192-byte chunks until read returns -1. If each read fills the buffer, a
            // 20000-byte image takes three reads: 8192, 8192 and 3616 bytes.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * A single field rather than a new instance per call, so both save paths share one handler.
     */
    private final Callback<MsgResponse> profileCallback = new Callback<MsgResponse>() {
        @Override
        public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
            // Closes the dialog before anything else on every reply.
            pd.dismiss();
            if (response.isSuccessful()) {
                // On success, shows the message text from the response body.
                method.showToastMessage(response.body().getMsg(), 1, EditeProfileActivity.this);
            } else {
                method.showToastMessage("Failed to update! Please wait and try again", 3, EditeProfileActivity.this);
            }
        }

        @Override
        public void onFailure(Call<MsgResponse> call, Throwable t) {
            pd.dismiss();
            // A network or parsing failure shows the exception's own message.
            method.showToastMessage(t.getLocalizedMessage(), 3, EditeProfileActivity.this);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cropper is the only activity started for a result here.
        CropImage.ActivityResult result = CropImage.getActivityResult(data);

        if (resultCode == Activity.RESULT_OK) {
            if (result != null) {
                // Kept for Save, which then sends the multipart form.
                imageUri = result.getUri();
                // Shows the cropped picture at once, before any upload, so the preview can differ
                // from the saved profile until Save succeeds.
                Glide.with(EditeProfileActivity.this).load(result.getUri().toString()).into(profileimage);
            } else {
                // RESULT_OK without a crop result leaves the earlier imageUri in place, so the
                // form Save chooses doesn't change.
                method.showToastMessage("result faild", 2, EditeProfileActivity.this);
            }

        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            Exception error = result.getError();
            // A cropper error shows the exception's message, and imageUri keeps its earlier value.
            method.showToastMessage("Error: " + error.getMessage(), 3, EditeProfileActivity.this);
        }
    }
}
