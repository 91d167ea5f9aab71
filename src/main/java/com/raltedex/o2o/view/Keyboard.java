/*
 * Builds the pad once, in its constructor. It walks KEYS, opens a new horizontal row every third
 * key and adds one equally wide TextView per key. Each key's click handler looks up its own index,
 * so the listener gets the position together with the KEYS entry.
 */
package com.raltedex.o2o.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;

/**
 * Number pad of twelve keys in four rows: 1 to 9 at positions 0 to 8, an empty key at 9, 0 at 10
 * and delete at 11. A tap reports the key's position and value.
 */
public class Keyboard extends LinearLayout
{
	private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

	private OnClickKeyboardListener mListener;

	public Keyboard(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.bg_act_fra);
		LinearLayout row = null;
		for (int i = 0; i < KEYS.length; i++)
		{
			// i is 0, 3, 6 or 9 here, so twelve keys give four rows of three.
			if (i % 3 == 0)
			{
				row = new LinearLayout(context);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, SDViewUtil.dp2px(50)));
			}
			final int position = i;
			TextView key = new TextView(context);
			key.setText(KEYS[i]);
			key.setTextSize(20);
			key.setGravity(Gravity.CENTER);
			key.setBackgroundResource(R.color.white);
			key.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mListener != null)
					{
						mListener.onKeyClick(position, KEYS[position]);
					}
				}
			});
			// Zero width with weight 1 splits a row evenly, and the 1-pixel margins let the
			// container's background show between keys as grid lines.
			LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			params.setMargins(1, 1, 1, 1);
			row.addView(key, params);
		}
	}

	public void setOnClickKeyboardListener(OnClickKeyboardListener listener)
	{
		mListener = listener;
	}

	public interface OnClickKeyboardListener
	{
		void onKeyClick(int position, String value);
	}
}
