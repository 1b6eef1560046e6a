/*
 * Empty interface used as the common type for dialog presenters such as DialogPresenter.
 */
package app.dialog;

public interface DialogBase {

}
