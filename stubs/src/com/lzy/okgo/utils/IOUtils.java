// Stand-in for OkGo's com.lzy.okgo.utils.IOUtils: reads a stream to its end.
package com.lzy.okgo.utils;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

public class IOUtils {
    public static byte[] toByteArray(InputStream input) throws IOException {
        return Okio.buffer(Okio.source(input)).readByteArray();
    }
}
