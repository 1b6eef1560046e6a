/*
 * Plays a video on a TextureView through a MediaPlayer, set up from the attributes of an XML
 * layout element. parseAttributes reads the position, size, play, loop and sound flags, source,
 * scale type, visibility, audio focus and reporting settings. A player can only be built after
 * onSurfaceTextureAvailable supplies a Surface. After that, setSource and preparePlayer create a
 * new player, and onPrepared starts it when autoPlay, foreground and visibility 1 all hold.
 * attach, detach, setVisible and setAutoPlay change those three conditions and start or pause
 * playback to match. When reporting is enabled, play, stop, end and periodic position events go to
 * the context's stats reporter, and play and sound events go to its event tracker.
 */
package com.zk.adengine.lk_view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.zk.adengine.lk_view.AdContextInfo;
import expression.AlphaValue;
import expression.ExtendParser;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * One instance acts as its own SurfaceTexture listener, MediaPlayer prepared listener and
 * AlphaValue translation listener, so surface lifecycle, player readiness and x/y changes all
 * arrive here.
 */
public class AdVideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, AlphaValue.TranslationListener {

    /**
     * Shared context that supplies the Android Context, screen size, base URL, reporters, progress
     * interval and the detached flag read in onPrepared.
     */
    public AdContextInfo adContext ;
    /**
     * Set once by the constructor and may be null; the onInfo listener checks for null before
     * calling it.
     */
    private ReadyCallback callback;
    /**
     * Wraps the current SurfaceTexture. It is non-null only between onSurfaceTextureAvailable and
     * onSurfaceTextureDestroyed or releaseSurface, and preparePlayer builds nothing while it is
     * null.
     */
    public Surface surface;
    /**
     * The four geometry values and visibilityAttr are created by parseAttributes. attach,
     * onMeasure, onPrepared and the visibility methods dereference them, so parseAttributes must
     * run first.
     */
    public AlphaValue widthAttr;
    public AlphaValue heightAttr;
    public AlphaValue xAttr;
    public AlphaValue yAttr;
    /**
     * Holds 1 for visible and 0 for hidden. Playback may start only while it is exactly 1.
     */
    public AlphaValue visibilityAttr;
    /**
     * Set from the looping attribute, but forced to false whenever a count attribute is present.
     */
    public boolean looping ;
    /**
     * Defaults to true when the play attribute is absent. onCompletion clears it, so a finished
     * clip does not restart on a later attach or show.
     */
    public boolean autoPlay;
    /**
     * Set by attach and cleared by detach. It is one of the three conditions checked before
     * playback starts automatically.
     */
    public boolean foreground;
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * Stays 0 unless the sound attribute or setVolume changes it. While it is 0, requestAudioFocus
     * makes no request.
     */
    public float volume = 0.0F;
    /**
     * Snapshot taken in the constructor. When true, onPrepared starts playback muted and
     * requestAudioFocus is skipped.
     */
    private boolean musicWasActive;
    private boolean muted = false;
    /**
     * Holds baseUrl plus src for normal sources, the raw src for live ones, and an empty string
     * when src is absent.
     */
    public String sourceUrl;
    private String scene;
    /**
     * True only when scene is non-empty and the report attribute is exactly "1".
     */
    private boolean reportEnabled = false;
    /**
     * Set by endReport so a later pause does not send a stop event after the end event.
     * reportPlaying clears it.
     */
    private boolean reportStopped = false;
    /**
     * Length in milliseconds, read in onPrepared. It is 0 until the first preparation.
     */
    private int duration;
    public int sceneIndex;
    private int sceneType = -1;
    /**
     * String-to-string entries from the extend JSON, sent with every stats event.
     */
    private Map extras;
    public String elementName;
    /**
     * Position as a fraction of duration, e.g. 15000 ms of 60000 ms gives 0.25. It is updated on
     * pause and on surface destruction.
     */
    public float savedProgress;
    /**
     * Live sources are loaded through a Uri with the view's Context, and onPrepared does not seek
     * them back to 0.
     */
    public boolean live;
    /**
     * True only between onPrepared and release, error or a new preparePlayer. startPlayback and
     * pauseVideo do nothing while it is false.
     */
    public boolean prepared;
    /**
     * Comes from the audioFocus attribute, default false. It controls the focus request in
     * startPlayback and the abandon in pauseVideo.
     */
    private boolean audioFocus = false;
    public boolean audioFocusHeld;
    /**
     * Either "fill" (the default), "fit_width" or "fit_height". Any other value behaves like fill
     * because the size listener matches neither branch.
     */
    public String scaleType;
    // Periodically reports the playback position while reporting is active.
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        // Message 0 is the only one handled. It reposts itself every progressInterval while a
        // player exists and autoPlay holds, so the loop ends when autoPlay is cleared or pending
        // messages are removed.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    reportPositionOf(AdVideoView.this);
                    if (mediaPlayer != null && autoPlay) {
                        this.sendEmptyMessageDelayed(0, adContext.progressInterval);
                    }
                } catch (Throwable e) {
                }
            }
        }
    };

    /**
     * Static bridge used by the ExtendParser callback in parseScene to pass the resolved extend
     * string back into this view.
     */
    public static void forwardExtras(AdVideoView view, String json) {
        view.parseExtras(json);
    }

    /**
     * Reads "w" first and falls back to "width"; the height attribute is read the same way with
     * "h" and "height".
     */
    private void parseSize(XmlPullParser xmlPullParser) {
        String osWidth = xmlPullParser.getAttributeValue(null, "w");
        if (osWidth == null) {
            osWidth = xmlPullParser.getAttributeValue(null, "width");
        }
        float width1 ;
        float height1 ;
        // Base sizes always follow portrait orientation: the shorter screen side becomes width and
        // the longer side becomes height. For example, a 1920x1080 screen gives width 1080 and
        // height 1920.
        if(AdContextInfo.screenWidth > AdContextInfo.screenHeight){
            width1 = AdContextInfo.screenHeight ;
            height1 = AdContextInfo.screenWidth ;
        }else{
            width1 = AdContextInfo.screenWidth ;
            height1 = AdContextInfo.screenHeight ;
        }
        // In a landscape context, height is derived as width * 16 / 9, e.g. 1080 * 16 / 9 = 1920.
        if(adContext.landscape){
            height1 = width1 * 16 / 9 ;
        }

        widthAttr = new AlphaValue(this.adContext, "width", osWidth, width1, null, true);
        String height = xmlPullParser.getAttributeValue(null, "h");
        if (height == null) {
            height = xmlPullParser.getAttributeValue(null, "height");
        }
        heightAttr = new AlphaValue(this.adContext, "height", height, height1, null, true);
    }

    private void parseName(XmlPullParser xmlPullParser) {
        this.elementName = xmlPullParser.getAttributeValue(null, "name");
    }

    /**
     * Static accessor; getCallback, finishReportOf and reportPositionOf let the inner classes
     * reach private members.
     */
    public static ReadyCallback getCallback(AdVideoView view) {
        return view.callback;
    }

    public static void finishReportOf(AdVideoView view) {
        view.endReport();
    }

    /**
     * An absent attribute means autoplay. Any text other than "true" (case-insensitive) turns it
     * off.
     */
    private void parsePlay(XmlPullParser xmlPullParser) {
        String play = xmlPullParser.getAttributeValue(null, "play");
        this.autoPlay = play != null ? Boolean.parseBoolean(play) : true;
    }

    private void parseVisibility(XmlPullParser xmlPullParser) {
        String visible = xmlPullParser.getAttributeValue(null, "visibility");
        // An absent attribute is passed on with 1, which stands for visible.
        this.visibilityAttr = new AlphaValue(this.adContext, "visibility", visible, 1.0F, null, false);
    }

    /**
     * Sends the current position and the duration in milliseconds. It is called by the progress
     * handler on each tick and does nothing without reporting or a player.
     */
    private void reportPosition() {
        if (this.reportEnabled) {
            if (this.mediaPlayer != null) {
                this.adContext.statsReporter.reportPosition(this.scene, this.sceneType, this.mediaPlayer.getCurrentPosition(), this.duration, this.extras);
            }
        }
    }

    public AdVideoView(AdContextInfo context, ReadyCallback callback) {
        super(context.context);
        this.adContext = context;
        this.callback = callback;
        // Registering itself as the surface listener is what makes onSurfaceTextureAvailable build
        // and start the player.
        this.setSurfaceTextureListener(this);
        this.audioManager = (AudioManager) context.context.getSystemService(Context.AUDIO_SERVICE);
        if (this.audioManager != null) {
            this.musicWasActive = this.audioManager.isMusicActive();
        }

    }

    public static void reportPositionOf(AdVideoView view) {
        view.reportPosition();
    }

    /**
     * Asks for transient gain on the music stream and returns true only if the request is granted.
     * startPlayback does not use the result.
     */
    private boolean requestAudioFocus() {
        // Focus is requested only when there is sound to play, no music was active at construction
        // and the alarm stream is idle. audioFocusHeld is set before the request is made.
        return this.volume != 0.0F && !this.musicWasActive && !isStreamActive(AudioManager.STREAM_ALARM)&& this.focusListener != null ? (this.audioFocusHeld = true) && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) : false;
    }

    /**
     * Clears audioFocusHeld before abandoning and returns true only when focus was held and the
     * abandon is granted. When focus is not held it does nothing, so repeated calls from pause,
     * completion and surface destruction have no effect.
     */
    private boolean abandonAudioFocus() {
        return this.audioFocusHeld && this.focusListener != null ? !(this.audioFocusHeld = false) && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == this.audioManager.abandonAudioFocus(this.focusListener) : false;
    }

    /**
     * The map is cleared even when the new string is empty, so configure with an empty extend
     * removes all earlier extras. Invalid JSON is swallowed and leaves the map empty.
     */
    private void parseExtras(String extend) {
        try {
            if (this.extras == null) {
                this.extras = new HashMap();
            }

            this.extras.clear();
            if (!TextUtils.isEmpty(extend)) {
                JSONObject json = new JSONObject(extend);
                Iterator keys = json.keys();

                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    if (!TextUtils.isEmpty(key)) {
                        // Values are taken as strings through optString, whatever their JSON type.
                        this.extras.put(key, json.optString(key));
                    }
                }

            }
        } catch (Throwable e) {
        }
    }

    /**
     * scene must be assigned before this is called. parseScene and configure both set scene first.
     */
    private void setReportEnabled(String report) {
        this.reportEnabled = !TextUtils.isEmpty(this.scene) && "1".equals(report);
    }

    /**
     * The stop event is reported before the player pauses, so it carries the position at the
     * moment of pausing. savedProgress is computed afterwards from the paused position.
     */
    private void pauseVideo() {
        try {
            if (this.mediaPlayer != null && this.prepared) {
                this.stopProgressReport();
                if (audioFocus) {
                    abandonAudioFocus();
                }
                this.mediaPlayer.pause();
                if (this.elementName != null) {
                    this.adContext.eventTracker.report(this.elementName + ".play", "0");
                }
                this.savedProgress = (float) this.mediaPlayer.getCurrentPosition() / (float) this.mediaPlayer.getDuration();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A count attribute overrides looping whatever its value, e.g. looping="true" count="3" leaves
     * looping false.
     */
    private void parseLooping(XmlPullParser xmlPullParser) {
        String loop = xmlPullParser.getAttributeValue(null, "looping");
        if (loop != null) {
            this.looping = Boolean.parseBoolean(loop);
        }
        String count =  xmlPullParser.getAttributeValue(null, "count");
        if (count != null) {
            this.looping = false;
        }

    }

    /**
     * Sends duration as both position and length, marking the clip as fully played. It cancels
     * pending ticks and sets reportStopped so a later pause does not also send a stop event.
     */
    private void endReport() {
        this.progressHandler.removeCallbacksAndMessages(null);
        this.reportStopped = true;
        if (this.reportEnabled) {
            this.adContext.statsReporter.reportEnd(this.scene, this.sceneType, this.duration, this.duration, this.extras);
        }

    }

    /**
     * The parent must be an ImageLayerView, because the cast here and the invalidate in
     * releaseMediaPlayerLater depend on it.
     */
    private void parseDefaultBitmap(XmlPullParser xmlPullParser) {
        String defaultBitmap = xmlPullParser.getAttributeValue(null, "defaultBitmap");
        if (defaultBitmap != null) {
            ((ImageLayerView) getParent()).setImagePath(defaultBitmap);
        }
    }

    /**
     * Acts only when the view is currently hidden. startPlayback needs an existing prepared
     * player, so this resumes playback but never builds a player.
     */
    private void showView() {
        if (this.visibilityAttr.getValue() == 0.0F) {
            this.visibilityAttr.setValue(1.0F);
            this.setVisibility(VISIBLE);
            if (this.autoPlay && foreground) {
                this.startPlayback();
            }
        }
    }

    // Queries the hidden AudioSystem API through reflection.
    public static boolean isStreamActive(int nStreamID) {
        // Any reflection failure leaves the result false, so an unavailable API counts as an idle
        // stream.
        boolean result = false;
        try {
            Class audioSystem = Class.forName("android.media.AudioSystem");
            Method isStreamActive = audioSystem.getDeclaredMethod("isStreamActive", int.class, int.class);
            if (isStreamActive != null) {
                result = (boolean) isStreamActive.invoke(null, nStreamID, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private void parsePosition(XmlPullParser xmlPullParser) {
        // Passes this view as the TranslationListener, so x and y changes reach setTranslation.
        // Width and height pass null instead.
        this.xAttr = new AlphaValue(this.adContext, "x", xmlPullParser.getAttributeValue(null, "x"), 0.0F, this, true);
        this.yAttr = new AlphaValue(this.adContext, "y", xmlPullParser.getAttributeValue(null, "y"), 0.0F, this, true);
    }
    private void parseSource(XmlPullParser xmlPullParser) {
        // living is read before src because it decides whether the base URL is prepended.
        String living = xmlPullParser.getAttributeValue(null, "living");
        if (living != null) {
            this.live = Boolean.parseBoolean(living);
        }
        String src =  xmlPullParser.getAttributeValue(null, "src");
        if (src == null) {
            this.sourceUrl = "";
        } else if(!live){
            this.sourceUrl = this.adContext.baseUrl + src;
        }else{
            this.sourceUrl = src;
        }
    }

    /**
     * Any visibility value other than exactly 1 counts as hidden, so toggling shows the view.
     */
    private void toggleVisibility() {
        if (this.visibilityAttr.getValue() == 1.0F) {
            this.visibilityAttr.setValue(0.0F);
            this.setVisibility(INVISIBLE);
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.pauseVideo();
            }
        } else {
            this.visibilityAttr.setValue(1.0F);
            this.setVisibility(VISIBLE);
            if (this.autoPlay && foreground) {
                this.startPlayback();
            }
        }
    }

    private void releaseMediaPlayerLater() {
        try {
            if (mediaPlayer != null) {
                // prepared is cleared at once, so startPlayback and pauseVideo ignore the player
                // during the 10 ms wait before release.
                this.prepared = false;
                ((ImageLayerView) this.getParent()).invalidate();
                Handler handler = this.getHandler();
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // The delayed release is skipped if the view is in the foreground
                            // with autoplay on. If the view has no Handler (not attached to a
                            // window), the player is kept.
                            if (mediaPlayer != null && (!foreground || !autoPlay)) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }, 10);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the view is currently visible, and pauses only if the player is actually
     * playing.
     */
    private void hideView() {
        if (this.visibilityAttr.getValue() == 1.0F) {
            this.visibilityAttr.setValue(0.0F);
            this.setVisibility(INVISIBLE);
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.pauseVideo();
            }
        }
    }

    /**
     * Only a prepared player is started. Each start sends the ".play"=1 event and restarts the
     * progress ticks through reportPlaying.
     */
    private void startPlayback() {
        try {
            if (this.mediaPlayer != null && this.prepared) {
                if (audioFocus) {
                    requestAudioFocus();
                }
                this.mediaPlayer.start();
                if (this.elementName != null) {
                    this.adContext.eventTracker.report(this.elementName + ".play", "1");
                }
                this.reportPlaying();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void parseScaleType(XmlPullParser xmlPullParser) {
        this.scaleType = xmlPullParser.getAttributeValue(null, "scaleType");
        // An absent attribute falls back to fill, which means no size adjustment when the video
        // size arrives.
        if (this.scaleType == null) {
            this.scaleType = "fill";
        }

    }

    private void parseScene(XmlPullParser xmlPullParser) {
        this.scene = xmlPullParser.getAttributeValue(null, "scene");
        // scene is assigned first because setReportEnabled reads it.
        this.setReportEnabled(xmlPullParser.getAttributeValue(null, "report"));
        try {
            String scenetype = xmlPullParser.getAttributeValue(null, "scenetype");
            if (scenetype != null) {
                // A non-numeric scenetype throws here, and because the extend handling shares the
                // same try block, extend is then skipped too.
                this.sceneType = Integer.parseInt(scenetype);
            }
            String extend =  xmlPullParser.getAttributeValue(null, "extend") ;
            if (extend != null){
                // The resolved extend string arrives through onResult and is stored by
                // parseExtras.
                new ExtendParser(adContext, extend, new ExtendParser.ExtendCallback(){

                    @Override
                    public void onResult(String str) {
                        forwardExtras(AdVideoView.this, str);
                    }

                });
            }
        } catch (Throwable e) {
        }
    }

    private void parseAudioFocus(XmlPullParser xmlPullParser) {
        String afocus = xmlPullParser.getAttributeValue(null, "audioFocus");
        if (afocus != null) {
            this.audioFocus = Boolean.parseBoolean(afocus);
        }

    }

    /**
     * Any existing player is released first, so only one player exists at a time. Without a
     * surface, mediaPlayer stays null.
     */
    private void preparePlayer(String url) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        if (this.surface != null) {
            try {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setSurface(this.surface);
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            // Clears autoPlay so nothing restarts the finished clip automatically.
                            // Looping clips skip the end report and keep audio focus.
                            autoPlay = false;
                            if (elementName != null) {
                                adContext.eventTracker.report(elementName + ".play", "0");
                            }
                            if (!looping) {
                                AdVideoView.finishReportOf(AdVideoView.this);
                                abandonAudioFocus();
                            }
                        } catch (Throwable localThrowable) {
                        }
                    }
                });
                this.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    public boolean onInfo(MediaPlayer player, int what, int extra) {
                        // The callback fires once the first frame is being drawn, not when
                        // preparation completes.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && AdVideoView.this.callback != null) {
                            AdVideoView.this.callback.onReady();
                        }
                        return false;
                    }
                });

                this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer player, int what, int extra) {
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call the completion listener. The failed player is dropped and
                        // released, so the next attach or setSource builds a new one.
                        prepared = false;
                        mediaPlayer = null;
                        player.reset();
                        player.release();
                        return true;
                    }
                });
                this.mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    public void onVideoSizeChanged(MediaPlayer player, int videoWidth, int videoHeight) {
                        // Sizes of 0 are skipped, which avoids dividing by zero before the video
                        // size is known.
                        if (!AdVideoView.this.scaleType.equals("fill") && videoWidth != 0 && videoHeight != 0) {
                            float extraSpace;
                            float start;
                            if (AdVideoView.this.scaleType.equals("fit_width")) {
                                // fit_width keeps the width and derives the height from the aspect
                                // ratio, then shifts y by half the change to keep the frame
                                // centred. Example: width 1080 and a 1920x1080 video give height
                                // 607.5; from a height of 1920, start is -656.25, so y grows by
                                // 656.25.
                                extraSpace = (float)videoHeight * AdVideoView.this.widthAttr.getValue() / (float)videoWidth;
                                start = (extraSpace - AdVideoView.this.heightAttr.getValue()) / 2.0F;
                                AdVideoView.this.heightAttr.setValue(extraSpace);
                                start = AdVideoView.this.getYValue() - start;
                                AdVideoView.this.yAttr.setValue(start);
                            } else if (AdVideoView.this.scaleType.equals("fit_height")) {
                                // fit_height keeps the height and derives the width. Example:
                                // height 600 and a 1280x720 video give width about 1066.67; from
                                // 1080, x grows by about 6.67.
                                extraSpace = (float)videoWidth * AdVideoView.this.heightAttr.getValue() / (float)videoHeight;
                                start = (extraSpace - AdVideoView.this.widthAttr.getValue()) / 2.0F;
                                AdVideoView.this.widthAttr.setValue(extraSpace);
                                start = AdVideoView.this.getXValue() - start;
                                AdVideoView.this.xAttr.setValue(start);
                            }

                            AdVideoView.this.requestLayout();
                        }
                    }
                });
                this.mediaPlayer.reset();
                // Live sources use the Uri overload with sourceUrl rather than the url argument.
                // setSource keeps the two equal unless url is null.
                if (!live) {
                    this.mediaPlayer.setDataSource(url);
                    this.mediaPlayer.setLooping(this.looping);
                    if (!muted) {
                        this.mediaPlayer.setVolume(volume, volume);
                    } else {
                        this.mediaPlayer.setVolume(0.0F, 0.0F);
                    }
                } else {
                    this.mediaPlayer.setDataSource(getContext(), Uri.parse(sourceUrl));
                    this.mediaPlayer.setLooping(this.looping);
                    if (!muted) {
                        this.mediaPlayer.setVolume(volume, volume);
                    } else {
                        this.mediaPlayer.setVolume(0.0F, 0.0F);
                    }
                }
                // prepared stays false until onPrepared runs asynchronously after prepareAsync.
                this.prepared = false;
                this.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void reportPlaying() {
        try {
            if (this.reportEnabled) {
                this.reportStopped = false;
                this.adContext.statsReporter.reportPlaying(this.scene, this.sceneType, this.duration, this.extras);
                // Removing any pending tick before scheduling a new one keeps at most one tick in
                // flight after repeated starts.
                this.progressHandler.removeMessages(0);
                this.progressHandler.sendEmptyMessageDelayed(0, this.adContext.progressInterval);
            }
        } catch (Throwable e) {
        }

    }

    /**
     * An unparseable value gives 0. The sound event is reported even when the attribute is absent,
     * so parseName must run first to give it the right key.
     */
    private void parseSound(XmlPullParser xmlPullParser) {
        String sound = xmlPullParser.getAttributeValue(null, "sound");
        if (sound != null) {
            try {
                this.volume = Float.parseFloat(sound);
            } catch (Exception e) {
                this.volume = 0.0F;
            }
        }
        this.adContext.eventTracker.report(this.elementName + ".sound", "" + volume);

    }

    private void stopProgressReport() {
        try {
            // Pending ticks are always cancelled. A stop event is sent only if no end event has
            // been sent since the last play.
            this.progressHandler.removeCallbacksAndMessages(null);
            if (this.reportStopped) {
                return;
            }
            if (this.reportEnabled) {
                if (this.mediaPlayer != null) {
                    int position = this.mediaPlayer.getCurrentPosition();
                    this.adContext.statsReporter.reportStop(this.scene, this.sceneType, position, this.duration, this.extras);
                }
            }
        } catch (Throwable e) {
        }

    }

    /**
     * The offset is applied to the parent container rather than to this view. Properties other
     * than x and y are ignored.
     */
    @Override
    public void setTranslation(String prop, float value) {
        if (prop == null) {
            return;
        }

        try {
            if (prop.equals("x")) {
                ((ViewGroup) this.getParent()).setTranslationX(value);
            } else if (prop.equals("y")) {
                ((ViewGroup) this.getParent()).setTranslationY(value);
            }
        } catch (Throwable e) {
        }

    }

    /**
     * These getters return 0 until parseAttributes has created the matching AlphaValue.
     */
    public float getWidthValue() {
        return this.widthAttr != null ? this.widthAttr.getValue() : 0.0F;
    }

    /**
     * Builds a player when none exists and otherwise resumes it. If the surface is not ready yet,
     * setSource builds nothing and onSurfaceTextureAvailable starts playback later.
     */
    public void attach() {
        this.foreground = true;
        if (this.autoPlay && this.visibilityAttr.getValue() == 1.0F) {
            if (this.mediaPlayer == null) {
                this.setSource(this.sourceUrl);
            } else {
                this.startPlayback();
            }
        }
    }

    public float getSavedProgress() {
        return this.savedProgress;
    }

    public float getYValue() {
        return this.yAttr != null ? this.yAttr.getValue() : 0.0F;
    }

    /**
     * Clearing foreground also stops onPrepared from autostarting and lets a pending delayed
     * release go ahead.
     */
    public void detach() {
        this.foreground = false;
        this.pauseVideo();
    }

    public float getHeightValue() {
        return this.heightAttr != null ? this.heightAttr.getValue() : 0.0F;
    }

    public float getXValue() {
        return this.xAttr != null ? this.xAttr.getValue() : 0.0F;
    }

    /**
     * Order matters: parseName runs before parseSound so the sound event has its key, and
     * parsePosition runs before the parent offsets are read. It always returns true.
     */
    public boolean parseAttributes(XmlPullParser xmlPullParser) {
        this.parseName(xmlPullParser);
        this.parsePosition(xmlPullParser);
        this.parseSize(xmlPullParser);
        this.parsePlay(xmlPullParser);
        this.parseLooping(xmlPullParser);
        this.parseSound(xmlPullParser);
        this.parseSource(xmlPullParser);
        this.parseScaleType(xmlPullParser);
        this.parseVisibility(xmlPullParser);
        this.parseDefaultBitmap(xmlPullParser);
        this.parseAudioFocus(xmlPullParser);
        this.parseScene(xmlPullParser);
        ((ViewGroup) this.getParent()).setTranslationX(this.xAttr.getValue());
        ((ViewGroup) this.getParent()).setTranslationY(this.yAttr.getValue());
        return true;
    }

    public int getSceneIndex() {
        return this.sceneIndex;
    }

    /**
     * A null url keeps the current source. The player is always rebuilt, even when the url is
     * unchanged.
     */
    public void setSource(String url) {
        if (url != null && !url.equals(this.sourceUrl)) {
            this.sourceUrl = url;
        }
        this.preparePlayer(this.sourceUrl);
    }

    /**
     * Acts only on a real change and only while a surface exists. release chooses between
     * rebuilding the player and resuming it when turning on, and schedules a release when turning
     * off.
     */
    public void setAutoPlay(boolean autoPlay, boolean release) {
        if (this.autoPlay != autoPlay) {
            this.autoPlay = autoPlay;
            if (surface != null) {
                if (autoPlay) {
                    if (foreground && visibilityAttr.getValue() == 1.0F) {
                        if (release) {
                            setSource(sourceUrl);
                        } else {
                            startPlayback();
                        }
                    }
                } else {
                    pauseVideo();
                    if (release) {
                        releaseMediaPlayerLater();
                    }
                }
            }
        }
    }

    /**
     * Measure specs are ignored, and sizes are cut to whole pixels, e.g. 607.5 becomes 607.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension((int) this.widthAttr.getValue(), (int) this.heightAttr.getValue());
    }

    /**
     * If the context was detached while preparing, the new player is discarded instead of started.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            if (this.adContext.detached) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }

            } else {
                this.prepared = true;
                if (this.mediaPlayer != null) {
                    this.duration = this.mediaPlayer.getDuration();
                    if (this.autoPlay && this.foreground && this.visibilityAttr.getValue() == 1.0F) {
                        // Playback starts muted if music was active when the view was built or if
                        // the view is muted.
                        if (!musicWasActive && !muted) {
                            this.mediaPlayer.setVolume(volume, volume);
                        } else {
                            this.mediaPlayer.setVolume(0.0F, 0.0F);
                        }
                        this.startPlayback();
                    } else {
                        // When not autostarting, non-live clips are rewound to position 0.
                        if (!live) {
                            this.mediaPlayer.seekTo(0);
                        }
                    }

                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * A new Surface wraps each new texture. Playback starts only when all three autoplay
     * conditions hold.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        if (this.autoPlay && this.foreground && this.visibilityAttr.getValue() == 1.0F) {
            this.setSource(this.sourceUrl);
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning true tells the TextureView to release the SurfaceTexture itself. Progress is saved
     * before the player is released.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.prepared = false;

        try {
            this.abandonAudioFocus();
            if (this.mediaPlayer != null) {
                savedProgress = (float) this.mediaPlayer.getCurrentPosition() / (float) this.mediaPlayer.getDuration();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        } catch (Throwable e) {
        }

        try {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        } catch (Throwable e) {
        }

        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Only "true", "false" and "toggle" are handled; other values are ignored and null throws
     * NullPointerException.
     */
    public void setVisible(String visible) {
        if (visible.equals("true")) {
            this.showView();
        } else if (visible.equals("false")) {
            this.hideView();
        } else if (visible.equals("toggle")) {
            this.toggleVisibility();
        }

    }

    /**
     * The player is released after a 10 ms delay, but the surface is released at once.
     */
    public void releaseSurface() {
        try {
            this.releaseMediaPlayerLater();
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Throwable e) {
        }

    }

    /**
     * When muted, 0 is stored in volume itself, so the earlier level is lost once unmuted.
     */
    public void setVolume(float volume) {
        try {
            if (this.muted) {
                this.volume = 0.0F;
            } else {
                this.volume = volume;
            }
            this.adContext.eventTracker.report(this.elementName + ".sound", "" + this.volume);
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setVolume(this.volume, this.volume);
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Unmuting sets the player to full volume 1.0 rather than the stored volume.
     */
    public void setMuted(boolean muted) {
        try {
            this.muted = muted;
            if (this.mediaPlayer != null) {
                this.mediaPlayer.setVolume(muted ? 0.0F : 1.0F, muted ? 0.0F : 1.0F);
            }
        } catch (Throwable e) {
        }

    }

    public MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    /**
     * scene is set before setReportEnabled reads it. setSource then rebuilds the player with the
     * new url.
     */
    public void configure(String url, int sceneType, String scene, String extend, String report) {
        this.sceneType = sceneType;
        this.scene = scene;
        this.parseExtras(extend);
        this.setReportEnabled(report);
        this.setSource(url);
    }

    public String getElementName() {
        return this.elementName;
    }

    /**
     * Called once the first video frame starts rendering.
     */
    public interface ReadyCallback {
        void onReady();
    }

    // Mutes on focus loss or transient/ducking changes, restores full volume on gain.
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Goes through setVolume, so a muted view stays at 0 even on gain.
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    setVolume(1.0f);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    setVolume(0.0f);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    setVolume(0.0f);
                    break;
            }
        }
    };
}
