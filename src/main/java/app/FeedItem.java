/*
 * Stores one message as plain fields filled by setters. Many values can be reached through several
 * setters and getters that all touch one field, so a value written under one name is read back
 * under any of its aliases, and the last write through any alias wins. Nothing is validated or
 * copied. The only conversion is setCategory(int), which turns the number into text.
 */
package app;

/**
 * One message (AllMsg row or server feed entry) shown in the lists, the full-screen pagers and the
 * search. Several screens read the same value under different accessor names; those names share
 * one field here.
 */
public class FeedItem {
    /**
     * Shared by setId and setMsgId, and read by getId, getMsgId and getMessageId.
     */
    private int msgId;
    private String msgName;
    private String title;
    private String subtitle;
    /**
     * One text read by getMessage, getStory, getBody and getDescription; only setMessage writes
     * it.
     */
    private String message;
    /**
     * Written by setDate and setTime, and read by getDate, getTimestamp, getTime and getCreatedAt,
     * all of which return the same string as it was stored.
     */
    private String date;
    /**
     * A number reached through setFavourite and setMsgFavourite and read by getFavourite,
     * getFavorite and getMsgFavourite; no range is enforced.
     */
    private int favourite;
    /**
     * Written by setReadStatus, setRead and setViewed, and read by getReadStatus and getMsgRead.
     */
    private int readStatus;
    /**
     * Kept as text even when it is set from a number; see setCategory(int).
     */
    private String category;
    /**
     * Read by getCategoryName, getCatName and getMsgCatName.
     */
    private String categoryName;
    private int categoryId;
    /**
     * Written only by setSubCategory and read by getSubCategoryId.
     */
    private int subCategoryId;
    /**
     * Each of the five related ids has one setter and several getters, but the mapping is
     * irregular: getRelatedMsgId reads the first, getRelatedAltId the third, getRelatedId the
     * fourth and getRelatedIdSecond the fifth. Choose a getter by the field it returns, not by its
     * name.
     */
    private int relatedId1;
    private int relatedId2;
    private int relatedId3;
    private int relatedId4;
    private int relatedId5;
    private int likeCount;
    private int commentCount;
    private int likeStatus;
    private String imageUrl;
    private int type;
    private String quizId;
    private int serialNo;
    private int top;
    private int imageId;
    private int imageHeight;
    private int imageWidth;
    private int server;
    private int downloaded;

    public void setId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getId() {
        return msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getMessageId() {
        return msgId;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public String getMsgName() {
        return msgName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getStory() {
        return message;
    }

    public String getBody() {
        return message;
    }

    public String getDescription() {
        return message;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the stored string as is; nothing is parsed or formatted.
     */
    public String getTimestamp() {
        return date;
    }

    public String getTime() {
        return date;
    }

    public String getCreatedAt() {
        return date;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }

    public void setMsgFavourite(int favourite) {
        this.favourite = favourite;
    }

    public int getFavourite() {
        return favourite;
    }

    /**
     * Spelled without the u, but returns the same favourite field.
     */
    public int getFavorite() {
        return favourite;
    }

    public int getMsgFavourite() {
        return favourite;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setRead(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setViewed(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getMsgRead() {
        return readStatus;
    }

    /**
     * Converts the number to its decimal text, so setCategory(12) makes getCategory return "12"; a
     * later setCategory(String) replaces it.
     */
    public void setCategory(int category) {
        this.category = String.valueOf(category);
    }

    /**
     * Stores the text unchanged, null included.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCatName() {
        return categoryName;
    }

    public String getMsgCatName() {
        return categoryName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setSubCategory(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setRelatedId1(int relatedId1) {
        this.relatedId1 = relatedId1;
    }

    public int getRelatedId1() {
        return relatedId1;
    }

    public int getRelatedMsgId1() {
        return relatedId1;
    }

    public int getFirstRelatedId() {
        return relatedId1;
    }

    /**
     * Another alias of relatedId1; it returns the same value as getRelatedId1, getRelatedMsgId1
     * and getFirstRelatedId.
     */
    public int getRelatedMsgId() {
        return relatedId1;
    }

    public void setRelatedId2(int relatedId2) {
        this.relatedId2 = relatedId2;
    }

    public int getRelatedId2() {
        return relatedId2;
    }

    public int getRelatedMsgId2() {
        return relatedId2;
    }

    public int getSecondRelatedId() {
        return relatedId2;
    }

    public void setRelatedId3(int relatedId3) {
        this.relatedId3 = relatedId3;
    }

    public int getRelatedId3() {
        return relatedId3;
    }

    public int getRelatedMsgId3() {
        return relatedId3;
    }

    public int getThirdRelatedId() {
        return relatedId3;
    }

    public int getRelatedAltId() {
        return relatedId3;
    }

    public void setRelatedId4(int relatedId4) {
        this.relatedId4 = relatedId4;
    }

    public int getRelatedId4() {
        return relatedId4;
    }

    public int getRelatedMsgId4() {
        return relatedId4;
    }

    public int getFourthRelatedId() {
        return relatedId4;
    }

    /**
     * Despite its plain name, this returns relatedId4, not the first related id.
     */
    public int getRelatedId() {
        return relatedId4;
    }

    public void setRelatedId5(int relatedId5) {
        this.relatedId5 = relatedId5;
    }

    public int getRelatedId5() {
        return relatedId5;
    }

    public int getRelatedMsgId5() {
        return relatedId5;
    }

    public int getFifthRelatedId() {
        return relatedId5;
    }

    /**
     * Returns relatedId5, not relatedId2.
     */
    public int getRelatedIdSecond() {
        return relatedId5;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Writes the same date field as setDate, so whichever of the two is called last decides what
     * every date getter returns.
     */
    public void setTime(String date) {
        this.date = date;
    }
}
