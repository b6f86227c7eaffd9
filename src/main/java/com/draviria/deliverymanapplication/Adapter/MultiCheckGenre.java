/*
 * A multi-check expandable group of ItemOfRestaurant children that also carries an icon resource
 * id for its header.
 */
package com.draviria.deliverymanapplication.Adapter;

import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;

import java.util.List;

public class MultiCheckGenre extends MultiCheckExpandableGroup {
    private int iconResId;

    public MultiCheckGenre(String title, List<ItemOfRestaurant> items,int iconResId) {
        super(title, items);
        this.iconResId = iconResId;

    }
    public int getIconResId() {
        return iconResId;
    }
}
