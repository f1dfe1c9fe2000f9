/*
 * Saves a batch of parsed history prices under a given area name.
 */
package com.talnelix.write;

import com.talnelix.HistoryPrice;

import java.util.List;

public interface  WriteProcessor {

    void saveHistoryPrice(List<HistoryPrice> historyPriceList,String area);
}
