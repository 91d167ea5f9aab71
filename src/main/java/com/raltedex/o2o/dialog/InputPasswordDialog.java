/*
 * Password prompt built on SDDialogCustom. init inflates the layout and routes both buttons to
 * this dialog's onClick, which forwards to the one listener; a dismiss also goes to that listener.
 * A listener must be set before the first click or dismiss, because each of these calls goes to it
 * directly.
 */
package com.raltedex.o2o.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;

/**
 * Asks for a password: cancel and confirm go to the listener, confirm with the typed text.
 */
public class InputPasswordDialog extends SDDialogCustom
{
    private TextView tv_title;
    private EditText et_content;
    private InputPasswordDialogListener mListener;

    public InputPasswordDialog(Activity activity)
    {
        super(activity);
    }

    @Override
    protected void init()
    {
        super.init();
        setContentView(R.layout.dialog_input_password);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_content = (EditText) findViewById(R.id.et_content);
        // Both buttons use the dialog itself as their listener; onClick tells them apart by id.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                mListener.onDismiss(InputPasswordDialog.this);
            }
        });
    }

    public void setTextTitle(String text)
    {
        SDViewBinder.setTextView(tv_title, text);
    }

    public void setListener(InputPasswordDialogListener listener)
    {
        mListener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Any click other than cancel counts as confirm, so only these two views may be registered
        // here.
        if (v.getId() == R.id.tv_cancel)
        {
            mListener.onClickCancel(v, this);
        }
        else
        {
            // Passes the text as typed, possibly empty; checking it is up to the listener.
            mListener.onClickConfirm(v, et_content.getText().toString(), this);
        }
    }

    public interface InputPasswordDialogListener
    {
        void onClickCancel(View v, InputPasswordDialog dialog);

        void onClickConfirm(View v, String content, InputPasswordDialog dialog);

        void onDismiss(InputPasswordDialog dialog);
    }
}
