/*
 * A single Robolectric test that builds MainActivity for the logged-in driver and waits until some
 * RecyclerView under the decor view has a row. It then prints every shown, non-empty text in tree
 * order and saves a PNG of the whole window. The 360×720 dp xhdpi qualifier fixes the window size,
 * and native graphics mode lets draw put real pixels into the bitmap.
 */
package com.jalrolin.diver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolin.diver.base.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the stand-in server runs, driver 1 is logged in, and the
 * launcher opens; what the home screen shows is printed and drawn to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rows arrive with the server's answer, so waitFor idles the main looper until any list
        // has a row, failing after 10 s.
        waitFor(() -> rowsShown(activity.getWindow().getDecorView()));
        View decor = activity.getWindow().getDecorView();
        System.out.println("=== home screen ===");
        print(decor, "");
        // Sized to the laid-out decor view, e.g. 720×1440 px for 360×720 dp at xhdpi, density 2.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and target must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== drawn to target/home.png ===");
    }

    private static boolean rowsShown(View view) {
        // Any attached child counts as a row; a RecyclerView's own children are not searched
        // further.
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (rowsShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children of a list and of its rows get two more spaces each: a list at "" prints its
            // rows at two spaces and their texts at four, while deeper views in a row keep those
            // four.
            String inner = view instanceof RecyclerView || view.getParent() instanceof RecyclerView ? indent + "  " : indent;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), inner);
            }
        }
    }
}
