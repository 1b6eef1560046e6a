/*
 * Measure, layout and size contract that LayoutItemBase and ViewLayoutItem implement.
 */
package layout;

public interface LayoutItem {
    void applyLayoutParams();

    int getHeight();

    int getWidth();

    void layout(int i, int i2, int i3, int i4);

    void measure(int i, int i2);
}
