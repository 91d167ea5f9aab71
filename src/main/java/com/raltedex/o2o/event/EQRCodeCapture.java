package com.raltedex.o2o.event;

import com.raltedex.o2o.model.QrCodeScan2Model;

/**
 * A web page asks for a QR scan: tag 11 hands the text back to the page, tag 12 builds an address
 * from the data's prefix.
 */
public class EQRCodeCapture
{
	private final int tag;
	private final QrCodeScan2Model data;

	public EQRCodeCapture(int tag, QrCodeScan2Model data)
	{
		this.tag = tag;
		this.data = data;
	}

	public int getTag()
	{
		return tag;
	}

	public QrCodeScan2Model getData()
	{
		return data;
	}
}
