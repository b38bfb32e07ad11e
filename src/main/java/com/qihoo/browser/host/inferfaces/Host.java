/*
 * Contract the host app implements to give plugins its version, build type, flavor, metadata,
 * channel, logging switch, device identifiers and resource ids, with the NRI_ int constants
 * declared beside getResourceId(int type).
 */
package com.qihoo.browser.host.inferfaces;

import android.os.Bundle;

import com.qihoo.messenger.annotation.Keep;

import quabera.BuildType;
import quabera.Flavor;

@Keep
public interface Host {

    String getHostVersionName();

    int getHostVersionCode();

    BuildType getHostBuildType();

    Flavor getHostFlavor();

    Bundle getHostMetaData();

    String getChannel();

    boolean isHostLogEnable();

    int NRI_DEFAULT=-1;
    int NRI_DOWNLOAD=0;
    int NRI_DOWNLOAD_FAILED=1;
    int NRI_DOWNLOAD_WARN=2;
    int NRI_TICKET=3;
    int NRI_TRANSLATE=4;

    int getResourceId(int type);

    String getAID();

    String getIMEI();

    String getOAID();

    String getAndroidId();

    String getHostQdasKey();

    String getM1();

    String getM2();

    String getAAid();

    String getVerifyId();
}
