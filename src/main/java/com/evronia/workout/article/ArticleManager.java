package com.evronia.workout.article;

import android.os.Handler;
import android.os.Looper;

import com.evronia.workout.db.ArticleDB;
import com.evronia.workout.db.ArticleInfo;
import com.evronia.workout.log.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.litepal.crud.DataSupport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the article list from the server in the background and saves it through ArticleDB; when
 * the server can't be had, the list saved last time is given instead. The result is delivered on
 * the main thread to the listener, and kept, so a listener set after the load has finished still
 * gets it. A listener cleared before the result gets nothing.
 */
public class ArticleManager {

  private static final String TAG = "ArticleManager";
  private static final int TIMEOUT_MS = 10000;

  /** The list file, under the same address as the articles' detail files. */
  static final String LIST_FILE = "list.json";

  /**
   * This instance is made lazily and shared. getInstance is synchronized.
   */
  private static ArticleManager instance;

  /**
   * listener and articles are read and set on the main thread, because deliver always comes
   * through the main handler.
   */
  private LoadListener listener;
  private List<ArticleListItem> articles;

  public interface LoadListener {
    void onArticlesLoaded(List<ArticleListItem> articles);
  }

  public static synchronized ArticleManager getInstance() {
    if (instance == null) {
      instance = new ArticleManager();
    }
    return instance;
  }

  /**
   * Starts a load. The list kept from an earlier load is dropped, so a listener set now gets this
   * load's result. Called on the main thread.
   */
  public void loadArticles() {
    // The old list is dropped before the thread starts, so a listener set during the load waits
    // for this result.
    articles = null;
    // The handler is bound to the main looper, so deliver runs on the main thread whichever thread
    // this is called from.
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    new Thread(new Runnable() {
      @Override public void run() {
        // Loads started close together each deliver, and articles ends up as the result that
        // finished last.
        final List<ArticleListItem> result = load();
        mainHandler.post(new Runnable() {
          @Override public void run() {
            deliver(result);
          }
        });
      }
    }, TAG).start();
  }

  /** A result already loaded is handed to the new listener at once. */
  public void setListener(LoadListener listener) {
    this.listener = listener;
    if (articles != null) {
      // The listener is called synchronously, inside setListener.
      listener.onArticlesLoaded(articles);
    }
  }

  public void clearListener() {
    // The kept result stays, so the next setListener still gets it.
    listener = null;
  }

  private void deliver(List<ArticleListItem> result) {
    articles = result;
    if (listener != null) {
      listener.onArticlesLoaded(result);
    }
  }

  /** Runs off the main thread: the server's list, saved in its order, or else the saved list. */
  private static List<ArticleListItem> load() {
    List<ArticleListItem> list = new ArrayList<>();
    ArticleInfo[] infos = null;
    try {
      infos = new Gson().fromJson(fetch(listUrl()), ArticleInfo[].class);
    } catch (IOException | JsonParseException e) {
      Logger.logError(TAG, "article list not loaded, showing the saved one: " + e);
    }
    // A server answer of an empty JSON array is not null. The saved list is deleted and an empty
    // list is given.
    if (infos == null) {
      for (ArticleDB saved : DataSupport.findAll(ArticleDB.class)) {
        list.add(saved.convert());
      }
      return list;
    }
    // The saved rows are replaced by the server's list, in the server's order.
    DataSupport.deleteAll(ArticleDB.class);
    for (ArticleInfo info : infos) {
      ArticleDB.from(info).save();
      list.add(info);
    }
    return list;
  }

  /** The list's address: the list file under the address that ArticleInfo gives its details. */
  private static String listUrl() {
    ArticleInfo info = new ArticleInfo();
    info.setDetailUrl(LIST_FILE);
    return info.getConcatDetailUrl();
  }

  /** The body of a GET of the address, read as UTF-8; any answer but 200 OK is a failure. */
  static String fetch(String address) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
    // Each timeout applies to one connect or one read, so a whole fetch can take longer than 10 s.
    connection.setConnectTimeout(TIMEOUT_MS);
    connection.setReadTimeout(TIMEOUT_MS);
    try {
      // getResponseCode sends the request and waits for the answer.
      int code = connection.getResponseCode();
      if (code != HttpURLConnection.HTTP_OK) {
        throw new IOException(address + " answered " + code);
      }
      InputStream in = connection.getInputStream();
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
          out.write(buffer, 0, count);
        }
        // The whole body is buffered in memory before it is decoded.
        return out.toString("UTF-8");
      } finally {
        in.close();
      }
    } finally {
      // The connection is disconnected on every path, failures included.
      connection.disconnect();
    }
  }
}
