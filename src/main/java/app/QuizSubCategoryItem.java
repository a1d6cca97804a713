/*
 * Holds one sub-category's values, with alias setters and getters that share fields. The read
 * state is a single int field: setters fill it from a number or a boolean, and getters return it
 * as a number or a boolean.
 */
package app;

/**
 * A quiz sub-category (MelneLorSubCat row, or a quiz entry of the notification/search lists): its
 * main category, name, font type, description, time limit in minutes and read flag.
 */
public class QuizSubCategoryItem {
    private int id;
    /**
     * Written by setMainCategoryId and setCategoryId, and read by getMainCategoryId and
     * getCategoryId.
     */
    private String mainCategoryId;
    private String mainName;
    /**
     * Written by setName and setTitle, and read by getName, getTitle and getSubName.
     */
    private String name;
    private String fontType;
    private String description;
    /**
     * Kept as minutes, as stored; nothing here converts them to another unit.
     */
    private int minute;
    private String date;
    /**
     * isRead and isUnlocked treat any non-zero value as read; setRead(true) stores 1 and
     * setRead(false) stores 0.
     */
    private int read;
    private String quizId;
    private int questionCount;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the same id as getId.
     */
    public int getSubCategoryId() {
        return id;
    }

    public void setMainCategoryId(String mainCategoryId) {
        this.mainCategoryId = mainCategoryId;
    }

    public void setCategoryId(String mainCategoryId) {
        this.mainCategoryId = mainCategoryId;
    }

    public String getMainCategoryId() {
        return mainCategoryId;
    }

    public String getCategoryId() {
        return mainCategoryId;
    }

    public String getMainName() {
        return mainName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getSubName() {
        return name;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public String getFontType() {
        return fontType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getMinute() {
        return minute;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getCreatedAt() {
        return date;
    }

    /**
     * Stores the number unchanged, so setReadValue(2) makes getReadStatus return 2 and isRead
     * return true.
     */
    public void setReadValue(int read) {
        this.read = read;
    }

    public void setStatus(int read) {
        this.read = read;
    }

    public void setRead(boolean read) {
        this.read = read ? 1 : 0;
    }

    public int getReadStatus() {
        return read;
    }

    public boolean isRead() {
        return read != 0;
    }

    /**
     * Reads the same read field as isRead, so an item marked read is also reported as unlocked.
     */
    public boolean isUnlocked() {
        return read != 0;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getQuizId() {
        return quizId;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
