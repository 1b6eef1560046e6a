// Stand-in for WorkManager's WorkerParameters (androidx.work, not served here): carries a worker's
// input data.
package androidx.work;

public final class WorkerParameters {
    private final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }

    public Data getInputData() {
        return inputData;
    }
}
