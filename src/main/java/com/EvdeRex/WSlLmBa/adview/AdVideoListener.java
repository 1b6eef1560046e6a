package com.EvdeRex.WSlLmBa.adview;

/**
 * Playback callbacks for one video ad; progress arrives as a current position plus a total
 * duration.
 */
public interface AdVideoListener {
	/**
	 * 广告加载成功的回调
	 */
    void onVideoLoad();

	/**
	 * 广告开始播放
	 */
    void onVideoAdStartPlay();

	/**
	 * 广告继续播放
	 */
    void onVideoAdContinuePlay();

	/**
	 * 广告暂停播放
	 */
    void onVideoAdPaused();

	/**
	 * 广告播放完成
	 */
    void onVideoAdComplete();


	/**
	 * @param code
	 *            错误码
	 * @param msg
	 *            错误信息
	 */
    void onVideoError(int code, String msg);

	/**
	 * 视频播放进度
	 * 
	 * @param currentPlayPosition
	 *            当前播放位置
	 * @param totalDuration
	 *            总视频时长
	 */
    void onProgressUpdate(long currentPlayPosition, long totalDuration);
}
