/*
 * Serializable notification model for a user, with type, issue time, read flag, content id,
 * content URL and content text. parse turns a JSON string into a new Notification2 via the setters
 * and returns it. It returns null when the input is empty or parsing throws, and the receiver
 * itself is not modified.
 */
package com.raldalin.xcaimi.weibo.model;

import java.io.Serializable;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONObject;

public class Notification2 implements JsonParser, Serializable {
    private Long userId;
    private Long id;
    private Integer type;
    private String issueTime;
    private Integer readFlag;
    private String contentId;
    private String contentUrl;
    private String content;

    public Long getId() {
        return id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public Integer getType() {
        return type;
    }

    public void setReadFlag(Integer readFlag) {
        this.readFlag = readFlag;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @Override
    public Object parse(String data) {
        // A null result covers both empty input and any exception from the JSON block, which is
        // printed and swallowed.
        Notification2 notification = null;
        if(!StringUtil.isEmpty(data)){
            try{
                JSONObject json = new JSONObject(data);

                // Absent keys become 0 for numbers and an empty string for text, so the boxed Long
                // and Integer fields are never null after a parse.
                Long id = json.optLong("id");
                Long userId = json.optLong("userId");
                Integer type = json.optInt("type");

                String issueTime = json.optString("issueTime");
                // readFlag comes through optInt, so a missing flag reads as 0.
                Integer readFlag = json.optInt("readFlag");
                // contentId is kept as a string: optString turns a numeric value such as 42 into
                // "42".
                String contentId = json.optString("contentId");
                String contentUrl = json.optString("contentUrl");
                String content = json.optString("content");

                notification = new Notification2();

                notification.setId(id);
                notification.setUserId(userId);
                notification.setType(type);
                notification.setIssueTime(issueTime);
                notification.setReadFlag(readFlag);
                notification.setContentId(contentId);
                notification.setContentUrl(contentUrl);
                notification.setContent(content);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return notification;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
