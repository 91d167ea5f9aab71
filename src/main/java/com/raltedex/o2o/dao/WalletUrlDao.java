/*
 * Keeps three URL strings in SDCache under fixed keys, and each getter returns "" when its key is
 * absent. checkUrlValid looks only at the wallet URL. When that URL is empty, it logs the user out
 * everywhere (Ntalker, the local user model and both login events) and opens LoginActivity. clean
 * removes all three keys. The single instance holds no state of its own, so every read goes
 * straight to SDCache.
 */
package com.raltedex.o2o.dao;

import android.content.Intent;
import android.text.TextUtils;

import cn.xiaoneng.uiapi.Ntalker;

import com.raltedex.library.event.ELoginEvent;
import com.raltedex.library.utils.SDCache;
import com.raltedex.o2o.activity.LoginActivity;
import com.raltedex.o2o.app.App;
import com.raltedex.o2o.event.ELoginOut;
import com.sunday.eventbus.SDEventManager;

public class WalletUrlDao {
    private static WalletUrlDao walletUrlDao;

    public static WalletUrlDao getInstance() {
        if (walletUrlDao == null) {
            walletUrlDao = new WalletUrlDao();
        }
        return walletUrlDao;
    }

    public void saveWalletUrl(String wallet_url) {
        SDCache.setString("cache_wallet_url", wallet_url);
    }

    public String getWalletUrl() {
        return SDCache.getString("cache_wallet_url", "");
    }


    public void saveAssetUrl(String asset_url) {
        SDCache.setString("cache_zichang_url",
                asset_url);
    }

    public String getAssetUrl() {
        return SDCache.getString("cache_zichang_url", "");
    }

    public void saveMineUrl(String mine_url) {
        SDCache.setString("cache_kuangchan_url_url",
                mine_url);
    }

    public String getMineUrl() {
        return SDCache.getString("cache_kuangchan_url_url", "");
    }

    /**
     * url可用性检测
     */
    public boolean checkUrlValid() {
        // Only the wallet URL is tested here; an empty asset or mine URL does not trigger logout.
        if (isEmpty()) {
            Ntalker.getInstance().logout();
            App.getApplication().clearAppsLocalUserModel();
            SDEventManager.post(new ELoginEvent(false));
            SDEventManager.post(new ELoginOut());
            // The intent is started from the Application context rather than an Activity, so
            // Android requires FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(App.getApplication(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getApplication().startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 地址是否为空
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(getWalletUrl());
    }

    /**
     * The three keys must match the ones used by the save and get methods above, or stale values
     * survive a clean.
     */
    public void clean() {
        SDCache.removeString("cache_wallet_url");
        SDCache.removeString("cache_zichang_url");
        SDCache.removeString("cache_kuangchan_url_url");
    }
}
