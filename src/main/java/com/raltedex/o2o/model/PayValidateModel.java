package com.raltedex.o2o.model;

/**
 * The check of a pay password: status 1 right, 2 none set yet, -1 not logged in, else info says why.
 */
public class PayValidateModel extends BaseActModel
{
}
