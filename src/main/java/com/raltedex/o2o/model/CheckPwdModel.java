package com.raltedex.o2o.model;

/**
 * Reply of the pay-password check: ok when the password is right.
 */
public class CheckPwdModel extends BaseActModel
{
}
