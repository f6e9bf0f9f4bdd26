/*
 * Runs Main in-process with every option except -x, captures System.out, and checks three things:
 * that it reports the missing option, that it prints the usage text listing all five options, and
 * that it returns before reaching its start-up banner.
 */
package ch.zbw.sysventory.special_disco;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainUsageTest {

    @Test
    public void missingOptionPrintsErrorAndUsageAndReturnsWithoutConnecting() throws Exception {
        // The real stream is kept so the finally block can restore it even if main throws;
        // otherwise later tests would print into this buffer.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Main.main(new String[] {"-u", "admin@acme.example", "-p", "secret", "-i", "60", "-ps", "scan.ps1"});
        } finally {
            System.setOut(console);
        }
        String text = out.toString();
        assertTrue(text, text.contains("MissingOptionException: Missing required option: x"));
        assertTrue(text, text.contains("usage: special-disco"));
        for (String option : new String[] {"-u,--user", "-p,--password", "-i,--intervall", "-ps,--powerShellScript", "-x,--scanXml"}) {
            assertTrue(option, text.contains(option));
        }
        // The absence of this banner shows that main returned during option parsing, before any
        // connection attempt.
        assertFalse(text, text.contains("MAIN() STARTED"));
    }
}
