/*
 * Checks two behaviours of the Rx layer under Robolectric. AndroidSchedulers.mainThread() delivers
 * values on the main looper's thread and holds a delayed task until the looper clock passes its
 * due time. CallbackObserver turns an exception thrown by its value consumer into a single onError
 * call and disposes itself, so no further values arrive.
 */
package app.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import app.scheduler.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchedulingTest {

    @Test
    public void mainThreadRunsWorkOnTheMainLooperAfterItsDelay() throws Exception {
        List<Thread> threads = new ArrayList<>();
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver<>(value -> threads.add(Thread.currentThread()), error -> { }));
        // The value is emitted on an io thread and only then posted to the main looper; the sleep
        // gives that thread time to post, or idleMainLooper could run before the message exists
        // and the list would stay empty.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, threads.size());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        List<String> runs = new ArrayList<>();
        AndroidSchedulers.mainThread().scheduleDirect(() -> runs.add("late"), 500, TimeUnit.MILLISECONDS);
        // Advancing the clock 100 ms of a 500 ms delay leaves the task pending; the next 500 ms
        // bring the total to 600 ms, past the due time, so it runs exactly once.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(runs.isEmpty());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, runs.size());
    }

    @Test
    public void aThrowingConsumerReachesOnErrorOnceAndStopsTheStream() {
        List<Integer> values = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        // The consumer records the value and then throws, so only 1 is ever seen: 2 and 3 never
        // reach it because the observer is disposed on the first failure.
        CallbackObserver<Integer> observer = new CallbackObserver<>(value -> {
            values.add(value);
            throw new IllegalStateException("bad " + value);
        }, errors::add);
        Observable.just(1, 2, 3).subscribe(observer);
        assertEquals(1, values.size());
        assertEquals(1, errors.size());
        assertEquals("bad 1", errors.get(0).getMessage());
        assertTrue(observer.isDisposed());
    }
}
