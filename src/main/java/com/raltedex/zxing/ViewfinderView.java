/*
 * Each onDraw paints the mask, the laser bar and the outline, then schedules a redraw of the
 * square alone 50 ms later, so the view keeps animating for as long as it is drawn; laserOffset is
 * the only state carried from one frame to the next.
 */
package com.raltedex.zxing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.raltedex.library.qrcode.zxing.R;

/**
 * Darkens the preview around a square frame in the middle and moves a laser line through it.
 */
public final class ViewfinderView extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int laserOffset;

	public ViewfinderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int width = getWidth();
		int height = getHeight();
		// The square's side is three fifths of the shorter edge, centred: a 1000 by 800 view gives
		// side 480, left 260, top 160, right 740, bottom 640.
		int side = Math.min(width, height) * 3 / 5;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		int right = left + side;
		int bottom = top + side;
		Resources res = getResources();

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(res.getColor(R.color.viewfinder_mask));
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		canvas.drawRect(0, bottom, width, height, paint);

		paint.setColor(res.getColor(R.color.viewfinder_laser));
		// The bar moves down 6 px a frame and wraps at side minus 4; the max keeps the divisor at
		// least 1 when the view is tiny.
		laserOffset = (laserOffset + 6) % Math.max(side - 4, 1);
		canvas.drawRect(left + 4, top + laserOffset, right - 4, top + laserOffset + 3, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(res.getColor(R.color.viewfinder_frame));
		canvas.drawRect(left, top, right, bottom, paint);

		postInvalidateDelayed(50, left, top, right, bottom);
	}
}
