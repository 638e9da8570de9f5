// Stand-in for the partner payment SDK's fragment hooks (the SDK is not served): starts an
// activity for result on behalf of a bridge.
package in.dortarix.hyper.core;

import android.content.Intent;
import android.os.Bundle;

public interface FragmentHooks {
    void startActivityForResult(Intent intent, int requestCode, Bundle options);
}
