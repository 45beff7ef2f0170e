/*
 * Builds the home screen. Its three mode buttons share one listener class that stores the chosen
 * mode string in the shared MyApplication.Type and then opens the video picker. The settings
 * button opens SettingActivity instead. Both pop the tapped view first.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;

/**
 * The home screen. Slow motion, fast motion and reverse set MyApplication.Type and open the video
 * picker; the picker and the trimmer read the type to open the matching editor.
 */
public class HomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_slow).setOnClickListener(new TypeClickListener("slow"));
        findViewById(R.id.btn_fast).setOnClickListener(new TypeClickListener("fast"));
        findViewById(R.id.btn_reverse).setOnClickListener(new TypeClickListener("reverse"));
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.animationPopUp(view);
                startActivity(new Intent(HomeActivity.this, SettingActivity.class));
            }
        });
    }

    /**
     * Each instance holds one of "slow", "fast" or "reverse", fixed when it is built, so the three
     * buttons differ only in the value they write.
     */
    class TypeClickListener implements View.OnClickListener {
        private final String type;

        TypeClickListener(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            MyApplication.animationPopUp(view);
            // Written before startActivity so the picker already sees the new mode; the next tap
            // overwrites it.
            MyApplication.Type = type;
            startActivity(new Intent(HomeActivity.this, MyVideoActivity.class));
        }
    }
}
