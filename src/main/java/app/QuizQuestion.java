/*
 * Holds both kinds of question in one class. The game fields optionA to optionD and the test
 * fields choice1 to choice4 are separate, so a reader must use the group its writer filled, and
 * the other group stays null. Setters and getters often come in alias pairs that share a field,
 * and nothing is checked or converted.
 */
package app;

/**
 * One quiz question: a quiz-game question (AllQuestionData, options A-D with A the right one) or
 * a quiz-test question (QuizTestQuestionData, shuffled choices 1-4, the user's answer and the right
 * answer).
 */
public class QuizQuestion {
    private int id;
    /**
     * Written by setCategory and setCategoryId, which store the same string.
     */
    private String category;
    private String serverId;
    private String videoId;
    private String title;
    /**
     * The question text, read by getQuestion and getQuestionText.
     */
    private String question;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    /**
     * choice1 is read by getChoice1 and getOption1, while choice2 to choice4 are read only through
     * getOption2 to getOption4. The getOptionN getters therefore read the choices, not optionA to
     * optionD.
     */
    private String choice1;
    private String choice2;
    private String choice3;
    private String choice4;
    /**
     * Written by setRightAnswer and setAnswer, and read only by getRightAnswer.
     */
    private String rightAnswer;
    /**
     * userAnswer and answered are separate fields. setUserAnswer and getUserAnswer use the first;
     * setAnswered, setUserAnsGiven and getUserAnsGiven use the second. A value set through one
     * group is not seen through the other.
     */
    private String userAnswer;
    private String answered;
    /**
     * description is read by getDescription and getAnswerDescription. It is not the same field as
     * explanation, which setExplanation writes.
     */
    private String description;
    private String explanation;
    private String level;
    private int important;
    /**
     * The favourite flag, kept as an int with no range check.
     */
    private int favourite;
    private String date;
    private int status;
    private int rightAnsMark;
    private int top;
    private int imageHeight;
    private String subCategory;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Takes text despite the Id in its name, and overwrites whatever setCategory stored.
     */
    public void setCategoryId(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionText() {
        return question;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setChoice1(String choice1) {
        this.choice1 = choice1;
    }

    public String getChoice1() {
        return choice1;
    }

    /**
     * Returns the same value as getChoice1, not optionA.
     */
    public String getOption1() {
        return choice1;
    }

    public void setChoice2(String choice2) {
        this.choice2 = choice2;
    }

    public String getOption2() {
        return choice2;
    }

    public void setChoice3(String choice3) {
        this.choice3 = choice3;
    }

    public String getOption3() {
        return choice3;
    }

    public void setChoice4(String choice4) {
        this.choice4 = choice4;
    }

    public String getOption4() {
        return choice4;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    /**
     * Sets the right answer, not the user's answer; a call after setRightAnswer replaces it.
     */
    public void setAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setAnswered(String answered) {
        this.answered = answered;
    }

    /**
     * Writes answered, which is read back through getUserAnsGiven; getUserAnswer reads a different
     * field.
     */
    public void setUserAnsGiven(String answered) {
        this.answered = answered;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getAnswerDescription() {
        return description;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }

    public int getFavourite() {
        return favourite;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRightAnsMark(int rightAnsMark) {
        this.rightAnsMark = rightAnsMark;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getUserAnsGiven() {
        return answered;
    }
}
