package com.raltedex.o2o.utils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.raltedex.o2o.app.App;

/**
 * Loads images with Glide in the app's context.
 */
public class GlideUtil
{
	public static DrawableTypeRequest<String> load(String url)
	{
		return Glide.with(App.getApplication()).load(url);
	}
}
