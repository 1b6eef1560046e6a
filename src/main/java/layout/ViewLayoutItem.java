/*
 * Backs the layout item contract with a real Android View: measure, layout and size reads go
 * straight to that view. applyLayoutParams copies widget padding to the view, then, if the panel
 * is focused, swaps in layout params built by the parent node. The view field must be set before
 * any method runs.
 */
package layout;

import android.view.View;
import android.view.ViewGroup;

import app.ui3.Panel;
import app.ui3.Widget;

public class ViewLayoutItem<V extends View> extends LayoutItemBase<V> {
    public V view;


    public void setClipChildren2(boolean z) {
        // A view that is not a ViewGroup has no child clipping, so the call is then a no-op.
        if (this.view instanceof ViewGroup) {
            ((ViewGroup) this.view).setClipChildren(z);
        }
    }

    @Override
    public int getHeight() {
        // Measured size, valid only after measure has run on the view.
        return this.view.getMeasuredHeight();
    }

    @Override
    public void layout(int i, int i2, int i3, int i4) {
        this.view.layout(i, i2, i3, i4);
    }

    @Override
    public void applyLayoutParams() {
        ViewGroup.LayoutParams layoutParams;
        Widget widget = this.container.getWidget();
        // Padding is copied only while the widget is active, and the widget is reset right after.
        if (widget.isActive()) {
            this.view.setPadding(widget.getY(), widget.getHeight(), widget.getX(), widget.getWidth());
            widget.reset();
        }
        ContainerNode parentNode = this.container.getParentNode();
        // A root node, or a view not yet given layout params, keeps its current params.
        if (parentNode == null || (layoutParams = this.view.getLayoutParams()) == null) {
            return;
        }
        Panel panel = this.container.getPanel();
        // Params are rebuilt only while the panel is focused, and the panel is invalidated right
        // after the swap.
        if (panel.isFocused()) {
            ViewGroup.LayoutParams createLayoutParams = parentNode.createLayoutParams(panel);
            this.view.setLayoutParams(createLayoutParams);
            panel.invalidate();
        }
    }

    @Override
    public int getWidth() {
        return this.view.getMeasuredWidth();
    }

    @Override
    public void measure(int i, int i2) {
        this.view.measure(i, i2);
    }
}
