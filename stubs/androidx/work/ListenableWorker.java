// Stand-in for WorkManager's ListenableWorker (androidx.work, not served here): a unit of
// background work that reads its input and returns a future result. Nothing here schedules it.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableWorker {
    private final WorkerParameters parameters;

    public ListenableWorker(Context context, WorkerParameters parameters) {
        this.parameters = parameters;
    }

    public final Data getInputData() {
        return parameters.getInputData();
    }

    public abstract ListenableFuture<Result> startWork();

    public void onStopped() {
    }

    public abstract static class Result {
    }
}
