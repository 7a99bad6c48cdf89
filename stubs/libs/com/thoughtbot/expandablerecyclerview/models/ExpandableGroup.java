/*
 * Part of the replacement for com.thoughtbot:expandablerecyclerview (not served by the package
 * registries here); see ExpandableRecyclerViewAdapter.
 */
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/**
 * A group of the expandable list: its title (the group's row) and its items (the children shown
 * while the group is expanded).
 */
public class ExpandableGroup<T> {

    private String title;
    private List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }
}
