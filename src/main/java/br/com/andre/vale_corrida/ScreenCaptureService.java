/*
 * Keeps a granted screen capture alive as a foreground service. Each start command posts an
 * ongoing low-importance notification and goes to the foreground as a media-projection service.
 * The first time grant data arrives, it builds the MediaProjection from that data. The static
 * running flag shows whether capture is held, and onDestroy stops the projection and clears the
 * flag.
 */
package br.com.andre.vale_corrida;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;

/** Foreground service that holds the granted screen capture while photo mode is on. */
public class ScreenCaptureService extends Service {
    public static final String STOP = "br.com.example.vale_corrida.STOP_CAPTURE";
    public static volatile boolean running;
    private MediaProjection projection;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which is what a sticky restart delivers, or the STOP action ends the
        // service, so it never runs without fresh grant data.
        if (intent == null || STOP.equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("captura", getString(R.string.capture_channel), NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, "captura")
                .setSmallIcon(android.R.drawable.ic_menu_camera)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.capture_running))
                .setOngoing(true)
                .build();
        // This has to come before getMediaProjection, since the platform refuses a projection to a
        // service that is not yet in the foreground with the media projection type.
        startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        Intent data = intent.getParcelableExtra("data", Intent.class);
        if (projection == null && data != null) {
            projection = getSystemService(MediaProjectionManager.class).getMediaProjection(intent.getIntExtra("resultCode", 0), data);
        }
        running = true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
