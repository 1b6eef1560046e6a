package app.download;

public abstract class DownloadListenerAdapter implements DownloadListener {
    @Override
    public void onStart() {}

    @Override
    public void onResume(long downloadedBytes, boolean support) {}

    @Override
    public void onProgress(long downloadedBytes, long totalBytes, int percent) {}

    @Override
    public void onNetworkChanged(boolean connected) {}

    @Override
    public void onCancel() {}
}
