/*
 * Shows the fragment_compare layout as a full-screen dialog that the back key dismisses, keeping
 * the attaching context in mContext.
 */
package com.dralarix.android.view.fragmentDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dralarix.android.R;

public class CompareFragment extends DialogFragment {
    public static String TAG = "CompareFragment";
    public Context mContext;
    private View view;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pressing back dismisses the dialog rather than passing the key on to the activity.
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
        // The style is set before onCreateDialog runs, so getTheme() returns the full-screen
        // style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_compare, container, false);
        // init receives the freshly inflated view before it is returned to the fragment.
        init(view);
        return view;
    }

    private void init(View view) {
    }
}
