/*
 * Consumes the page queue that Main fills. run polls QueueEntity items, skips blank pages and
 * hands each page's HTML, area and source line to execute. execute parses the listing with Jsoup,
 * builds one HistoryPrice per list item and passes the batch to a WriteProcessor, which appends it
 * to that area's file. Main.status is set here so that Main can stop waiting.
 */
package com.talnelix;

import com.talnelix.write.WriteProcessor;
import com.talnelix.write.WriteProcessorFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Consumer thread: parses queued listing pages and saves each page's prices until the latch opens
 * and the queue is empty.
 */
public class HistoryPriceTask extends Thread {

    /**
     * Shared with Main; it opens once Main has fetched every progress line.
     */
    private CountDownLatch countDownLatch;

    private BlockingQueue<QueueEntity> queue;


    public HistoryPriceTask(CountDownLatch countDownLatch, BlockingQueue<QueueEntity> queue) {
        this.countDownLatch = countDownLatch;
        this.queue = queue;
    }

    /**
     * Any exception is printed with the queue line, and that page is skipped without saving.
     * Examples are a page without a sellListContent element, or a link lacking "ershoufang/" or
     * ".html".
     */
    public void execute(String html, String area, int line) {
        try {
            WriteProcessor instance = WriteProcessorFactory.getInstance();
            Document document = Jsoup.parse(html);
            Element sellList = document.getElementsByClass("sellListContent").first();
            Elements listings = sellList.getElementsByClass("LOGCLICKDATA").select("li");
            List<HistoryPrice> historyPriceList = new ArrayList<>();
            for (Element element : listings) {
                String link = element.getElementsByClass("title").select("a").attr("href");
                Elements select = element.getElementsByClass("totalPrice totalPrice2").select("span");
                String price = select.text();
                HistoryPrice historyPrice = new HistoryPrice();
                // The id is the text between "ershoufang/" (11 chars) and ".html". For
                // ".../ershoufang/12345.html", index+11 lands on "1", so the id is "12345".
                int index = link.indexOf("ershoufang/");
                historyPrice.setId(link.substring(index + 11, link.indexOf(".html")));
                historyPrice.setLink(link);
                historyPrice.setPrice(price);
                historyPriceList.add(historyPrice);
            }
            instance.saveHistoryPrice(historyPriceList, area);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("发生错误，错误行为" + line);
        }
    }

    @Override
    public void run() {
        try {
            // Loops until main counts the latch down and the queue is empty.
            while (!countDownLatch.await(100, TimeUnit.MICROSECONDS) || !queue.isEmpty()) {
                QueueEntity poll = queue.poll(100, TimeUnit.MICROSECONDS);
                if (poll != null && poll.getHtml() != null) {
                    String html = poll.getHtml();
                    if (html.trim().isEmpty()) {
                        System.out.println("line= " + poll.getLine() + "返回为空");
                        continue;
                    }
                    execute(html, poll.getArea(), poll.getLine());
                }
            }
            // Reached only after the loop exits normally; Main polls this flag before finishing.
            Main.status = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
