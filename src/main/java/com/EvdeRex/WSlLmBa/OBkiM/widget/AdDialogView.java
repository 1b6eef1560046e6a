package com.EvdeRex.WSlLmBa.OBkiM.widget;

/**
 * Ad dialog view; WebClickListener acts on it.
 */
public class AdDialogView {
}
