package app.owner;

/**
 * Owner of a dialog presenter.
 */
public interface PresenterOwner {
}
