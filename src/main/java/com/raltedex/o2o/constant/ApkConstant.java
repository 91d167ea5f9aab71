package com.raltedex.o2o.constant;

/**
 * Shop code types, and what the last scanned shop code referred to.
 */
public class ApkConstant
{
	/** Type of a shop code that leads to a goods page (data_id: the goods). */
	public static final int QR_TYPE_GOODS = 1;
	/** Type of a shop code that leads to a store page (data_id: the store). */
	public static final int QR_TYPE_STORE = 2;

	/** The numeric data_id of the last scanned code. */
	public static int QR_REF_DEAL_ID;
	/** The inviting user of the last scanned code. */
	public static String QR_REF_UID;
	/** The r of a scanned sign-up code, kept for the login that follows. */
	public static String QR_LOGIN_TAG_R;
}
