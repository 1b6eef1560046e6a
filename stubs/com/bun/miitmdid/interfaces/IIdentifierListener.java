// Stand-in for the MSA OAID SDK's (com.bun.miitmdid) listener of the id supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
}
