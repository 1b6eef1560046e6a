/*
 * An abstract LayoutNode subtype that adds no members of its own.
 */
package app.ui3;

public abstract class AbstractWidget extends LayoutNode {
}
