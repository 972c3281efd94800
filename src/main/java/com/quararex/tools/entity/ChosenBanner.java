/*
 * Carries one featured banner entry as mutable strings: image URL, type id, title and jump URL.
 */
package com.quararex.tools.entity;

public class ChosenBanner {
    private String choiceImgUrl;
    private String typeId;
    private String choiceTitle;
    private String choiceJumpUrl;

    /**
     * Sets only the image and jump URLs. typeId and choiceTitle remain null until their setters
     * run, so callers must allow for null there.
     */
    public ChosenBanner(String choiceImgUrl, String choiceJumpUrl) {
        super();
        this.choiceImgUrl = choiceImgUrl;
        this.choiceJumpUrl = choiceJumpUrl;
    }

    public String getChoiceImgUrl() {
        return choiceImgUrl;
    }

    public void setChoiceImgUrl(String choiceImgUrl) {
        this.choiceImgUrl = choiceImgUrl;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getChoiceTitle() {
        return choiceTitle;
    }

    public void setChoiceTitle(String choiceTitle) {
        this.choiceTitle = choiceTitle;
    }

    public String getChoiceJumpUrl() {
        return choiceJumpUrl;
    }

    public void setChoiceJumpUrl(String choiceJumpUrl) {
        this.choiceJumpUrl = choiceJumpUrl;
    }

}
