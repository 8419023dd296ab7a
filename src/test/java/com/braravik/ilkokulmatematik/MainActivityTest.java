/*
 * Tests MainActivity's splash, menu dialogs and music under Robolectric. acilis builds the
 * activity and runs the main looper four seconds ahead, after which the tests expect the menu to
 * be visible. The two tikla overloads click a view in the activity or in a dialog and return the
 * newest dialog, so clicks chain through nested dialogs. The tests check that the stored
 * "muzikDurumu" flag starts or keeps off the music, that play writes GameSettings and opens
 * GameLayout, and that settings, rate, about, exit and back behave as the menu promises.
 */
package com.braravik.ilkokulmatematik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The default store, which GameLayout also reads for "muzikDurumu".
     */
    SharedPreferences preferences;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo());
        // Taken from the application so the flag written here is the one the activities read.
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static ActivityController<MainActivity> acilis() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Without moving the looper's clock, delayed work posted during setup would never run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return controller;
    }

    static Dialog tikla(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // ShadowDialog gives the dialog shown last, so if a click opens no new one the earlier
        // dialog is returned.
        return ShadowDialog.getLatestDialog();
    }

    static Dialog tikla(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The drawable resource the music button's background was loaded from, which tells the on and
     * off pictures apart.
     */
    static int resim(Dialog dialog) {
        return shadowOf(dialog.findViewById(R.id.muzik).getBackground()).getCreatedFromResId();
    }

    @Test
    public void splashShowsMenuAndStartsMusicByStoredFlag() {
        MainActivity activity = acilis().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.anasayfamenu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.splashrelative).getVisibility());
        assertTrue(activity.bgmuzik.isPlaying());

        // commit writes at once, so the next acilis sees the music turned off.
        preferences.edit().putBoolean("muzikDurumu", false).commit();
        activity = acilis().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.anasayfamenu).getVisibility());
        assertFalse(activity.bgmuzik.isPlaying());

        // Home during the splash: no music in the background, and it starts on return.
        preferences.edit().putBoolean("muzikDurumu", true).commit();
        // Paused before the looper runs, so the splash ends while the activity is in the
        // background.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(controller.get().bgmuzik.isPlaying());
        assertTrue(controller.resume().get().bgmuzik.isPlaying());
    }

    @Test
    public void playPicksOperationAndDifficultyThenOpensGame() {
        MainActivity activity = acilis().get();
        tikla(tikla(tikla(activity, R.id.oyna), R.id.carpma), R.id.zorsec);
        assertEquals("Çarpma", GameSettings.matematikIslemi);
        assertEquals("Zor", GameSettings.zorlukDerecesi);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameLayout.class.getName(), intent.getComponent().getClassName());
        // Opening the game closes the menu and must leave no music playing behind it.
        assertTrue(activity.isFinishing());
        assertFalse(activity.bgmuzik.isPlaying());
    }

    @Test
    public void settingsTogglesMusicPictureAndStoredFlag() {
        MainActivity activity = acilis().get();
        Dialog ayarlar = tikla(activity, R.id.ayarlar);
        assertEquals(R.drawable.muzikacikbuton, resim(ayarlar));

        tikla(ayarlar, R.id.muzik);
        assertFalse(preferences.getBoolean("muzikDurumu", true));
        assertFalse(activity.bgmuzik.isPlaying());
        assertEquals(R.drawable.muzikkapalibuton, resim(ayarlar));
        // A freshly opened settings dialog must still show the off picture, so the picture follows
        // the stored flag.
        ayarlar.dismiss();
        ayarlar = tikla(activity, R.id.ayarlar);
        assertEquals(R.drawable.muzikkapalibuton, resim(ayarlar));

        tikla(ayarlar, R.id.muzik);
        assertTrue(preferences.getBoolean("muzikDurumu", false));
        assertTrue(activity.bgmuzik.isPlaying());
        assertEquals(R.drawable.muzikacikbuton, resim(ayarlar));
    }

    @Test
    public void rateYesOpensStorePageAndNoOnlyCloses() {
        MainActivity activity = acilis().get();
        Dialog oy = tikla(activity, R.id.oyver);
        tikla(oy, R.id.yes);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.braravik.ilkokulmatematik",
                intent.getDataString());
        assertFalse(oy.isShowing());

        oy = tikla(activity, R.id.oyver);
        tikla(oy, R.id.no);
        assertFalse(oy.isShowing());
        // getNextStartedActivity removes each Intent it returns, so the one from Yes is gone and
        // No must add none.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aboutShowsRangesWithoutButtons() {
        Dialog hakkinda = tikla(acilis().get(), R.id.hakkinda);
        String metin = ((TextView) hakkinda.findViewById(R.id.message)).getText().toString();
        assertTrue(metin.contains("Toplama işlemi için\nKolay: 1-23 arası sayılar"));
        assertTrue(metin.contains("Bölme işlemi için\nKolay: 6-30 arası sayılar\nOrta: 20-70 arası sayılar\nZor: 30-99"));
        // The about dialog shares the layout with the yes and no buttons and hides both.
        assertEquals(View.GONE, hakkinda.findViewById(R.id.yes).getVisibility());
        assertEquals(View.GONE, hakkinda.findViewById(R.id.no).getVisibility());
    }

    /**
     * Reaches the exit question either through the menu's exit button or through the back key.
     */
    static Dialog cikisSor(MainActivity activity, boolean geriTusu) {
        if (!geriTusu) {
            return tikla(activity, R.id.uygulamakapat);
        }
        activity.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void exitAndBackAskFirstAndLeavingStopsMusic() {
        // Both ways must ask first: No keeps the activity and its music, Yes finishes it and stops
        // the music.
        for (boolean geriTusu : new boolean[] {false, true}) {
            MainActivity activity = acilis().get();
            Dialog soru = cikisSor(activity, geriTusu);
            tikla(soru, R.id.no);
            assertFalse(soru.isShowing());
            assertFalse(activity.isFinishing());
            assertTrue(activity.bgmuzik.isPlaying());

            tikla(cikisSor(activity, geriTusu), R.id.yes);
            assertTrue(activity.isFinishing());
            assertFalse(activity.bgmuzik.isPlaying());
        }

        // Leaving the menu in the background pauses the music, and coming back starts it again.
        ActivityController<MainActivity> controller = acilis();
        controller.pause();
        assertFalse(controller.get().bgmuzik.isPlaying());
        controller.resume();
        assertTrue(controller.get().bgmuzik.isPlaying());
    }
}
