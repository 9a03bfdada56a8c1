/*
 * Hosts the app's screen: onCreate connects the method channel to an ActionHandler, and
 * onActivityResult turns a granted screen-capture result into a start of ScreenCaptureService,
 * passing the result code and the grant data as extras.
 */
package br.com.andre.vale_corrida;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ActionHandler;
import unnamed.CompatUtils;
import unnamed.LocationSink;
import unnamed.MethodChannel;

/** The app's screen: its method channel hands every UI call to ActionHandler. */
public class MainActivity extends Activity {
    public static int flags;
    public static int requestCode = 4201;
    public LocationSink locationListener;
    public final MethodChannel channel = new MethodChannel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel.setMethodCallHandler(new ActionHandler(0, this));
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        // Only a result for request code 4201 that came back RESULT_OK with data starts the
        // service; a denied or cancelled prompt starts nothing.
        if (request == requestCode && resultCode == RESULT_OK && data != null) {
            CompatUtils.startForegroundService(this, new Intent(this, ScreenCaptureService.class)
                    .putExtra("resultCode", resultCode).putExtra("data", data));
        }
    }
}
