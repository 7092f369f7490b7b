/*
 * Integer ids of the bindable variables: _all is 0 and itemViewModel is 1.
 */
package com.lorlerix.livesupport;

public class BR {
  public static final int _all = 0;

  public static final int itemViewModel = 1;
}
