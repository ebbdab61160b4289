package com.quarevex;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.PhoneUtils;
import com.example.utils.AppConst;
import com.example.utils.PrefManager;
import com.alronor.mystatus.Main2Activity;
import com.alronor.mystatus.R;

public class CommandMapping extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.command_mapping, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d("CommandMapping", "Arguments:"+getArguments());
        // This call initialises the static preferences that the click handler reads.
        PrefManager.getInstance(getActivity().getBaseContext());
        // The views are found through the activity, so they must be in its hierarchy by
        // onActivityCreated.
        Button sendStatus  = getActivity().findViewById(R.id.btnSetStatus);
        EditText etStatus = getActivity().findViewById(R.id.etCommandMappingStatus);
        boolean isNew = true;
        // A "status" argument means an existing status is being edited. The field is prefilled and
        // no NEW_MESSAGE is posted for it.
        if(getArguments() != null && getArguments().getString("status") != null){
            etStatus.setText(getArguments().getString("status"));
            isNew = false;
        }
        // The lambda needs an effectively final copy of isNew.
        boolean finalIsNew = isNew;
        sendStatus.setOnClickListener(v -> {
            // Ask for short code and user name first if either is missing
            if("-1".equalsIgnoreCase(PrefManager.getShortCodeWithoutDefault())
                    || "".equalsIgnoreCase(PrefManager.getUserName())) {
                // The dialog gets the typed status and isNew so it can send the SMS itself once
                // setup is complete.
                final InputDialogFragment shortcodeFrag = new InputDialogFragment();
                Bundle b = new Bundle();
                b.putString("status", etStatus.getText().toString());
                b.putBoolean("isNew", finalIsNew);
                shortcodeFrag.setArguments(b);
                shortcodeFrag.show(getActivity().getSupportFragmentManager(),"InputDialogFragment");
            }else {
                if(etStatus.getText() == null || etStatus.getText().toString().isEmpty()){
                    etStatus.setError(getString(R.string.empty_status_error_prompt));
                }else{
                    // The short code is read again at click time, so a value saved through the
                    // dialog takes effect immediately.
                    Toast.makeText(getActivity(),"Sending SMS to "+ PrefManager.getShortCode(),Toast.LENGTH_SHORT).show();
                    try{
                        PhoneUtils.sendSmsSilent(""+PrefManager.getShortCode(), etStatus.getText().toString());
                    }catch (SecurityException ex){
                        Toast.makeText(getActivity(),"SMS Permission Required!",Toast.LENGTH_SHORT).show();
                        // Not sent: no NEW_MESSAGE, and the status stays in the field.
                        return;
                    }
                    if(finalIsNew){
                        final Message msg = new Message();
                        msg.arg1 = AppConst.NEW_MESSAGE;
                        Bundle b = new Bundle();
                        b.putString("status",etStatus.getText().toString());
                        msg.setData(b);

                        ((Main2Activity)getActivity()).mHandler.sendMessage(msg);
                    }
                    etStatus.setText("");
                }
            }
        });

    }
}
