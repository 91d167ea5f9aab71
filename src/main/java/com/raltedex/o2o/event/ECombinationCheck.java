package com.raltedex.o2o.event;

/**
 * A goods of the best combination was ticked or unticked.
 */
public class ECombinationCheck
{
	public final int position;
	public final boolean isChecked;
	/** True when the goods has attributes to choose before it can be bought. */
	public final boolean hasSpecs;

	public ECombinationCheck(int position, boolean isChecked, boolean hasSpecs)
	{
		this.position = position;
		this.isChecked = isChecked;
		this.hasSpecs = hasSpecs;
	}
}
