/*
 * Process-wide dispatcher that fans a single alarm signal out to its listeners.
 */
package app.ads.mopub;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告定时分发器
 *
 */
public class AlarmDispatcher {

    /**
     * 定时监听接口
     */
    public interface AlarmListener {
        void onAlarm();
    }

    /**
     * Created eagerly at class load, so getInstance always returns this one object.
     */
    private static AlarmDispatcher instance = new AlarmDispatcher();
    private List<AlarmListener> alarmListeners = new ArrayList<>();

    private AlarmDispatcher() {

    }

    public static AlarmDispatcher getInstance() {
        return instance;
    }

    /**
     * 通知监听器
     */
    public void notifyAlarm() {
        // Listeners run synchronously on the caller's thread in list order, and an empty list
        // makes this a no-op.
        for (AlarmListener listener : alarmListeners) {
            listener.onAlarm();
        }
    }

}
