/*
 * Loads the image URL passed under "key" into imgFull with Picasso, which fetches it off the main
 * thread and fills the view when it arrives.
 */
package com.evtenix.bimmasr.Activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import com.evtenix.bimmasr.R;
import com.squareup.picasso.Picasso;

/**
 * A catalogue's cover full screen; CtalogueAdapter puts its URL under "key".
 */
public class FullActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full);
        ImageView imgFull = findViewById(R.id.imgFull);
        Picasso.get().load(getIntent().getExtras().getString("key")).into(imgFull);
    }
}
