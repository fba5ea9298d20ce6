/*
 * Stand-in for the libzxing QR scanner module (com.xys.libzxing, a local module never published).
 * The camera is a device, so nothing is scanned: the activity returns at once, with RESULT_OK and
 * the extra "result", the text given by the intent extra "scan_text" or else by the system
 * property "zalrario.scan". Without either it cancels (RESULT_CANCELED, no data).
 */
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    public static final String EXTRA_SCAN_TEXT = "scan_text";
    public static final String SCAN_PROPERTY = "zalrario.scan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("扫一扫");
        setContentView(view);

        String text = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (TextUtils.isEmpty(text)) {
            text = System.getProperty(SCAN_PROPERTY);
        }
        if (TextUtils.isEmpty(text)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("result", text);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
