// Replacement for the OAID library, which no registry here serves.
package com.github.gzuliyujiang.oaid;

/** Gets the answer of DeviceID.getOAID: the identifier, or why there is none. */
public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
