package com.vivopay.payment;

/**
 * Named by the keep-list com/elmerex/ClassReferences; no other line uses it.
 */
public class PaymentManager {
}
