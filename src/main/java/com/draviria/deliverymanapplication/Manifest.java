/*
 * Defines the app's custom READ permission string for its provider.
 */
package com.draviria.deliverymanapplication;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String READ =
        "com.draviria.deliverymanapplication.provider.READ";
  }
}
