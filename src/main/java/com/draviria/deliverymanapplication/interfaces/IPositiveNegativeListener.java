package com.draviria.deliverymanapplication.interfaces;

/**
 * Basic Interface for positive/negative dialog listener.
 */
@FunctionalInterface
public interface IPositiveNegativeListener {

    void onPositive();

    /**
     * This is optional, so callers that only confirm can pass a lambda.
     */
    default void onNegative() {}

}
