package com.raltedex.o2o.event;

/**
 * Asks MainActivity to bring its home tab to the front.
 */
public class EIntentAppMain
{
}
