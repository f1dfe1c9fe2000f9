package com.talnelix.utils;

import java.io.IOException;

import org.jsoup.Jsoup;

public class HttpUtil {

    /**
     * GETs the page and returns its body; null when the request fails or the status is not a
     * success.
     */
    public static String getHttp(String url) {
        try {
            // A failing status raises HttpStatusException, an IOException, so it also ends in
            // null.
            return Jsoup.connect(url).execute().body();
        } catch (IOException e) {
            return null;
        }
    }
}
