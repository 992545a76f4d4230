// Stands in for Downloader (com.download.library, AgentWeb's downloader): the options of a download.
package com.download.library;

import java.util.LinkedHashMap;
import java.util.Map;

public class Extra {
    String url;
    final Map<String, String> headers = new LinkedHashMap<>();
    boolean quickProgress;
    boolean autoOpen;
    int retry;
    long blockMaxTime = 10 * 60 * 1000L;
}
