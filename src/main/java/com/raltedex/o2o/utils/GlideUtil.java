package com.raltedex.o2o.utils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.raltedex.o2o.app.App;

/**
 * Loads the app's pictures with Glide, in the application's context.
 */
public class GlideUtil
{
	/**
	 * The request for the picture at url; the caller adds its options and into(ImageView).
	 */
	public static DrawableTypeRequest<String> load(String url)
	{
		return Glide.with(App.getApplication()).load(url);
	}
}
