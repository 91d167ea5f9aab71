/*
 * Reply model carrying one instructions string, which is null when the reply omits it.
 */
package com.raltedex.o2o.model;

/**
 * A store's discount-buy instructions.
 */
public class CheckInstructionsModel extends BaseActModel
{
    private String instructions;

    public String getInstructions()
    {
        return instructions;
    }
}
