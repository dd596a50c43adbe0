/*
 * Mirrors the server's reply as a small tree of mutable beans: a top-level code beside a Data
 * holder whose records each carry a highest version text and two integer soft ids. Each class has
 * only the default constructor and plain getters and setters, so the fields are filled one at a
 * time and read back as given.
 */
package com.dorritro.bt100_300w.setting.firmware;

import java.util.ArrayList;
import java.util.List;

/**
 * The firmware versions the server offers for a tester (deviceSoftOut/page).
 */
public class VehicleSoftBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Starts as an empty list, so getRecords returns an empty list rather than null unless
         * setRecords is given null.
         */
        private List<Records> records = new ArrayList<>();

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }
    }

    public static class Records {
        private int maxVersionSoftId;
        private String maxVersion;
        private int maxUpdateVersionSoftId;

        public int getMaxVersionSoftId() {
            return maxVersionSoftId;
        }

        public void setMaxVersionSoftId(int maxVersionSoftId) {
            this.maxVersionSoftId = maxVersionSoftId;
        }

        public String getMaxVersion() {
            return maxVersion;
        }

        public void setMaxVersion(String maxVersion) {
            this.maxVersion = maxVersion;
        }

        public int getMaxUpdateVersionSoftId() {
            return maxUpdateVersionSoftId;
        }

        public void setMaxUpdateVersionSoftId(int maxUpdateVersionSoftId) {
            this.maxUpdateVersionSoftId = maxUpdateVersionSoftId;
        }
    }
}
