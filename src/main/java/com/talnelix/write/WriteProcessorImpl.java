/*
 * Appends each page's prices as four-line records to a per-day, per-area file.
 */
package com.talnelix.write;

import com.talnelix.Constant;
import com.talnelix.HistoryPrice;
import com.talnelix.utils.FileReadUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WriteProcessorImpl implements WriteProcessor {


    @Override
    public void saveHistoryPrice(List<HistoryPrice> historyPriceList, String area) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(new Date());
        // With area "east", the path is /root/djl/history/yyyy-MM-dd/east/historyPrice, filled
        // with today's date.
        String fileName = String.format("%s/" + area + "/historyPrice", Constant.DIRECTORY_HISTORY+format);
        List<String> ret = new ArrayList<>();
        for (HistoryPrice historyPrice : historyPriceList) {
            // Each record is the id, link and price on separate lines, then a dashed separator
            // line.
            ret.add(historyPrice.getId() + "\n");
            ret.add(historyPrice.getLink() + "\n");
            ret.add(historyPrice.getPrice() + "\n");
            ret.add("-------------\n"); // 分隔符

        }
        FileReadUtil.writeFile(ret, fileName);
    }

}
