/*
 * Holds an article's title and its body paragraphs; Gson fills the paragraphs from the JSON key
 * contents.
 */
package com.evronia.workout.db;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleContent
{
    private String title;
    @SerializedName("contents")
    private List<String> contents;


    public void setTitle(String title)
    {
        this.title = title;
    }

    public List<String> getContents()
    {
        return contents;
    }
}
