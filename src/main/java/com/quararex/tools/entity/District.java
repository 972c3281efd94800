/*
 * Region record made of a level string, a name, a numeric id and the numeric id of its parent
 * region.
 */
package com.quararex.tools.entity;

public class District {
    private String DISTRICT_LEVEL;// "1",
    private String DISTRICT_NAME;// "安徽",
    private int DISTRICT_ID;// 10000,
    /**
     * The int fields default to 0 when never set, which looks the same as a real id of 0.
     */
    private int DISTRICT_PARENT;// -1

    public String getDISTRICT_LEVEL() {
        return DISTRICT_LEVEL;
    }

    public void setDISTRICT_LEVEL(String DISTRICT_LEVEL) {
        this.DISTRICT_LEVEL = DISTRICT_LEVEL;
    }

    public String getDISTRICT_NAME() {
        return DISTRICT_NAME;
    }

    public void setDISTRICT_NAME(String DISTRICT_NAME) {
        this.DISTRICT_NAME = DISTRICT_NAME;
    }

    public int getDISTRICT_ID() {
        return DISTRICT_ID;
    }

    public void setDISTRICT_ID(int DISTRICT_ID) {
        this.DISTRICT_ID = DISTRICT_ID;
    }


    public int getDISTRICT_PARENT() {
        return DISTRICT_PARENT;
    }

    public void setDISTRICT_PARENT(int DISTRICT_PARENT) {
        this.DISTRICT_PARENT = DISTRICT_PARENT;
    }

}
