/*
 * Carries one sub-category's values between readers and writers that use different accessor names.
 * Each pair of setters, such as setCategoryName and setName, writes one shared field, and each
 * group of getters reads that field back. No method checks or converts its input, so whatever
 * string or number is set is returned unchanged, null included, and the last write through any
 * alias wins.
 */
package app;

/**
 * One sub-category (valrelixSubCategory row): shown in the sub-category lists and, with its
 * notification status "1"/"0", in the notification settings.
 */
public class ChildItem {
    private int categoryId;
    private String name;
    private String description;
    private String image;
    private String notificationStatus;
    private int uid;
    private String topic;
    private int newFlag;
    private int newCount;
    private int gcmCategory;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Writes the same field as setName, so whichever of the two is called last decides what
     * getName returns.
     */
    public void setCategoryName(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCategoryDetail(String description) {
        this.description = description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCategoryImage(String image) {
        this.image = image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    /**
     * The status is kept as text. setStatus writes the same field, and getStatus and
     * getCheckedFlag both read it, so all three see the latest value.
     */
    public void setNotificationStatus(String notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public void setStatus(String notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public String getNotificationStatus() {
        return notificationStatus;
    }

    public String getStatus() {
        return notificationStatus;
    }

    public String getCheckedFlag() {
        return notificationStatus;
    }

    /**
     * Stores into uid, the same field that setUid writes and getUid reads; no separate order value
     * is kept.
     */
    public void setCategoryOrder(int uid) {
        this.uid = uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setGcmCategory(int gcmCategory) {
        this.gcmCategory = gcmCategory;
    }

    public int getGcmCategory() {
        return gcmCategory;
    }
}
