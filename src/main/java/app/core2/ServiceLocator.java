/*
 * Gives static access to one service object per callback interface, plus a lookup of keyed
 * services across registries. The static initializer fills each public field by passing that
 * field's interface class to StatsReporter.INSTANCE.create, so every field is assigned when
 * ServiceLocator is initialized, before any static member of it can be read. get works apart from
 * those fields: it walks the ScopedCache registries that StatsReporter.INSTANCE exposes and
 * returns the first entry that matches both key and type.
 */
package app.core2;

import app.callbacks.Callback;
import app.callbacks.ActivityHandler;
import app.callbacks.ContextAttacher;
import app.callbacks.Configurable;
import app.callbacks.Display;
import app.callbacks.EventNotifier;
import app.callbacks.Executable;
import app.callbacks.Flag;
import app.callbacks.Flow;
import app.callbacks.HookListener;
import app.callbacks.HostSetter;
import app.callbacks.Hint;
import app.callbacks.Job;
import app.callbacks.KeyStore;
import app.callbacks.LaunchListener;
import app.callbacks.Listener;
import app.callbacks.Logger;
import app.callbacks.Notifier;
import app.callbacks.Option;
import app.callbacks.Overlay;
import app.callbacks.Queue;
import app.callbacks.Receiver;
import app.callbacks.ReportSink;
import app.callbacks.Reporter;
import app.callbacks.ResultHandler;
import conditions.Sentinel;
import app.callbacks.ServiceController;
import app.callbacks.Session;
import app.callbacks.ShutdownListener;
import app.callbacks.Slot;
import app.callbacks.StateStore;
import app.callbacks.Support;
import app.callbacks.SupportSetter;
import conditions.Tag;
import app.callbacks.Task;
import app.callbacks.TaskHandler;
import app.callbacks.Token;
import app.callbacks.Tracker;
import app.callbacks.UiBridge;
import app.callbacks.Worker;

public class ServiceLocator {
    /**
     * Each field is assigned exactly once in the static block below, but none is final, so any
     * code can replace a service afterwards and later readers will see the replacement.
     */
    public static HookListener sessionStore;
    public static Tracker mediaCache;
    public static ShutdownListener pageLoader;
    public static ResultHandler thumbnailCache;
    public static ActivityHandler downloadQueue;
    public static Listener feedRepository;
    public static LaunchListener settingsStore;
    public static TaskHandler userProfile;
    public static Session authToken;
    public static Task syncScheduler;
    public static Job logSink;
    public static Worker networkMonitor;
    public static StateStore clockSource;
    public static EventNotifier analyticsTracker;
    public static Queue crashReporter;
    public static ServiceController permissionChecker;
    public static Flow localeProvider;
    public static Overlay themeManager;
    public static Reporter notificationPanel;
    public static UiBridge layoutInflater;
    public static Logger dialogFactory;
    public static Receiver imageDecoder;
    public static Callback jsonParser;
    public static Tag fileReader;
    public static Sentinel textFormatter;
    public static Slot uriResolver;
    public static Support bitmapPool;
    public static ContextAttacher sharedPrefs;
    public static Executable eventRecorder;
    public static ReportSink cursorAdapter;
    public static Display routeTable;
    public static KeyStore scrollTracker;
    public static HostSetter vibrator;
    public static Option keyboardHelper;
    public static Flag gestureDetector;
    public static Hint tabController;
    public static Token cryptoHelper;
    public static Configurable webViewBridge;
    public static SupportSetter timerService;
    public static Notifier pushRegistry;
    
    
    static {
        // One StatsReporter instance is read once and used for all forty create calls, and each
        // call receives the Class object of the field's declared interface, so its result is
        // assigned without a cast.
        StatsReporter reporter = StatsReporter.INSTANCE;
        sessionStore = reporter.create(HookListener.class);
        mediaCache = reporter.create(Tracker.class);
        pageLoader = reporter.create(ShutdownListener.class);
        thumbnailCache = reporter.create(ResultHandler.class);
        downloadQueue = reporter.create(ActivityHandler.class);
        feedRepository = reporter.create(Listener.class);
        settingsStore = reporter.create(LaunchListener.class);
        userProfile = reporter.create(TaskHandler.class);
        authToken = reporter.create(Session.class);
        syncScheduler = reporter.create(Task.class);
        logSink = reporter.create(Job.class);
        networkMonitor = reporter.create(Worker.class);
        clockSource = reporter.create(StateStore.class);
        analyticsTracker = reporter.create(EventNotifier.class);
        crashReporter = reporter.create(Queue.class);
        permissionChecker = reporter.create(ServiceController.class);
        localeProvider = reporter.create(Flow.class);
        themeManager = reporter.create(Overlay.class);
        notificationPanel = reporter.create(Reporter.class);
        layoutInflater = reporter.create(UiBridge.class);
        dialogFactory = reporter.create(Logger.class);
        imageDecoder = reporter.create(Receiver.class);
        jsonParser = reporter.create(Callback.class);
        fileReader = reporter.create(Tag.class);
        textFormatter = reporter.create(Sentinel.class);
        uriResolver = reporter.create(Slot.class);
        bitmapPool = reporter.create(Support.class);
        sharedPrefs = reporter.create(ContextAttacher.class);
        eventRecorder = reporter.create(Executable.class);
        cursorAdapter = reporter.create(ReportSink.class);
        routeTable = reporter.create(Display.class);
        scrollTracker = reporter.create(KeyStore.class);
        vibrator = reporter.create(HostSetter.class);
        keyboardHelper = reporter.create(Option.class);
        gestureDetector = reporter.create(Flag.class);
        tabController = reporter.create(Hint.class);
        cryptoHelper = reporter.create(Token.class);
        webViewBridge = reporter.create(Configurable.class);
        timerService = reporter.create(SupportSetter.class);
        pushRegistry = reporter.create(Notifier.class);
    }

    /** The service of {@code type} that a registry holds under {@code key}; null when none does. */
    public static <T> T get(int key, Class<T> type) {
        // Registries are searched in the order the registries collection yields them and the first
        // match returns, so a service held under the same key and type in an earlier registry
        // hides any in later ones.
        for (ScopedCache registry : StatsReporter.INSTANCE.registries) {
            // A registry with no SparseArray for this type gives null here, and that registry is
            // skipped rather than treated as an error.
            android.util.SparseArray<Object> entries = registry.getCache().get(type);
            Object service = entries != null ? entries.get(key) : null;
            // isInstance is false for null, so a missing key and an entry of the wrong class both
            // fall through to the next registry; for example, with type Tracker.class, key 5
            // mapped to a String in the first registry and to a Tracker in the second returns the
            // Tracker.
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        // Reached when there are no registries or none holds an object of the requested type under
        // key.
        return null;
    }
    
    
}
