/*
 * Client facade for the "solrador" plugin. One instance, made when its holder loads, keeps a
 * messenger client bound to that plugin, and each API call asks that client for a proxy of an
 * interface whose calls go to the plugin. openUrl packs url and title into a Bundle and sends the
 * "cmd_open_url" command, and the home methods forward to DynamicHomeApi with a fixed page type.
 */
package com.qihoo.browser.solrador.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.browser.solrador.api.DynamicHomeApi;
import com.qihoo.browser.solrador.api.ISolradorInvoke;
import com.qihoo.browser.solrador.api.ToolBoxStatusApi;
import com.qihoo.messenger.Client;
import com.qihoo.messenger.replugin.ReMessenger;

import java.util.Map;

public class SolradorSDK {
    //动态库名
    public static final String PLUGIN_NAME = "solrador";
    //动态包名
    public static final String PACKAGE_NAME = "com.qh.mse.browser";

    public static ISolradorInvoke getSolradorInvoke(){
        return getInstance().client.of(ISolradorInvoke.class);
    }

    public static SolradorSDK getInstance(){
        return Holder.manager;
    }

    public static void openUrl( final String url, String title, Bundle bundle) {
        // A null or empty url is dropped silently, so no command is sent.
        if (TextUtils.isEmpty(url)) return;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // These keys go into the caller's bundle, overwriting any "url" or "title" it already
        // held.
        bundle.putString("url", url);
        bundle.putString("title", title);
        getSolradorInvoke().call("cmd_open_url", bundle);
    }

    private SolradorSDK(){}

    public DynamicHomeApi getHomeApi(){
        return getInstance().client.of(DynamicHomeApi.class);
    }

    public ToolBoxStatusApi getToolsApi(){
        return getInstance().client.of(ToolBoxStatusApi.class);
    }

    public boolean setViewAsHome(String tabId, String title,Map extra){
        // setViewAsHome passes page type 0 and setWebAsHome passes 2, with the url in the first
        // argument's slot.
        return getHomeApi().setHome(tabId, 0,title,extra);
    }

    public boolean setWebAsHome(String url,String title,Map extra){
        return getHomeApi().setHome(url,2,title,extra);
    }

    public boolean setWebAsHome(String title,Map extra){
        // The empty url is forwarded as is, because openUrl's empty check does not apply on this
        // path.
        return setWebAsHome("",title,extra);
    }

    boolean isCurrentHome(String tabId, int pageType, String pageVersion,Map extra){
        return getHomeApi().isCurrentHome(tabId, pageType, pageVersion, extra);
    }

    boolean isHomeAdded(String tabId, int pageType, String pageVersion, Map extra){
       return getHomeApi().isHomeAdded(tabId, pageType, pageVersion, extra);
    }

    /**
     * The single SolradorSDK is created once, when the Holder class is first loaded.
     */
    static class Holder{
        private static SolradorSDK manager =  new SolradorSDK();

        private Holder(){}
    }

    /**
     * Connects to the "solrador" plugin under the server name "plugin:solrador:Messenger".
     */
    private Client client = new ReMessenger().asClient(PLUGIN_NAME);

}
