package com.raltedex.o2o.event;

/**
 * Posted when the stored user is dropped and has to log in again.
 */
public class ELoginOut
{
}
