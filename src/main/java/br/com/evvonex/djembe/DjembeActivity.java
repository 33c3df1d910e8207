/*
 * Shows a full-screen drum whose touch area is split into five regions, each playing one of five
 * clips loaded into sm. carregaView must run before the listeners are installed, because the
 * installers read controle and the region layouts. TocarSound and Animate each replace the touch
 * listener on controle, so whichever ran last decides how touches behave. The checkbox switches
 * between the two at runtime: Animate also shakes the drum image and plays through a worker
 * thread. A banner ad is added to layoutAnuncio, sized from the screen diagonal, and paused,
 * resumed and destroyed with the activity.
 */
package br.com.evvonex.djembe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class DjembeActivity extends Activity {

	private AdView adView;
	private SoundManager sm;
	private LinearLayout controle;
	private LinearLayout lnTone1;
	private LinearLayout lnSlap1;
	private LinearLayout lnBass;
	private LinearLayout lnSlap2;
	private LinearLayout lnTone2;
	private LinearLayout djembe;
	private CheckBox checkBox;
	/**
	 * Read once in onCreate to pick the first listener.
	 */
	boolean bActive = false;
	/**
	 * Shared by the exit button and by every Animate touch, so each new animation overwrites the
	 * previous reference.
	 */
	private TranslateAnimation trans;
	private Button btnSair;
	private TouchActions touchActions;

    @Override
    protected void onPause() {
        // Lifecycle calls can reach here before onCreate has built the ad, hence the null check.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

	/**
	 * Must run after setContentView, since findViewById looks in the inflated layout.
	 */
	private void carregaView() {
		controle = findViewById(R.id.controle);
		lnTone1 = findViewById(R.id.tone1);
		lnSlap1 = findViewById(R.id.slap1);
		lnBass = findViewById(R.id.bass);
		lnSlap2 = findViewById(R.id.slap2);
		lnTone2 = findViewById(R.id.tone2);
		djembe = findViewById(R.id.djembe);
		checkBox = findViewById(R.id.checkAnimate);
		btnSair = findViewById(R.id.btnsair);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These window flags are set before super.onCreate and setContentView so the window is
		// created full screen.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Keeps the display awake while the drum is in use.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_djembe);
		touchActions = new TouchActions();

		//ad
		adView = new AdView(this);
        // The banner size is picked from the diagonal in inches. For 1080x1920 px at density 3.0,
        // dpi is 480, the squared sides are 5.0625 and 16, and the diagonal is about 4.59, so
        // BANNER is used.
        adView.setAdUnitId(TelaInicialActivity.ADMOB_BANNER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double dpi = dm.density * DisplayMetrics.DENSITY_DEFAULT;
        double widthInchesSquared = Math.pow(dm.widthPixels / dpi, 2);
        double heightInchesSquared = Math.pow(dm.heightPixels / dpi, 2);
        double screenInches = Math.sqrt(widthInchesSquared + heightInchesSquared);
        if (screenInches > 8.0) {
            adView.setAdSize(AdSize.LEADERBOARD);
        } else if (screenInches > 6.0) {
            adView.setAdSize(AdSize.FULL_BANNER);
        } else {
            adView.setAdSize(AdSize.BANNER);
        }
        final LinearLayout layout = findViewById(R.id.layoutAnuncio);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

		// The fields filled here are used by the click listeners and by TocarSound and Animate
		// below, so this call must come first.
		carregaView();
		// Makes the hardware volume keys adjust the music stream that the drum sounds use.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		sm = SoundManager.getInstance(this);

		// The clips are added in the same order as the regions are tested in the touch listeners,
		// which pass indices 0 to 4.
		sm.addSound(R.raw.a1tone1);
		sm.addSound(R.raw.a2slap2);
		sm.addSound(R.raw.a3bass);
		sm.addSound(R.raw.a4slap2);
		sm.addSound(R.raw.a5tone2);

		// The Animate call at the end of onCreate replaces whichever listener this branch
		// installs.
		if (bActive == true) {
			Animate();
		} else {
			TocarSound();
		}

		btnSair.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Moves the button from (0,3) to (3,0) pixels over 100 ms as a brief jolt before
				// closing.
				trans = new TranslateAnimation(0, 3, 3, 0);
				trans.setDuration(100);
				btnSair.startAnimation(trans);
				// The worker thread only posts finish back to the UI thread, so finish always runs
				// on the UI thread.
				new Thread() {

					@Override
					public void run() {
						try {

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							});
						} catch (Exception e) {
							Log.e("pescussion", e.getLocalizedMessage(), e);
						}
					}
				}.start();
			}
		});

		checkBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox has already toggled when onClick runs, so isChecked gives the new
				// state.
				if (((CheckBox) v).isChecked()) {
					Animate();
				} else {
					TocarSound();
				}
			}
		});
		Animate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_djembe, menu);
		return true;
	}

	/**
	 * Plays on every MotionEvent it receives, down, move and up alike, because the action is never
	 * checked.
	 */
	public void TocarSound() {
        controle.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Regions are tested in a fixed order and the first match wins. A touch outside
                // all five plays nothing but is still consumed by returning true.
                if (touchActions.isOver(lnTone1, v, event)) {
                    sm.playSound(0);
                } else if (touchActions.isOver(lnSlap1, v, event)) {
                    sm.playSound(1);
                } else if (touchActions.isOver(lnBass, v, event)) {
                    sm.playSound(2);
                } else if (touchActions.isOver(lnSlap2, v, event)) {
                    sm.playSound(3);
                } else if (touchActions.isOver(lnTone2, v, event)) {
                    sm.playSound(4);
                }
                // Returning true keeps the following move and up events coming to this listener.
                return true;
            }
        });
    }

	/**
	 * Has the same region-to-sound mapping as TocarSound, and each hit also starts a 5 ms jolt of
	 * the djembe view. Sound is played by a new thread that posts playSound back onto the UI
	 * thread.
	 */
	public void Animate() {
        controle.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchActions.isOver(lnTone1, v, event)) {
                    // A new animation is built for every touch, so startAnimation replaces any one
                    // still running on djembe.
                    trans = new TranslateAnimation(0, 3, 3, 0);
                    trans.setDuration(5);
                    djembe.startAnimation(trans);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try { Thread.sleep(0);  } catch (InterruptedException e) { e.printStackTrace(); }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() { sm.playSound(0); }
                            });
                        }
                    }).start();
                } else if (touchActions.isOver(lnSlap1, v, event)) {
                    trans = new TranslateAnimation(0, 3, 3, 0);
                    trans.setDuration(5);
                    djembe.startAnimation(trans);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try { Thread.sleep(0); } catch (InterruptedException e) { e.printStackTrace(); }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() { sm.playSound(1); }
                            });
                        }
                    }).start();
                } else if (touchActions.isOver(lnBass, v, event)) {
                    trans = new TranslateAnimation(0, 3, 3, 0);
                    trans.setDuration(5);
                    djembe.startAnimation(trans);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try { Thread.sleep(0); } catch (InterruptedException e) { e.printStackTrace(); }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() { sm.playSound(2); }
                            });
                        }
                    }).start();
                } else if (touchActions.isOver(lnSlap2, v, event)) {
                    trans = new TranslateAnimation(0, 3, 3, 0);
                    trans.setDuration(5);
                    djembe.startAnimation(trans);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try { Thread.sleep(0); } catch (InterruptedException e) { e.printStackTrace(); }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() { sm.playSound(3); }
                            });
                        }
                    }).start();
                } else if (touchActions.isOver(lnTone2, v, event)) {
                    trans = new TranslateAnimation(0, 3, 3, 0);
                    trans.setDuration(5);
                    djembe.startAnimation(trans);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try { Thread.sleep(0); } catch (InterruptedException e) { e.printStackTrace(); }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() { sm.playSound(4); }
                            });
                        }
                    }).start();
                }
                return true;
            }
        });
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true for any item, including ids not listed here.
		switch (item.getItemId()) {
		case R.id.About:
			// Shows the about dialog with this activity as its context.
			Sobre.mostrar(this);
			break;
		case R.id.exitGame:
			finish();
			break;
		}
		return true;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press closes the activity. Auto-repeat events from a held key fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
