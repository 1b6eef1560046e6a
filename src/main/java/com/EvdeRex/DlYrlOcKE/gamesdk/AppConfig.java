package com.EvdeRex.DlYrlOcKE.gamesdk;

/**
 * The pay parameters of one order, handed between PayManager, the pay channels and their dialogs.
 */
public class AppConfig {
}
