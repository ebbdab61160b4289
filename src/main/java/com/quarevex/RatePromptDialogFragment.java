/*
 * Builds the rate prompt as an AlertDialog around a custom layout whose two buttons handle
 * everything, with no builder buttons of its own.
 */
package com.quarevex;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.alronor.mystatus.R;

/**
 * Asks the user to rate the app. Rate opens the store the way Main2Activity's arc menu rate button
 * does; Later just closes the dialog.
 */
public class RatePromptDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // No parent exists yet when the dialog is built, so the view is inflated with a null root.
        View view = getActivity().getLayoutInflater().inflate(R.layout.rate_prompt_dialog, null);
        builder.setView(view);

        Button btnRateNow = view.findViewById(R.id.btnRateNow);
        btnRateNow.setOnClickListener(v -> {
            dismiss();
            // The host activity's layout must contain btnArcRate; otherwise findViewById returns
            // null and this click throws.
            getActivity().findViewById(R.id.btnArcRate).performClick();
        });

        Button btnRateLater = view.findViewById(R.id.btnRateLater);
        btnRateLater.setOnClickListener(v -> dismiss());

        return builder.create();
    }
}
