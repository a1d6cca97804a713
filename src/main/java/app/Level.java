/*
 * Stores one level's values in plain fields. Many setter and getter names are aliases that write
 * or read the same field, so the last write through any alias wins. Only setAnsGetCoin converts
 * its input.
 */
package app;

/**
 * One quiz level (AllLevelData row): category, font type, level number, title, description, coins
 * per right answer, lock status "l"/"u", unlock price, coins won, backup flag and date.
 */
public class Level {
    private int id;
    private String category;
    private String fontType;
    private String levelNo;
    private String title;
    private String description;
    private int ansCoin;
    private String lockStatus;
    private int unlockCoin;
    /**
     * Written by setSaveUserCoin and setLevelSaveUserCoin, and read by getSaveUserCoin,
     * getLevelSaveUserCoin and getScore, so the score returned is this stored coin count.
     */
    private int saveUserCoin;
    private String winCoinBackup;
    private String date;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setFontType(String fontType) {
        this.fontType = fontType;
    }

    public String getFontType() {
        return fontType;
    }

    public void setLevelNo(String levelNo) {
        this.levelNo = levelNo;
    }

    public String getLevelNo() {
        return levelNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevelTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getLevelTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLevelInfo(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setAnsCoin(int ansCoin) {
        this.ansCoin = ansCoin;
    }

    /**
     * Trims the text and then parses it, so " 5 " becomes 5. Null makes trim throw a
     * NullPointerException, and text that is not an integer, such as "5.0", makes parseInt throw
     * NumberFormatException; either way the old value is kept.
     */
    public void setAnsGetCoin(String ansCoin) {
        this.ansCoin = Integer.parseInt(ansCoin.trim());
    }

    public int getAnsCoin() {
        return ansCoin;
    }

    /**
     * Kept as the raw string; this class never checks it against "l" or "u".
     */
    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setUnlockCoin(int unlockCoin) {
        this.unlockCoin = unlockCoin;
    }

    public int getUnlockCoin() {
        return unlockCoin;
    }

    /**
     * Returns unlockCoin, the value set by setUnlockCoin.
     */
    public int getRequiredCoin() {
        return unlockCoin;
    }

    public void setSaveUserCoin(int saveUserCoin) {
        this.saveUserCoin = saveUserCoin;
    }

    public void setLevelSaveUserCoin(int saveUserCoin) {
        this.saveUserCoin = saveUserCoin;
    }

    public int getSaveUserCoin() {
        return saveUserCoin;
    }

    public int getLevelSaveUserCoin() {
        return saveUserCoin;
    }

    public int getScore() {
        return saveUserCoin;
    }

    public void setWinCoinBackup(String winCoinBackup) {
        this.winCoinBackup = winCoinBackup;
    }

    /**
     * Writes winCoinBackup, not a status field, so a call here replaces whatever setWinCoinBackup
     * stored.
     */
    public void setStatus(String winCoinBackup) {
        this.winCoinBackup = winCoinBackup;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Writes the date field, the same one that setDate writes.
     */
    public void setRemark(String date) {
        this.date = date;
    }
}
