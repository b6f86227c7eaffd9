/*
 * Builds the fixed menu that the checkable expandable list shows. There are three groups, Burgers,
 * Pizza and Drinks, and each MultiCheckGenre holds its ItemOfRestaurant rows and the same
 * restaurant icon.
 */
package com.draviria.deliverymanapplication.Adapter;

import com.draviria.deliverymanapplication.R;

import java.util.Arrays;
import java.util.List;

public class GetDataForRestaurant {

    public static List<MultiCheckGenre> makeMultiCheckGenres() {
        // Each call builds new lists. Arrays.asList returns fixed-size lists, so calling add or
        // remove on the groups or their items throws UnsupportedOperationException.
        return Arrays.asList(
                new MultiCheckGenre("Burgers", Arrays.asList(
                        new ItemOfRestaurant("Classic burger", true),
                        new ItemOfRestaurant("Cheese burger", false),
                        new ItemOfRestaurant("Chicken burger", false),
                        new ItemOfRestaurant("Double burger", true),
                        new ItemOfRestaurant("Veggie burger", false)), R.drawable.ic_restaurant),
                new MultiCheckGenre("Pizza", Arrays.asList(
                        new ItemOfRestaurant("Margherita", true),
                        new ItemOfRestaurant("Pepperoni", false),
                        new ItemOfRestaurant("Vegetable pizza", false)), R.drawable.ic_restaurant),
                new MultiCheckGenre("Drinks", Arrays.asList(
                        new ItemOfRestaurant("Orange juice", false),
                        new ItemOfRestaurant("Lemonade", true),
                        new ItemOfRestaurant("Water", false)), R.drawable.ic_restaurant));
    }
}
