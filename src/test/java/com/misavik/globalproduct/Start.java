// The program's start under its host, Robolectric; run only by the README's start command (surefire's default
// includes leave it out): starts the server replacement, opens the launcher activity, prints and shoots its screen.
package com.misavik.globalproduct;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Finds the app's own launcher activity through the package manager and builds it with
 * Robolectric. It then prints the text of the visible views, lays the window out at 1080x1920 and
 * saves a PNG of it. Native graphics mode makes the draw call render real pixels into the bitmap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Limiting the intent to the app's package keeps other packages' launchers out; get(0)
        // takes the first match and throws if the manifest declares none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so the view tree is
        // complete before it is walked and drawn.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + cls.getName() + " (server on 127.0.0.1:" + port + ")");
        // Text is printed before the measure and layout below, so hidden or clipped views still
        // print if their visibility is VISIBLE.
        printText(root);
        // The decor view is measured and laid out by hand because nothing attaches it to a real
        // screen; draw needs both steps to have sizes matching the 1080x1920 bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory; try-with-resources closes the
        // file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
    }

    /**
     * Depth-first walk. A non-visible view returns before the ViewGroup branch, so its whole
     * subtree is skipped. A TextView with text prints that text; an empty one prints its non-empty
     * hint in brackets, so empty inputs still show what they ask for.
     */
    private static void printText(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.length() > 0) System.out.println(t.getText());
            else if (t.getHint() != null && t.getHint().length() > 0) System.out.println("[" + t.getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printText(((ViewGroup) v).getChildAt(i));
        }
    }
}
