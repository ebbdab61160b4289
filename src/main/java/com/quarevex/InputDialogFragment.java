package com.quarevex;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.PhoneUtils;
import com.example.utils.AppConst;
import com.example.utils.PrefManager;
import com.alronor.mystatus.Main2Activity;
import com.alronor.mystatus.R;
import com.model.Statuses;

public class InputDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.input_dialog, null);
        builder.setView(view);
        Bundle b = getArguments();
        // Arguments must hold "status"; if they are missing, or the key is absent, this throws
        // NullPointerException. A missing "isNew" reads as false.
        final String status = b.get("status").toString();
        final boolean isNew = b.getBoolean("isNew");

        Button btnOk = view.findViewById(R.id.btnOk);
        EditText etUserName = view.findViewById(R.id.et_userName);
        // The user name field is prefilled from the stored value only while it is empty.
        if(etUserName.getText().toString().isEmpty()){
            etUserName.setText(PrefManager.getUserName());
        }

        btnOk.setOnClickListener(v -> {
            try {
                EditText etShortcode = view.findViewById(R.id.et_shortcode);
                // Any stored short code overwrites what was typed, so the typed value is used only
                // when none is stored yet.
                if(!PrefManager.getShortCode().isEmpty()){
                    etShortcode.setText(PrefManager.getShortCode());

                }

                final String username = etUserName.getText().toString();
                String shortcode = etShortcode.getText().toString();

                // The exists check runs first, so its error shows without the empty-field errors.
                if(Statuses.isUserNameExist(username)){
                    etUserName.setError(getString(R.string.username_exists_error));
                }else if(shortcode.isEmpty() || username.isEmpty()){
                    // Both empty-field errors can show at once. The dialog stays open until every
                    // check passes.
                    if(shortcode.isEmpty()){
                        etShortcode.setError(getString(R.string.short_code_hint));
                    }
                    if(username.isEmpty()){
                        etUserName.setError(getString(R.string.username_hint));
                    }
                }else{

                    // The user name is saved only once every check has passed.
                    PrefManager.setUserName(username);
                    PrefManager.setShortCode(shortcode);

                    // The SMS goes to the short code read back from preferences, which the line
                    // above has just written.
                    PhoneUtils.sendSmsSilent(""+PrefManager.getShortCode(), status);
                    Toast.makeText(getActivity(),"Sending SMS!",Toast.LENGTH_SHORT).show();
                    if(isNew){
                        final Message msg = new Message();
                        msg.arg1 = AppConst.NEW_MESSAGE;
                        Bundle b1 = new Bundle();
                        b1.putString("status",status);
                        msg.setData(b1);

                        ((Main2Activity)getActivity()).mHandler.sendMessage(msg);
                    }
                    // The dialog is dismissed only after a successful send. Any exception is
                    // logged and the dialog stays open.
                    dismiss();
                }

            }catch (Exception ex){
                Log.e("InputDialogFragment","Exce",ex);
            }
        });

        return builder.create();
    }
}
