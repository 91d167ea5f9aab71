/*
 * Places a new AppWebViewFragment in fl_content and gives it the URL from extra_url. The title bar
 * is hidden only when the caller asks for that.
 */
package com.raltedex.o2o.activity;

import android.os.Bundle;

import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.fragment.AppWebViewFragment;

/**
 * Shows the page at extra_url in the app's web view; extra_is_show_title false hides the title.
 */
public class AppWebViewActivity extends BaseTitleActivity
{
	public static final String EXTRA_URL = "extra_url";
	public static final String EXTRA_IS_SHOW_TITLE = "extra_is_show_title";

	@Override
	protected int onCreateContentView()
	{
		return R.layout.act_app_web_view;
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		super.init(savedInstanceState);
		// The default is true, so callers that leave out the extra keep the title.
		if (!getIntent().getBooleanExtra(EXTRA_IS_SHOW_TITLE, true))
		{
			SDViewUtil.hide(title);
		}
		// init makes a new fragment every time, and replace swaps out any fragment already in
		// fl_content, including one restored after recreation.
		AppWebViewFragment fragment = new AppWebViewFragment();
		fragment.setUrl(getIntent().getStringExtra(EXTRA_URL));
		getFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
	}
}
