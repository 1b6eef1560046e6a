package app.visitor;

/**
 * Visits {@link Visitable} objects.
 */
public class Visitor {

    /**
     * Every Visitable arrives here; no per-type overload is declared.
     */
    public void visit(Visitable visitable) {
        throw (null);
    }
}
