/*
 * Logs a user in by email and password. The button's listener checks that both fields are
 * non-empty, shows the progress dialog and calls userLogin, which posts a LoginRequest. The
 * callback closes the dialog, then either stores the token and id and replaces this screen with
 * HomeActivity, or shows an error toast.
 */
package com.dralarix.android.view.activitis;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.LoginRequest;
import com.dralarix.android.model.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Email and password login. A successful login stores "user_token" (String) and "user_id" (int)
 * in the "userData" preferences, where the other screens read them, and opens HomeActivity.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText et_email, et_password;
    private TextView btnLogin;
    private Toolbar toolbar;
    private ProgressDialog pd;
    private Method method = new Method();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        toolbar = findViewById(R.id.toolbar);
        et_email = findViewById(R.id.et_login_email);
        et_password = findViewById(R.id.et_login_password);
        btnLogin = findViewById(R.id.tv_login);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.login_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pd = new ProgressDialog(LoginActivity.this);
        pd.setMessage("Login Request....");
        // Not cancelable, so it stays up until a callback answers the request.
        pd.setCancelable(false);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();
                // Checks the email first, so with both fields empty only the email field shows an
                // error. Only emptiness is checked; a single space counts as text.
                if (email.length() == 0) {
                    et_email.setError("Please enter your email");
                } else if (password.length() == 0) {
                    et_password.setError("Please enter your password");
                } else {
                    pd.show();
                    userLogin(email, password);
                }
            }
        });
    }

    private void userLogin(String email, String password) {
        ApiClient.getPostServices().login(new LoginRequest(email, password)).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                pd.dismiss();
                // Success needs both a 2xx status and a token in the body; a 2xx reply without a
                // token takes the failure branch.
                if (response.isSuccessful() && response.body().getToken() != null) {
                    LoginResponse loginResponse = response.body();
                    SharedPreferences preferences = getSharedPreferences("userData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("user_token", loginResponse.getToken());
                    // Stored as an int, so anything reading this key must use getInt.
                    editor.putInt("user_id", loginResponse.getUserId());
                    // apply writes to disk in the background, but the in-memory values change at
                    // once, so HomeActivity finds the token when it reads it in onCreate.
                    editor.apply();
                    method.showToastMessage("Login successful", 1, LoginActivity.this);
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    // finish removes the login screen from the back stack, so Back from home
                    // doesn't return here.
                    finish();
                } else {
                    method.showToastMessage("Login failed! Please check your email and password", 3, LoginActivity.this);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                pd.dismiss();
                // A network or conversion failure shows the exception's message, and the fields
                // keep their text for a retry.
                method.showToastMessage(t.getLocalizedMessage(), 3, LoginActivity.this);
            }
        });
    }
}
