package com.EvdeRex.WSlLmBa.OBkiM.widget;

/**
 * Permission prompt of an ad; its click handlers and delayed task act on it.
 */
public class PermissionPromptView {
}
