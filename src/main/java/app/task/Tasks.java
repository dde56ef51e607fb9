/*
 * Provides a listener that counts down a one-shot latch on either success or failure, so a thread
 * waiting on the latch wakes once the task settles, whatever the outcome.
 */
package app.task;

import java.util.concurrent.CountDownLatch;

import tasks.OnFailureListener;
import tasks.OnSuccessListener;

public final class Tasks {
    public static final class BlockingListener<TResult> implements OnFailureListener, OnSuccessListener<TResult> {
        public final CountDownLatch latch;

        public BlockingListener() {
            latch = new CountDownLatch(1);
        }

        @Override
        public final void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }
    }
}
