/*
 * Carries one main category's values between their source and the lists. Each field is set by one
 * setter and returned as stored, and the image location is read through getImage though it is set
 * through setImgUrl.
 */
package app;

/** A main quiz subject (MelneLorMainCat row): id, game type, name, image, font type, date. */
public class QuizMainCategory {
    private int id;
    private String type;
    private String name;
    private String imgUrl;
    private String fontType;
    private String date;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Reads imgUrl; no path or URL is built.
     */
    public String getImage() {
        return imgUrl;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public String getFontType() {
        return fontType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
