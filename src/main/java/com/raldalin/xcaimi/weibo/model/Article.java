/*
 * Maps a JSON object onto a serializable article record of id, title, abstract, publish time and
 * source URL. parse reads a JSON string into a fresh Article through the setters, leaving the
 * receiver unchanged, and reports failure by returning null rather than throwing.
 */
package com.raldalin.xcaimi.weibo.model;

import java.io.Serializable;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONObject;

public class Article  implements JsonParser, Serializable {
    private Long id;
    private String title;
    private String abstractContent;
    private String publishTime;
    private String originalUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAbstractContent(String abstractContent) {
        this.abstractContent = abstractContent;
    }

    public String getAbstractContent() {
        return abstractContent;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    @Override
    public Object parse(String data) {
        // Stays null when StringUtil.isEmpty reports the input empty or when anything in the
        // parsing block throws, so callers must check for null.
        Article article = null;
        if(!StringUtil.isEmpty(data)){
            try{
                JSONObject json = new JSONObject(data);

                // The org.json opt getters do not fail on a missing key: optLong gives 0 and
                // optString gives an empty string, so a parsed id is never null even though the
                // field is a Long.
                Long id = json.optLong("id");
                String publishTime = json.optString("publishTime");
                String title = json.optString("title");

                String abstractContent = json.optString("abstractContent");
                String originalUrl = json.optString("originalUrl");

                article = new Article();
                article.setId(id);
                article.setAbstractContent(abstractContent);
                article.setTitle(title);
                article.setOriginalUrl(originalUrl);
                article.setPublishTime(publishTime);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return article;
    }
}
