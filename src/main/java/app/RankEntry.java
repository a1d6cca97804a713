/*
 * Keeps one leaderboard row as five strings, each set and read back unchanged. The score, rank and
 * finish time stay text, so sorting or arithmetic needs parsing by the caller.
 */
package app;

/** One row of the quiz-test top-user lists: user name, photo, score, finish time and rank. */
public class RankEntry {
    private String name;
    private String photo;
    private String score;
    private String finishTime;
    private String rank;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns the photo value set by setPhoto.
     */
    public String getImageUrl() {
        return photo;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRank() {
        return rank;
    }
}
