package com.raltedex.o2o.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Field of a six-digit pay password, fed by a number pad: each digit shows as a filled dot, the
 * rest as empty ones. The listener is called once the sixth digit is in.
 */
public class PayEditText extends TextView
{
	private static final int LENGTH = 6;

	private final StringBuilder mPassword = new StringBuilder();
	private OnInputFinishedListener mListener;

	public PayEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setGravity(Gravity.CENTER);
		show();
	}

	public void add(String value)
	{
		if (mPassword.length() < LENGTH)
		{
			mPassword.append(value);
			show();
			if (mPassword.length() == LENGTH && mListener != null)
			{
				mListener.onInputFinished(mPassword.toString());
			}
		}
	}

	public void remove()
	{
		if (mPassword.length() > 0)
		{
			mPassword.deleteCharAt(mPassword.length() - 1);
			show();
		}
	}

	public void clean()
	{
		mPassword.setLength(0);
		show();
	}

	private void show()
	{
		StringBuilder dots = new StringBuilder();
		for (int i = 0; i < LENGTH; i++)
		{
			dots.append(i < mPassword.length() ? '●' : '○');
		}
		setText(dots);
	}

	public void setOnInputFinishedListener(OnInputFinishedListener listener)
	{
		mListener = listener;
	}

	public interface OnInputFinishedListener
	{
		void onInputFinished(String password);
	}
}
