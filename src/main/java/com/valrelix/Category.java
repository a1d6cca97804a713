/*
 * Holds the fixed name and the changeable unread count of one home-grid tile, so setCount can
 * update a tile without building a new one.
 */
package com.valrelix;

/**
 * One tile of the home grid: a main category's display name and the number of its unread
 * messages.
 */
public class Category {
    private String name;
    private int count;

    public Category(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
