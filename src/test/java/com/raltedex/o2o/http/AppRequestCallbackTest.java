/*
 * Checks which callbacks AppRequestCallback calls for the start request. requestInit records the
 * callbacks in order and waits until onFinish runs. One test covers a good reply, a reply from a
 * path that is not the api, and no server at all, and expects onFinish after onSuccess or onError
 * each time.
 */
package com.raltedex.o2o.http;

import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.o2o.AppTestSupport;
import com.raltedex.o2o.common.CommonInterface;
import com.raltedex.o2o.model.Init_indexActModel;
import com.raltedex.o2o.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppRequestCallbackTest
{
	private List<String> requestInit()
	{
		List<String> calls = new ArrayList<>();
		CommonInterface.requestInit(new AppRequestCallback<Init_indexActModel>()
		{
			@Override
			protected void onSuccess(SDResponse resp)
			{
				// actModel holds the parsed reply, so the recorded is_fx shows the success came
				// with parsed data.
				calls.add("success " + actModel.getIs_fx());
			}

			@Override
			protected void onError(SDResponse resp)
			{
				calls.add("error");
			}

			@Override
			protected void onFinish(SDResponse resp)
			{
				calls.add("finish");
			}
		});
		AppTestSupport.waitUntil(() -> calls.contains("finish"));
		return calls;
	}

	@Test
	public void replyUnreachableOrUnreadableEndsInErrorThenFinish()
	{
		ShopServer server = AppTestSupport.startServer();
		try
		{
			assertEquals(Arrays.asList("success 1", "finish"), requestInit());
			// the server's html pages stand for a reply that is not the api's JSON
			System.setProperty("o2o.server", server.getUrl() + "/wap");
			assertEquals(Arrays.asList("error", "finish"), requestInit());
		} finally
		{
			server.stop();
		}
		assertEquals(Arrays.asList("error", "finish"), requestInit());
	}
}
