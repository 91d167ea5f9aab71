/*
 * Checks a dialog with two buttons under Robolectric. Each test shows a fresh dialog on a set-up
 * activity and taps one button through click. It then checks whether the listener set by listen
 * got the tapped view, and that the dialog closed.
 */
package com.raltedex.o2o.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.raltedex.o2o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckCollectDialogTest {

    private CheckCollectDialog dialog;
    /**
     * Stays null unless the listener installed by listen runs, so keepOnlyCloses can prove by its
     * null that the keep button never called it.
     */
    private View deleted;

    @Before
    public void setUp() {
        dialog = new CheckCollectDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        // attaches the window, so a click's re-enable of ButterKnife's debouncing can run
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper's queued work after the click, so whatever the click posted, such as
     * closing the dialog, has happened before the asserts read it.
     */
    private View click(int id) {
        View view = dialog.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private void listen() {
        dialog.setDelCollectListener(new CheckCollectDialog.IDelCollectListener() {
            @Override
            public void onDelCollectListener(View v) {
                deleted = v;
            }
        });
    }

    @Test
    public void unCollectCallsTheListenerWithTheTappedViewAndCloses() {
        listen();
        View tapped = click(R.id.tv_un_collect);
        assertSame(tapped, deleted);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unCollectWithoutListenerOnlyCloses() {
        click(R.id.tv_un_collect);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void keepOnlyCloses() {
        listen();
        click(R.id.tv_keep_collect);
        assertNull(deleted);
        assertFalse(dialog.isShowing());
    }
}
