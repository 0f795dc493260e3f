// Stand-in for the EC union SDK's quit dialog listener.
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
