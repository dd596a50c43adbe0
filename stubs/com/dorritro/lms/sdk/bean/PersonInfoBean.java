package com.dorritro.lms.sdk.bean;

/**
 * Stand-in for the maker's account SDK (not served): the signed-in user.
 */
public class PersonInfoBean {
    private String dorritroId;
    private String userName;
    private String url;
    private String loginName;

    public String getDorritroId() {
        return dorritroId;
    }

    public void setDorritroId(String dorritroId) {
        this.dorritroId = dorritroId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
