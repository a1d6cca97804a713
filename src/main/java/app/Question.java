/*
 * Holds one question's values in plain fields. Setters and getters come in alias groups that share
 * a field, so values pass unchanged between screens that use different names, and the last write
 * through any alias wins.
 */
package app;

/**
 * One forum question (EduForumQuestion row or server entry). The forum screens use several
 * accessor names for the same value; they share one field here.
 */
public class Question {
    private int id;
    private int userId;
    /**
     * Written by both setCategoryId and setCatId.
     */
    private int categoryId;
    /**
     * The question text, also returned by getDetail.
     */
    private String question;
    /**
     * Written by setApproved and setIsApprove; no value range is checked.
     */
    private int approved;
    /**
     * Written by setAnswerTotal, setAnswerCount and setAnsTotal, and read by getAnswerTotal and
     * getCommentCount, so the comment count returned is this answer total.
     */
    private int answerTotal;
    /**
     * One time string, returned by both getTime and getDate without parsing.
     */
    private String time;
    private String userName;
    /**
     * Returned by both getUserPhoto and getImageUrl; no URL is built from it.
     */
    private String userPhoto;

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestionId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getQuestionId() {
        return id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCatId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return question;
    }

    public String getDetail() {
        return question;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public void setIsApprove(int approved) {
        this.approved = approved;
    }

    public void setAnswerTotal(int answerTotal) {
        this.answerTotal = answerTotal;
    }

    public void setAnswerCount(int answerTotal) {
        this.answerTotal = answerTotal;
    }

    public void setAnsTotal(int answerTotal) {
        this.answerTotal = answerTotal;
    }

    public int getAnswerTotal() {
        return answerTotal;
    }

    public int getCommentCount() {
        return answerTotal;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return time;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getImageUrl() {
        return userPhoto;
    }
}
