/*
 * Writes the account, password and third value under fixed keys in MMKV's default instance; each
 * call replaces what the previous call stored.
 */
package com.bralazo.oo.sdk.utils;

import com.tencent.mmkv.MMKV;

/**
 * 保存登录的账号
 */
public class MmkvUtil {
    public static void saveAccount(String account, String password, String third) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("oo_account", account);
        mmkv.encode("oo_password", password);
        mmkv.encode("oo_third", third);
    }
}
