package com.talnelix;

/**
 * One fetched page waiting for HistoryPriceTask: its area, its line in "progress" and its html.
 */
public class QueueEntity {

    private String area;

    private int line;

    /**
     * Holds the whole page markup unparsed; reading listings out of it is left to
     * HistoryPriceTask.
     */
    private String html;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
