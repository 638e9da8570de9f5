// Stand-in for Firebase Remote Config's ConfigUpdate (firebase-config is not served): a real-time
// config update, which never arrives here (no server is asked).
package com.google.firebase.remoteconfig;

public class ConfigUpdate {
}
