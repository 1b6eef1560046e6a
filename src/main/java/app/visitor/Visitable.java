package app.visitor;

/**
 * An object that a {@link Visitor} can visit.
 */
public interface Visitable {
    void accept(Visitor visitor);
}
