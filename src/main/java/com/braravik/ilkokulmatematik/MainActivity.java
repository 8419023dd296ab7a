/*
 * Runs the app's start screen: a delayed logo fade with a splash sound, then the main menu, whose
 * buttons each open a small dialog for exit, settings, rating, info or play. Play leads from an
 * operation dialog through zorluksec to oyunEkraniniAc, which starts the game screen and finishes
 * this activity. Background music state is shared through the saved boolean "muzikDurumu", read
 * with a default of true, so a missing key means music on. The lifecycle methods and onPlanda
 * together decide when the looping player may start, pause or be released.
 */
package com.braravik.ilkokulmatematik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.percent.PercentRelativeLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity extends Activity {
    RelativeLayout splashRelative,rlana;
    Button oyna,ayarlar,oyver,hakkinda,uygulamakapat;
    GameSettings gs;
    /**
     * Fades from fully transparent to opaque; onCreate sets its timing and listener before the
     * delayed post starts it on the logo.
     */
    Animation fadeIn = new AlphaAnimation(0, 1);
    ImageView braravikLogo;
    PercentRelativeLayout anasayfaMenu;
    SharedPreferences preferences;
    /**
     * One editor is taken once in onCreate and reused by every music toggle, each of which ends
     * with its own commit.
     */
    Editor editor;
    /**
     * splashmuzik plays once when the fade starts; bgmuzik loops and is the only player paused,
     * resumed or stopped by the menu and lifecycle code.
     */
    MediaPlayer splashmuzik,bgmuzik;
    // True between onResume and onPause, so the splash does not start the music in the background.
    boolean onPlanda;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        editor = preferences.edit();
        gs = new GameSettings();
        splashRelative = (RelativeLayout)findViewById(R.id.splashrelative);
        rlana = (RelativeLayout)findViewById(R.id.rlana);
        braravikLogo = (ImageView)findViewById(R.id.qbisoftlogo);
        anasayfaMenu = (PercentRelativeLayout)findViewById(R.id.anasayfamenu);
        // MediaPlayer.create returns a player that is already prepared, so start can be called on
        // it directly later without a prepare step.
        splashmuzik = MediaPlayer.create(this, R.raw.splash);

        oyna = (Button)findViewById(R.id.oyna);
        ayarlar = (Button)findViewById(R.id.ayarlar);
        oyver = (Button)findViewById(R.id.oyver);
        hakkinda = (Button)findViewById(R.id.hakkinda);
        uygulamakapat = (Button)findViewById(R.id.uygulamakapat);
        bgmuzik =  MediaPlayer.create(this, R.raw.bg);
        // Looping keeps the menu music going with no completion handling.
        bgmuzik.setLooping(true);
        uygulamakapat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dialog.show returns at once, so the re-enable at the end of this handler runs
                // while the dialog is still open.
                uygulamakapat.setEnabled(false);
                final Dialog messagebox = new Dialog(MainActivity.this);
                messagebox.requestWindowFeature(Window.FEATURE_NO_TITLE);
                messagebox.setContentView(R.layout.message_box);
                // Cancelable means the back key or a touch outside closes the dialog without
                // either button's handler running.
                messagebox.setCancelable(true);
                messagebox.show();
                Button yes = (Button)messagebox.findViewById(R.id.yes);
                Button no = (Button)messagebox.findViewById(R.id.no);
                TextView msgtext = (TextView)messagebox.findViewById(R.id.message);
                msgtext.setText("Oyundan çıkmak istiyor musun?");
                yes.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Stopping first matters because finish alone does not halt playback until
                        // onDestroy runs.
                        if(bgmuzik.isPlaying()){
                            bgmuzik.stop();
                        }
                        finish();
                    }

                });
                no.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        messagebox.dismiss();

                    }

                });
                uygulamakapat.setEnabled(true);
            }

        });
        // Play is a two-step choice: picking an operation stores it and opens zorluksec, and
        // cancelling either dialog leaves the menu with nothing started.
        oyna.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                oyna.setEnabled(false);
                final Dialog islemdialog = new Dialog(MainActivity.this);
                islemdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                islemdialog.setContentView(R.layout.islemsec);
                islemdialog.setCancelable(true);
                islemdialog.show();
                Button toplama = (Button)islemdialog.findViewById(R.id.toplama);
                Button cikarma = (Button)islemdialog.findViewById(R.id.cikarma);
                Button carpma = (Button)islemdialog.findViewById(R.id.carpma);
                Button bolme = (Button)islemdialog.findViewById(R.id.bolme);
                toplama.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each of the four operation buttons writes a fixed Turkish label to the
                        // same field, then closes this dialog before the difficulty dialog opens.
                        gs.matematikIslemi = "Toplama";
                        islemdialog.dismiss();
                        zorluksec();
                    }
                });
                cikarma.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gs.matematikIslemi = "Çıkarma";
                        islemdialog.dismiss();
                        zorluksec();
                    }
                });
                carpma.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gs.matematikIslemi = "Çarpma";
                        islemdialog.dismiss();
                        zorluksec();
                    }
                });
                bolme.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gs.matematikIslemi = "Bölme";
                        islemdialog.dismiss();
                        zorluksec();
                    }
                });
                oyna.setEnabled(true);
            }

        });

        ayarlar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ayarlar.setEnabled(false);
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.settings);
                dialog.setCancelable(true);
                dialog.show();
                final Button muzik = (Button)dialog.findViewById(R.id.muzik);
                // The icon is set from the saved flag; only the off case replaces the drawable, so
                // when the flag is true the layout's own background stays.
                if(!preferences.getBoolean("muzikDurumu", true)){
                    muzik.setBackgroundDrawable(getResources().getDrawable(R.drawable.muzikkapalibuton));
                }

                muzik.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The toggle goes by the saved flag, not by isPlaying; for example a saved
                        // true pauses the player and stores false, and the next tap starts it and
                        // stores true.
                        if(preferences.getBoolean("muzikDurumu", true)){
                            // pause so the player can be started again without re-preparing
                            bgmuzik.pause();
                            muzik.setBackgroundDrawable(getResources().getDrawable(R.drawable.muzikkapalibuton));
                            editor.putBoolean("muzikDurumu", false);

                        }
                        else{
                            bgmuzik.start();
                            muzik.setBackgroundDrawable(getResources().getDrawable(R.drawable.muzikacikbuton));
                            editor.putBoolean("muzikDurumu", true);
                        }
                        // commit writes synchronously, so the next getBoolean call in onResume or
                        // the splash runnable sees the new value.
                        editor.commit();

                    }

                });
                ayarlar.setEnabled(true);
            }

        });

        oyver.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                oyver.setEnabled(false);
                final Dialog oyDialog = new Dialog(MainActivity.this);
                oyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                oyDialog.setContentView(R.layout.message_box);
                oyDialog.setCancelable(true);
                oyDialog.show();
                Button no = (Button)oyDialog.findViewById(R.id.no);
                Button yes = (Button)oyDialog.findViewById(R.id.yes);
                TextView msgtext = (TextView)oyDialog.findViewById(R.id.message);
                msgtext.setText("Bize desteğin için şimdiden teşekkürler!" +
                        " Google play'den oy göndermek istiyor musun?");
                yes.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the store listing for this package with a view intent, leaving the
                        // choice of app to the system.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.braravik.ilkokulmatematik")));
                        oyDialog.dismiss();
                    }

                });
                no.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        oyDialog.dismiss();
                    }

                });
                oyver.setEnabled(true);
            }

        });

        hakkinda.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hakkinda.setEnabled(false);
                Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.message_box);
                dialog.setCancelable(true);
                dialog.show();
                // Both buttons are hidden below, so the dialog shows only the text.
                Button yes = (Button)dialog.findViewById(R.id.yes);
                Button no = (Button)dialog.findViewById(R.id.no);
                TextView msgtext = (TextView)dialog.findViewById(R.id.message);
                no.setVisibility(View.GONE);
                yes.setVisibility(View.GONE);
                // A smaller 14 sp size is set because this text is far longer than the one-line
                // questions that share the layout.
                msgtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // These difficulty ranges are fixed text shown to the user; nothing in this class
                // computes them.
                msgtext.setText("Çocuklarımız küçük yaşta denklem çözmeyi öğrensin diye eğlenceli bir uygulama yaptık.\n" +
                        "Oyundaki zorluklar hakkında kısa bilgiler\n"+
                        "-----\n"+
                        "Toplama işlemi için\n"+
                        "Kolay: 1-23 arası sayılar\n"+
                        "Orta: 6-60 arası sayılar\n"+
                        "Zor: 15-99 arası sayılar\n"+
                        "-----\n"+
                        "Çıkarma işlemi için\n"+
                        "Kolay: 1-20 arası sayılar\n"+
                        "Orta: 10-45 arası sayılar\n"+
                        "Zor: 34-99 arası sayılar\n"+
                        "-----\n"+
                        "Çarpma işlemi için\n"+
                        "Kolay: 4-25 arası sayılar\n"+
                        "Orta: 4-49 arası sayılar\n"+
                        "Zor: 15-81 arası sayılar\n"+
                        "-----\n"+
                        "Bölme işlemi için\n"+
                        "Kolay: 6-30 arası sayılar\n"+
                        "Orta: 20-70 arası sayılar\n"+
                        "Zor: 30-99 arası sayılar");

                hakkinda.setEnabled(true);
            }

        });

        // Accelerating makes the logo brighten slowly at first and quickly at the end of the 500
        // ms run.
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(500);
        // The listener ties the splash to the fade: its start plays the splash sound and its end
        // schedules the switch to the menu.
        fadeIn.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                braravikLogo.setVisibility(View.VISIBLE);
                // Timeline from onCreate: 1000 ms delay, 500 ms fade, then this 2200 ms hold, so
                // the menu appears about 3700 ms after the activity is created.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        // Background music starts only if the screen is in front and the saved
                        // flag is on, with the same default of true used everywhere.
                        if(onPlanda && preferences.getBoolean("muzikDurumu", true)){
                            bgmuzik.start();
                        }
                        // Once the menu is visible, onResume's visibility check passes, so later
                        // returns to the foreground restart the music there instead of here.
                        anasayfaMenu.setVisibility(View.VISIBLE);
                        splashRelative.setVisibility(View.GONE);
                        braravikLogo.setVisibility(View.GONE);
                    }
                }, 2200);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                splashmuzik.start();

            }

        });

        // The fade is posted after 1000 ms, so the logo appears only after the layout has been on
        // screen for a second.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                braravikLogo.startAnimation(fadeIn);
            }
        }, 1000);

    }
    //menü kapatıldığında
    protected void onDestroy() {
        // A splash runnable still pending after this point does not touch the released player,
        // because onPause has already set onPlanda to false and the check short-circuits.
        if(bgmuzik.isPlaying()){
            bgmuzik.stop();
        }
        // Both players are released here and must not be used afterwards; every later start call
        // is guarded by onPlanda or by the menu being shown.
        splashmuzik.release();
        bgmuzik.release();
        super.onDestroy();
    };
    //back tuşuna bastığında
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the screen directly; it
        // shows the same exit question as the exit button.
        final Dialog messagebox = new Dialog(MainActivity.this);
        messagebox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messagebox.setContentView(R.layout.message_box);
        messagebox.setCancelable(true);
        messagebox.show();
        Button yes = (Button)messagebox.findViewById(R.id.yes);
        Button no = (Button)messagebox.findViewById(R.id.no);
        TextView msgtext = (TextView)messagebox.findViewById(R.id.message);
        msgtext.setText("Oyundan çıkmak istiyor musun?");
        yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(bgmuzik.isPlaying()){
                    bgmuzik.stop();
                }
                finish();
            }

        });
        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                messagebox.dismiss();

            }

        });
    }
    //uygulama başka bir ekrana geçtiğinde
    protected void onPause() {
        // Music pauses whenever the screen leaves the foreground, including when the store page or
        // the game screen opens, and goes on in onResume.
        onPlanda = false;
        // Pausing rather than stopping keeps the player prepared, so the start in onResume can
        // continue from the same point.
        if(bgmuzik.isPlaying()){
            bgmuzik.pause();
        }
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        onPlanda = true;
        // Only after the splash, which starts the music itself.
        if(anasayfaMenu.getVisibility() == View.VISIBLE && preferences.getBoolean("muzikDurumu", true)){
            bgmuzik.start();
        }
    }

    /**
     * Opens the difficulty dialog; each of the three buttons closes it, stores a fixed Turkish
     * level label and calls oyunEkraniniAc.
     */
    public void zorluksec(){
        final Dialog zorlukdialog = new Dialog(MainActivity.this);
        zorlukdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        zorlukdialog.setContentView(R.layout.zorluksec);
        zorlukdialog.setCancelable(true);
        zorlukdialog.show();
        final Button zor = (Button)zorlukdialog.findViewById(R.id.zorsec);
        Button kolay = (Button)zorlukdialog.findViewById(R.id.kolaysec);
        Button orta = (Button)zorlukdialog.findViewById(R.id.ortasec);
        zor.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                zorlukdialog.dismiss();
                gs.zorlukDerecesi = "Zor";
                oyunEkraniniAc();

            }

        });
        orta.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                zorlukdialog.dismiss();
                gs.zorlukDerecesi = "Orta";
                oyunEkraniniAc();

            }

        });
        kolay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                zorlukdialog.dismiss();
                gs.zorlukDerecesi = "Kolay";
                oyunEkraniniAc();

            }

        });
    }

    /**
     * Stops the menu music, starts the game screen and finishes this activity, so it is not kept
     * behind the game and its onDestroy releases both players.
     */
    public void oyunEkraniniAc(){
        if(bgmuzik.isPlaying()){
            bgmuzik.stop();
        }
        startActivity(new Intent(MainActivity.this, GameLayout.class));
        finish();
    }
}
