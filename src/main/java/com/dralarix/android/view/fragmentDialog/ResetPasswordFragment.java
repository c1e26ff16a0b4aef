/*
 * Sends the stored user's current, new and confirmed password to ApiClient's reset call and
 * reports the answer in a toast. onViewCreated wires the toolbar, builds a blocking progress
 * dialog, reads the token from the "userData" preferences and installs the submit handler. The
 * handler checks the fields, and only then shows the progress dialog and calls resetPassword,
 * whose callbacks dismiss it. On success the three fields are cleared, ready for another change.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.R;
import com.dralarix.android.common.Method;
import com.dralarix.android.model.MsgResponse;
import com.dralarix.android.model.ResetPasswrodRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Full-screen dialog that changes the stored user's password: current, new and confirm. An empty
 * field or a confirm that differs from the new password is refused before anything is sent.
 */
public class ResetPasswordFragment extends DialogFragment {
    public static String TAG = "ResetPasswordFragment";
    public Context mContext;
    private View view;
    private Toolbar toolbar;
    private EditText et_current, et_new, et_confirm;
    private TextView btnSubmit;
    /**
     * Not cancelable, so back or a touch outside cannot close it while the request runs; both
     * callbacks close it.
     */
    private ProgressDialog pd;
    private Method method = new Method();
    /**
     * Read in onViewCreated and sent with each request; it is null if nothing is stored under
     * "user_token".
     */
    private String token;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                getDialog().dismiss();
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        et_current = view.findViewById(R.id.et_current_password);
        et_new = view.findViewById(R.id.et_new_password);
        et_confirm = view.findViewById(R.id.et_confirm_password);
        btnSubmit = view.findViewById(R.id.tv_reset_submit);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setTitle(getString(R.string.reset_password_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        pd = new ProgressDialog(mContext);
        pd.setMessage("Loading....");
        pd.setCancelable(false);
        token = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("user_token", null);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String current = et_current.getText().toString();
                String newPassword = et_new.getText().toString();
                String confirm = et_confirm.getText().toString();
                // The checks run in field order and stop at the first problem, so only one error
                // shows per tap. For example, an empty current field is flagged even when the new
                // and confirm fields also differ.
                if (current.length() == 0) {
                    et_current.setError("Please enter your current password");
                } else if (newPassword.length() == 0) {
                    et_new.setError("Please enter a new password");
                } else if (confirm.length() == 0) {
                    et_confirm.setError("Please confirm the new password");
                } else if (!newPassword.equals(confirm)) {
                    et_confirm.setError("Passwords do not match");
                } else {
                    pd.show();
                    // confirm is sent as well, although by now it equals newPassword, because the
                    // request object takes all three.
                    resetPassword(current, newPassword, confirm);
                }
            }
        });
    }

    private void resetPassword(String current, String newPassword, String confirm) {
        ApiClient.getPostServices().resetPassword(token, new ResetPasswrodRequest(current, newPassword, confirm)).enqueue(new Callback<MsgResponse>() {
            @Override
            public void onResponse(Call<MsgResponse> call, Response<MsgResponse> response) {
                // Dismissed first, so the progress dialog closes whatever the answer.
                pd.dismiss();
                if (response.isSuccessful()) {
                    // The server's own message is shown. The fields are then cleared with null,
                    // which leaves them empty.
                    method.showToastMessage(response.body().getMsg(), 1, mContext);
                    et_current.setText(null);
                    et_new.setText(null);
                    et_confirm.setText(null);
                } else {
                    // Any answer outside 200–299 gets this fixed message about the current
                    // password, and the body is not read.
                    method.showToastMessage("Failed to change the password! Please check your current password", 3, mContext);
                }
            }

            @Override
            public void onFailure(Call<MsgResponse> call, Throwable t) {
                pd.dismiss();
                // A network or parsing failure shows the exception's localized message.
                method.showToastMessage(t.getLocalizedMessage(), 3, mContext);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window over the whole screen when the fragment is shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
