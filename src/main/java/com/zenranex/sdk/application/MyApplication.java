package com.zenranex.sdk.application;

import android.app.Application;

/**
 * The application class; BusinessServiceImpl casts its application context to it.
 */
public class MyApplication extends Application {
}
