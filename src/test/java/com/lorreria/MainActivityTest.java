/*
 * Robolectric tests of the launched app. launch registers fake media for each sound link, records
 * every MediaPlayer created and starts the manifest's launcher activity. Each test then drives the
 * home buttons and sound rows with clicks and the main looper's clock. Playback time passes only
 * when idle advances that clock, while progress bars update through a background poll, so progress
 * checks go through awaitProgress. The helpers look rows up by adapter position, and those rows
 * must be laid out.
 */
package com.lorreria;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Indexed like R.array.sound_links, so there must be at least as many entries as links. 125000
     * ms is shown as 02:05, 60000 as 01:00 and 3000 as 00:03.
     */
    private static final int[] LENGTHS_MS = {125000, 60000, 3000};
    private static final int PREPARATION_MS = 1000;

    private ActivityController<? extends Activity> controller;
    private Activity activity;
    /**
     * Filled in creation order by the create listener set in launch, so tests can count the
     * players and check their final state.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** Starts the app as a launcher does: the manifest's launch intent, App first. */
    @Before
    public void launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The host plays the media device: each sound's link gets a length and a preparation time.
        String[] links = context.getResources().getStringArray(R.array.sound_links);
        for (int i = 0; i < links.length; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(links[i])),
                    new ShadowMediaPlayer.MediaInfo(LENGTHS_MS[i], PREPARATION_MS));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Resolving the launcher from the manifest, instead of naming MainActivity, also checks
        // which activity the manifest starts. setup then brings it to resumed and visible.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, launch).setup();
        activity = controller.get();
    }

    @Test
    public void launchShowsHome() {
        assertTrue(activity.getApplication() instanceof App);
        assertTrue(activity instanceof MainActivity);
        assertEquals("Login", text(activity.findViewById(R.id.btn_login)));
        assertEquals("More apps", text(activity.findViewById(R.id.btn_more)));
        assertEquals("Website", text(activity.findViewById(R.id.btn_website)));
    }

    @Test
    public void eachHomeButtonOpensItsLink() {
        assertOpens(R.id.btn_login, "https://example.com/login");
        assertOpens(R.id.btn_more, "https://example.com/store/more-apps");
        assertOpens(R.id.btn_website, "https://example.com/");
    }

    @Test
    public void listShowsEachSoundWithItsLengthOncePrepared() {
        // Until the preparation time has passed, the play button stays hidden.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.play_sound).getVisibility());
        idle(PREPARATION_MS);
        String[] titles = {"Rain", "Waves", "Birds"};
        String[] lengths = {"02:05", "01:00", "00:03"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(row(i).findViewById(R.id.title_sound)));
            assertEquals(lengths[i], text(row(i).findViewById(R.id.time_sound)));
            assertEquals(View.VISIBLE, row(i).findViewById(R.id.play_sound).getVisibility());
        }
    }

    @Test
    public void soundWhoseLinkFailsIsLeftOutWhileTheOthersPlay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String link = context.getResources().getStringArray(R.array.sound_links)[0];
        // Registered before the relaunch below, so preparing the first sound's player fails with
        // this exception.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, Uri.parse(link)),
                new IOException("unreachable"));
        // A second launch builds a fresh activity that meets the failure, and activity and
        // controller now refer to it.
        launch();
        idle(PREPARATION_MS);
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.play_sound).getVisibility());
        tap(1);
        idle(6000);
        // 6000 of the 60000 ms of Waves is 10 percent, so the expected progress is a tenth of the
        // row width.
        awaitProgress(1, row(1).getWidth() * 10 / 100);
    }

    @Test
    public void playButtonPlaysSwitchesAndPauses() throws InterruptedException {
        idle(PREPARATION_MS);
        tap(0);
        assertEquals(R.drawable.ic_pause, drawn(0));
        // The first play logs exactly one interstitial show.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        idle(25000);
        int width = row(0).getWidth();
        assertTrue(width > 0);
        // 25000 of 125000 ms is 20 percent of the row width.
        awaitProgress(0, width * 20 / 100);

        tap(1);
        assertEquals(R.drawable.ic_play, drawn(0));
        assertEquals(R.drawable.ic_pause, drawn(1));
        // Switching to another sound logs no further interstitial.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        tap(1);
        assertEquals(R.drawable.ic_play, drawn(1));
    }

    @Test
    public void soundPlayedToItsEndResetsItsRow() throws InterruptedException {
        idle(PREPARATION_MS);
        tap(2);
        // Half of the 3000 ms sound puts the bar at half the row width. The second half ends the
        // sound, and the bar goes back to zero.
        idle(LENGTHS_MS[2] / 2);
        awaitProgress(2, row(2).getWidth() / 2);
        idle(LENGTHS_MS[2] / 2);
        awaitProgress(2, 0);
        assertEquals(R.drawable.ic_play, drawn(2));
    }

    /** Rows bound again in place, as those of a longer list are when it is scrolled. */
    @Test
    public void rowsBoundAgainKeepTheirSoundsAndButtons() {
        RecyclerView soundList = activity.findViewById(R.id.list_sounds);
        idle(PREPARATION_MS);
        tap(2);
        // Rebinds rows 0 and 1 with a payload while row 2 plays, and row 2 must still reset at its
        // end.
        soundList.getAdapter().notifyItemRangeChanged(0, 2, "bind again");
        idle(LENGTHS_MS[2]);
        assertEquals(R.drawable.ic_play, drawn(2));

        tap(0);
        // Rebinds rows 1 and 2 while row 0 plays, then switches to row 1.
        soundList.getAdapter().notifyItemRangeChanged(1, 2, "bind again");
        // Running the looper lets tap(1) be accepted after tap(0).
        idle(0);
        tap(1);
        assertEquals(R.drawable.ic_play, drawn(0));
        assertEquals(R.drawable.ic_pause, drawn(1));
        // There is one player per sound, so rebinding rows created no new players.
        assertEquals(3, players.size());
    }

    @Test
    public void closingTheScreenStopsTheSound() throws InterruptedException {
        idle(PREPARATION_MS);
        tap(0);
        idle(10000);
        // 10000 of 125000 ms is 8 percent of the row width.
        int progress = row(0).getWidth() * 8 / 100;
        awaitProgress(0, progress);
        controller.pause().stop().destroy();
        idle(LENGTHS_MS[0]);
        // With the screen destroyed, running past the full length leaves the bar where it stopped.
        awaitProgress(0, progress);
        // A sound that went on would have reached its end and reset its button.
        assertEquals(R.drawable.ic_pause, drawn(0));
        for (MediaPlayer player : players) {
            // A MediaPlayer enters END once released, so every player created was released.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    /**
     * Clicks the button, runs the looper, then checks that the next started activity is a view
     * intent for the link.
     */
    private void assertOpens(int buttonId, String link) {
        activity.findViewById(buttonId).performClick();
        // The debouncing listener takes clicks again once the main looper has run.
        idle(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
    }

    private View row(int position) {
        RecyclerView soundList = activity.findViewById(R.id.list_sounds);
        // Gives null for a position that is not laid out, which fails here with a
        // NullPointerException.
        return soundList.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) {
        row(position).findViewById(R.id.play_sound).performClick();
    }

    private int drawn(int position) {
        ImageView play = row(position).findViewById(R.id.play_sound);
        // The drawable's source resource id tells the play icon from the pause icon.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    /**
     * The position poll runs on RxJava's io thread and reaches the bar through the main looper,
     * so the looper runs until the bar shows what is expected, for two seconds at most.
     */
    private void awaitProgress(int position, int expected) throws InterruptedException {
        ProgressBar bar = row(position).findViewById(R.id.viewProgress);
        // 200 rounds of a 10 ms sleep make the two seconds. Each round runs the pending looper
        // tasks, so the bar update posted from the io thread can land.
        for (int i = 0; i < 200 && bar.getProgress() != expected; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertEquals(expected, bar.getProgress());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle(long milliseconds) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due, and
        // 0 runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(milliseconds, MILLISECONDS);
    }
}
