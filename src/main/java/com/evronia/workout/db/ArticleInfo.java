/*
 * Models one article entry in a list. Gson parses it from JSON, mapping the keys src, url and
 * imageSrc onto from, detailUrl and imageUrl. detailUrl is relative and is joined to a base
 * address to form the full link. The parsed article body, when one has been set, is held in
 * detailInfo. The class implements Serializable.
 */
package com.evronia.workout.db;

import com.evronia.workout.article.ArticleListItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleInfo extends ArticleListItem implements Serializable
{
    @SerializedName("src")
    private String from;
    @SerializedName("url")
    private String detailUrl;
    @SerializedName("imageSrc")
    private String imageUrl;
    private String date;
    private String title;
    private String id;
    /**
     * Has no SerializedName, so Gson matches it only to a key named detailInfo; otherwise it is
     * filled through setDetailInfo.
     */
    private ArticleContent detailInfo;


    public String getConcatDetailUrl()
    {
        // The base comes from the system property workout.article.baseUrl, with a built-in
        // fallback. detailUrl is appended as it is, with no separator added, so a value of
        // "a/1.json" simply follows the base's trailing slash.
        return System.getProperty("workout.article.baseUrl", "http://app-data.example/workout/data/") + detailUrl;
    }

    @Override
    public int getType()
    {
        return 1;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public ArticleContent getDetailInfo()
    {
        return detailInfo;
    }

    public void setDetailInfo(ArticleContent detailInfo)
    {
        this.detailInfo = detailInfo;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getDetailUrl()
    {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl)
    {
        this.detailUrl = detailUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
