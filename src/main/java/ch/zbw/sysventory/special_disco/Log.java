/*
 * Prints messages to standard output, each prefixed by the current time and a colon.
 */
package ch.zbw.sysventory.special_disco;

import java.util.Date;
import java.time.Instant;

public class Log {
    public static void log(String toLog) {
        System.out.println(Date.from(Instant.now()).toString() + ": " + toLog);
    }
}
