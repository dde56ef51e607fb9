/* Stand-in for room-rxjava2's RxRoom (not served): emits the query result, then again each time
 * Room's InvalidationTracker reports a change to one of the tables. */
package androidx.room;

import androidx.annotation.NonNull;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.Set;
import java.util.concurrent.Callable;

public final class RxRoom {
    /**
     * Ignores inTransaction and runs the callable on the subscribing or invalidating thread,
     * unlike Room, which uses its query executor.
     */
    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction, String[] tableNames, Callable<T> callable) {
        return Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    try {
                        if (!emitter.isCancelled()) emitter.onNext(callable.call());
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            if (!emitter.isCancelled()) emitter.onNext(callable.call());
        }, BackpressureStrategy.LATEST);
    }
}
