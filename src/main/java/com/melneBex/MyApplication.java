package com.melneBex;

import android.app.Application;

import b.o.a_2;

public class MyApplication extends Application{
    @Override
    public void onCreate() {
        // Runs once per process, before any activity is created.
        super.onCreate();
        a_2.f(this);
    }

}
