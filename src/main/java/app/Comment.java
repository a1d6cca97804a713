/*
 * Holds one comment's values in plain fields filled by setters, and several getters read a field
 * under another name. getText returns the comment text, getImageUrl the user photo and getDate the
 * time.
 */
package app;

/** One comment on a message (eduMsgComment row or server entry). */
public class Comment {
    private int id;
    private int msgId;
    private int userId;
    private String commentText;
    private String userName;
    private String userPhoto;
    private String time;
    private String updateTime;
    private int approveStatus;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getText() {
        return commentText;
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

    /**
     * Returns the stored user photo value exactly as setUserPhoto left it; no URL is built here.
     */
    public String getImageUrl() {
        return userPhoto;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the value set by setTime; there is no separate date field.
     */
    public String getDate() {
        return time;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    /**
     * Returns approveStatus as stored; no meaning is given to its values here.
     */
    public int getStatus() {
        return approveStatus;
    }
}
