// Stands in for AppUpdater (com.king.app.updater): downloads the file at the given URL (through the app's tz.server setting) into the app's files directory under the given name.
package com.king.app.updater;

import android.content.Context;
import android.util.Log;

import com.evlerex.mobile.common.util.ServerOverride;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdater {

    private final Context context;
    private final String url;
    private final String filename;

    private AppUpdater(Context context, String url, String filename) {
        this.context = context;
        this.url = url;
        this.filename = filename;
    }

    /**
     * The file is only saved in this stub: no progress notification is shown and no installer
     * opens afterwards, whereas AppUpdater by default does both.
     */
    public void start() {
        new Thread(() -> {
            File file = new File(context.getFilesDir(), filename);
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient.Builder().addInterceptor(ServerOverride.INSTANCE).build().newCall(request).execute();
                 InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException e) {
                Log.w("AppUpdater", "download of " + url + " failed", e);
                file.delete();
            }
        }).start();
    }

    public static class Builder {
        private String url;
        private String filename;

        public Builder serUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context.getApplicationContext(), url, filename);
        }
    }
}
