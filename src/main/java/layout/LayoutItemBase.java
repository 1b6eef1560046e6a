package layout;

import android.util.Pair;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;

import app.ui3.Panel;
import app.ui3.Widget;
import app.ui3.LayoutNode;

/**
 * Holds shared sizing logic for a node's layout item: one axis of the measure specs is derived
 * from the other through the panel's scale, and percent layout is pushed to child items.
 * computePercentSpecs runs first, sets lastWidthFixed, and may call updateSize, which calls
 * applyPercentLayout on each child's item. measureWithPercent later reads lastWidthFixed to build
 * a second pair of specs from the container's content size. Both Pair results are ordered width
 * spec, then height spec.
 */
public abstract class LayoutItemBase<V extends View> implements LayoutItem {
    public LayoutNode container;
    public boolean hasPercentLayout;
    public int lastHeight;
    public int lastWidth;
    public boolean measureEnabled;
    public Boolean lastWidthFixed;

    /**
     * Does nothing unless percent layout is on and the container has a view.
     */
    public void applyPercentLayout(int i, int i2) {
        if (!this.hasPercentLayout) {
            return;
        }
        Panel panel = this.container.getPanel();
        View view = this.container.getView();
        if (view == null) {
            return;
        }
        if (panel.contains(i, i2)) {
            // The view must already carry MarginLayoutParams, or this cast fails.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.width = panel.getRight();
            marginLayoutParams.height = panel.getPosition();
            marginLayoutParams.leftMargin = panel.getLeft();
            marginLayoutParams.rightMargin = panel.getScrollY();
            marginLayoutParams.topMargin = panel.getDepth();
            marginLayoutParams.bottomMargin = panel.getItemCount();
        }
        Widget widget = this.container.getWidget();
        if (widget.inRange(i, i2)) {
            // setPadding takes left, top, right, bottom, so widget Y, height, X and width fill
            // those in that order.
            view.setPadding(widget.getY(), widget.getHeight(), widget.getX(), widget.getWidth());
        }
        // Runs once the early checks pass, even if neither range check matched.
        this.container.onLayoutApplied();
    }

    public LayoutParams createLayoutParamsFor(final Panel panel) {
        // Yields null in this base class.
        return null;
    }

    public Pair<Integer, Integer> measureWithPercent(int i, int i2) {
        int i3;
        int i4;
        Boolean bool = this.lastWidthFixed;
        // Null means computePercentSpecs never derived an axis, so there is nothing to adjust.
        if (bool == null) {
            return null;
        }
        if (bool.booleanValue()) {
            if (MeasureSpec.getMode(i2) != MeasureSpec.AT_MOST) {
                return null;
            }
            int size = MeasureSpec.getSize(i2);
            int contentHeight = this.container.getContentHeight();
            if (size == contentHeight) {
                return null;
            }
            double scaledWidth = contentHeight * this.container.getPanel().getScale();
            Double.isNaN(scaledWidth);
            Double.isNaN(scaledWidth);
            // Width comes from content height times scale, rounded half up; content height 200 at
            // scale 1.5 gives an exact width of 300 and a height of at most 200.
            i4 = MeasureSpec.makeMeasureSpec((int) (scaledWidth + 0.5d), MeasureSpec.EXACTLY);
            i3 = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
        } else if (MeasureSpec.getMode(i) != MeasureSpec.AT_MOST) {
            return null;
        } else {
            int size2 = MeasureSpec.getSize(i);
            int contentWidth = this.container.getContentWidth();
            if (size2 == contentWidth) {
                return null;
            }
            // Here height comes from content width divided by scale; content width 300 at scale
            // 1.5 gives an exact height of 200 and a width of at most 300.
            double scaledHeight = contentWidth / this.container.getPanel().getScale();
            Double.isNaN(scaledHeight);
            Double.isNaN(scaledHeight);
            i3 = MeasureSpec.makeMeasureSpec((int) (scaledHeight + 0.5d), MeasureSpec.EXACTLY);
            i4 = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
        }
        return new Pair<>(Integer.valueOf(i4), Integer.valueOf(i3));
    }

    public void updateSize(int i, int i2) {
        int size = MeasureSpec.getSize(i);
        int size2 = MeasureSpec.getSize(i2);
        // The width size goes into lastHeight and the height size into lastWidth, compared in the
        // same order, so a repeat of equal sizes returns early without touching children.
        if (this.lastHeight == size && this.lastWidth == size2) {
            return;
        }
        this.lastHeight = size;
        this.lastWidth = size2;
        // The cast holds because computePercentSpecs calls this only when the container is a
        // ContainerNode.
        ContainerNode containerNode = (ContainerNode) this.container;
        int childCount = containerNode.getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            containerNode.getChild(i3).getLayoutItem().applyPercentLayout(size, size2);
        }
    }

    public boolean isPercentEnabled() {
        return this.hasPercentLayout;
    }

    public Pair<Integer, Integer> computePercentSpecs(int i, int i2) {
        Panel panel = this.container.getPanel();
        float scale = panel.getScale();
        // A scale of zero or below leaves both specs as they were.
        if (scale > 0.0f) {
            if (panel.getRight() == 0 && panel.getPosition() != 0) {
                // Width follows height times scale; a height size of 400 at scale 0.5 gives an
                // exact width of 200.
                double size = scale * MeasureSpec.getSize(i2);
                Double.isNaN(size);
                Double.isNaN(size);
                i = MeasureSpec.makeMeasureSpec((int) (size + 0.5d), MeasureSpec.EXACTLY);
                this.lastWidthFixed = Boolean.TRUE;
            } else if (panel.getRight() != 0 && panel.getPosition() == 0) {
                // Height follows width divided by scale; a width size of 300 at scale 1.5 gives an
                // exact height of 200.
                double size2 = MeasureSpec.getSize(i) / scale;
                Double.isNaN(size2);
                Double.isNaN(size2);
                i2 = MeasureSpec.makeMeasureSpec((int) (size2 + 0.5d), MeasureSpec.EXACTLY);
                this.lastWidthFixed = Boolean.FALSE;
            }
        }
        // When both panel values are zero or both nonzero, neither spec changes and lastWidthFixed
        // keeps its earlier value.
        if (this.measureEnabled && (this.container instanceof ContainerNode)) {
            updateSize(i, i2);
        }
        return new Pair<>(Integer.valueOf(i), Integer.valueOf(i2));
    }
}
