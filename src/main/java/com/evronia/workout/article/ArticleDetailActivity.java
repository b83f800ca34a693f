package com.evronia.workout.article;

import abs.workout.women.fitness.tabata.R;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.workout.base.LoadingActivity;
import com.evronia.workout.db.ArticleContent;
import com.evronia.workout.db.ArticleDB;
import com.evronia.workout.db.ArticleInfo;
import com.evronia.workout.log.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.litepal.crud.DataSupport;

import java.io.IOException;
import java.util.List;

/**
 * One article, found among the saved ones by the string extra article_id: its title at once, then
 * each paragraph of its contents as loaded from its detail address. When the text can't be had
 * (no server, no such article, no contents) the screen says so instead.
 */
public class ArticleDetailActivity extends LoadingActivity {

  public static final String EXTRA_ARTICLE_ID = "article_id";

  TextView titleView;
  LinearLayout contentLayout;

  @Override public int getLayoutId() {
    return R.layout.aw_article_detail_activity;
  }

  @Override public void initViews() {
    titleView = findViewById(R.id.article_detail_title);
    contentLayout = findViewById(R.id.article_detail_contents);
  }

  @Override public void initData() {
    // A missing extra gives a null id, which matches no saved article, so the failure text is
    // shown.
    ArticleInfo article = findArticle(getIntent().getStringExtra(EXTRA_ARTICLE_ID));
    if (article == null) {
      // The title keeps the layout's text here. Only the failure paragraph is added.
      showContents(null);
      return;
    }
    titleView.setText(article.getTitle());
    // The address is read on the main thread, before the worker starts.
    final String address = article.getConcatDetailUrl();
    new Thread(new Runnable() {
      @Override public void run() {
        ArticleContent content = null;
        try {
          // fetch throws IOException on any answer but 200 OK. Gson gives null for an empty body,
          // and that also shows the failure text.
          content = new Gson().fromJson(ArticleManager.fetch(address), ArticleContent.class);
        } catch (IOException | JsonParseException e) {
          Logger.logError("ArticleDetailActivity", "article text not loaded: " + e);
        }
        // Contents that are missing from the JSON are also null and show the failure text.
        final List<String> contents = content != null ? content.getContents() : null;
        // The views are changed only on the UI thread.
        runOnUiThread(new Runnable() {
          @Override public void run() {
            showContents(contents);
          }
        });
      }
    }, "ArticleDetail").start();
  }

  private static ArticleInfo findArticle(String id) {
    for (ArticleDB saved : DataSupport.findAll(ArticleDB.class)) {
      // The first saved article with a matching id wins.
      if (saved.getsId() != null && saved.getsId().equals(id)) {
        return saved.convert();
      }
    }
    return null;
  }

  /** A paragraph per part of the contents; null contents show the can't-be-loaded text. */
  private void showContents(List<String> contents) {
    if (contents == null) {
      addParagraph(getString(R.string.article_load_failed));
      return;
    }
    // An empty list adds no paragraphs and no failure text.
    for (String paragraph : contents) {
      addParagraph(paragraph);
    }
  }

  private void addParagraph(String text) {
    TextView paragraphView = (TextView) getLayoutInflater()
        .inflate(R.layout.aw_article_paragraph_item, contentLayout, false);
    paragraphView.setText(text);
    contentLayout.addView(paragraphView);
  }
}
