/*
 * Stores an article as a LitePal table row and converts between that row and the ArticleInfo
 * model. from copies every text field across and puts the article's string id into sId; convert
 * copies the same fields back.
 */
package com.evronia.workout.db;

import org.litepal.crud.DataSupport;

public class ArticleDB extends DataSupport
{
    /**
     * The article's string identifier, taken from ArticleInfo.getId.
     */
    private String sId;
    private String detailUrl;
    private String imageUrl;
    private String from;
    private String title;
    private String date;

    /**
     * Integer row id, kept apart from sId; neither from nor convert touches it, so a converted
     * ArticleInfo carries only the string id.
     */
    private int id;


    /**
     * Returns a new record that has not been saved; the caller must persist it through
     * DataSupport.
     */
    public static ArticleDB from(ArticleInfo item)
    {
        ArticleDB db = new ArticleDB();
        db.setsId(item.getId());
        db.setDetailUrl(item.getDetailUrl());
        db.setImageUrl(item.getImageUrl());
        db.setFrom(item.getFrom());
        db.setTitle(item.getTitle());
        db.setDate(item.getDate());
        return db;
    }

    public ArticleInfo convert()
    {
        ArticleInfo info = new ArticleInfo();
        info.setId(sId);
        info.setDetailUrl(detailUrl);
        info.setImageUrl(imageUrl);
        info.setFrom(from);
        info.setTitle(title);
        info.setDate(date);
        return info;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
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

    public String getsId()
    {
        return sId;
    }

    public void setsId(String sId)
    {
        this.sId = sId;
    }
}
