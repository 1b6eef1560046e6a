package com.app.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.util.T9Yec;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    static {
        T9Yec.classesInit0(91);
    }

    /**
     * The lint suppression only affects static checks on this method. It changes nothing at run
     * time.
     */
    @Override
    @SuppressLint("WrongConstant")
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onTouchEvent(MotionEvent event);

    @Override
    public native void onClick(View v);

    @Override
    public native void onBackPressed();
}
