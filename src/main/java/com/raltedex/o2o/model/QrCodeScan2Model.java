package com.raltedex.o2o.model;

/**
 * What a page hands with a tag-12 scan request: type 1 loads prefix_data + the scanned uid.
 */
public class QrCodeScan2Model
{
	private int type;
	private String prefix_data;

	public int getType()
	{
		return type;
	}

	public String getPrefix_data()
	{
		return prefix_data;
	}
}
