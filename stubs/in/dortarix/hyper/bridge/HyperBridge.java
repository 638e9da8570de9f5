// Stand-in for the partner payment SDK's HyperBridge (the SDK is not served): the base of the
// JavaScript bridges, holding the components they reach the host through.
package in.dortarix.hyper.bridge;

import in.dortarix.hyper.core.BridgeComponents;

public abstract class HyperBridge {
    protected final BridgeComponents bridgeComponents;

    protected HyperBridge(BridgeComponents bridgeComponents) {
        this.bridgeComponents = bridgeComponents;
    }

    /** Clears per-session state; nothing by default. */
    public void reset() {
    }

    /** Releases what the bridge holds when the session ends; nothing by default. */
    public void terminate() {
    }
}
