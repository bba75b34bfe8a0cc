package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import app.audio.model2.AudioModel;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment;

import host.MediaDurations;
import host.Screen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Merge (behind the premium lock, so from its destination): the picked files are joined in order. */
@RunWith(RobolectricTestRunner.class)
public class MergeJobTest {
    /** The picker's files as the merge screen reads them: file Uris, whose duration the retriever knows. */
    static AudioModel picked(File f) {
        ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(f).toString(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(MediaDurations.millis(f)));
        return ReverseJobTest.model(f);
    }

    @Test
    public void joinsTheQuietFileThenTheLoudOne() throws Exception {
        MainActivity.appStartTime = 0L;
        File quiet = ReverseJobTest.make(new File(ReverseJobTest.music(), "quiet.mp3"), "sine=f=440:d=6,volume=0.05");
        File loud = ReverseJobTest.make(new File(ReverseJobTest.music(), "loud.mp3"), "sine=f=440:d=7");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        File[] out = new File[1];
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                // The picker (codes 5/55) keeps the picks in pendingEvents and its Next opens the merge screen.
                List<AudioModel> picks = new ArrayList<>(List.of(picked(quiet), picked(loud)));
                activity.getPendingEvents().setValue(picks);
                Screen.nav(activity).navigate(R.id.mergeAudiosFragment);
                Screen.idle(300);
                MergeAudiosFragment screen = (MergeAudiosFragment) activity.getSupportFragmentManager()
                        .findFragmentById(R.id.navigation_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(screen::isPrepared, 20000));
                out[0] = screen.getOutputFile();
                assertEquals("mergeAudiosFragment", Screen.destination(activity));
            });
        }
        assertEquals(13000, MediaDurations.millis(out[0]), 200);
        assertTrue(ReverseJobTest.meanVolume(out[0], false) + 15 < ReverseJobTest.meanVolume(out[0], true));
    }
}
