package com.raltedex.o2o.event;

/**
 * Posted by LoginActivity once the user is stored.
 */
public class ELoginSuccess
{
}
