package com.EvdeRex.DlYrlOcKE.gamesdk;

/**
 * Told the result of PayManager.openCertification.
 */
public interface CertificationListener {
}
