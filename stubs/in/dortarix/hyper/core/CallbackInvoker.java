// Stand-in for the partner payment SDK's callback invoker (the SDK is not served): delivers a
// bridge's answer to the named callback of the web view.
package in.dortarix.hyper.core;

public interface CallbackInvoker {
    void invokeCallbackInDUIWebview(String callback, String data);
}
