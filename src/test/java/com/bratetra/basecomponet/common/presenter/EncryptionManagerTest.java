/*
 * Checks two parts of EncryptionManager: the access token and the device id. The token is empty
 * when logged out; when logged in it Base64-decodes and DES-decrypts to JSON with the account,
 * uid, device id, OS, package name, login token and a creation time. The device id tries the IMEI
 * first, then the MSA id, then the Wi-Fi MAC, then a generated UUID that stays the same on later
 * calls.
 */
package com.bratetra.basecomponet.common.presenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.bratetra.basecomponet.common.config.Commons;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvino.thailandtong.AccountSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

@RunWith(RobolectricTestRunner.class)
public class EncryptionManagerTest {

    @Test
    public void tokenIsEmptyLoggedOutElseTheDesTextOfTheAccount() throws Exception {
        AccountSupport.logout();
        assertEquals("", EncryptionManager.getAccessToken());
        AccountSupport.login(12, "zhangsan");
        // Taken before the token is made, so the token's time can be no earlier.
        long before = System.currentTimeMillis();
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec uses the first 8 bytes of the key text; ECB with PKCS5 padding must match how
        // the token was encrypted, or doFinal fails.
        des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("smy#2019".getBytes())));
        JsonObject json = new Gson().fromJson(new String(des.doFinal(
                Base64.decode(EncryptionManager.getAccessToken(), 0)), "UTF-8"), JsonObject.class);
        // time is removed first because it changes on every run; the rest is compared as one exact
        // string, field order included.
        assertTrue(json.remove("time").getAsLong() >= before);
        // deviceId comes from getIMEI itself, so this check does not depend on which fallback
        // produced the id.
        assertEquals("{\"account\":\"zhangsan\",\"uid\":12,\"deviceId\":\"" + EncryptionManager.getIMEI()
                + "\",\"os\":\"android\",\"packageName\":\"com.jalvino.thailandtong\",\"loginToken\":\"t\"}", json.toString());
    }

    @Test
    public void deviceIdFallsBackToMsaIdThenMacThenAStableUuid() {
        Context app = RuntimeEnvironment.getApplication();
        // as on Android 10+, where reading the IMEI throws
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Commons.MSA_UUID = "msa-7";
        // A non-empty MSA id wins even though a MAC address is also available.
        assertEquals("msa-7", EncryptionManager.getIMEI());
        Commons.MSA_UUID = "";
        // With the MSA id empty, the Wi-Fi MAC is used.
        assertEquals("aa:bb:cc:dd:ee:ff", EncryptionManager.getIMEI());
        shadowOf(info).setMacAddress("02:00:00:00:00:00"); // the MAC that Android 6+ gives every device
        String id = EncryptionManager.getIMEI();
        // When the MAC is the placeholder value, a generated id of 36 hex digits and hyphens is
        // returned.
        assertTrue(id, id.matches("[0-9a-f-]{36}"));
        shadowOf(info).setMacAddress(null);
        // Even with no MAC at all, the same generated id comes back, so it is not regenerated on
        // each call.
        assertEquals(id, EncryptionManager.getIMEI());
    }
}
