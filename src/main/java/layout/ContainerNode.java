/*
 * Models a layout node with child nodes and fans most node operations out to those children.
 * Callback and observer are set on the container first and then copied to each child, so the whole
 * subtree shares them. Events and data go to the children before the container's own handling, and
 * drawing paints the container before its children. Attribute handling and layout params go
 * through the node's layout item, which for clipping must be a ViewLayoutItem. The children list
 * must be non-null before any of these methods run, since each iterates it directly.
 */
package layout;

import android.graphics.Canvas;
import android.view.ViewGroup;

import java.util.List;

import app.ui3.Panel;
import app.ui3.LayoutNode;

import app.json.ValueReader;

import org.json.JSONObject;

public abstract class ContainerNode extends LayoutNode {
    public List<LayoutNode> children;


    @Override
    public boolean setAttribute(String str, ValueReader valueReader) {
        // Attribute "60" toggles child clipping on the item's view group.
        if ("60".equals(str)) {
            LayoutItemBase<?> layoutItem = this.layoutItem;
            // Only a ViewLayoutItem can clip; an int of 1 turns clipping on, any other value turns
            // it off, and other item types fall through to super.
            if (layoutItem instanceof ViewLayoutItem) {
                ((ViewLayoutItem) layoutItem).setClipChildren2(valueReader.getInt() == 1);
                return true;
            }
        }
        return super.setAttribute(str, valueReader);
    }

    @Override
    public void setCallback(NodeCallback nodeCallback) {
        super.setCallback(nodeCallback);
        // Runs after super so the container holds the callback before its children do.
        for (LayoutNode layoutNode : this.children) {
            layoutNode.setCallback(nodeCallback);
        }
    }

    public ViewGroup.LayoutParams createLayoutParams(final Panel panel) {
        // ViewLayoutItem.applyLayoutParams calls this on the parent node to build params for a
        // child.
        return this.layoutItem.createLayoutParamsFor(panel);
    }

    @Override
    public void onEvent(final String str, final JSONObject jSONObject) {
        for (LayoutNode layoutNode : this.children) {
            // Disabled children are skipped, and the container handles the event only after all
            // enabled children have.
            if (layoutNode.isEventEnabled()) {
                layoutNode.onEvent(str, jSONObject);
            }
        }
        super.onEvent(str, jSONObject);
    }

    public final int getChildCount() {
        return this.children.size();
    }

    public LayoutNode getChild(int i2) {
        // An index out of range yields null rather than an exception, e.g. index 3 with 3 children
        // returns null.
        if (i2 >= 0 && i2 < this.children.size()) {
            return this.children.get(i2);
        }
        return null;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // ViewGroups skip onDraw by default, so drawing is turned on here for custom canvas
        // drawing; the cast assumes the view is a ViewGroup.
        if (RenderConfig.isDrawEnabled() && getView() != null) {
            ((ViewGroup) getView()).setWillNotDraw(false);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each child draws after the container's own content, so children paint on top.
        for (LayoutNode layoutNode : this.children) {
            layoutNode.draw(canvas);
        }
    }

    @Override
    public void applyData(final JSONObject jSONObject) {
        // Null or empty objects are ignored, and an interceptor that returns true stops both the
        // children and super from seeing the data.
        if (jSONObject == null || jSONObject.length() <= 0) {
            return;
        }
        if (getDataInterceptor().intercept(jSONObject)) {
            return;
        }
        for (LayoutNode layoutNode : this.children) {
            layoutNode.applyData(jSONObject);
        }
        super.applyData(jSONObject);
    }

    @Override
    public void setObserver(LayoutObserver layoutObserver) {
        super.setObserver(layoutObserver);
        for (LayoutNode layoutNode : this.children) {
            layoutNode.setObserver(layoutObserver);
        }
    }
}
