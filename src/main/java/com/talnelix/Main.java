/*
 * Drives the crawl by reading the classpath "progress" file line by line. Marker lines switch the
 * current area, and other lines are URLs fetched through HttpUtil. Each fetched page is queued
 * with its area and line index for the HistoryPriceTask thread, which is started first. After the
 * last line the latch is opened, and main waits for that thread to set status.
 */
package com.talnelix;

import com.talnelix.utils.FileReadUtil;
import com.talnelix.utils.HttpUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;

public class Main {

    public static final String PREFIX = "area = ";

    public static final String SUFFIX = "===";

    static volatile BlockingQueue<QueueEntity> htmlQueue = new ArrayBlockingQueue<>(500_000);

    public static volatile boolean status = false;

    private static CountDownLatch countDownLatch = new CountDownLatch(1);


    public static void main(String[] args) throws InterruptedException {
        // p is the progress line to resume from; area applies until the first marker line.
        int p = 0;
        String area = "chenghua";

        new HistoryPriceTask(countDownLatch, htmlQueue).start();
        List<String> progress = FileReadUtil.readFile("progress");
        for (int i = p; i < progress.size(); i++) {
            // Percent done, using integer division: i=25 of 200 lines gives 12.
            int jd = i * 100 / progress.size();
            if (i % 10 == 0) {
                System.out.println("目前进度为" + jd + "%" + "当前区为" + area + "---" + i);
            }
            String s = progress.get(i);
            if (s.startsWith(PREFIX)) {
                // For "area = east===", the text between the 7-char prefix and "===" is "east".
                area = s.substring(PREFIX.length(), s.indexOf(SUFFIX));
            } else {
                String html = HttpUtil.getHttp(s);
                if (html == null) {
                    System.out.println("line= " + i + "返回为空");
                } else {
                    QueueEntity e = new QueueEntity();
                    e.setArea(area);
                    e.setLine(i);
                    e.setHtml(html);
                    htmlQueue.add(e);

                    Thread.sleep(300);
                }
            }
        }
        countDownLatch.countDown();
        System.out.println(progress.size());
        while (!status) {
            System.out.println("继续等待0.5s");
            Thread.sleep(300);
        }
        System.out.println("执行完成" + new Date());
    }
}
