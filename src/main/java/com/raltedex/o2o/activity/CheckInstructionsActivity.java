/*
 * Reads the location id that start placed in the intent and requests that store's instructions
 * under a progress dialog. On an ok reply the text goes into tv_content. Otherwise the server's
 * info appears as a toast, and tv_content keeps what the layout gave it.
 */
package com.raltedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.o2o.R;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.CheckInstructionsModel;

/**
 * 买单说明: the store's discount-buy instructions from the server.
 */
public class CheckInstructionsActivity extends BaseTitleActivity
{
    /**
     * start writes and init reads the id under this one key.
     */
    public static final String EXTRA_LOCATION_ID = "extra_location_id";

    private TextView tv_content;

    public static void start(String location_id, Activity activity)
    {
        Intent i = new Intent(activity, CheckInstructionsActivity.class);
        i.putExtra(EXTRA_LOCATION_ID, location_id);
        activity.startActivity(i);
    }

    @Override
    protected int onCreateContentView()
    {
        return R.layout.act_check_instructions;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        title.setMiddleTextTop("买单说明");
        // Looked up before the request so the callback can write into it.
        tv_content = (TextView) find(R.id.tv_content);
        showProgressDialog("");
        CommonInterface.requestStoreInstructions(getIntent().getStringExtra(EXTRA_LOCATION_ID), new AppRequestCallback<CheckInstructionsModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (actModel.isOk())
                {
                    // The text is set only on an ok reply.
                    SDViewBinder.setTextView(tv_content, actModel.getInstructions());
                }
                else
                {
                    SDToast.showToast(actModel.getInfo());
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                // Closing the dialog in onFinish keeps it out of both isOk branches.
                dismissProgressDialog();
            }
        });
    }
}
