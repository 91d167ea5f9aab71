package com.raltedex.o2o.model;

/**
 * The user's pay code (barcode number and the image addresses of its QR code and barcode); for a
 * scanned order's payment, its pay status and payment service data.
 */
public class PayResultModel extends BaseActModel
{
	private String barcode;
	private String qrcode;
	private String barcodeUrl;
	private int pay_status;
	private PaySdkModel sdk_code;

	public String getBarcode()
	{
		return barcode;
	}

	public String getQrcode()
	{
		return qrcode;
	}

	public String getBarcodeUrl()
	{
		return barcodeUrl;
	}

	public int getPay_status()
	{
		return pay_status;
	}

	public PaySdkModel getSdk_code()
	{
		return sdk_code;
	}
}
