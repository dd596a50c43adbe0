package com.dorritro.lms.sdk.bean;

/**
 * Stand-in for the maker's account SDK (not served): what goes with an uploaded log file.
 */
public class LogFileParamsBean {
    private String sn;
    private String logGenerationTime;
    private String submitUserName;
    private String filePath;
    private String otherDescription;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getLogGenerationTime() {
        return logGenerationTime;
    }

    public void setLogGenerationTime(String logGenerationTime) {
        this.logGenerationTime = logGenerationTime;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOtherDescription() {
        return otherDescription;
    }

    public void setOtherDescription(String otherDescription) {
        this.otherDescription = otherDescription;
    }
}
