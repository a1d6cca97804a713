/*
 * Only the constructor sets the three values, and there are no setters, so they stay fixed once
 * the object is built.
 */
package app;

/** A cell of the quiz game-type grid: title, status text and a count of new entries. */
public class CategoryItem {
    private String title;
    private String status;
    private int count;

    public CategoryItem(String title, String status, int count) {
        this.title = title;
        this.status = status;
        this.count = count;
    }
}
