package com.raltedex.o2o.model;

/**
 * The reply of login (ctl user, act login): the user as LocalUserModel keeps it, with the addresses
 * of the wallet, asset and mine pages.
 */
public class User_loginActModel extends BaseActModel
{
	private String wallet_url;
	private String asset_url;
	private String mine_url;

	public String getWallet_url()
	{
		return wallet_url;
	}

	public String getAsset_url()
	{
		return asset_url;
	}

	public String getMine_url()
	{
		return mine_url;
	}
}
