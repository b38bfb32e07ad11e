/*
 * Getters the host implements for its channel build, marked @Keep because the host reaches these
 * names as they stand. Only checkoutIgnoreAutoUpdate takes an argument, a Context; every other
 * method is a plain getter of a flag, number, string or list.
 */
package com.qihoo.browser.host.inferfaces;

import android.content.Context;

import com.qihoo.messenger.annotation.Keep;

import java.util.List;

/**
 * Channel-specific switches and addresses that the host sets for its build.
 */
@Keep
public interface ChannelDemand {

    boolean isQikuVendor();

    String customPrivacyTitle();

    boolean bpn();

    boolean badv();

    int badvt();

    boolean checkIgnoreAD();

    boolean bai();

    boolean bcp();

    String url();

    boolean blank();

    int umcLogoDarkResId();

    int umcLogoResId();

    String intent();

    String defaultToolbar();

    boolean block360Items();

    boolean deleteZhushouGame();

    boolean blockPrivacyDialog();

    boolean cleanTab();

    boolean iAU();

    boolean checkoutIgnoreAutoUpdate(Context context);

    int iAUT();

    boolean videoXigua();

    String privacyStatementUrl();

    String userDealStatementUrl();

    String decodeIntent();

    String decodeUrl();

    String filterChannel();

    /**
     * The only member that returns a collection; callers get whatever list the host supplies.
     */
    List<String> getFilterChannels();

    boolean iph();

    String jumpTo();

    String improvementUrl();

    int urlRepeatCount();
}
