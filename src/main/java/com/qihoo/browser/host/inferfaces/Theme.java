package com.qihoo.browser.host.inferfaces;

import com.qihoo.messenger.annotation.Keep;

/**
 * The host's theme: night mode, theme colour and the night-mode brightness.
 */
@Keep
public interface Theme {

    boolean isNightMode();

    String getThemeColor();

    void setNightModeBrightnessValue(int value);

    int getNightModeBrightnessValue();

    void setThemeMode(int mode, String color);
}
