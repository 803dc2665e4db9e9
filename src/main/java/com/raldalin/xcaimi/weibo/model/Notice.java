/*
 * Serializable notice model with id, zone id, title, content, publish time, display order, status
 * and content id. parse decodes a JSON string into a new Notice through its setters and leaves the
 * receiver untouched. It signals empty input or any parse exception by returning null.
 */
package com.raldalin.xcaimi.weibo.model;

import java.io.Serializable;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONObject;

public class Notice implements JsonParser, Serializable {
    private Long id;
    private Long vstockZoneId;
    private String title;
    private String content;
    private Integer publishTime;
    private Integer displayNo;
    private Integer status;
    private Long noticeContentId;

    public Long getNoticeContentId() {
        return noticeContentId;
    }

    public void setPublishTime(Integer publishTime) {
        this.publishTime = publishTime;
    }

    public void setNoticeContentId(Long noticeContentId) {
        this.noticeContentId = noticeContentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setDisplayNo(Integer displayNo) {
        this.displayNo = displayNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setVstockZoneId(Long vstockZoneId) {
        this.vstockZoneId = vstockZoneId;
    }

    @Override
    public Object parse(String data) {
        // Remains null unless StringUtil.isEmpty passes the string and the whole block completes;
        // exceptions are printed, not rethrown.
        Notice notice = null;
        if(!StringUtil.isEmpty(data)){
            try{
                JSONObject json = new JSONObject(data);

                // Missing keys fall back to org.json defaults, 0 for optLong and optInt and an
                // empty string for optString, so every boxed field is non-null after a successful
                // parse.
                Long id = json.optLong("id");
                Long vstockZoneId = json.optLong("vstockZoneId");
                String title = json.optString("title");
                String content = json.optString("content");

                // publishTime is read as an int, not a string: {"publishTime":5} gives 5, and text
                // that does not convert gives 0.
                Integer publishTime = json.optInt("publishTime");
                Integer displayNo = json.optInt("displayNo");
                Integer status = json.optInt("status");
                Long noticeContentId = json.optLong("noticeContentId");

                notice = new Notice();

                notice.setId(id);
                notice.setVstockZoneId(vstockZoneId);
                notice.setTitle(title);
                notice.setContent(content);
                notice.setPublishTime(publishTime);
                notice.setDisplayNo(displayNo);
                notice.setStatus(status);
                notice.setNoticeContentId(noticeContentId);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return notice;
    }
}
