/*
 * Serializable holder for a user signed in through CA, made of id, name, relation and type
 * strings, each read and written by its own getter and setter and null until set.
 */
package com.quararex.tools.entity;

import java.io.Serializable;

/**
 * 使用CA登录的用户
 */
public class CAUser implements Serializable {
    /**
     * Fixed serialVersionUID, so serialized instances stay readable while the fields stay
     * compatible. Changing it makes earlier serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -8065869554175883738L;
    /**
     * 用户id
     */
    private String ca_UserId;
    /**
     * 用户姓名
     */
    private String ca_name;
    /**
     * 关系
     */
    private String ca_relation;
    private String ca_type;


    public String getCa_UserId() {
        return ca_UserId;
    }

    public void setCa_UserId(String ca_UserId) {
        this.ca_UserId = ca_UserId;
    }

    public String getCa_name() {
        return ca_name;
    }

    public void setCa_name(String ca_name) {
        this.ca_name = ca_name;
    }

    public String getCa_relation() {
        return ca_relation;
    }

    public void setCa_relation(String ca_relation) {
        this.ca_relation = ca_relation;
    }

    public String getCa_type() {
        return ca_type;
    }

    public void setCa_type(String ca_type) {
        this.ca_type = ca_type;
    }


}
