package com.ralbenex.accountservices.ui;

/**
 * Ids of the bound variables of the ui module's layouts; 0 (_all) means every property.
 */
public class BR {
  public static final int _all = 0;

  public static final int account = 1;

  public static final int accountInput = 2;

  public static final int data = 3;

  public static final int registerMode = 4;
}
