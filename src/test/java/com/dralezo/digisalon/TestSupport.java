package com.dralezo.digisalon;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dralezo.digisalon.data.api.AppApiHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Shared test plumbing: the backend stand-in and following the screens an activity starts. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startBackend() throws Exception {
        stubs.backend.Backend.start();
        mainThreadCallbacks();
    }

    /**
     * Retrofit hands callbacks to the main thread on Android ("Dalvik" VM) but on the JVM runs them
     * on OkHttp's threads; this gives the app's Retrofit instances Android's main-thread executor.
     */
    public static void mainThreadCallbacks() throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        for (String name : new String[]{"retrofit", "noHeaderRetrofit"}) {
            Field field = AppApiHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, ((Retrofit) field.get(null)).newBuilder().callbackExecutor(main::post).build());
        }
    }

    /**
     * Runs the main looper until the current activity starts another (at most the given time for
     * each), then opens that one the way Android would, until none is started.
     */
    public static Activity follow(Activity activity, Duration wait) throws Exception {
        Activity current = activity;
        for (int hop = 0; hop < 5; hop++) {
            long end = System.currentTimeMillis() + wait.toMillis();
            while (shadowOf(current).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                idle(Duration.ofMillis(20));
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) return current;
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
        }
        return current;
    }

    /** Lets the main looper run for the given time while background calls complete. */
    public static void idle(Duration wait) throws InterruptedException {
        // The looper's clock moves with real time, so delayed posts (the splash's 1 s) and
        // answers from the backend's threads both get their turn.
        // It also goes on while one of the app's requests is still under way (at most 20 s more),
        // so a slow machine gets the same answers as a fast one.
        long end = System.currentTimeMillis() + wait.toMillis();
        long limit = end + 20000;
        while (System.currentTimeMillis() < end || (requestsUnderWay() && System.currentTimeMillis() < limit)) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Whether a call of the app's Retrofit clients is running (its callback is posted before it ends). */
    private static boolean requestsUnderWay() throws InterruptedException {
        try {
            for (String name : new String[]{"retrofit", "noHeaderRetrofit"}) {
                Field field = AppApiHelper.class.getDeclaredField(name);
                field.setAccessible(true);
                Retrofit retrofit = (Retrofit) field.get(null);
                if (retrofit != null && ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() > 0) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
