/*
 * Root directory path under which history price files get written.
 */
package com.talnelix;

public class Constant {

    public static final String DIRECTORY_HISTORY = "/root/djl" + "/history/";
}
