/*
 * Runs the app as a user session would. Saved preferences and databases are restored first, then
 * the manifest's launcher activity is resolved and launched, and each activity the app starts is
 * followed in turn. The optional steps from start.do are replayed, and the top window is printed,
 * drawn to a PNG, and its state saved back. run and settle move fake and real time forward between
 * steps, while root picks the window that tapping, printing and drawing act on. restore and save
 * copy state into and out of the device folder.
 */
package com.evronia.workout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: Robolectric is the Android host. The Application is created first (by the runner),
 * then the manifest's launcher activity is launched, the main looper runs, every activity that the
 * app starts is launched in turn, and the one shown last is printed with its visible texts and saved
 * as target/start.png. The user's taps and typing can be given in start.do. The app's preferences and
 * databases are kept in target/start-device between runs, as a device keeps them.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
    /**
     * Folder kept between runs: PREFS holds one serialized map of the default shared preferences,
     * and the databases subfolder holds copies of the app's database files.
     */
    private static final File DEVICE = new File("target/start-device");
    private static final File PREFS = new File(DEVICE, "preferences");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Restore happens before any activity is built, so the first screen sees the saved state;
        // the application itself already exists by then.
        restore(app);
        // the host plays the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));

        // Queries ACTION_MAIN with CATEGORY_LAUNCHER inside the app's own package; get(0) takes
        // the first match and throws if the manifest declares none.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(app, launchers.get(0).activityInfo.name);

        // A null previous activity means nothing is shown yet; run launches the launcher and every
        // activity it starts.
        Activity shown = run(app, launch, null);
        // The user's steps, e.g. -Dstart.do="tap:NEXT;type:weight_editText=62.5;type:height_editText=168;tap:SAVE"
        for (String step : System.getProperty("start.do", "").split(";")) {
            if (step.startsWith("tap:")) {
                // The search covers the current top window, so a dialog's buttons can be tapped; a
                // text that matches nothing is ignored.
                tap(root(shown), step.substring(4));
            } else if (step.startsWith("type:")) {
                // Splits at the first "=" only, so a typed value may itself contain "="; the id
                // name is resolved to a resource id of the app's package.
                String[] field = step.substring(5).split("=", 2);
                ((TextView) root(shown).findViewById(app.getResources().getIdentifier(field[0], "id", app.getPackageName())))
                        .setText(field[1]);
            }
            // Any activity the step started is launched and becomes the shown one; if none was
            // started, the shown activity stays the same.
            shown = run(app, shadowOf(app).getNextStartedActivity(), shown);
        }

        System.out.println("Shown: " + shown.getClass().getName());
        View decor = root(shown);
        printTexts(decor);
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved: target/start.png");
        // Saved only after the screenshot, so a run that throws earlier leaves the previous saved
        // state untouched.
        save(app);
    }

    /** Launches the activities that the app starts, as the host does, and gives the one shown last. */
    private static Activity run(Application app, Intent next, Activity shown) throws Exception {
        // Settling first lets posted work from the caller, such as a click, start activities
        // before the started intents are read.
        settle();
        // Follows at most 10 chained starts in a call. Each intent's component class is built and
        // taken through setup, which runs create, start, resume and makes the activity visible.
        for (int i = 0; next != null && i < 10; i++) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            settle();
            // getNextStartedActivity removes the intent it returns, so each start is launched only
            // once.
            next = shadowOf(app).getNextStartedActivity();
        }
        return shown;
    }

    /** Lets the main looper run 5 s, and the app's background work (e.g. a download) a real second. */
    private static void settle() throws InterruptedException {
        // Advances the fake clock 5 s to fire delayed tasks, sleeps one real second for work on
        // other threads, then runs whatever those threads posted back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window the user sees: the dialog on top, else the activity. */
    private static View root(Activity shown) {
        // The latest dialog may already be dismissed, so isShowing decides between the dialog's
        // window and the activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : shown.getWindow().getDecorView();
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text. The search stops
     * only when performClick returns true, which happens when a click listener ran; a match
     * without a listener lets the search go on.
     */
    private static boolean tap(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        // isShown also checks the ancestors, so a hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void restore(Context context) throws Exception {
        // With no saved file, the preferences stay as the app created them.
        if (PREFS.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(PREFS))) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) in.readObject()).entrySet()) {
                    Object v = e.getValue();
                    // Each value is written back with the setter that matches its boxed type; any
                    // other value is put as a String.
                    if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
                    else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
                    else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
                    else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
                    else editor.putString(e.getKey(), (String) v);
                }
                // commit writes synchronously, so the values are stored before the launcher
                // activity reads them.
                editor.commit();
            }
        }
        // listFiles gives null when the folder does not exist, as on the first run, and then an
        // empty array is used.
        File[] databases = new File(DEVICE, "databases").listFiles();
        for (File db : databases == null ? new File[0] : databases) {
            File target = context.getDatabasePath(db.getName());
            // The app's database folder may not exist yet, so it is created before copying.
            target.getParentFile().mkdirs();
            Files.copy(db.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void save(Context context) throws Exception {
        File databases = new File(DEVICE, "databases");
        databases.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(PREFS))) {
            // getAll is copied into a HashMap, which is serializable, and written as the single
            // object that restore reads back.
            out.writeObject(new HashMap<>(PreferenceManager.getDefaultSharedPreferences(context).getAll()));
        }
        // Each database the app lists overwrites the saved copy of the same name; saved files the
        // app no longer lists stay in the folder.
        for (String name : context.databaseList()) {
            Files.copy(context.getDatabasePath(name).toPath(), new File(databases, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
