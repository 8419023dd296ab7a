package com.braravik.ilkokulmatematik;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import java.util.Arrays;
import java.util.Random;

/**
 * Game screen: shows one equation of the operation and difficulty chosen in GameSettings at a
 * time, with its second number hidden as "?", checks the child's answer, counts right and wrong
 * answers and moves on to the next equation.
 */
public class GameLayout extends Activity {
    /**
     * The order of these three arrays matches the rows of araliklar and the index tests below:
     * islem < 2 means addition or subtraction, and an even islem means addition or multiplication.
     */
    static final String[] islemler = {"Toplama", "Çıkarma", "Çarpma", "Bölme"};
    static final String[] isaretler = {"+", "-", "x", "÷"};
    static final String[] zorluklar = {"Kolay", "Orta", "Zor"};
    /**
     * Range of the largest number of the equation for each operation and difficulty, as
     * MainActivity's About text lists them.
     */
    static final int[][][] araliklar = {
            {{1, 23}, {6, 60}, {15, 99}},
            {{1, 20}, {10, 45}, {34, 99}},
            {{4, 25}, {4, 49}, {15, 81}},
            {{6, 30}, {20, 70}, {30, 99}}};
    TextView denklem, bilgi, dogruText, yanlisText;
    EditText cevap;
    Button kontrol;
    Random random = new Random();
    int islem, enKucuk, enBuyuk, dogruCevap, dogruSayisi, yanlisSayisi;
    SharedPreferences preferences;
    MediaPlayer bgmuzik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_layout);
        // GameSettings must hold one of the listed names before this screen starts; otherwise
        // indexOf gives -1 and the array lookup below throws.
        islem = Arrays.asList(islemler).indexOf(GameSettings.matematikIslemi);
        int[] aralik = araliklar[islem][Arrays.asList(zorluklar).indexOf(GameSettings.zorlukDerecesi)];
        enKucuk = aralik[0];
        enBuyuk = aralik[1];
        denklem = (TextView)findViewById(R.id.denklem);
        bilgi = (TextView)findViewById(R.id.bilgi);
        dogruText = (TextView)findViewById(R.id.dogru);
        yanlisText = (TextView)findViewById(R.id.yanlis);
        cevap = (EditText)findViewById(R.id.cevap);
        kontrol = (Button)findViewById(R.id.kontrol);
        // The same store and default as MainActivity, so the music follows the menu's setting.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        bgmuzik = MediaPlayer.create(this, R.raw.bg);
        bgmuzik.setLooping(true);
        kontrol.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String yazilan = cevap.getText().toString();
                // An empty field counts nothing and keeps the same equation.
                if(yazilan.isEmpty()){
                    bilgi.setText("Lütfen bir cevap yaz.");
                    return;
                }
                if(Integer.parseInt(yazilan) == dogruCevap){
                    dogruSayisi++;
                    bilgi.setText("Doğru!");
                }
                else{
                    yanlisSayisi++;
                    bilgi.setText("Yanlış! Doğru cevap: " + dogruCevap);
                }
                cevap.setText("");
                yeniDenklem();
            }

        });
        yeniDenklem();
    }

    /**
     * Shows the counts and a new equation whose largest number lies in the chosen range; the
     * answer is always the second, hidden number.
     */
    void yeniDenklem(){
        dogruText.setText("Doğru: " + dogruSayisi);
        yanlisText.setText("Yanlış: " + yanlisSayisi);
        int buyuk, kucuk;
        if(islem < 2){
            // Both other numbers are at least 1, so the sum or the number subtracted from is at
            // least 2.
            buyuk = rastgele(Math.max(enKucuk, 2), enBuyuk);
            // Example, Kolay addition (1-23): buyuk 10 and kucuk 3 give 7, shown as "3 + ? = 10"
            // or, for subtraction, "10 - ? = 3".
            kucuk = rastgele(1, buyuk - 1);
            dogruCevap = buyuk - kucuk;
        }
        else{
            // A product or a number divided with two factors of at least 2: tries again until the
            // chosen factor divides it.
            do{
                buyuk = rastgele(enKucuk, enBuyuk);
                // buyuk / 2 is at least 2 only when buyuk is at least 4, which every lower bound
                // here meets; a prime buyuk just draws again. Example: 12 and 3 give 4, shown as
                // "3 x ? = 12" or "12 ÷ ? = 3".
                kucuk = rastgele(2, buyuk / 2);
            }while(buyuk % kucuk != 0);
            // kucuk is at most buyuk / 2, so the answer is at least 2.
            dogruCevap = buyuk / kucuk;
        }
        // Addition and multiplication end in the largest number, subtraction and division start
        // with it.
        if(islem % 2 == 0){
            denklem.setText(kucuk + " " + isaretler[islem] + " ? = " + buyuk);
        }
        else{
            denklem.setText(buyuk + " " + isaretler[islem] + " ? = " + kucuk);
        }
    }

    int rastgele(int enAz, int enCok){
        // Both ends are included; enCok must not be below enAz, since nextInt rejects a bound
        // below 1.
        return enAz + random.nextInt(enCok - enAz + 1);
    }

    protected void onResume() {
        super.onResume();
        // The music is on unless the menu stored false under this key.
        if(preferences.getBoolean("muzikDurumu", true)){
            bgmuzik.start();
        }
    }

    protected void onPause() {
        // Pausing rather than stopping lets onResume continue the same player.
        if(bgmuzik.isPlaying()){
            bgmuzik.pause();
        }
        super.onPause();
    }

    protected void onDestroy() {
        if(bgmuzik.isPlaying()){
            bgmuzik.stop();
        }
        // The player is unusable after release.
        bgmuzik.release();
        super.onDestroy();
    }
}
