package com.dorvarex.client.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The launch ad: the ad codes sent to getLaunch30, the stored info of the current launch ad, and
 * its picture, downloaded to the files dir.
 */
public class LaunchADUtil {
    /** The server answers each code with the ad under that same key. */
    public final String Lauchch_code = "launch";
    public final String Lauchch_code_phone = "phone_recharge";
    /**
     * Sent as written. Changing the spelling changes which ad key comes back.
     */
    public final String Lauchch_code_363 = "jyvegl";
    public final String Lauchch_code_363_waimai = "klg9xs";
    public final String Lauchch_code_363_mine = "b08me5";

    private static final String PHOTO_NAME = "launch_ad.png";
    private static final String CACHE = "load_cache";
    private static LaunchADUtil instance;
    private final Context context;

    private LaunchADUtil(Context context) {
        // The application context is held, because the singleton outlives every activity that
        // calls getInstance.
        this.context = context.getApplicationContext();
    }

    public static synchronized LaunchADUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LaunchADUtil(context);
        }
        return instance;
    }

    public interface LaunchInterface {
        void onSucceed();

        void onFail();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }

    /** The JSON of the launch ad last stored, "" when none. */
    public String getLaunchInfo() {
        return preferences().getString("launch_info", "");
    }

    public void setLaucnchInfo(String info) {
        preferences().edit().putString("launch_info", info).apply();
    }

    /** The ad code the recharge config named for the phone top-up page, "" when none. */
    public String getLauchch_code_phone() {
        return preferences().getString("launch_code_phone", "");
    }

    public void setLauchch_code_phone(String code) {
        preferences().edit().putString("launch_code_phone", code).apply();
    }

    /** The downloaded launch picture. */
    private File getPhotoFile() {
        return new File(context.getFilesDir(), PHOTO_NAME);
    }

    /**
     * Downloads the picture at url into the files dir on a worker thread; the listener hears the
     * outcome on the main thread. A failed download keeps the earlier picture.
     */
    public void savePhtoto(final String url, final LaunchInterface listener) {
        // Built on the caller's thread but bound to the main looper, so the worker can post the
        // result to the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                File target = getPhotoFile();
                // Written to a ".part" file and renamed only when complete, so a broken download
                // never leaves half a picture under launch_ad.png.
                File part = new File(target.getPath() + ".part");
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        // A non-2xx answer or a missing body counts as failure, and no part file
                        // is made.
                        if (response.isSuccessful() && response.body() != null) {
                            InputStream in = response.body().byteStream();
                            OutputStream out = new FileOutputStream(part);
                            try {
                                byte[] buffer = new byte[8192];
                                int n;
                                while ((n = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, n);
                                }
                            } finally {
                                // Closed before the rename so every byte is in the file.
                                out.close();
                            }
                            // renameTo reports failure by returning false. That leaves ok false,
                            // and the part file is then removed.
                            ok = part.renameTo(target);
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    // Any network or file error lands here, including a malformed url that
                    // Request.Builder rejects.
                    ok = false;
                }
                if (!ok) {
                    // Deleting a part file that was never created does nothing.
                    part.delete();
                }
                final boolean succeeded = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the download still runs.
                        if (listener == null) {
                            return;
                        }
                        if (succeeded) {
                            listener.onSucceed();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }
}
