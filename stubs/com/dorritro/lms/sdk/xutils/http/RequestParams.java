package com.dorritro.lms.sdk.xutils.http;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for the account SDK's copy of xUtils (not served): the address, headers and values of
 * one request. Body values go as a JSON object in a POST and into the query of a GET.
 */
public class RequestParams {
    private String uri;
    private final Map<String, Object> body = new LinkedHashMap<>();
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String saveFilePath;
    private boolean autoResume;
    private boolean autoRename;
    private Executor executor;

    public RequestParams() {
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void addBodyParameter(String name, Object value) {
        body.put(name, value);
    }

    public void addQueryStringParameter(String name, Object value) {
        query.put(name, String.valueOf(value));
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    /**
     * autoResume and autoRename are kept but never read here; xUtils resumes a partial download
     * and names the file from the reply.
     */
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    /**
     * Always JSON here; xUtils sends body values form-encoded unless the params are set as JSON
     * content.
     */
    public String getBodyJson() {
        return JSON.toJSONString(body);
    }

    /**
     * The address with the query values, and with the body values too for a GET.
     */
    public String buildUrl(String url, boolean withBody) {
        StringBuilder builder = new StringBuilder(url);
        Map<String, Object> all = new LinkedHashMap<>(query);
        if (withBody) {
            all.putAll(body);
        }
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            builder.append(builder.indexOf("?") < 0 ? '?' : '&');
            try {
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }
}
