/*
 * Plain holder for one forum answer. Setters fill it from a database row and getters give its
 * values back for display.
 */
package com.valrelix;

/**
 * One forum answer as read from the EduForumAnswer table and shown by ForumCommentAdapter. The
 * parent of an answer is its question, so getParentId returns the question id.
 */
public class AnswerItem {

    private int id;
    private int questionId;
    private int userId;
    private String userName;
    private String userPhoto;
    private String answer;
    private int isApprove;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * getImageUrl, getDetail and getDate return the userPhoto, answer and time fields. userId and
     * isApprove have setters only.
     */
    public String getImageUrl() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getDetail() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }

    public String getDate() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
