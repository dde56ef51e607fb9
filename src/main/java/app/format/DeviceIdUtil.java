/*
 * Gathers device identifiers into an ordered string map and keeps a copy of such a map in a fixed
 * file on external storage as Base64-encoded JSON. buildDeviceInfo combines getMacAddress, the
 * android_id setting and generatePseudoId. The read and write methods both find the file through
 * externalDeviceIdFile, which also creates its directory. Failures while reading a source or the
 * file are logged and give a missing key or a null result, not an exception.
 */
package app.format;

import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.IoUtil;
import app.common.JsonHolder;

import com.selritra.colorfy.ui.activity.SplashActivity;
import com.ut.device.UTDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.UUID;

public final class DeviceIdUtil {
    public static final Charset utf8 = Charset.forName("UTF-8");
    public static DeviceInfoMap cachedDeviceInfo;
    public static String cachedDeviceId;

    @NonNull
    public static DeviceInfoMap buildDeviceInfo(@NonNull SplashActivity activity) {
        String str;
        // mac and android_id are left out when null. Any of the first three keys is left out when
        // its lookup throws, because each sits in its own try. Key order is mac, android_id,
        // unique_psuedo_id, package_name, utdid.
        DeviceInfoMap idInfo = new DeviceInfoMap();
        try {
            str = getMacAddress();
            if (str != null) {
                idInfo.put("mac", str);
            }
        } catch (Throwable e) {
            Log.e("d", "buildDeviceId", e);
        }
        try {
            str = Settings.System.getString(activity.getContentResolver(), "android_id");
            if (str != null) {
                idInfo.put("android_id", str);
            }
        } catch (Throwable e) {
            Log.e("d", "buildDeviceId", e);
        }
        try {
            idInfo.put("unique_psuedo_id", generatePseudoId());
        } catch (Throwable e) {
            Log.e("d", "buildDeviceId", e);
        }
        // These two puts sit outside any try, so a failure getting the utdid reaches the caller.
        idInfo.put("package_name", "com.example.colorapp");
        idInfo.put("utdid", UTDevice.getUtdid(activity));
        return idInfo;
    }

    // The file holds the device info as Base64-encoded JSON.
    @Nullable
    public static DeviceInfoMap readExternalDeviceInfo() {
        File deviceIdFile = externalDeviceIdFile();
        if (deviceIdFile.exists() && deviceIdFile.length() != 0) {
            InputStream in = null;
            try {
                in = new FileInputStream(deviceIdFile);
                // Reads the whole file in 8 KB chunks; read returns -1 at end of file, which ends
                // the loop.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                while (true) {
                    int len = in.read(buf);
                    if (len <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buf, 0, len);
                }
                // Flag 0 is Base64.DEFAULT. A malformed payload or bad JSON lands in the catch
                // below, and the method returns null.
                DeviceInfoMap idInfo = JsonHolder.gson.fromJson(new String(Base64.decode(byteArrayOutputStream.toByteArray(), 0), utf8), DeviceInfoMap.class);
                return idInfo;
            } catch (Throwable e) {
                Log.e("d", "getExternalDeviceId", e);
            } finally {
                IoUtil.closeQuietly(in);
            }
        }
        return null;
    }

    public static void writeExternalDeviceInfo(@NonNull DeviceInfoMap info) {
        File deviceIdFile = externalDeviceIdFile();
        if (!deviceIdFile.getParentFile().exists()) {
            deviceIdFile.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            // Opening the stream truncates any old file. If toJson returns null the file is left
            // empty, and readExternalDeviceInfo then returns null for it.
            out = new FileOutputStream(deviceIdFile);
            String jsonString = JsonHolder.gson.toJson(info);
            if (jsonString != null) {
                out.write(Base64.encode(jsonString.getBytes(utf8), 0));
            }
        } catch (Throwable e) {
            Log.e("d", "setExternalDeviceId", e);
        } finally {
            IoUtil.closeQuietly(out);
        }
    }

    public static File externalDeviceIdFile() {
        File deviceIdDir = new File(Environment.getExternalStorageDirectory(), new StringBuilder(".example").append(File.separatorChar).append("com.example.colorapp").toString());
        // A failed mkdirs is only logged. The File is still returned, and opening it later fails
        // inside the callers' catch blocks.
        if (!deviceIdDir.exists() && !deviceIdDir.mkdirs()) {
            Log.e("d", "getExternalDeviceIdFile not mkdirs [" + deviceIdDir + "].");
        }
        return new File(deviceIdDir, "d0263c6cf0769cabc86cfe88226d204b");
    }

    public static String getMacAddress() {
        StringBuilder buf = new StringBuilder();
        try {
            // eth1 is tried before wlan0. When neither exists, or the lookup throws
            // SocketException, a fixed fallback string is returned.
            NetworkInterface eth = NetworkInterface.getByName("eth1");
            if (eth == null) {
                eth = NetworkInterface.getByName("wlan0");
            }
            if (eth == null) {
                return "02:00:00:00:00:02";
            }
            for (byte hex : eth.getHardwareAddress()) {
                // Each byte becomes two uppercase hex digits and a colon, and negative bytes print
                // unsigned. For bytes 0x0A and -1 the buffer reads 0A:FF:, and dropping the
                // trailing colon gives 0A:FF.
                buf.append(String.format("%02X:", Byte.valueOf(hex)));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return "02:00:00:00:00:02";
        }
    }

    // Builds an id from the lengths of build properties and the serial number.
    public static String generatePseudoId() {
        // Seven digits follow the 35 prefix, each the length of one build field mod 10; a BOARD of
        // length 12 contributes 2. The string is always nine characters.
        String id = new StringBuilder("35").append(Build.BOARD.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.CPU_ABI.length() % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .toString();
        try {
            // The prefix hash fills the high 64 bits as a sign-extended int, and the hash of the
            // SERIAL string fills the low bits. The same build values give the same UUID on every
            // call; if reading SERIAL by reflection fails, a fixed constant takes the low bits.
            return new UUID(id.hashCode(), Build.class.getField("SERIAL").get(null)
                    .toString().hashCode()).toString();
        } catch (Exception e) {
            return new UUID(id.hashCode(), -905839116).toString();
        }
    }

    /**
     * A concrete subclass gives Gson a class token with String keys and values fixed.
     * LinkedHashMap keeps insertion order in the JSON.
     */
    public static final class DeviceInfoMap extends LinkedHashMap<String, String> {
    }
}
