package com.selvimex.panorama;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvimex.core.android.testutil.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * Starts the app with Robolectric as its host: the stand-in back-end on 127.0.0.1:8765, then
 * PanoramaFirmApplication and MapActivity from the launcher intent (or, with -Duri=..., from a VIEW
 * intent for that deep link), resumed, on a phone's screen or the one -Dqualifiers=... names (a
 * tablet: w800dp-h1280dp-large-mdpi). Prints the texts the screen shows and saves a picture of it
 * (-Dscreen=..., default target/app-start.png).
 *
 * mvn -B -q test -Dtest=AppStart [-Duri=panorama://search/pizza] [-Dqualifiers=w800dp-h1280dp-large-mdpi]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        String qualifiers = System.getProperty("qualifiers");
        if (qualifiers != null && !qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        BackendServer backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        try {
            String uri = System.getProperty("uri");
            AppHost app = uri == null || uri.isEmpty() ? AppHost.launch()
                    : AppHost.open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            // Plays the intro and lets the screen settle.
            for (int i = 0; i < 50; i++) {
                app.idle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View screen = app.activity().getWindow().getDecorView();
            System.out.println("Screen of " + app.activity().getClass().getSimpleName()
                    + (uri == null ? "" : " opened with " + uri) + ":");
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            // Dialogs open over the screen in windows of their own, centred and dimming it.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    View window = dialog.getWindow().getDecorView();
                    System.out.println("Dialog over it:");
                    printTexts(window);
                    canvas.drawColor(0x99000000);
                    canvas.save();
                    canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                    window.draw(canvas);
                    canvas.restore();
                }
            }
            File png = new File(System.getProperty("screen", "target/app-start.png"));
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + view.getClass().getSimpleName() + ": [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
