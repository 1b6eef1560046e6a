/*
 * Callback set a dialog uses for confirm, cancel, enabled and loading state.
 */
package app.dialog;

public interface DialogListener {

    boolean onConfirm();

    void onCancel();

    void setEnabled(boolean enabled);

    void setLoading(boolean loading);
}
