/*
 * Produces a LottieResult once, either on the calling thread or on a shared cached thread pool,
 * and stores it in a volatile field. Storing it posts a PostedRunnable to the main-thread Handler.
 * A failure becomes a LottieResult holding the exception, and a second attempt to set a result
 * throws.
 */
package animation;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import app.listeners.PostedRunnable;

public final class LottieTask<T> {
  /**
   * Shared by every task; the cached pool creates threads on demand and reuses idle ones.
   */
  public static ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

  public final LinkedHashSet successListeners = new LinkedHashSet<>(1);
  public final LinkedHashSet failureListeners = new LinkedHashSet<>(1);
  public final Handler handler = new Handler(Looper.getMainLooper());

  @Nullable public volatile LottieResult<T> result = null;


  // always throws
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public LottieTask() {
    throw null;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public LottieTask(Callable<LottieResult<T>> callable, boolean runNow) {
    // With runNow the callable runs on the calling thread, and any Throwable, including Errors, is
    // stored as a failure result rather than propagated.
    if (runNow) {
      try {
        setResult(callable.call());
      } catch (Throwable e) {
        setResult(new LottieResult<T>(e));
      }
      return;
    }
    // Otherwise the callable runs on the pool, and ResultFutureTask.done delivers the outcome.
    DEFAULT_EXECUTOR.execute(new ResultFutureTask(callable));
  }

  public void setResult(@Nullable LottieResult<T> result) {
    // A non-null result already stored makes any further call fail.
    if (this.result != null) {
      throw new IllegalStateException("A task may only be set once.");
    }
    this.result = result;
    // Dispatch always goes through the main looper, whatever thread set the result.
    handler.post(new PostedRunnable(this, 5));
  }

  public final class ResultFutureTask extends FutureTask<LottieResult<T>> {

    public ResultFutureTask(Callable<LottieResult<T>> callable) {
      super(callable);
    }

    /**
     * A cancelled task stores no result at all.
     */
    @Override public void done() {
      if (isCancelled()) {
        return;
      }

      try {
        setResult(get());
      } catch (InterruptedException | ExecutionException e) {
        setResult(new LottieResult<T>(e));
      }
    }
  }
}
