/*
 * Boots the app under Robolectric the way a device launch would, and reports what appears. The
 * test first starts StandIn's business and chat servers, which sets the system properties the app
 * reads for their addresses, and binds the app's services, all before any screen is built. It then
 * takes MainTabActivity through its full lifecycle, and if that activity started another screen,
 * it builds that one from the recorded intent. show renders each screen's decor view into a bitmap
 * and writes it as a PNG, while collect walks the view tree to list the visible text.
 */
package com.app.redshirt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.redshirt.activity.common.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android would, on the stand-in servers: the launcher screen, then the screen
 * it opens (the login, when no one is logged in). Prints what each shows and saves screenshots
 * under target/screenshots. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws IOException, ClassNotFoundException {
        // Calling server() and chat() here starts both servers and sets their properties before
        // the launcher first reads them.
        System.out.println("stand-in server at " + StandIn.server().baseUrl());
        System.out.println("stand-in chat login at " + StandIn.chat().loginUrl());
        StandIn.bindServices(RuntimeEnvironment.getApplication());
        Activity launcher = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        show(launcher, "launcher");
        // getNextStartedActivity removes the intent it returns, so it yields the launcher's first
        // start, or null if the launcher started nothing.
        Intent next = shadowOf(launcher.getApplication()).getNextStartedActivity();
        if (next != null) {
            show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get(), "next");
        }
    }

    private static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(name + ": " + activity.getClass().getSimpleName() + " shows" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE cuts off its whole subtree, so text inside a hidden or gone
        // container is never reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
