/*
 * Shared Robolectric base for the app's screen tests. setUp registers media info for the bom
 * sound, records every MediaPlayer created afterwards, and resets the two-player turn. open must
 * run before the other helpers, because they all read the activity it stores. tap and back idle
 * the main looper after acting, so posted work has run before a test asserts. text, background and
 * marks then read what the screen shows.
 */
package com.lab.pak.ticcross;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the host's media info for bom, and taps on the app's views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The cells in screen order, left to right and top to bottom. */
    static final int[] CELLS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine};

    /**
     * Filled in creation order, so players.get(0) is the first player created after setUp; JUnit
     * builds a new test instance for each test, so each test starts with an empty list.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    AppCompatActivity activity;

    /** Media info for bom, which the host needs to play it; the two-player game starts on a cross. */
    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.lab.pak.ticcross/" + R.raw.bom),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        // The listener receives each player's shadow, which gives tests the player's state, such
        // as STARTED.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The field is static, so without this reset a turn left by an earlier test would carry
        // over into the next.
        TicCrossFragment.turnPhase = 0;
    }

    /** Starts the given menu activity and opens the screen behind one of its buttons. */
    void open(Class<? extends AppCompatActivity> menuClass, int button) {
        activity = Robolectric.buildActivity(menuClass).setup().get();
        tap(button);
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted to the main thread before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the cells at these screen positions, 1 to 9, in turn. */
    void tapCells(int... positions) {
        for (int position : positions) {
            // Positions count from 1: position 5 gives CELLS[4], the middle cell. Passing 0 or 10
            // throws ArrayIndexOutOfBoundsException.
            tap(CELLS[position - 1]);
        }
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource that the view's background was made from, or 0 for none. */
    int background(int id) {
        Drawable background = activity.findViewById(id).getBackground();
        return background == null ? 0 : shadowOf(background).getCreatedFromResId();
    }

    /** The board in screen order: X a cross, O a nought, . an empty cell. */
    String marks() {
        StringBuilder marks = new StringBuilder();
        for (int cell : CELLS) {
            int mark = background(cell);
            // Any background other than the cross or zero drawables, including none, reads as an
            // empty cell.
            marks.append(mark == R.drawable.cross ? 'X' : mark == R.drawable.zero ? 'O' : '.');
        }
        return marks.toString();
    }

    void back() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the container holds no fragment; the tests use this to check that back
     * removed a screen.
     */
    Object fragmentIn(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }
}
