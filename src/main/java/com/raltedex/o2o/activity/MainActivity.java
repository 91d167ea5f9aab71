package com.raltedex.o2o.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.o2o.R;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.dao.InitActModelDao;
import com.raltedex.o2o.event.EIntentAppMain;
import com.raltedex.o2o.fragment.HomeWebFragment;
import com.raltedex.o2o.fragment.UserCenterFragment;
import com.raltedex.o2o.fragment.WalletWebFragment;
import com.raltedex.o2o.http.AppRequestCallback;
import com.raltedex.o2o.model.Init_indexActModel;

/**
 * The app's start: fetches the start data (InitActModelDao) and shows the home, wallet and mine
 * tabs.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener
{
	private final View[] tabs = new View[3];
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		tabs[0] = findViewById(R.id.tv_tab_home);
		tabs[1] = findViewById(R.id.tv_tab_wallet);
		tabs[2] = findViewById(R.id.tv_tab_mine);
		for (View tab : tabs)
		{
			tab.setOnClickListener(this);
		}
		selectTab(0);
		CommonInterface.requestInit(new AppRequestCallback<Init_indexActModel>()
		{
			@Override
			protected void onSuccess(SDResponse resp)
			{
				if (actModel.isOk())
				{
					InitActModelDao.insertOrUpdate(actModel);
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		for (int i = 0; i < tabs.length; i++)
		{
			if (v == tabs[i])
			{
				selectTab(i);
			}
		}
	}

	/**
	 * Brings the tab to the front: 0 home, 1 wallet, 2 mine. Only the front tab's fragment lives, so
	 * only it answers the pages' events (a scan request opens one scanner).
	 */
	public void selectTab(int index)
	{
		if (index == current)
		{
			return;
		}
		for (int i = 0; i < tabs.length; i++)
		{
			tabs[i].setSelected(i == index);
		}
		getFragmentManager().beginTransaction().replace(R.id.fl_main_content, newTab(index)).commitAllowingStateLoss();
		current = index;
	}

	private Fragment newTab(int index)
	{
		switch (index)
		{
			case 0:
				return new HomeWebFragment();
			case 1:
				return new WalletWebFragment();
			default:
				return new UserCenterFragment();
		}
	}

	public void onEventMainThread(EIntentAppMain event)
	{
		selectTab(0);
	}
}
