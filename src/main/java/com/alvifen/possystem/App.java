package com.alvifen.possystem;

import android.app.Application;

import com.alvifen.possystem.Model.DaoMaster;
import com.alvifen.possystem.Model.DaoSession;

/**
 * The application: opens the database once and hands its session to every screen.
 */
public class App extends Application {

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        daoSession = DaoMaster.newDevSession(this, "pos-db");
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
