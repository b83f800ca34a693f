/*
 * Tests the ad wrappers under Robolectric: banners, interstitial loaders kept one per unit, the
 * rewarded-video loader and its states, the click gate that runs a view's listener after a
 * rewarded video, and SDK start-up. Each test starts from emptied static caches and a new
 * activity. It then drives the wrappers in one of two ways: it lets the main looper deliver the
 * SDK's results, or it calls the listener methods itself. Every callback writes into the shared ev
 * list, so the assertions check both the order and the number of events. Reflection reads the
 * private state fields and listener lists that the classes do not expose.
 */
package app.ads.mopub;

import static app.ads.mopub.RewardVideoLoader.LoaderState.IDLE;
import static app.ads.mopub.RewardVideoLoader.LoaderState.LOADED;
import static app.ads.mopub.RewardVideoLoader.LoaderState.LOAD_ERROR;
import static app.ads.mopub.RewardVideoLoader.LoaderState.REWARD_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.evronia.workout.TestSupport;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {
    /**
     * Integer code of the SDK's no-fill error; the tests expect it in load failures and pass it
     * into the loaders' failure callbacks.
     */
    private static final int NO_FILL = MoPubErrorCode.NO_FILL.getIntCode();
    /**
     * Event log written by every recorder and lambda in a test; assertions compare the whole list,
     * so one extra or missing event fails them.
     */
    private final List<String> ev = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // The factory cache, the registry and the manager instance are static and outlive a test
        // under Robolectric; without clearing them, a loader made by an earlier test could be
        // handed back here.
        InterstitialLoaderFactory.loaderCache.clear();
        LoaderRegistry.loaders.clear();
        TestSupport.clearStatic(RewardedVideoManager.class, "instance");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now; tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Field field(Object o, String name) throws Exception {
        // Looks only at fields declared on the object's runtime class, so a field inherited from a
        // superclass is not found and NoSuchFieldException is thrown.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Records each event with the loader's state when the event reaches it. */
    private class Rec implements RewardedVideoCallback {
        final RewardVideoLoader loader;
        Rec(RewardVideoLoader loader) { this.loader = loader; }
        /**
         * Stores the event together with the loader's state at the moment the listener hears it,
         * for example "loaded:LOADED", so a test can see whether the state changed before or after
         * notification.
         */
        void on(String e) { ev.add(e + ":" + loader.getState()); }
        public void onRewardedVideoClicked() { on("clicked"); }
        /**
         * The flag is appended directly, giving "completedtrue" or "completedfalse".
         */
        public void onRewardedVideoCompleted(boolean reward) { on("completed" + reward); }
        public void onRewardedVideoPlaybackError(int errCode) { on("playbackError"); }
        public void onRewardedVideoLoadSuccess() { on("loaded"); }
        public void onRewardedVideoLoadFailure(int errCode) { on("loadFailure"); }
        public void onRewardedVideoClosed() { on("closed"); }
        public void onRewardedVideoStarted() { on("started"); }
    }

    @Test
    public void bannerFailureReachesConfigListenerAndContainerStaysAsItWas() throws Exception {
        BannerAdConfig.BannerAdConfigBuilder builder = new BannerAdConfig.BannerAdConfigBuilder("banner");
        // the builder has no setter for the listener it carries
        field(builder, "listener").set(builder, new AdEventListener() {
            public void onAdLoaded() { ev.add("loaded"); }
            public void onAdFailed(int errorCode) { ev.add("failed" + errorCode); }
        });
        FrameLayout container = new FrameLayout(activity);
        View child = new View(activity);
        container.addView(child);
        // Attaching starts the load. The failure reaches the listener only when the looper runs,
        // and the container still holds its single original child afterwards.
        AdFactory.createBanner(activity, builder.build()).attach(container);
        idle();
        assertEquals(List.of("failed" + NO_FILL), ev);
        assertEquals(1, container.getChildCount());
        assertSame(child, container.getChildAt(0));
    }

    @Test
    public void interstitialLoaderIsOnePerUnitAndLoadsAgainAfterNoFill() throws Exception {
        InterstitialAd ad = AdFactory.createInterstitialLoader(activity, "unit");
        // The same unit id gives back the cached instance; a different id gives a new one.
        assertSame(ad, AdFactory.createInterstitialLoader(activity, "unit"));
        assertNotSame(ad, AdFactory.createInterstitialLoader(activity, "other"));
        Field state = field(ad, "state");
        // Each round moves the state to LOADING as soon as loadAd is called and to LOAD_ERROR
        // after idle; the second round shows that LOAD_ERROR does not block a new load.
        for (int i = 0; i < 2; i++) {
            ad.loadAd();
            assertEquals("LOADING", state.get(ad).toString());
            idle();
            assertEquals("LOAD_ERROR", state.get(ad).toString());
        }
        assertFalse(ad.isAdLoaded());
    }

    @Test
    public void clickGateFallsBackToOriginalListenerOnceAndOpensAgain() {
        View view = new View(activity);
        // The original listener is expected to receive the gated view itself, so a call with any
        // other view logs "other view" and fails the comparison.
        View.OnClickListener gate = new UnlockAfterRewardHelper(activity, "reward")
                .createClickGate(view, v -> ev.add(v == view ? "click" : "other view"));
        gate.onClick(view);
        gate.onClick(view); // ignored while the first unlock waits for the ad
        // Nothing reaches the original listener until the looper runs the pending unlock.
        assertTrue(ev.isEmpty());
        idle();
        assertEquals(List.of("click"), ev);
        // A tap after the fallback is accepted, so the gate opens again once an attempt has ended.
        gate.onClick(view);
        idle();
        assertEquals(List.of("click", "click"), ev);
    }

    @Test
    public void initSdkWithListenerCallsBackOnceTheSdkIsReady() {
        // The ready callback is not run synchronously; it arrives only once the main looper runs.
        MoPubSdkHelper.initSdkWithListener(activity, "unit", () -> ev.add("ready"));
        assertTrue(ev.isEmpty());
        idle();
        assertEquals(List.of("ready"), ev);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void interstitialLoaderBlocksLoadsUntilDismissalThenForgetsListeners() throws Exception {
        InterstitialLoader loader = (InterstitialLoader) AdFactory.createInterstitialLoader(activity, "unit");
        Field state = field(loader, "state");
        Field interstitial = field(loader, "interstitial");
        // The loader's own list, taken by reflection, so the test can add a recorder to it and
        // later see it emptied.
        List<InterstitialListener> listeners = (List<InterstitialListener>) field(loader, "listeners").get(loader);
        // A dynamic proxy logs the name of each listener method called on it and returns null, as
        // a void method does.
        listeners.add((InterstitialListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {InterstitialListener.class}, (p, m, a) -> {
                    ev.add(m.getName());
                    return null;
                }));
        loader.loadAd();
        Object first = interstitial.get(loader);
        // A second loadAd while LOADING keeps the same interstitial object.
        loader.loadAd();
        assertSame(first, interstitial.get(loader));
        // The loaded callback is called directly with a null argument instead of coming through
        // the SDK.
        loader.onInterstitialLoaded(null);
        // Loading while LOADED also keeps the ad that is already loaded.
        loader.loadAd();
        assertSame(first, interstitial.get(loader));
        assertEquals("LOADED", state.get(loader).toString());

        // Dismissal notifies the listeners, returns the state to IDLE and empties the list. The
        // next loadAd therefore creates a new interstitial and goes back to LOADING.
        loader.onInterstitialDismissed(null);
        assertEquals(List.of("onInterstitialLoaded", "onInterstitialDismissed"), ev);
        assertEquals("IDLE", state.get(loader).toString());
        assertTrue(listeners.isEmpty());
        loader.loadAd();
        assertNotSame(first, interstitial.get(loader));
        assertEquals("LOADING", state.get(loader).toString());
    }

    @Test
    public void rewardVideoLoaderStatesAndOneAttemptListeners() {
        RewardVideoLoader loader = new RewardVideoLoader(activity, "reward");
        // canLoad is false from load() until the video closes, and true again in IDLE and after a
        // load or playback error.
        assertTrue(loader.canLoad());
        loader.addListener(new Rec(loader));
        loader.load();
        assertFalse(loader.canLoad());
        loader.onRewardedVideoLoadSuccess();
        assertFalse(loader.canLoad());
        loader.onRewardedVideoStarted();
        assertFalse(loader.canLoad());
        loader.onRewardedVideoCompleted(true);
        assertFalse(loader.canLoad());
        loader.onRewardedVideoClosed();
        assertEquals(IDLE, loader.getState());
        loader.onRewardedVideoClicked(); // listeners were cleared on close
        // Each entry shows the state as it was when the listener heard the event. "closed" still
        // sees REWARD_SUCCESS, so the reset to IDLE comes after the listeners are told.
        assertEquals(List.of("loaded:LOADED", "started:SHOWING", "completedtrue:REWARD_SUCCESS",
                "closed:REWARD_SUCCESS"), ev);

        ev.clear();
        loader.addListener(new Rec(loader));
        // A load failure notifies the listener and then drops it, because the click that follows
        // logs nothing; a playback error behaves the same way.
        loader.onRewardedVideoLoadFailure(NO_FILL);
        assertTrue(loader.canLoad());
        loader.onRewardedVideoClicked();
        loader.addListener(new Rec(loader));
        loader.onRewardedVideoPlaybackError(NO_FILL);
        assertTrue(loader.canLoad());
        loader.onRewardedVideoClicked();
        assertEquals(List.of("loadFailure:LOAD_ERROR", "playbackError:SHOW_ERROR"), ev);
    }

    @Test
    public void gatedClickRunsAfterSuccessfulRewardOnlyAndFallsBackOnPlaybackError() {
        View view = new View(activity);
        UnlockAfterRewardHelper helper = new UnlockAfterRewardHelper(activity, "reward");
        View.OnClickListener gate = helper.createClickGate(view, v -> ev.add("click"));
        RewardVideoLoader loader = helper.loader;
        // The round without a reward does not run the click, and the rewarded round runs it once,
        // so the log holds one "click" after both rounds.
        for (boolean reward : new boolean[] {false, true}) {
            gate.onClick(view);
            loader.onRewardedVideoLoadSuccess();
            loader.onRewardedVideoStarted();
            loader.onRewardedVideoCompleted(reward);
            loader.onRewardedVideoClosed();
        }
        assertEquals(List.of("click"), ev);
        // A playback error after a successful load falls back to the original listener, so the
        // click runs even though no reward was given.
        gate.onClick(view);
        loader.onRewardedVideoLoadSuccess();
        loader.onRewardedVideoPlaybackError(NO_FILL);
        assertEquals(List.of("click", "click"), ev);
    }

    @Test
    public void rewardedVideoEventsReachOnlyTheLoaderOfTheirUnit() {
        // Events name a unit id, and the manager passes each one only to the loader made for that
        // unit.
        RewardVideoLoader a = new RewardVideoLoader(activity, "a");
        RewardVideoLoader b = new RewardVideoLoader(activity, "b");
        RewardedVideoManager events = RewardedVideoManager.getInstance();
        events.onRewardedVideoLoadSuccess("a");
        events.onRewardedVideoStarted("c"); // no loader for this unit
        // Completion carries a set of unit ids; a rewarded result moves b to REWARD_SUCCESS and
        // leaves a at LOADED.
        events.onRewardedVideoCompleted(Set.of("b"), new MoPubReward(true));
        assertEquals(LOADED, a.getState());
        assertEquals(REWARD_SUCCESS, b.getState());
        events.onRewardedVideoLoadFailure("a", MoPubErrorCode.NO_FILL);
        assertEquals(LOAD_ERROR, a.getState());
        assertEquals(REWARD_SUCCESS, b.getState());
    }
}
