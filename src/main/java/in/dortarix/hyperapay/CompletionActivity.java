package in.dortarix.hyperapay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of the Amazon Pay charge's PendingIntents ("action" COMPLETION or CANCEL): passes the
 * result on as the "amazonpay-result" broadcast that APayBridge registered for, then closes.
 */
public class CompletionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent("amazonpay-result");
        result.setPackage(getPackageName());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            result.putExtras(extras);
        }
        if (getIntent().getData() != null) {
            result.setData(getIntent().getData());
        }
        sendBroadcast(result);
        finish();
    }
}
