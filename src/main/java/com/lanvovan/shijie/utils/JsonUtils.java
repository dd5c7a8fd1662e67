/*
 * Stores and loads UTF-8 text files in a json folder under external storage. saveToSDCard writes
 * to a .tmp sibling first and only then renames it onto the target name, and readTextFile reads
 * the whole target back. The two methods share only the folder path and the charset.
 */
package com.lanvovan.shijie.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 JSON 文本存到 SD 卡的 json 目录（&lt;外部存储&gt;/json/）并读回。
 */
public class JsonUtils {

    private static final String CHARSET = "UTF-8";

    private static File getJsonDir() {
        return new File(Environment.getExternalStorageDirectory() + "/json/");
    }

    /**
     * 把 text 以 UTF-8 写入 json 目录下的 name 文件（目录不存在时创建）。
     * 先写临时文件再改名，写失败时不会留下不完整的文件。
     */
    public static void saveToSDCard(String name, String text) {
        File dir = getJsonDir();
        // When the folder is missing and cannot be created, the save is dropped silently with no
        // exception to the caller.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, name);
        File tmpFile = new File(dir, name + ".tmp");
        OutputStream out = null;
        boolean written = false;
        try {
            out = new FileOutputStream(tmpFile);
            // A null text is saved as an empty file, so a later readTextFile returns "" either
            // way.
            out.write((text == null ? "" : text).getBytes(CHARSET));
            out.flush();
            // Set only after the whole payload is written and flushed; any IOException leaves it
            // false so the temporary file is deleted below.
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        if (written && !tmpFile.renameTo(file)) {
            // 目标已存在且不能直接覆盖时，先删掉旧文件再改名
            file.delete();
            written = tmpFile.renameTo(file);
        }
        // Reached when the write failed or both renames failed; in the write-failure case the
        // target file is never touched.
        if (!written) {
            tmpFile.delete();
        }
    }

    /**
     * 以 UTF-8 读出 json 目录下的 name 文件，文件不存在或读不了时返回 ""。
     */
    public static String readTextFile(String name) {
        File file = new File(getJsonDir(), name);
        // isFile is false both for a missing name and for a directory, so either yields "" without
        // opening a stream.
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // Decodes only after every byte is collected, so a multi-byte character split across
            // two 4096-byte reads still decodes correctly.
            return bytes.toString(CHARSET);
        } catch (IOException e) {
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // 关闭失败不影响结果
            }
        }
    }
}
