/*
 * Returns a new WriteProcessorImpl on each call; none is shared.
 */
package com.talnelix.write;

public class WriteProcessorFactory {

    public static WriteProcessor getInstance(){
        return new WriteProcessorImpl();
    }
}
