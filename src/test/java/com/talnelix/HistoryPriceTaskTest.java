/*
 * Tests HistoryPriceTask.execute directly on generated listing html, then reads back the
 * historyPrice file under today's date and the area folder and compares it with the expected text.
 * The same helpers are reused by MainTest. Cleanup before and after each test removes the file, so
 * text appended by an earlier run cannot leak into the comparison.
 */
package com.talnelix;

import com.talnelix.utils.FileReadUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class HistoryPriceTaskTest {

    static final String HOST = "http://localhost:18080";

    private static final String AREA = "crawltestexecute";

    /**
     * A listing page in the markup HistoryPriceTask reads, from ids and prices in turn.
     */
    static String page(String... idPrice) {
        StringBuilder sb = new StringBuilder("<html><body><ul class=\"sellListContent\">");
        // Arguments come in id, price pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // idPrice[i + 1].
        for (int i = 0; i < idPrice.length; i += 2) {
            sb.append("<li class=\"clear LOGCLICKDATA\"><div class=\"title\"><a href=\"").append(HOST)
                    .append("/ershoufang/").append(idPrice[i]).append(".html\">x</a></div>")
                    .append("<div class=\"totalPrice totalPrice2\"><span>").append(idPrice[i + 1])
                    .append("</span></div></li>");
        }
        return sb.append("</ul></body></html>").toString();
    }

    /**
     * The four lines one listing gets in the historyPrice file.
     */
    static String record(String id, String price) {
        return id + "\n" + HOST + "/ershoufang/" + id + ".html\n" + price + "\n-------------\n";
    }

    static File historyFile(String area) {
        // Today's local date as yyyy-MM-dd names the folder the tests expect the task to write
        // into.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return new File(Constant.DIRECTORY_HISTORY + day + "/" + area + "/historyPrice");
    }

    static void clean(String area) {
        File file = historyFile(area);
        file.delete();
        // The area folder is deleted after its file because File.delete cannot remove a non-empty
        // directory; the date folder is left in place.
        file.getParentFile().delete();
    }

    /**
     * Runs both before and after each test, so leftovers from an earlier failed run are also
     * removed.
     */
    @Before
    @After
    public void cleanUp() {
        clean(AREA);
    }

    @Test
    public void executeWritesOneRecordPerListing() {
        // Both constructor arguments are null, so this test expects execute to write without them.
        new HistoryPriceTask(null, null).execute(page("1001", "120", "1002", "95.5"), AREA, 3);
        assertEquals(record("1001", "120") + record("1002", "95.5"),
                FileReadUtil.readFile(historyFile(AREA)));
    }

    @Test
    public void executeSkipsPageWithoutListBlock() {
        // With no sellListContent list, the test expects no file to be created at all.
        new HistoryPriceTask(null, null).execute("<html><body><p>no listings</p></body></html>", AREA, 7);
        assertFalse(historyFile(AREA).exists());
    }
}
