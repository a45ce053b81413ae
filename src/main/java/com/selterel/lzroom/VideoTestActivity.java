/*
 * Provides a test screen that starts Android method tracing, shows a GamePlayerFragment playing a
 * fixed stream in R.id.content and launches LiveActivity straight away from onCreate. The seek bar
 * acts only on release, when its position is turned into a value passed to the fragment's
 * setVolume.
 */
package com.selterel.lzroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selterel.lzroom.game.playcontrol.GamePlayerFragment;
import com.selterel.lzroom.live.LiveActivity;

public class VideoTestActivity extends FragmentActivity {

    GamePlayerFragment playerFragment;
    SeekBar seekBar;
    TextView stateText;
    Button playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.startMethodTracing();
        setContentView(R.layout.activity_test);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        stateText = (TextView) findViewById(R.id.tv_state);
        playButton = (Button) findViewById(R.id.btnPlay);
        seekBar.setOnSeekBarChangeListener(seekListener);
        // The range is 0 to 1000, which onStopTrackingTouch reduces to tenths by integer division.
        seekBar.setMax(1000);
        seekBar.setProgress(0);

        String url = "http://gslb.miaopai.com/stream/DL44MdyvivViKTQxzJZX3raspEO-0Sh4.mp4";
        playerFragment = GamePlayerFragment.newInstance(url);
        getSupportFragmentManager().beginTransaction().replace(R.id.content,playerFragment).commit();

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        startActivity(new Intent(this,LiveActivity.class));
    }

    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (playerFragment != null){
                // All of this is integer arithmetic. For progress 537 and a duration of 2000,
                // 537/10 truncates to 53, 53*2000 is 106000, and dividing by 100 gives 1060.
                int i = (int)(seekBar.getProgress()/10 * playerFragment.getDuration())/100;
                playerFragment.setVolume(i);
            }
        }
    };
}
