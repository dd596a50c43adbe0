package com.dorritro.lms.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's account SDK (not served): the latest app version on the server.
 */
public class AppInfoBean {
    public String forcedUpgradeFlag = "0";
    public int googleVerCode;
    public int versionCode;
    public List<SoftConfigOtherTypeVO> softConfigOtherTypeVOList = new ArrayList<>();

    public int getVersionCode() {
        return versionCode;
    }

    public static class SoftConfigOtherTypeVO {
        public int descType;
        public String textDescription;
    }
}
