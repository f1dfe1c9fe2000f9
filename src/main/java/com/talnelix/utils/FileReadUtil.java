/*
 * Holds line and whole-file readers plus an appending writer. readFile(String) loads a classpath
 * resource and readFile1 a filesystem path, both returning trimmed lines. readFile(File) returns
 * the whole file as one string. writeFile is synchronized at class level, so concurrent callers
 * append their batches one at a time.
 */
package com.talnelix.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileReadUtil {

    /**
     * 读取文件的每行内容
     */
    public static List<String> readFile(String path) {
        List<String> ret = new ArrayList<>();

        // The path is resolved against the context class loader, not the working directory; Main
        // reads its "progress" list this way.
        InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
        // Uses the platform default charset.
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String s = null;
        try (BufferedReader reader = br) {
            while ((s = reader.readLine()) != null) {
                // Lines are trimmed, so leading or trailing spaces in a URL or marker line are
                // dropped.
                ret.add(s.trim());
            }
            return ret;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 读取文件的内容
     */
    public static String readFile(File file) {
        try {
            try (FileInputStream ins = new FileInputStream(file)) {
                int len = 0;
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                while ((len = ins.read(buffer)) != -1) {
                    // Decoded once at the end, so a multi-byte character split across chunks
                    // stays whole.
                    bytes.write(buffer, 0, len);
                }
                // Bytes are decoded with the platform default charset.
                return bytes.toString();
            }
        } catch (IOException e) {
            // Read failures yield null rather than an exception, so callers must check for it.
            return null;
        }
    }

    public static List<String> readFile1(String path) throws FileNotFoundException {
        List<String> ret = new ArrayList<>();

        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
        String s = null;
        try (BufferedReader reader = br) {
            while ((s = reader.readLine()) != null) {
                ret.add(s.trim());
            }
            return ret;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Strings are written back to back with nothing between them, so callers supply their own
     * newlines. The file is opened in append mode, so each call adds to earlier content.
     */
    public static synchronized void writeFile(List<String> content, String path) {
        File file = new File(path);
        // Missing parent directories are created first so the append stream can open the file.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file, true)) {
            for (String s : content) {
                fileOutputStream.write(s.getBytes(StandardCharsets.UTF_8));
            }
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }
}
