/*
 * Drives GameLayout under Robolectric and checks its equations, counters and music. The first test
 * reaches the game the way a player does, through MainActivity's menu with addition and easy
 * chosen, then answers right, wrong and empty and pauses and resumes. The second builds the game
 * directly for each operation and difficulty by writing GameSettings' static fields first, and
 * answers fifty equations each. Every answer comes from coz, which also checks the shown equation
 * against its range and rules.
 */
package com.braravik.ilkokulmatematik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameLayoutTest {
    @Before
    public void setUp() {
        // Gives every media source empty info, so MediaPlayer.create and start in the activity do
        // not fail in the test.
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo());
    }

    static String metin(GameLayout oyun, int id) {
        return ((TextView) oyun.findViewById(id)).getText().toString();
    }

    static void cevapla(GameLayout oyun, String cevap) {
        ((EditText) oyun.findViewById(R.id.cevap)).setText(cevap);
        oyun.findViewById(R.id.kontrol).performClick();
    }

    /** Checks the rules of the shown equation against the range and returns its hidden number. */
    static int coz(String denklem, String isaret, int enKucuk, int enBuyuk) {
        // Splitting on single spaces gives five parts, e.g. "3 + ? = 10" becomes 3, +, ?, = and
        // 10.
        String[] parca = denklem.split(" ");
        assertEquals(denklem, isaret, parca[1]);
        assertEquals(denklem, "? =", parca[2] + " " + parca[3]);
        int sol = Integer.parseInt(parca[0]), sag = Integer.parseInt(parca[4]);
        // Addition and multiplication end in the largest number, subtraction and division start with it.
        boolean sonda = isaret.equals("+") || isaret.equals("x");
        // Worked case: "3 + ? = 10" gives buyuk 10, diger 3, gizli 7; "12 ÷ ? = 4" gives buyuk 12,
        // diger 4, gizli 3.
        int buyuk = sonda ? sag : sol, diger = sonda ? sol : sag;
        boolean carpim = isaret.equals("x") || isaret.equals("÷");
        int gizli = carpim ? buyuk / diger : buyuk - diger;
        assertTrue(denklem, enKucuk <= buyuk && buyuk <= enBuyuk);
        // Factors of a product or quotient must be at least 2, the numbers of a sum or difference
        // at least 1.
        assertTrue(denklem, diger >= (carpim ? 2 : 1) && gizli >= (carpim ? 2 : 1));
        // Integer division truncates, so this catches a quotient that is not exact, e.g. 13 and 4
        // would give 3 and 4 × 3 = 12.
        assertEquals(denklem, buyuk, carpim ? diger * gizli : diger + gizli);
        return gizli;
    }

    @Test
    public void gameFromMenuCountsRightWrongAndEmptyAnswers() {
        // The three clicks go from play to the operation dialog, to the difficulty dialog, and
        // then start GameLayout; that Intent is taken from the menu.
        MainActivity menu = MainActivityTest.acilis().get();
        MainActivityTest.tikla(MainActivityTest.tikla(MainActivityTest.tikla(menu, R.id.oyna),
                R.id.toplama), R.id.kolaysec);
        ActivityController<GameLayout> controller =
                Robolectric.buildActivity(GameLayout.class, shadowOf(menu).getNextStartedActivity()).setup();
        GameLayout oyun = controller.get();
        assertTrue(oyun.bgmuzik.isPlaying());

        cevapla(oyun, "" + coz(metin(oyun, R.id.denklem), "+", 1, 23));
        assertEquals("Doğru: 1", metin(oyun, R.id.dogru));
        assertEquals("Yanlış: 0", metin(oyun, R.id.yanlis));

        int gizli = coz(metin(oyun, R.id.denklem), "+", 1, 23);
        // One more than the hidden number is never right, so this always counts as wrong.
        cevapla(oyun, "" + (gizli + 1));
        assertEquals("Doğru: 1", metin(oyun, R.id.dogru));
        assertEquals("Yanlış: 1", metin(oyun, R.id.yanlis));
        assertTrue(metin(oyun, R.id.bilgi).endsWith(" " + gizli));
        assertEquals("", metin(oyun, R.id.cevap));

        String denklem = metin(oyun, R.id.denklem);
        // An empty answer must leave the equation, both counts and the field as they were.
        cevapla(oyun, "");
        assertEquals(denklem, metin(oyun, R.id.denklem));
        assertEquals("Doğru: 1", metin(oyun, R.id.dogru));
        assertEquals("Yanlış: 1", metin(oyun, R.id.yanlis));
        assertEquals("Lütfen bir cevap yaz.", metin(oyun, R.id.bilgi));

        controller.pause();
        assertFalse(oyun.bgmuzik.isPlaying());
        controller.resume();
        assertTrue(oyun.bgmuzik.isPlaying());
    }

    @Test
    public void equationsFollowRangesAndRulesOfEachOperationAndDifficulty() {
        String[] islemler = {"Toplama", "Çıkarma", "Çarpma", "Bölme"};
        String[] isaretler = {"+", "-", "x", "÷"};
        String[] zorluklar = {"Kolay", "Orta", "Zor"};
        // The ranges of MainActivity's About text.
        int[][] araliklar = {{1, 23}, {6, 60}, {15, 99}, {1, 20}, {10, 45}, {34, 99},
                {4, 25}, {4, 49}, {15, 81}, {6, 30}, {20, 70}, {30, 99}};
        // i / 3 picks the operation and i % 3 the difficulty, e.g. i = 7 gives "Çarpma", "Orta"
        // and the range 4 to 49.
        for (int i = 0; i < 12; i++) {
            GameSettings.matematikIslemi = islemler[i / 3];
            GameSettings.zorlukDerecesi = zorluklar[i % 3];
            GameLayout oyun = Robolectric.buildActivity(GameLayout.class).setup().get();
            // Every answer is right, so the count must rise by exactly one each round.
            for (int j = 1; j <= 50; j++) {
                cevapla(oyun, "" + coz(metin(oyun, R.id.denklem), isaretler[i / 3], araliklar[i][0], araliklar[i][1]));
                assertEquals("Doğru: " + j, metin(oyun, R.id.dogru));
            }
        }
    }
}
