package app.visitor;

/**
 * Marker for objects that a {@link Visitor} can visit.
 */
public interface Visitable {

}
