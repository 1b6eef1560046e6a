/*
 * Checks that a container item with scale 1.5 and width 300 derives its height from that ratio and
 * writes each percent child's size, margin and padding into its layout params. It then checks that
 * the item remeasures to its content until measureWithPercent reports no change. The nodes are
 * bare anonymous subclasses, wired to Robolectric views through the item helper.
 */
package layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.json.ConstantJsonNode;
import app.ui3.LayoutNode;

/** A container with an aspect ratio measures its real views, children take percent sizes. */
@RunWith(RobolectricTestRunner.class)
public class ContainerNodeTest {

    @Test
    public void measuresAspectAndPercentLayout() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout frame = new FrameLayout(context);
        View childView = new View(context);
        frame.addView(childView, new FrameLayout.LayoutParams(0, 0));

        ContainerNode container = new ContainerNode() {
        };
        LayoutNode child = new LayoutNode() {
        };
        container.children = Collections.singletonList(child);
        ViewLayoutItem<FrameLayout> frameItem = item(container, frame);
        frameItem.measureEnabled = true;
        ViewLayoutItem<View> childItem = item(child, childView);
        childItem.hasPercentLayout = true;
        container.getPanel().scale = 1.5f;
        container.getPanel().width = 300;
        child.getPanel().widthPercent = 0.5f;
        child.getPanel().heightPercent = 0.25f;
        child.getPanel().leftMargin = 4;
        // A 0.1 share of the 300 container width gives the 30 px left padding asserted below.
        child.getWidget().percents[0] = 0.1f;

        // width given: height follows the ratio, and the child takes its share of 300 x 200
        Pair<Integer, Integer> specs = frameItem.computePercentSpecs(
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The height is 300 / 1.5 = 200, so the child gets 0.5 x 300 = 150 wide and 0.25 x 200 =
        // 50 high.
        assertEquals(200, MeasureSpec.getSize(specs.second));
        MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();
        assertEquals(150, params.width);
        assertEquals(50, params.height);
        assertEquals(4, params.leftMargin);
        assertEquals(30, childView.getPaddingLeft());

        // at most 300 wide, the content is 154: measured again at 154 x 103
        frameItem.measure(specs.first, specs.second);
        // The content width is the 150 px child plus its 4 px left margin, 154 in all, and 154 /
        // 1.5 = 102.67 gives 103 high.
        Pair<Integer, Integer> again = frameItem.measureWithPercent(specs.first, specs.second);
        frameItem.measure(again.first, again.second);
        assertEquals(154, frameItem.getWidth());
        assertEquals(103, frameItem.getHeight());
        // Once the measured size matches the specs, measureWithPercent returns null rather than
        // new specs.
        assertNull(frameItem.measureWithPercent(again.first, again.second));

        // Setting attribute key "60" to 0 is accepted and turns off child clipping on the frame.
        assertTrue(container.setAttribute("60", new ConstantJsonNode(0)));
        assertFalse(frame.getClipChildren());
    }

    /**
     * Links the node and its item in both directions, so either one reaches the other and the
     * view.
     */
    static <V extends View> ViewLayoutItem<V> item(LayoutNode node, V view) {
        ViewLayoutItem<V> item = new ViewLayoutItem<>();
        item.view = view;
        item.container = node;
        node.layoutItem = item;
        return item;
    }
}
