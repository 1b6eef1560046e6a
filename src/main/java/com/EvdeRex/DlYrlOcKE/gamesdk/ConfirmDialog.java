package com.EvdeRex.DlYrlOcKE.gamesdk;

/**
 * The pay confirm dialog whose charge, order and retry buttons act on it natively.
 */
public class ConfirmDialog {
}
