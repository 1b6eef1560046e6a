package app.ui3;

import android.graphics.Canvas;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.json.ValueReader;
import app.state.JsonMapping;
import layout.ContainerNode;
import layout.LayoutItemBase;
import layout.ViewLayoutItem;

/**
 * A node of the layout tree: its view (through its layout item), layout params (Panel), padding
 * (Widget), parent, and a state (a zero-based type) that listeners follow.
 */
public abstract class LayoutNode {

    /** Told of the events a node's state mappings produce. */
    public interface NodeCallback {
        void onStateEvent(LayoutNode node, JsonMapping mapping);
    }

    public interface StateListener {
        void onStateChanged(LayoutNode machine, int lastType, int curType);
    }

    /** Observes the layout; handed down the tree with setObserver. */
    public interface LayoutObserver {
    }

    /** Takes data before the node applies it; true keeps it from the node. */
    public interface DataInterceptor {
        boolean intercept(JSONObject data);
    }

    public LayoutItemBase<?> layoutItem;
    public ContainerNode parentNode;
    public final Panel panel = new Panel();
    public final Widget widget = new Widget();
    public NodeCallback callback;
    public LayoutObserver observer;
    public DataInterceptor dataInterceptor = data -> false;
    public boolean eventEnabled = true;
    public int stateType;
    public final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();

    public LayoutItemBase<?> getLayoutItem() {
        return layoutItem;
    }

    public View getView() {
        return layoutItem instanceof ViewLayoutItem ? ((ViewLayoutItem<?>) layoutItem).view : null;
    }

    public Panel getPanel() {
        return panel;
    }

    public Widget getWidget() {
        return widget;
    }

    public ContainerNode getParentNode() {
        return parentNode;
    }

    /** Measured size of the node's view. */
    public int getContentWidth() {
        return layoutItem.getWidth();
    }

    public int getContentHeight() {
        return layoutItem.getHeight();
    }

    /**
     * Sets a template attribute; true when the node knows it. A plain node knows none.
     */
    public boolean setAttribute(String name, ValueReader value) {
        return false;
    }

    public void setCallback(NodeCallback callback) {
        this.callback = callback;
    }

    public void setObserver(LayoutObserver observer) {
        this.observer = observer;
    }

    public boolean isEventEnabled() {
        return eventEnabled;
    }

    public DataInterceptor getDataInterceptor() {
        return dataInterceptor;
    }

    /** Hooks for subclasses: an event, data, a new view, a drawing pass, layout params applied. */
    public void onEvent(String name, JSONObject data) {
    }

    public void applyData(JSONObject data) {
    }

    public void onViewCreated() {
    }

    public void onDraw(Canvas canvas) {
    }

    public void onLayoutApplied() {
    }

    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    /**
     * Moves the node to another state type and tells each listener once; the same type does nothing.
     */
    public void setState(int type) {
        int last = stateType;
        if (last == type) {
            return;
        }
        stateType = type;
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(this, last, type);
        }
    }
}
