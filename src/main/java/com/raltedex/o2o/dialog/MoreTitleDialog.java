/*
 * Drop-down menu dialog whose init wires the message row and the refresh entry to onClick.
 * requestData is separate from showing the dialog: the caller starts it, and the badge changes
 * only when the reply arrives. A tap on messages opens the wap message page only when
 * AppRuntimeWorker.isLogin allows it. Refresh goes to the listener given to
 * setIMoreTitleRefreshListener, if one is set.
 */
package com.raltedex.o2o.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.Msg_countActModel;
import com.raltedex.o2o.work.AppRuntimeWorker;

/**
 * The title's "more" menu, shown at the top: the messages (with the unread count requestData
 * fetches) and a refresh entry that calls the screen's refresh().
 */
public class MoreTitleDialog extends SDDialogCustom
{
	public interface IMoreTitleRefreshListener
	{
		void refresh();
	}

	private final Activity activity;
	private IMoreTitleRefreshListener refreshListener;
	private TextView tv_msg_count;

	public MoreTitleDialog(Activity activity)
	{
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void init()
	{
		super.init();
		setContentView(R.layout.dialog_more_title);
		// A touch outside the menu closes it.
		setCanceledOnTouchOutside(true);
		tv_msg_count = (TextView) getContentView().findViewById(R.id.tv_msg_count);
		getContentView().findViewById(R.id.ll_msg).setOnClickListener(this);
		getContentView().findViewById(R.id.tv_refresh).setOnClickListener(this);
	}

	public void setIMoreTitleRefreshListener(IMoreTitleRefreshListener listener)
	{
		this.refreshListener = listener;
	}

	/**
	 * Asks the server for the unread-message count; the badge shows it when there are any.
	 */
	public void requestData()
	{
		CommonInterface.requestMsgCount(new AppRequestCallback<Msg_countActModel>()
		{
			@Override
			protected void onSuccess(SDResponse resp)
			{
				// A failed reply or a zero count hides the badge, e.g. 3 unread shows "3" and 0
				// shows nothing.
				if (actModel.isOk() && actModel.getNot_read_msg() > 0)
				{
					SDViewBinder.setTextView(tv_msg_count, String.valueOf(actModel.getNot_read_msg()));
					SDViewUtil.show(tv_msg_count);
				} else
				{
					SDViewUtil.hide(tv_msg_count);
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// The base class handles the click before either entry's action runs.
		super.onClick(v);
		if (v.getId() == R.id.tv_refresh)
		{
			// Refresh is optional; with no listener set, the tap does only the base handling.
			if (refreshListener != null)
			{
				refreshListener.refresh();
			}
		} else if (v.getId() == R.id.ll_msg)
		{
			// When isLogin returns false, nothing opens here.
			if (AppRuntimeWorker.isLogin(activity))
			{
				AppRuntimeWorker.jump2Wap(activity, "uc_msg", null, null);
			}
		}
	}
}
