package app.download;

public interface ProgressCallback {
    void onProgressUpdate(String fileKey, long progress);
}
