package com.quarevex;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.alronor.mystatus.R;

public class BackDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The root is null because the AlertDialog supplies the parent for the custom view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.back_dialog_fragment, null);
        builder.setView(view);
        Button btnYes = view.findViewById(R.id.btnYes);

        btnYes.setOnClickListener(v -> {
            try {
                // Dismiss before finishing the host activity so the dialog is gone first; a
                // failure is only logged.
                dismiss();
                getActivity().finish();
            } catch (Exception ex) {
                Log.e("BackDialogFragment", "Exce", ex);
            }
        });

        Button btnNo = view.findViewById(R.id.btnNo);

        // "No" just closes the dialog and leaves the activity running.
        btnNo.setOnClickListener(v -> dismiss());

        return builder.create();
    }
}
