package com.qq.e.comm.constants;

/**
 * Stand-in for the GDT ad SDK's extra load parameters, which the callers only pass on.
 */
public class LoadAdParams {
}
