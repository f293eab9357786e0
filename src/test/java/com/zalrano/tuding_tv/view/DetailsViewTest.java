/*
 * Checks the photo detail screen opened from cells of Alice's home list: the labels, the good
 * toggle, audio, and video. Each test logs in, waits for the home list's first page, clicks a
 * cell, and builds DetailsView from the intent that click started. Audio and video are fetched
 * into the cache, and ShadowMediaPlayer plays them under the one-second length set before each
 * test. Results go back to the home list through receiveResult.
 */
package com.zalrano.tuding_tv.view;

import static com.zalrano.tuding_tv.StubServerRule.logIn;
import static com.zalrano.tuding_tv.StubServerRule.nextStarted;
import static com.zalrano.tuding_tv.StubServerRule.waitFor;
import static com.zalrano.tuding_tv.view.HomeActivityTest.find;
import static com.zalrano.tuding_tv.view.HomeActivityTest.open;
import static com.zalrano.tuding_tv.view.HomeActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrano.lib.utils.AndroidUtils;
import com.zalrano.stub.PhotoServiceStub;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.StubServerRule;
import com.zalrano.utils.FileManager;
import com.zalrano.video.play.MediaPlaySingleInstance;
import com.zalrano.video.view.VideoPlayStatus;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DetailsViewTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private HomeActivity home;

    @Before
    public void openAlicesPhotos() {
        // The host's part: what the media in a data source are (one second long).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        logIn("alice", "alice123");
        home = open(HomeActivity.class);
        waitFor(() -> shown(home, R.id.list_image_8));
    }

    /**
     * Clicks a cell of the home page and hands back the intent that opens its details.
     */
    private Intent cell(int id) {
        find(home, id).performClick();
        return nextStarted();
    }

    private DetailsView details(Intent intent) {
        return Robolectric.buildActivity(DetailsView.class, intent).setup().get();
    }

    private static String text(DetailsView details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /** The video view, with its surface created as the host would. */
    private static ViewGroup video(DetailsView details) {
        // The surface view is the video group's first child.
        ViewGroup video = (ViewGroup) details.findViewById(R.id.detail_video);
        SurfaceView surface = (SurfaceView) video.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric never creates the surface itself, so each registered callback is told here
        // that it exists.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return video;
    }

    private static int goodIcon(DetailsView details) {
        // Answers with the drawable's resource id, so the icon can be compared with R.drawable
        // values.
        return shadowOf(((ImageView) details.findViewById(R.id.detail_good_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsThePhotoItsOwnerAndItsCounts() {
        // Cell 4 is photo 107, which has audio.
        DetailsView cat = details(cell(R.id.list_image_4));
        assertEquals("Alice", text(cat, R.id.detail_title_name));
        assertEquals("Park cat", text(cat, R.id.detail_title_content));
        waitFor(() -> "9 goods | 1 plays".equals(text(cat, R.id.detail_title_info)));
        // The audio button shows the length as a number of seconds followed by two single quotes.
        assertEquals("2''", text(cat, R.id.detail_play_audio_button));
        assertTrue(cat.findViewById(R.id.detail_play_audio_button).isShown());
        ImageView photo = (ImageView) cat.findViewById(R.id.detail_image);
        ImageView owner = (ImageView) cat.findViewById(R.id.detial_title_header_icon);
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable && owner.getDrawable() instanceof BitmapDrawable);

        DetailsView plain = details(cell(R.id.list_image_1));
        // A photo with no plays shows the good count alone.
        waitFor(() -> "1 goods".equals(text(plain, R.id.detail_title_info)));
        assertFalse(plain.findViewById(R.id.detail_play_audio).isShown());
        assertFalse(plain.findViewById(R.id.detail_video).isShown());
    }

    @Test
    public void goodTogglesAndTheListGetsThePhotoBack() throws Exception {
        // The intent is kept so that the result can be handed back to the home list later.
        Intent open = cell(R.id.list_image_1);
        DetailsView details = details(open);
        details.findViewById(R.id.detail_good_icon).performClick();
        // The icon turns to good at once, before the server answers.
        assertEquals(R.drawable.icon_good, goodIcon(details));
        // One click raises the count from 1 to 2.
        waitFor(() -> "2 goods".equals(text(details, R.id.detail_title_info)));
        assertEquals(CommonListView.RESULT_CODE_UPDATE_PHOTO, shadowOf(details).getResultCode());

        // Feeds the details result back to the home list, which then carries the changed photo in
        // the next intent it starts.
        shadowOf(home).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        JSONObject back = new JSONObject(cell(R.id.list_image_1).getStringExtra("photo"));
        assertEquals(2, back.getInt("good_count"));
        assertTrue(back.getBoolean("is_good"));

        // A second click turns it back and lowers the count from 2 to 1.
        details.findViewById(R.id.detail_good_icon).performClick();
        assertEquals(R.drawable.icon_goodable, goodIcon(details));
        waitFor(() -> "1 goods".equals(text(details, R.id.detail_title_info)));
    }

    @Test
    public void aRefusedGoodFlipsBack() throws Exception {
        DetailsView details = details(cell(R.id.list_image_1));
        // A new stub knows no session, so the good request is refused.
        server.stub.stop();
        server.stub = PhotoServiceStub.start();
        details.findViewById(R.id.detail_good_icon).performClick();
        assertEquals(R.drawable.icon_good, goodIcon(details));
        // After the refusal the icon goes back to goodable.
        waitFor(() -> goodIcon(details) == R.drawable.icon_goodable);
    }

    @Test
    public void theAudioIsFetchedPlayedAndCounted() throws Exception {
        DetailsView cat = details(cell(R.id.list_image_4));
        Button play = (Button) cat.findViewById(R.id.detail_play_audio_button);
        play.performClick();
        waitFor(() -> cat.findViewById(R.id.detail_play_audio_playing).isShown());
        // The cache file is named after the MD5 of the audio URL in the audio folder.
        assertTrue(new File(FileManager.createCacheFilePath(
                AndroidUtils.md5("http://media.photoservice.example/audio/107.wav"), "audio")).length() > 0);
        // Playing the audio raises the play count from 1 to 2.
        waitFor(() -> "9 goods | 2 plays".equals(text(cat, R.id.detail_title_info)));
        waitFor(play::isShown);
        assertFalse(cat.findViewById(R.id.detail_play_audio_playing).isShown());

        // A newly opened home list reads the photo again, so the play count it hands on is 2.
        HomeActivity again = open(HomeActivity.class);
        waitFor(() -> shown(again, R.id.list_image_4));
        find(again, R.id.list_image_4).performClick();
        assertEquals(2, new JSONObject(nextStarted().getStringExtra("photo")).getInt("play_count"));
    }

    @Test
    public void anAudioThatCanNotBeFetchedCanBeAskedForAgain() throws Exception {
        Intent open = cell(R.id.list_image_4);
        // The stand-in has no audio for photo 101.
        open.putExtra("photo", new JSONObject(open.getStringExtra("photo"))
                .put("audio", "http://media.photoservice.example/audio/101.wav").toString());
        DetailsView cat = details(open);
        Button play = (Button) cat.findViewById(R.id.detail_play_audio_button);
        play.performClick();
        // The button hides while the fetch runs and shows again after it fails, with no progress
        // view left showing.
        assertFalse(play.isShown());
        waitFor(play::isShown);
        assertFalse(cat.findViewById(R.id.detail_play_audio_progress).isShown());
    }

    @Test
    public void theVideoIsFetchedPlayedAndCounted() {
        // Cell 8 is photo 103, which has video.
        DetailsView ferry = details(cell(R.id.list_image_8));
        ViewGroup video = video(ferry);
        assertTrue(video.isShown());
        // A click on the time label starts the video.
        video.findViewById(R.id.status_video_time).performClick();
        waitFor(() -> "1 goods | 3 plays".equals(text(ferry, R.id.detail_title_info)));
        assertTrue(new File(FileManager.createCacheFilePath(
                AndroidUtils.md5("http://media.photoservice.example/video/103.mp4"), "video")).length() > 0);
    }

    @Test
    public void aVideoThatFailedToOpenOpensOnTheNextTry() {
        // The player is one shared instance, released here so this test opens the video from
        // scratch.
        MediaPlaySingleInstance player = MediaPlaySingleInstance.getInstance();
        player.releasePlayer();
        // Opening this cache path now throws, so the first attempt fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(FileManager.createCacheFilePath(
                AndroidUtils.md5("http://media.photoservice.example/video/103.mp4"), "video")), new IOException("unreadable"));
        ViewGroup video = video(details(cell(R.id.list_image_8)));
        video.performClick();
        waitFor(() -> player.getPlayStatus() == VideoPlayStatus.EORROR);

        // Clearing the shadow's static state drops the exception and the media info provider too,
        // so the provider is set again.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        video.performClick();
        waitFor(() -> player.getWorkingMediaPlayer() != null
                && shadowOf(player.getWorkingMediaPlayer()).getState() == ShadowMediaPlayer.State.STARTED);
    }
}
