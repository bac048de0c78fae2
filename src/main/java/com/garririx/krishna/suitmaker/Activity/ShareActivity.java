/*
 * Takes a file path from the starting intent, decodes that picture and shows it, and on the
 * button's tap offers the same file to a chooser of apps that accept images.
 */
package com.garririx.krishna.suitmaker.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.garririx.krishna.suitmaker.R;

import java.io.File;

/**
 * Shows the picture FilterActivity saved (its path in the "FinalURI" extra) and shares it.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept in a field because onClick shares the same file after onCreate has displayed it.
     */
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        path = getIntent().getStringExtra("FinalURI");
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        // The stream is a file URI built from the stored path, so the receiving app is pointed
        // straight at that file on disk.
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        startActivity(Intent.createChooser(sharingIntent, "Share Image!"));
    }
}
