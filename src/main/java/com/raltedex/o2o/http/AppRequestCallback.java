package com.raltedex.o2o.http;

import com.google.gson.Gson;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.LogUtil;

import org.xutils.common.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one request: the reply is parsed into actModel, of the type the subclass gives, before
 * onSuccess runs. An unreachable server or a reply that can't be parsed ends in onError. onFinish
 * always comes last. All three run on the main thread.
 */
public abstract class AppRequestCallback<T> implements Callback.CommonCallback<String>
{
	protected T actModel;

	private final SDResponse response = new SDResponse();

	protected abstract void onSuccess(SDResponse resp);

	protected void onError(SDResponse resp)
	{
		LogUtil.i("request error:" + resp.getThrowable());
	}

	protected void onFinish(SDResponse resp)
	{
	}

	@Override
	public void onSuccess(String result)
	{
		response.setResult(result);
		try
		{
			Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			actModel = new Gson().fromJson(result, type);
		} catch (Exception e)
		{
			actModel = null;
			response.setThrowable(e);
		}
		if (actModel == null)
		{
			onError(response);
		} else
		{
			onSuccess(response);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback)
	{
		response.setThrowable(ex);
		onError(response);
	}

	@Override
	public void onCancelled(CancelledException cex)
	{
	}

	@Override
	public void onFinished()
	{
		onFinish(response);
	}
}
