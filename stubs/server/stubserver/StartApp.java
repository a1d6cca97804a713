/*
 * The start (README): starts the stub web service on 127.0.0.1, points the app at it, launches the
 * manifest's launcher activity under Robolectric, lets the launch-time sync run, prints the texts
 * the first screen shows and writes a screenshot to target/start.png. Not a test: surefire runs it
 * only when asked for by name (-Dtest=StartApp).
 */
package stubserver;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        System.setProperty("valrelix.baseUrl", server.start());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
            Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // Robolectric runs no merged content providers: start Firebase as its init provider would.
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
            Activity activity = Robolectric.buildActivity(launcher).setup().get();
            runFor(activity, 8000);
            View root = activity.getWindow().getDecorView().getRootView();
            System.out.println("Started " + launcher.getName() + "; the screen shows:");
            printTexts(root);
            System.out.println("Requests to the stub server: " + server.requests);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png (" + root.getWidth() + "x" + root.getHeight() + ")");
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper for a while so that replies from the server and timers are handled, and
     * fires the alarms that come due, as the system would.
     */
    static void runFor(Activity activity, long millis) throws Exception {
        AlarmManager manager = activity.getSystemService(AlarmManager.class);
        ShadowAlarmManager alarms = Shadows.shadowOf(manager);
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            if (alarm != null && alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
                manager.cancel(alarm.operation);
                alarm.operation.send();
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
