/*
 * Builds a DES-encrypted access token for the signed-in account and works out the device
 * identifier placed in it. getAccessToken reads the saved account and packs the account, numeric
 * uid, current time, device id, the platform "android", package name and login token into a
 * JsonBean, then encrypts its string form. getIMEI asks the telephony service first and ends with
 * getSid. getSid writes a random UUID once to an INSTALLATION file in app storage and caches it in
 * a static field, so the id stays the same across restarts until app data is cleared.
 */
package com.bratetra.basecomponet.common.presenter;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.bean.JsonBean;
import com.bratetra.basecomponet.common.config.Commons;
import com.bratetra.basecomponet.common.utils.DESUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class EncryptionManager {

	public static String getAccessToken(){
		AccountInfoBean accountInfoBean = SharedPreference.getUserInfo();

		String json="";
		// An empty uid gives an empty token. A non-empty uid must parse as an int at
		// Integer.valueOf, or a NumberFormatException escapes this method.
		if(accountInfoBean.getUid().equals("")){
			return json;
		}else{
			String deviceId =getIMEI();
			String packageName = BaseComponetContext.getApplication().getPackageName();
			JsonBean jsonBean = new JsonBean(accountInfoBean.account,
					Integer.valueOf(accountInfoBean.getUid()),
					System.currentTimeMillis(),
					deviceId,
					"android",
					packageName,
					accountInfoBean.login_token);  //加密字段  SP获取

			DESUtil desUtil = new DESUtil();

			// If encryption throws, the trace is printed and the empty string is returned, the
			// same result a signed-out user gets.
			try {
				json = desUtil.encrypt(jsonBean.toString());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return json;
		}


	}

	public static String getIMEI(){
		String deviceId = null;
		TelephonyManager tm = (TelephonyManager) BaseComponetContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		try{
			deviceId =  tm.getDeviceId();
			if (deviceId!=null){
				XLog.e("IMEI",deviceId);
			}
			// Here MSA_UUID is only logged. It replaces the device id only in the catch branch, so
			// a null id with no exception skips both MSA_UUID and the MAC and goes straight to
			// getSid.
			if (Commons.MSA_UUID!=null&&!Commons.MSA_UUID.equals("")){
				XLog.e("MSA_UUID",Commons.MSA_UUID);
			}
		}catch (Exception e){
            if (Commons.MSA_UUID!=null&&!Commons.MSA_UUID.equals("")){
                deviceId = Commons.MSA_UUID;
            }else{
                deviceId = getLocalMacAddress();
			}
		}
		// Android 6+ gives every device the MAC 02:00:00:00:00:00, which is no id either
		if (null==deviceId||deviceId.equals("")||deviceId.equals("02:00:00:00:00:00")){//如果读取不到,则自己生成唯一的UUID
			deviceId = getSid(BaseComponetContext.getApplication());
		}
		return deviceId;
	}

    public static String getLocalMacAddress() {
        WifiManager wifi = (WifiManager) BaseComponetContext.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    /**
     * Synchronized so that two first calls cannot both create the file. Any IO failure is rethrown
     * as a RuntimeException and sID stays null.
     */
    public synchronized static String getSid(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file and decodes it with the platform default charset, the same charset
        // getBytes uses when the file is written.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }





}
