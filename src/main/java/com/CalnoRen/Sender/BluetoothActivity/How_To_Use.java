/*
 * Shows a fixed screen built entirely from the how_to_use layout; the activity adds no behaviour
 * beyond inflating it.
 */
package com.CalnoRen.Sender.BluetoothActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.CalnoRen.Sender.R;

public class How_To_Use extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_use);
    }
}
