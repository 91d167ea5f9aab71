package com.raltedex.o2o;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.o2o.activity.MainActivity;
import com.raltedex.o2o.dao.InitActModelDao;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its users would here: the server stand-in on 127.0.0.1, and MainActivity in
 * Robolectric pointed at it. Prints the text the first screen shows and writes its picture to
 * target/app-start.png. Not a test (surefire's patterns leave it out); run it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		ShopServer server = AppTestSupport.startServer();
		try
		{
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			AppTestSupport.waitUntil(() -> InitActModelDao.query() != null);
			View screen = main.getWindow().getDecorView();
			StringBuilder text = new StringBuilder();
			collectText(screen, text);
			System.err.println("server stand-in: " + server.getUrl());
			System.err.println("first screen:" + text);
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/app-start.png"))
			{
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.err.println("picture: target/app-start.png");
		} finally
		{
			server.stop();
		}
	}

	private static void collectText(View v, StringBuilder text)
	{
		if (v.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (v instanceof TextView)
		{
			text.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				collectText(((ViewGroup) v).getChildAt(i), text);
			}
		}
	}
}
