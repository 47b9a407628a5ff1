/*
 * Holds a single integer constant, _all, set to zero.
 */
package com.zenbevio.tsbyjthirdparty;

public class BR {
  public static final int _all = 0;
}
