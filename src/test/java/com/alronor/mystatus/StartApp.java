/*
 * start resolves the launcher entries and drives each activity to resumed, then passes its decor
 * view to print, which walks the tree depth-first. Output goes to stdout as one indented line per
 * visible view, followed by the component the activity started next, or nothing.
 */
package com.alronor.mystatus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone would: each launcher entry of the manifest in the manifest's
 * application, resumed, with a screenshot in target/ and what the screen shows printed.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            String name = entry.activityInfo.name;
            // Class.forName loads the activity by its manifest name; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                    new Intent(launcher).setClassName(app, name)).setup().get();
            shadowOf(getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so this relies on setup() having laid
            // the window out.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            String file = "target/" + activity.getClass().getSimpleName() + ".png";
            // FileOutputStream needs the target directory to exist already.
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(name + " in " + app.getClass().getName() + ", screenshot " + file);
            print(screen, "  ");
            // Only the first queued start is reported; any later ones are not printed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("  then starts: " + (next == null ? "nothing" : next.getComponent()));
        }
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id report NO_ID, which is -1, so only positive ids are looked up by
        // entry name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Any TextView subclass, such as a Button or an EditText, also prints its text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each child gets two more spaces of indent than its parent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
