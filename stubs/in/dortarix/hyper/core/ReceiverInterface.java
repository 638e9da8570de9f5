// Stand-in for the partner payment SDK's receiver registry (the SDK is not served): bridges
// register for a result broadcast and map a result key to a web callback.
package in.dortarix.hyper.core;

public interface ReceiverInterface {
    void registerReceiver(String action);

    void addToListenerMap(String key, String callback);

    void unRegisterReceiver();
}
