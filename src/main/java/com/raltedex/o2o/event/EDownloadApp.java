package com.raltedex.o2o.event;

/**
 * A web page asks the app to open a download address.
 */
public class EDownloadApp
{
	private final String downloadUrl;

	public EDownloadApp(String downloadUrl)
	{
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadUrl()
	{
		return downloadUrl;
	}
}
