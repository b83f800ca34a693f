/*
 * Tests the article list and detail pages against a local ArticleServer that serves a copy of the
 * bundled article files from a temporary folder. The server's base URL reaches the app through a
 * system property, which tearDown restores. Loads run off the main thread, so waitFor polls while
 * draining the main looper. The tests cover pull-to-refresh, the offline fallback to articles
 * saved in ArticleDB, broken or missing list files, and a listener cleared before a result
 * arrives.
 */
package com.evronia.workout.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.workout.women.fitness.tabata.R;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.workout.TestSupport;
import com.evronia.workout.act.AWHomeActivity;
import com.evronia.workout.articleserver.ArticleServer;
import com.evronia.workout.db.ArticleContent;
import com.evronia.workout.db.ArticleDB;
import com.evronia.workout.db.ArticleInfo;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
  private static final String URL = "workout.article.baseUrl";
  /**
   * Kept before setUp overwrites the property, so tearDown can restore it or clear it if it was
   * unset.
   */
  private final String baseUrl = System.getProperty(URL);
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private AWHomeActivity home;

  /** The local ArticleServer serves a copy of its articles, so the test may change them. */
  @Before public void setUp() throws Exception {
    TestSupport.clearStatic(ArticleManager.class, "instance");
    for (File f : new File(ArticleServer.FOLDER).listFiles()) {
      Files.copy(f.toPath(), new File(tmp.getRoot(), f.getName()).toPath());
    }
    // The port that start returns goes into the base URL that the app reads.
    System.setProperty(URL, "http://127.0.0.1:" + ArticleServer.start(tmp.getRoot(), 0) + "/");
  }

  @After public void tearDown() {
    ArticleServer.stop();
    if (baseUrl == null) System.clearProperty(URL); else System.setProperty(URL, baseUrl);
  }

  @Test public void pageListsOpensRefreshesAndKeepsSavedArticles() throws Exception {
    // Each row gives three texts in order: title, source and date.
    ViewGroup rows = openPage();
    assertEquals(Arrays.asList("Why a strong core helps every workout", "Workout Notes", "2024-03-04",
        "Breathing through a tabata round", "Trainer's Corner", "2024-03-11",
        "Five minutes of warm-up before abs", "Workout Notes", "2024-03-18"), texts(rows));

    ArticleDetailActivity detail = open(rows, 1);
    assertEquals("Breathing through a tabata round", detail.titleView.getText().toString());
    // The detail's paragraphs must equal the contents list parsed from 2.json, the file for row 1.
    assertEquals(new Gson().fromJson(Files.readString(file("2.json")), ArticleContent.class)
        .getContents(), texts(detail.contentLayout));

    Path list = file("list.json");
    // Replaces the closing bracket at the end of list.json with a fourth entry, so the next load
    // sees one more article.
    Files.writeString(list, Files.readString(list).replaceFirst("]\\s*$",
        ",{\"id\":\"4\",\"title\":\"Added\",\"src\":\"S\",\"date\":\"D\",\"url\":\"4.json\"}]"));
    SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipeLayout);
    // The refresh listener is fetched by reflection and called directly, standing in for a pull
    // gesture.
    Field pull = SwipeRefreshLayout.class.getDeclaredField("listener");
    pull.setAccessible(true);
    swipe.setRefreshing(true);
    ((SwipeRefreshLayout.OnRefreshListener) pull.get(swipe)).onRefresh();
    waitFor(() -> rows.getChildCount() == 4);
    // With three texts per row, the new fourth row's texts are at indexes 9 to 11.
    assertEquals(Arrays.asList("Added", "S", "D"), texts(rows).subList(9, 12));
    assertFalse(swipe.isRefreshing());

    // With the server down, the reopened page must still show all four rows from saved data. The
    // detail keeps its title but shows only the load-failed message.
    ArticleServer.stop();
    ViewGroup saved = openPage();
    assertEquals(texts(rows), texts(saved));
    ArticleDetailActivity offline = open(saved, 1);
    assertEquals(detail.titleView.getText().toString(), offline.titleView.getText().toString());
    assertEquals(Arrays.asList(offline.getString(R.string.article_load_failed)),
        texts(offline.contentLayout));
  }

  /** A junk answer, then none (404): both times the saved list, as ArticleDB kept it. */
  @Test public void failedLoadGivesTheSavedListWithoutDetail() throws Exception {
    ArticleInfo info = new ArticleInfo();
    info.setId("a7");
    info.setTitle("T");
    info.setFrom("F");
    info.setDate("D");
    info.setDetailUrl("u.json");
    info.setImageUrl("i.jpg");
    // Detail content is saved here, yet the list read back must carry none; only the list fields
    // come back.
    info.setDetailInfo(new ArticleContent());
    ArticleDB.from(info).save();
    Files.writeString(file("list.json"), "{oops");
    for (int i = 0; i < 2; i++) {
      List<List<ArticleListItem>> got = new ArrayList<>();
      ArticleManager.getInstance().loadArticles();
      // The listener is set after loadArticles and must still receive the result.
      ArticleManager.getInstance().setListener(got::add);
      waitFor(() -> !got.isEmpty());
      assertEquals(1, got.get(0).size());
      ArticleInfo back = (ArticleInfo) got.get(0).get(0);
      assertEquals(Arrays.asList("a7", "T", "F", "D", "u.json", "i.jpg"), Arrays.asList(back.getId(),
          back.getTitle(), back.getFrom(), back.getDate(), back.getDetailUrl(), back.getImageUrl()));
      assertNull(back.getDetailInfo());
      // For the second pass the file is missing, so the server answers 404.
      Files.deleteIfExists(file("list.json"));
    }
  }

  @Test public void listenerClearedBeforeTheResultGetsNothing() throws Exception {
    ArticleManager manager = ArticleManager.getInstance();
    List<List<ArticleListItem>> cleared = new ArrayList<>();
    List<List<ArticleListItem>> later = new ArrayList<>();
    manager.loadArticles();
    manager.setListener(cleared::add);
    manager.clearListener();
    // Waits until no thread named ArticleManager is alive, then drains the looper, so any delivery
    // the load posted has run.
    waitFor(() -> Thread.getAllStackTraces().keySet().stream()
        .noneMatch(t -> t.getName().equals("ArticleManager")));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(cleared.isEmpty());
    // The result came, and is kept for the next listener.
    manager.setListener(later::add);
    // The kept result of three articles reaches the new listener at once, before any looper idle.
    assertEquals(3, later.get(0).size());
  }

  private Path file(String name) {
    return new File(tmp.getRoot(), name).toPath();
  }

  /** The articles page of home, as a reminder opens it, once its rows are shown. */
  private ViewGroup openPage() throws InterruptedException {
    home = Robolectric.buildActivity(AWHomeActivity.class, new Intent()
        .putExtra(AWHomeActivity.EXTRA_PAGE, AWHomeActivity.PAGE_ARTICLES)).setup().get();
    ViewGroup rows = (ViewGroup) ((ViewGroup) home.findViewById(R.id.rv_list)).getChildAt(0);
    waitFor(() -> rows.getChildCount() > 0);
    return rows;
  }

  /** Taps the row and starts the activity it asks for, then waits for the article's text. */
  private static ArticleDetailActivity open(ViewGroup rows, int row) throws InterruptedException {
    rows.getChildAt(row).performClick();
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
    ArticleDetailActivity detail =
        Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    waitFor(() -> detail.contentLayout.getChildCount() > 0);
    return detail;
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Polls up to 400 times, 25 ms apart, about 10 seconds. On timeout it returns without failing
    // and leaves the failure to the next assert.
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * Collects TextView texts depth-first, in child order, descending into nested groups.
   */
  private static List<String> texts(ViewGroup group) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < group.getChildCount(); i++) {
      View v = group.getChildAt(i);
      if (v instanceof ViewGroup) out.addAll(texts((ViewGroup) v));
      else if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    }
    return out;
  }
}
