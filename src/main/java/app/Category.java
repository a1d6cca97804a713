/*
 * Holds one id, name, image and date, each set by its own setter; the id and name are also
 * returned under other getter names, so one object can serve readers that expect different names.
 */
package app;

/**
 * A category row: a quiz game type (QuizGameType: id, name, image file, date) or a forum question
 * category (id, name).
 */
public class Category {
    private int id;
    private String name;
    private String image;
    private String date;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getGameType() {
        return id;
    }

    /**
     * Returns the id as decimal text, so an id of 7 gives "7"; each call builds a new string
     * rather than caching one.
     */
    public String getCategoryId() {
        return String.valueOf(id);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
