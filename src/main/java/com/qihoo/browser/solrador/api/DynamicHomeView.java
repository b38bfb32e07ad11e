package com.qihoo.browser.solrador.api;

import android.os.Bundle;

import com.qihoo.messenger.annotation.Keep;

/**
 * A view the host builds from its class name and shows as the home page, driving its lifecycle.
 */
@Keep
public interface DynamicHomeView {

    void onCreate(Bundle extras, DynamicHomeController controller);

    void onResume();

    void onPause();

    void onDestroy();

    boolean onBackPressed();
}
