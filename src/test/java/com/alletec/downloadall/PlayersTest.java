/*
 * Robolectric tests of two viewer activities. videoPlayer takes a URL from the "vid" extra, shows
 * a buffering dialog and starts playing once the VideoView is prepared; if set-up or playback
 * fails, it finishes and hands the URL to an outside ACTION_VIEW player. gifanimate shows a GIF
 * given either by a file path extra or by an ACTION_VIEW file URI, and titles its action bar with
 * the file name. The video tests fire the shadow VideoView's listeners by hand, because the shadow
 * plays no media.
 */
package com.alletec.downloadall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

import pl.droidsonroids.gif.GifImageView;

/** Jobs 10 (videoPlayer) and 11 (gifanimate). */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    @Test
    public void videoPlaysVidUrlAfterBuffering() {
        // The shadow VideoView only records the URI, so nothing needs to answer at this address.
        String url = "http://127.0.0.1:1/clip.mp4";
        videoPlayer player = Robolectric.buildActivity(videoPlayer.class, new Intent().putExtra("vid", url)).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(url, shadow.getVideoURIString());
        // The buffering dialog is showing and playback has not started until the prepared callback
        // fires.
        Dialog buffering = ShadowDialog.getLatestDialog();
        assertTrue(buffering.isShowing());
        assertFalse(video.isPlaying());

        // Calling the stored prepared listener stands in for the media becoming ready; it must
        // dismiss the dialog and start playback.
        shadow.getOnPreparedListener().onPrepared(null);
        assertFalse(buffering.isShowing());
        assertTrue(video.isPlaying());
        assertFalse(player.isFinishing());
    }

    /** A VideoView that fails while being set up. */
    @Implements(VideoView.class)
    public static class BrokenVideoView extends ShadowVideoView {
        @Implementation
        protected void setVideoURI(Uri uri) {
            throw new IllegalStateException("no media support");
        }
    }

    @Test
    @Config(shadows = BrokenVideoView.class)
    public void videoSetUpErrorHandsUrlToOutsidePlayer() {
        String url = "http://127.0.0.1:1/clip.mp4";
        videoPlayer player = Robolectric.buildActivity(videoPlayer.class, new Intent().putExtra("vid", url)).setup().get();
        assertTrue(player.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent outside = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(url, outside.getDataString());
        assertEquals("video/*", outside.getType());
    }

    @Test
    public void videoPlaybackErrorHandsUrlToOutsidePlayer() {
        String url = "http://127.0.0.1:1/clip.mp4";
        videoPlayer player = Robolectric.buildActivity(videoPlayer.class, new Intent().putExtra("vid", url)).setup().get();
        // The error listener fired after a normal set-up must lead to the same hand-off as a
        // set-up failure.
        shadowOf((VideoView) player.findViewById(R.id.videoView)).getOnErrorListener().onError(null, 1, 0);
        assertTrue(player.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(url, shadowOf(player).getNextStartedActivity().getDataString());
    }

    @Test
    public void gifShownTitledWithFileName() throws Exception {
        File gif = new File(Environment.getExternalStorageDirectory(), "cat.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // The decoded Base64 bytes are written to cat.gif so the viewer has a real file to
            // load from storage.
            out.write(Base64.decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7", 0));
        }
        // from the app's file list (the "gif" extra) and from another app (ACTION_VIEW image/*)
        Intent[] intents = {new Intent().putExtra("gif", gif.getPath()),
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(gif), "image/gif")};
        // Each launch route must yield the title "cat" from "cat.gif", a loaded drawable and no
        // toast.
        for (Intent intent : intents) {
            gifanimate viewer = Robolectric.buildActivity(gifanimate.class, intent).setup().get();
            assertEquals("cat", viewer.getSupportActionBar().getTitle());
            assertNotNull(((GifImageView) viewer.findViewById(R.id.gif)).getDrawable());
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }
}
