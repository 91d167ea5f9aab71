package com.raltedex.o2o.activity.base;

import com.raltedex.library.title.SDTitleItem;
import com.raltedex.o2o.activity.BaseTitleActivity;
import com.raltedex.o2o.dialog.MoreTitleDialog;

/**
 * A title screen whose right title item opens the "more" menu; the menu's refresh entry calls
 * refresh().
 */
public class BaseMoreTitleActivity extends BaseTitleActivity
{
	private MoreTitleDialog moreTitleDialog;

	@Override
	public void onCLickRight_SDTitleSimple(SDTitleItem v, int index)
	{
		if (moreTitleDialog == null)
		{
			moreTitleDialog = new MoreTitleDialog(this);
			moreTitleDialog.setIMoreTitleRefreshListener(this);
		}
		moreTitleDialog.requestData();
		moreTitleDialog.showTop();
	}
}
