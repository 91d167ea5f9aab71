package com.raltedex.o2o.model;

/**
 * One name/value line of the confirm-order page (totals, deductions, counts).
 * symbol: -1 a deduction, 1 an amount in yuan, 2 a bare value.
 */
public class ComfirOrderNameValueModel
{
	private String name;
	private int symbol;
	private String value;

	public String getName()
	{
		return name;
	}

	public int getSymbol()
	{
		return symbol;
	}

	public String getValue()
	{
		return value;
	}
}
